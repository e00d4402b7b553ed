/**
 * A side of a triangle that no other triangle shares yet.
 */
class FreeSide {

    public PointOnSphere s1, s2;
    public TriangleOnSphere parentTriangle;

    public FreeSide(PointOnSphere s1, PointOnSphere s2, TriangleOnSphere parentTriangle) {
        this.s1 = s1;
        this.s2 = s2;
        this.parentTriangle = parentTriangle;
    }

} // end FreeSide
