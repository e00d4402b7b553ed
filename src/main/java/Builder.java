/*
 * Turns a shape's parameters into a list of triangles about the origin and hands them to the
 * object editor. Each create method works out rings or grids of points and passes triangles or
 * quads to add. add drops collapsed triangles and orders each one's corners so that its normal
 * points away from a given interior point. The triangles collect in one shared list, so build or
 * finish must end every shape: each checks space with canAdd, sends the triangles to the editor in
 * grey and clears the list. Only the sphere checks space before generating, from its expected
 * count.
 */
import java.util.ArrayList;

/**
 * Builds the Geometry window's shapes out of triangles. Each shape is made around the origin, with
 * bases in the X/Y plane and heights along +Z, and is then added relative to the Locator into the
 * selected component. Closed shapes face outward.
 */
class Builder {

    // Triangles of the shape being built, nine coordinates each
    private ArrayList<float[]> triangles = new ArrayList<float[]>();

    public Builder() {
    }

    // S H A P E S

    public void createSphere(int vertexes, float radius) {
        // A closed triangulated sphere with V corners has 2V - 4 triangles by Euler's formula (12
        // corners give 20), so space is checked before any generation work.
        if (!canAdd(2 * vertexes - 4)) return;
        Sphere sphere = new Sphere(vertexes, radius);
        // Nothing has been added yet when Sphere reports failure, so returning leaves the list
        // empty.
        if (Sphere.status != Sphere.PASSED) return;
        for (int i = 0; i < sphere.numberOfTriangles; i++) {
            TriangleOnSphere t = sphere.triangles[i];
            add(point(t.p1.x, t.p1.y, t.p1.z), point(t.p2.x, t.p2.y, t.p2.z), point(t.p3.x, t.p3.y, t.p3.z), point(0, 0, 0));
        }
        // finish rather than build, since space was already checked from the expected count.
        finish("n-vertex polyhedron");
    }

    public void createPyramid(float xLength, float yLength, float height) {
        // A pyramid's centroid lies a quarter of the way up, so this point is inside for all five
        // faces.
        float[] inside = point(0, 0, height / 4);
        float[] apex = point(0, 0, height);
        float[][] base = { point(-xLength / 2, -yLength / 2, 0), point(xLength / 2, -yLength / 2, 0),
                           point(xLength / 2, yLength / 2, 0), point(-xLength / 2, yLength / 2, 0) };
        // Side i joins base corner i to the next, wrapping from 3 to 0, and rises to the apex.
        for (int i = 0; i < 4; i++) add(base[i], base[(i + 1) % 4], apex, inside);
        quad(base[0], base[1], base[2], base[3], inside);
        build("pyramid");
    }

    public void createEllipse(float xRadius, float yRadius, float z, int radiusDivisions, int segments, boolean b) {
        // b goes in as flip, so true makes the disc face -Z.
        ellipse(xRadius, yRadius, z, radiusDivisions, segments, false, b, 0);
        build("ellipse");
    }

    public void createEllipseInterlaced(float xRadius, float yRadius, float z, int radiusDivisions, int segments, boolean b) {
        ellipse(xRadius, yRadius, z, radiusDivisions, segments, true, b, 0);
        build("interlaced ellipse");
    }

