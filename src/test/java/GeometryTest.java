/*
 * Checks that each Create button of the Geometry window adds a correctly placed and oriented
 * shape. The class starts one JCad instance and moves the Locator to (40, -30, 5) before any test
 * runs. create then picks a menu item, presses Create and returns the polygons appended to the end
 * of the shared scene's polygon array. within, facesOutward and volume measure those polygons
 * relative to the Locator. The scene keeps growing from test to test, so create relies only on the
 * count taken just before each press.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each Create button of the Geometry window builds its shape around the Locator, facing outward.
 */
public class GeometryTest {

    /**
     * The Locator position; every bound and centre in the tests is given relative to it, so a
     * shape built at the origin fails within.
     */
    static final float LX = 40, LY = -30, LZ = 5;

    @BeforeClass
    public static void start() throws Exception {
        JCadDriver.start();
        // "" + LX turns the float into text such as "40.0", which enter types into the LOC box and
        // commits with Enter.
        JCadDriver.enter("LOC", "LOC_X", "" + LX);
        JCadDriver.enter("LOC", "LOC_Y", "" + LY);
        JCadDriver.enter("LOC", "LOC_Z", "" + LZ);
        // A zero delta checks that the typed text was parsed exactly; Y is set but only X and Z
        // are asserted.
        assertEquals(LX, Reference.objectEditor.locator.x, 0);
        assertEquals(LZ, Reference.objectEditor.locator.z, 0);
    }

    // Creates shape number item with its default values and returns the polygons it added
    static Polygon[] create(int item) {
        GeometryWindow geo = Reference.geometryWindow;
        // Clicks the item's check box only when another item is selected, so repeated creates of
        // one shape leave the choice alone.
        if (geo.menuItemSelected != item) JCadDriver.checkBox("GEO", geo.menuItemName[item]);
        int before = Reference.spaceObject.numberOfPolygons;
        JCadDriver.button("GEO", "GEO_CREATE_" + geo.menuItemName[item]);
        // The new polygons must sit after index before; a refused create gives an empty array, and
        // a shrinking count would make the size negative and throw.
        Polygon[] added = new Polygon[Reference.spaceObject.numberOfPolygons - before];
        System.arraycopy(Reference.spaceObject.polygon, before, added, 0, added.length);
        return added;
    }

    /**
     * Unnormalised cross product (v2 - v1) x (v3 - v1), whose direction follows the vertex
     * winding; for (0,0,0), (1,0,0), (0,1,0) it gives (0,0,1).
     */
    static double[] normal(Polygon p) {
        double ux = p.v2.x - p.v1.x, uy = p.v2.y - p.v1.y, uz = p.v2.z - p.v1.z;
        double vx = p.v3.x - p.v1.x, vy = p.v3.y - p.v1.y, vz = p.v3.z - p.v1.z;
        return new double[] { uy * vz - uz * vy, uz * vx - ux * vz, ux * vy - uy * vx };
    }

    // Every vertex lies within the box [low, high] around the Locator
    static void within(Polygon[] shape, float x1, float y1, float z1, float x2, float y2, float z2) {
        for (Polygon p : shape) {
            for (Vertex v : new Vertex[] { p.v1, p.v2, p.v3 }) {
                // The 1e-3 slack absorbs float rounding in the generated coordinates.
                assertTrue(v.x - LX >= x1 - 1e-3 && v.x - LX <= x2 + 1e-3);
                assertTrue(v.y - LY >= y1 - 1e-3 && v.y - LY <= y2 + 1e-3);
                assertTrue(v.z - LZ >= z1 - 1e-3 && v.z - LZ <= z2 + 1e-3);
            }
            // A newly created shape is expected to be left selected.
            assertTrue(p.selected);
        }
    }

    // The enclosed volume, positive when the surface faces outward
    static double volume(Polygon[] shape) {
        double sum = 0;
        for (Polygon p : shape) {
            double[] n = normal(p);
            // Adds the signed volume of the tetrahedron from the Locator to the triangle, n·(v1 -
            // L) / 6; on a closed surface the apex cancels out, so a 10 by 10 by 10 block gives
            // 1000.
            sum += (n[0] * (p.v1.x - LX) + n[1] * (p.v1.y - LY) + n[2] * (p.v1.z - LZ)) / 6;
        }
        return sum;
    }

    // Each face of a convex shape faces away from the centre
    static void facesOutward(Polygon[] shape, float cx, float cy, float cz) {
        for (Polygon p : shape) {
            double[] n = normal(p);
            // The face centroid minus the Locator and the given centre; a positive dot product
            // with the normal means the face points away, which holds for every face only on a
            // convex shape.
            double mx = (p.v1.x + p.v2.x + p.v3.x) / 3 - LX - cx, my = (p.v1.y + p.v2.y + p.v3.y) / 3 - LY - cy, mz = (p.v1.z + p.v2.z + p.v3.z) / 3 - LZ - cz;
            assertTrue(n[0] * mx + n[1] * my + n[2] * mz > 0);
        }
    }

    @Test
    public void nVertexPolyhedron() {
        Polygon[] s = create(0);
        assertEquals(56, s.length);
        within(s, -10, -10, -10, 10, 10, 10);
        facesOutward(s, 0, 0, 0);
    }

    @Test
    public void pyramid() {
        Polygon[] s = create(1);
        assertEquals(6, s.length);
        within(s, -5, -5, 0, 5, 5, 10);
        // 2.5 is a quarter of the height of 10, the centroid of a solid pyramid, so all faces,
        // including the base, lie outside it.
        facesOutward(s, 0, 0, 2.5f);
        // A base of 10 by 10 and a height of 10 give 10 * 10 * 10 / 3.
        assertEquals(1000 / 3.0, volume(s), 0.1);
        assertTrue(JCadDriver.terminalText().contains("pyramid"));
    }

