/**
 * A triangle of the sphere's triangulation; it keeps the very points it is given.
 */
class TriangleOnSphere {

    public PointOnSphere p1, p2, p3;

    public TriangleOnSphere(PointOnSphere a, PointOnSphere b, PointOnSphere c) {
        p1 = a;
        p2 = b;
        p3 = c;
    }

} // end TriangleOnSphere