    public void createCylinder(float xRadius, float yRadius, int radiusDivisions, int segments, float length, int lengthDivisions, boolean interlacedEdges) {
        // half is half a sector's angle, the turn that interlacing gives odd rings.
        double half = Math.PI / segments;
        float[][][] ring = new float[lengthDivisions + 1][][];
        for (int j = 0; j <= lengthDivisions; j++) {
            // Ring j sits at z = length * j / lengthDivisions; with interlacing, odd rings turn by
            // half, so their vertices fall between those of the neighbouring rings.
            ring[j] = ellipsePoints(xRadius, yRadius, length * j / lengthDivisions, segments, interlacedEdges ? (j % 2) * half : 0);
        }
        for (int j = 0; j < lengthDivisions; j++) band(ring[j], ring[j + 1], segments, 0);
        // ellipse adds (k % 2) * half to ring k, so the cap's outer ring k = radiusDivisions ends
        // with offset 0 and matches ring[0]; the cap faces -Z.
        ellipse(xRadius, yRadius, 0, radiusDivisions, segments, interlacedEdges, true, interlacedEdges ? -(radiusDivisions % 2) * half : 0);
        // Outer cap ring offset works out to (lengthDivisions % 2) * half, matching the top ring;
        // e.g. lengthDivisions 3, radiusDivisions 2 gives half on both.
        ellipse(xRadius, yRadius, length, radiusDivisions, segments, interlacedEdges, false,
                interlacedEdges ? ((lengthDivisions % 2) - (radiusDivisions % 2)) * half : 0);
        build("cylinder");
    }

    public void createCone(float xRadius, float yRadius, int radiusDivisions, int segments, float height, int heightDivisions) {
        for (int j = 0; j < heightDivisions; j++) {
            // Scales fall linearly to 0, so with heightDivisions 2 the rings have scales 1, 0.5
            // and 0; the last ring collapses to the apex and add drops the zero-area halves of
            // those quads.
            float f1 = 1 - (float) j / heightDivisions, f2 = 1 - (float) (j + 1) / heightDivisions;
            band(ellipsePoints(xRadius * f1, yRadius * f1, height * j / heightDivisions, segments, 0),
                 ellipsePoints(xRadius * f2, yRadius * f2, height * (j + 1) / heightDivisions, segments, 0), segments, 0);
        }
        // The base faces -Z.
        ellipse(xRadius, yRadius, 0, radiusDivisions, segments, false, true, 0);
        build("cone");
    }

    public void createSuperellipsoid(float xRadius, float yRadius, float zRadius, float n1, float n2, int segments, int divisions) {
        float[][][] grid = new float[divisions + 1][segments + 1][];
        for (int i = 0; i <= divisions; i++) {
            double eta = -Math.PI / 2 + Math.PI * i / divisions;
            // cos(+-pi/2) is not exactly 0 in floating point, so the poles are forced to 0; all
            // pole points then coincide and add drops the collapsed triangles there.
            double c = (i == 0 || i == divisions) ? 0 : Math.cos(eta);
            for (int j = 0; j <= segments; j++) {
                // j % segments makes the last column repeat column 0 exactly, closing the seam.
                double omega = -Math.PI + 2 * Math.PI * (j % segments) / segments;
                grid[i][j] = point(xRadius * power(c, n1) * power(Math.cos(omega), n2),
                                   yRadius * power(c, n1) * power(Math.sin(omega), n2),
                                   zRadius * power(Math.sin(eta), n1));
            }
        }
        for (int i = 0; i < divisions; i++) {
            for (int j = 0; j < segments; j++) quad(grid[i][j], grid[i][j + 1], grid[i + 1][j + 1], grid[i + 1][j], point(0, 0, 0));
        }
        build("superellipsoid");
    }

    public void createSupertoroid(float radius, float thickness, float n1, float n2, int segments, int perimeterDivisions) {
        float[][][] grid = new float[segments + 1][perimeterDivisions + 1][];
        for (int i = 0; i <= segments; i++) {
            double omega = 2 * Math.PI * (i % segments) / segments;
            for (int j = 0; j <= perimeterDivisions; j++) {
                double eta = 2 * Math.PI * (j % perimeterDivisions) / perimeterDivisions;
                // r is the distance from the Z axis for this angle around the tube.
                double r = radius + thickness * power(Math.cos(eta), n1);
                grid[i][j] = point(r * power(Math.cos(omega), n2), r * power(Math.sin(omega), n2), thickness * power(Math.sin(eta), n1));
            }
        }
        for (int i = 0; i < segments; i++) {
            double omega = 2 * Math.PI * (i + 0.5) / segments;
            // A point on the tube's middle circle at this segment's mid-angle, so each quad is
            // oriented against the tube's own interior.
            float[] inside = point(radius * power(Math.cos(omega), n2), radius * power(Math.sin(omega), n2), 0);
            for (int j = 0; j < perimeterDivisions; j++) quad(grid[i][j], grid[i + 1][j], grid[i + 1][j + 1], grid[i][j + 1], inside);
        }
        build("supertoroid");
    }

