class Polygon implements Comparable {

    
    public Vertex v1; // first, second and third vertexes of the polygon
    public Vertex v2;
    public Vertex v3;
    
    public JCColor color; // constant color of polygon
    
    public boolean selected; // if selected in the Object Editor
    public boolean colorChangedSinceKeyframeLoaded; // when /simulate keyframes are
    // loaded into the program, the colors of the polygons are changed, keeping track
    // of which polygons were changed, in case it was in /edit mode
    
    
    
    public Polygon(Vertex v1, Vertex v2, Vertex v3, JCColor color) {
    
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.color = color;
        
        selected = false;
        colorChangedSinceKeyframeLoaded = false;
        
    }
    
    
    /**
     * Because a nearer polygon compares as greater, an ascending sort places the farthest polygons
     * first and the nearest last. Renderer.polygonCamera must be set before any sort.
     */
    public int compareTo(Object o) {
    
        Polygon polygon = (Polygon)o;
        float distanceSquaredOfPolygonCenterToCamera, distanceSquaredOfPolygonCenterToCameraOther;
        
        // returns 1 if this polygon is nearer to the camera than polygon
        distanceSquaredOfPolygonCenterToCamera = distanceSquaredOfPolygonCenterToCamera(this);
        distanceSquaredOfPolygonCenterToCameraOther = distanceSquaredOfPolygonCenterToCamera(polygon);
        
        if (distanceSquaredOfPolygonCenterToCameraOther > distanceSquaredOfPolygonCenterToCamera) {
            return 1;
        } else if (distanceSquaredOfPolygonCenterToCameraOther < distanceSquaredOfPolygonCenterToCamera) {
            return -1;
        } else {
            return 0;
        }
        
    }
    
    /**
     * The vertex sum minus 3 times the camera is 3 times the centre's offset, so the result is 9
     * times the true squared distance and ordering is unchanged. For example, x values 1, 2, 3
     * with camera x 0 give 6, which is 3 times the centre x of 2.
     */
    private float distanceSquaredOfPolygonCenterToCamera(Polygon polygon) {
    
        float x, y, z;
        
        x = polygon.v1.x + polygon.v2.x + polygon.v3.x - (3 * Renderer.polygonCamera.x);
        y = polygon.v1.y + polygon.v2.y + polygon.v3.y - (3 * Renderer.polygonCamera.y);
        z = polygon.v1.z + polygon.v2.z + polygon.v3.z - (3 * Renderer.polygonCamera.z);
        
        return (x * x) + (y * y) + (z * z);
        
    }
}