    @Test
    public void ellipsesLieInTheLocatorsPlane() {
        Polygon[] interlaced = create(2);
        assertEquals(90, interlaced.length);
        // Equal z bounds of 0 force every vertex into the Locator's plane.
        within(interlaced, -10, -10, 0, 10, 10, 0);
        // Changes the interlace option between the two creates; the second create(2) needs no menu
        // click because item 2 is already selected.
        JCadDriver.checkBox("GEO", "ELLIPSE_interlaced");
        Polygon[] plain = create(2);
        assertEquals(90, plain.length);
        within(plain, -10, -10, 0, 10, 10, 0);
        // Every triangle of this variant must wind counter-clockwise when seen from +z.
        for (Polygon p : plain) assertTrue(normal(p)[2] > 0);
    }

    @Test
    public void cylinder() {
        Polygon[] s = create(3);
        assertEquals(200, s.length);
        within(s, -5, -5, 0, 5, 5, 10);
        facesOutward(s, 0, 0, 5);
    }

    @Test
    public void cone() {
        Polygon[] s = create(4);
        assertEquals(140, s.length);
        within(s, -5, -5, 0, 5, 5, 10);
        facesOutward(s, 0, 0, 2.5f);
    }

    @Test
    public void superellipsoid() {
        Polygon[] s = create(5);
        assertEquals(760, s.length);
        within(s, -10, -10, -10, 10, 10, 10);
        facesOutward(s, 0, 0, 0);
    }

    @Test
    public void supertoroid() {
        Polygon[] s = create(6);
        assertEquals(800, s.length);
        // No facesOutward here, because the torus is not convex; volume and the edge check below
        // test its orientation instead.
        within(s, -12.5f, -12.5f, -2.5f, 12.5f, 12.5f, 2.5f);
        assertTrue(volume(s) > 0);
        // Closed: every edge is met by its reverse edge
        java.util.Set<String> edges = new java.util.HashSet<String>();
        // Each triangle records its three directed edges; the next line then needs each reversed
        // edge to come from a neighbour.
        for (Polygon p : s) { edges.add(edge(p.v1, p.v2)); edges.add(edge(p.v2, p.v3)); edges.add(edge(p.v3, p.v1)); }
        for (Polygon p : s) assertTrue(edges.contains(edge(p.v2, p.v1)) && edges.contains(edge(p.v3, p.v2)) && edges.contains(edge(p.v1, p.v3)));
    }

    static String edge(Vertex a, Vertex b) {
        // Keys an edge by the exact float text of both ends, so neighbouring vertices must be
        // bitwise equal, not merely close; (0,0,0) to (1,0,0) is matched only by a triangle
        // holding (1,0,0) to (0,0,0).
        return a.x + " " + a.y + " " + a.z + " " + b.x + " " + b.y + " " + b.z;
    }

    @Test
    public void block() {
        Polygon[] s = create(7);
        assertEquals(48, s.length);
        within(s, -5, -5, 0, 5, 5, 10);
        facesOutward(s, 0, 0, 5);
        // A 10 by 10 by 10 block spanning the bounds above.
        assertEquals(1000, volume(s), 0.1);
    }

    @Test
    public void platonicSolids() {
        int[] faces = { 4, 8, 12, 20, 36 };
        String[] box = { "PLATONIC_SOLIDS_tetrahedron", "PLATONIC_SOLIDS_octahedron", "PLATONIC_SOLIDS_hexahedron", "PLATONIC_SOLIDS_icosahedron", "PLATONIC_SOLIDS_dodechedron" };
        for (int shape = 0; shape < 5; shape++) {
            // The first solid is made with whatever option is set, so the default is expected to
            // be the tetrahedron; each later pass clicks the next box, whose name strings must
            // match the window as written.
            if (shape > 0) JCadDriver.checkBox("GEO", box[shape]);
            Polygon[] s = create(8);
            assertEquals(faces[shape], s.length);
            within(s, -5, -5, -5, 5, 5, 5);
            facesOutward(s, 0, 0, 0);
        }
    }

    @Test
    public void spring() {
        Polygon[] s = create(9);
        assertEquals(1600, s.length);
        // Only bounds and count are checked for the spring; it is neither tested as convex nor
        // measured.
        within(s, -7, -7, -2, 7, 7, 12);
    }

    @Test
    public void tearDrop() {
        Polygon[] s = create(10);
        assertEquals(760, s.length);
        within(s, -10, -10, 0, 10, 10, 10);
        facesOutward(s, 0, 0, 10 / 3f);
    }

    @Test
    public void refusedUnlessExactlyOneComponentIsSelected() {
        // With no component selected, Create must add nothing and print a refusal.
        Reference.objectEditor.deselectAllComponents();
        int before = Reference.spaceObject.numberOfPolygons;
        create(1);
        assertEquals(before, Reference.spaceObject.numberOfPolygons);
        assertTrue(Reference.terminal.lastMessagePrinted.contains("only one component"));
        // Adds a component so that two can be selected; two selected is also refused.
        Reference.objectEditor.createComponent(true);
        Reference.objectEditor.component[0].isSelected = true;
        Reference.objectEditor.component[1].isSelected = true;
        create(7);
        assertEquals(before, Reference.spaceObject.numberOfPolygons);
        // Leaves only component 0 selected, so later creates have exactly one target.
        Reference.objectEditor.component[1].isSelected = false;
    }
}