    public void createBlock(float xLength, float yLength, float zLength, int complexity) {
        float[] size = { xLength, yLength, zLength };
        float[] low = { -xLength / 2, -yLength / 2, 0 };
        // The box stands on z = 0, so its centre is halfway up.
        float[] inside = point(0, 0, zLength / 2);
        // Each face lies across two axes at the low or high end of the third
        for (int axis = 0; axis < 3; axis++) {
            // u and v are the other two axes in cyclic order; axis 2 gives u = 0, v = 1.
            int u = (axis + 1) % 3, v = (axis + 2) % 3;
            for (int side = 0; side < 2; side++) {
                for (int i = 0; i < complexity; i++) {
                    for (int j = 0; j < complexity; j++) {
                        float[][] corner = new float[4][];
                        for (int k = 0; k < 4; k++) {
                            corner[k] = new float[3];
                            // side 0 puts the face at the low end, side 1 at the high end.
                            corner[k][axis] = low[axis] + side * size[axis];
                            // Corners run (i, j), (i+1, j), (i+1, j+1), (i, j+1) around the cell;
                            // complexity 2 makes 6 faces of 4 cells, 48 triangles.
                            corner[k][u] = low[u] + size[u] * (i + (k == 1 || k == 2 ? 1 : 0)) / complexity;
                            corner[k][v] = low[v] + size[v] * (j + (k >= 2 ? 1 : 0)) / complexity;
                        }
                        quad(corner[0], corner[1], corner[2], corner[3], inside);
                    }
                }
            }
        }
        build("block");
    }

    /**
     * 0 tetrahedron, 1 octahedron, 2 hexahedron, 3 icosahedron, 4 dodecahedron, with their corners
     * at sizeMultiple from the centre. The cube and dodecahedron are made as the duals of the
     * octahedron and icosahedron.
     */
    public void createPlatonicSolid(int shape, float sizeMultiple) {
        // g is the golden ratio, about 1.618; the icosahedron corners are the cyclic arrangements
        // of (0, +-1, +-g).
        double g = (1 + Math.sqrt(5)) / 2;
        double[][] corners;
        // Four alternate cube corners, each pair 2 * sqrt(2) apart.
        if (shape == 0) corners = new double[][] { {1, 1, 1}, {1, -1, -1}, {-1, 1, -1}, {-1, -1, 1} };
        else if (shape == 1 || shape == 2) corners = new double[][] { {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1} };
        else corners = new double[][] { {0, 1, g}, {0, -1, g}, {0, 1, -g}, {0, -1, -g}, {1, g, 0}, {-1, g, 0},
                                         {1, -g, 0}, {-1, -g, 0}, {g, 0, 1}, {-g, 0, 1}, {g, 0, -1}, {-g, 0, -1} };
        // Gives 4, 8 and 20 faces for the tetrahedron, octahedron and icosahedron.
        ArrayList<double[][]> faces = triangularFaces(corners);
        if (shape == 2 || shape == 4) {
            // Each corner of the solid becomes a face of its dual, through the centres of the
            // faces around it
            ArrayList<double[][]> dual = new ArrayList<double[][]>();
            for (double[] c : corners) {
                ArrayList<double[]> ring = new ArrayList<double[]>();
                for (double[][] f : faces) {
                    // Faces hold the very arrays in corners, so == finds faces meeting at c: four
                    // for an octahedron corner, five for an icosahedron corner.
                    if (f[0] == c || f[1] == c || f[2] == c) ring.add(new double[] { (f[0][0] + f[1][0] + f[2][0]) / 3, (f[0][1] + f[1][1] + f[2][1]) / 3, (f[0][2] + f[1][2] + f[2][2]) / 3 });
                }
                // Sorting by angle lets the centroids be fanned into a proper square or pentagon.
                dual.add(aroundAxis(ring, c));
            }
            faces = dual;
        }
        for (double[][] f : faces) {
            // Fans each face from its first corner, n - 2 triangles: the cube gets 12, the
            // dodecahedron 36.
            for (int i = 1; i < f.length - 1; i++) {
                // Every point is pushed to distance sizeMultiple from the origin; in a regular
                // solid the dual's face centres are equally far out, so the shape is kept.
                add(scaled(f[0], sizeMultiple), scaled(f[i], sizeMultiple), scaled(f[i + 1], sizeMultiple), point(0, 0, 0));
            }
        }
        String[] name = { "tetrahedron", "octahedron", "hexahedron", "icosahedron", "dodecahedron" };
        build(name[shape]);
    }

