/**
 * A point in space. Every polygon owns its three vertexes; selected marks it in the editor.
 */
class Vertex {

    public float x, y, z;

    public boolean selected = false;

    public Vertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * A new, independent vertex at the same position; selected is not copied.
     */
    public Vertex(Vertex v) {
        this(v.x, v.y, v.z);
    }

} // end Vertex