    public void createSpring(float coilRadius, float periodLength, int turns, float r1, float r2, int segments, int divisions) {
        // segments steps per turn, e.g. 3 turns of 12 give 36.
        int steps = turns * segments;
        float[][][] grid = new float[steps + 1][divisions + 1][];
        for (int i = 0; i <= steps; i++) {
            double t = 2 * Math.PI * i / segments;
            for (int j = 0; j <= divisions; j++) {
                double phi = 2 * Math.PI * j / divisions;
                double r = coilRadius + r1 * Math.cos(phi);
                // The tube's section spans r1 outward and r2 along Z; z climbs periodLength per
                // full turn.
                grid[i][j] = point(r * Math.cos(t), r * Math.sin(t), periodLength * t / (2 * Math.PI) + r2 * Math.sin(phi));
            }
        }
        for (int i = 0; i < steps; i++) {
            double t = 2 * Math.PI * (i + 0.5) / segments;
            // Centre line of the coil at the step's midpoint; the two tube ends get no caps.
            float[] inside = point(coilRadius * Math.cos(t), coilRadius * Math.sin(t), periodLength * t / (2 * Math.PI));
            for (int j = 0; j < divisions; j++) quad(grid[i][j], grid[i + 1][j], grid[i + 1][j + 1], grid[i][j + 1], inside);
        }
        build("spring");
    }

    /**
     * A surface of revolution whose profile, for t from pi at the bottom to 0 at the tip, lies at
     * height (1 + cos t) / 2 and at a distance from the axis that grows with sin t sin(t/2), scaled
     * so that its widest ring has the given radius.
     */
    public void createTearDrop(float radius, float height, int segments, int divisions) {
        // sin t sin(t/2) peaks at 4 * sqrt(3) / 9, about 0.770; this is its reciprocal, so the
        // widest ring comes out at radius.
        double widest = 3 * Math.sqrt(3) / 4;
        float[][] previous = null;
        for (int i = 0; i <= divisions; i++) {
            double t = Math.PI - Math.PI * i / divisions;
            // At t = pi and t = 0 the profile meets the axis, giving the bottom point at z = 0 and
            // the tip at z = height.
            double r = (i == 0 || i == divisions) ? 0 : radius * Math.sin(t) * Math.sin(t / 2) * widest;
            float[][] ring = ellipsePoints((float) r, (float) r, (float) (height * (1 + Math.cos(t)) / 2), segments, 0);
            // One interior point at a third of the height for every band; a height of 0 makes band
            // use midpoints.
            if (previous != null) band(previous, ring, segments, height / 3);
            previous = ring;
        }
        build("tear drop");
    }

    // P A R T S

    // A flat ellipse at z of segments sectors and radiusDivisions rings; interlaced turns every
    // other ring by half a segment. It faces +Z, or -Z when flip is set.
    private void ellipse(float xRadius, float yRadius, float z, int radiusDivisions, int segments, boolean interlaced, boolean flip, double offset) {
        // One unit behind the face, so add turns triangles toward +Z, or -Z when flip is set.
        float[] inside = point(0, 0, flip ? z + 1 : z - 1);
        float[][] inner = null;
        for (int k = 1; k <= radiusDivisions; k++) {
            float f = (float) k / radiusDivisions;
            float[][] ring = ellipsePoints(xRadius * f, yRadius * f, z, segments, offset + (interlaced ? (k % 2) * Math.PI / segments : 0));
            if (inner == null) {
                // The innermost ring is fanned from the centre; a radiusDivisions of 0 adds
                // nothing.
                for (int i = 0; i < segments; i++) add(point(0, 0, z), ring[i], ring[i + 1], inside);
            } else {
                for (int i = 0; i < segments; i++) quad(inner[i], ring[i], ring[i + 1], inner[i + 1], inside);
            }
            inner = ring;
        }
    }

    // segments + 1 points around an ellipse at z, the last equal to the first
    private float[][] ellipsePoints(float xRadius, float yRadius, float z, int segments, double offset) {
        float[][] ring = new float[segments + 1][];
        for (int i = 0; i <= segments; i++) {
            // i % segments makes the last point equal the first exactly, so rings close without a
            // float gap.
            double a = offset + 2 * Math.PI * (i % segments) / segments;
            ring[i] = point(xRadius * Math.cos(a), yRadius * Math.sin(a), z);
        }
        return ring;
    }

    // The side between two rings about the Z axis, facing away from the axis (or from the point
    // on it at centreZ when that is not 0)
    private void band(float[][] lower, float[][] upper, int segments, float centreZ) {
        for (int i = 0; i < segments; i++) {
            // centreZ of 0 means "use each quad's mid-height".
            float z = centreZ != 0 ? centreZ : (lower[i][2] + upper[i][2]) / 2;
            quad(lower[i], lower[i + 1], upper[i + 1], upper[i], point(0, 0, z));
        }
    }

    // Two triangles; one that has collapsed to a line is left out
    private void quad(float[] a, float[] b, float[] c, float[] d, float[] inside) {
        add(a, b, c, inside);
        // Split along the a-c diagonal; add orients each half on its own.
        add(a, c, d, inside);
    }

    // A triangle whose normal points away from inside
    private void add(float[] a, float[] b, float[] c, float[] inside) {
        double[] n = normal(a, b, c);
        double length = Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
        // The cross product's length is twice the area, so near-zero marks a collapsed triangle.
        if (length < 1e-9) return;
        // Dot of the normal with the offset from inside to the centroid; negative means the normal
        // points inward, so b and c swap.
        double dot = n[0] * ((a[0] + b[0] + c[0]) / 3 - inside[0]) + n[1] * ((a[1] + b[1] + c[1]) / 3 - inside[1])
                   + n[2] * ((a[2] + b[2] + c[2]) / 3 - inside[2]);
        if (dot < 0) triangles.add(new float[] { a[0], a[1], a[2], c[0], c[1], c[2], b[0], b[1], b[2] });
        else triangles.add(new float[] { a[0], a[1], a[2], b[0], b[1], b[2], c[0], c[1], c[2] });
    }

    private static double[] normal(float[] a, float[] b, float[] c) {
        double ux = b[0] - a[0], uy = b[1] - a[1], uz = b[2] - a[2];
        double vx = c[0] - a[0], vy = c[1] - a[1], vz = c[2] - a[2];
        // (b - a) x (c - a), not normalised.
        return new double[] { uy * vz - uz * vy, uz * vx - ux * vz, ux * vy - uy * vx };
    }

    private static float[] point(double x, double y, double z) {
        return new float[] { (float) x, (float) y, (float) z };
    }

    private static float[] scaled(double[] p, float size) {
        double length = Math.sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]);
        // Scales p onto the sphere of radius size.
        return point(p[0] * size / length, p[1] * size / length, p[2] * size / length);
    }

    // The signed power used by superquadrics
    private static double power(double x, double n) {
        // Keeps the sign, e.g. power(-0.5, 2) = -0.25, so each octant of a superquadric stays in
        // place.
        return Math.signum(x) * Math.pow(Math.abs(x), n);
    }

    // The triangles whose three sides are all as short as the shortest distance between corners
    private static ArrayList<double[][]> triangularFaces(double[][] c) {
        double edge = Double.MAX_VALUE;
        // The shortest corner distance is taken as the edge length.
        for (int i = 0; i < c.length; i++) for (int j = i + 1; j < c.length; j++) edge = Math.min(edge, distance(c[i], c[j]));
        ArrayList<double[][]> faces = new ArrayList<double[][]>();
        for (int i = 0; i < c.length; i++) for (int j = i + 1; j < c.length; j++) for (int k = j + 1; k < c.length; k++) {
            // 1% tolerance absorbs rounding in the irrational corner coordinates.
            if (distance(c[i], c[j]) < edge * 1.01 && distance(c[j], c[k]) < edge * 1.01 && distance(c[i], c[k]) < edge * 1.01) {
                faces.add(new double[][] { c[i], c[j], c[k] });
            }
        }
        return faces;
    }

    private static double distance(double[] a, double[] b) {
        return Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2]));
    }

    // The points in order of their angle about the axis through the origin and a
    private static double[][] aroundAxis(ArrayList<double[]> points, double[] a) {
        double[] centre = new double[3];
        // centre is the mean of the points.
        for (double[] p : points) for (int i = 0; i < 3; i++) centre[i] += p[i] / points.size();
        double[] u = new double[3];
        for (int i = 0; i < 3; i++) u[i] = points.get(0)[i] - centre[i];
        // v = a x u lies in the face plane at right angles to u, giving a 2D frame.
        double[] v = { a[1] * u[2] - a[2] * u[1], a[2] * u[0] - a[0] * u[2], a[0] * u[1] - a[1] * u[0] };
        // Unequal lengths of u and v stretch one axis, which leaves the angular order unchanged.
        points.sort((p, q) -> Double.compare(angle(p, centre, u, v), angle(q, centre, u, v)));
        return points.toArray(new double[0][]);
    }

    private static double angle(double[] p, double[] centre, double[] u, double[] v) {
        double x = 0, y = 0;
        for (int i = 0; i < 3; i++) { x += (p[i] - centre[i]) * u[i]; y += (p[i] - centre[i]) * v[i]; }
        return Math.atan2(y, x);
    }

    // A D D I N G

    // Whether count more polygons can go into the one selected component
    private boolean canAdd(int count) {
        ObjectEditor editor = Reference.objectEditor;
        // Polygons go into the one selected component, so any other count refuses.
        if (editor.numberOfSelectedComponents() != 1) {
            Reference.terminal.println("The polygon cannot be added. There must be only one component selected.");
            return false;
        }
        // Reaching the limit exactly is still allowed.
        if (editor.spaceObject.numberOfPolygons + count > Global.maximumNumberOfPolygons) {
            Reference.terminal.println("Maximum number of polygons exceeded. You will need to simplify the object.");
            return false;
        }
        return true;
    }

    // Adds the collected triangles around the Locator, when they fit
    private void build(String name) {
        // The list is cleared even when refused, so the next shape starts empty.
        if (canAdd(triangles.size())) finish(name);
        triangles.clear();
    }

    private void finish(String name) {
        // Counted before the list is cleared below.
        int count = triangles.size();
        for (float[] t : triangles) {
            Reference.objectEditor.addArbitraryPolygonRelativeToLocator(new Vertex(t[0], t[1], t[2]), new Vertex(t[3], t[4], t[5]),
                    new Vertex(t[6], t[7], t[8]), new JCColor(100, 100, 100, 255));
        }
        triangles.clear();
        // Asks for the views to be redrawn on the next cycle.
        Environment.viewWindowsRequestedForUpdateNextCycle();
        Reference.terminal.println("Created " + name + " with " + count + " polygons.");
    }

} // end Builder
