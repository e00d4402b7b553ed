class PerspectiveViewPolygonSelector {
    
    int maxWidth = 800;
    int maxHeight = 800;
    
    
    public PerspectiveViewPolygonSelector() {
    }
    
    
    /**
     * The map is indexed [y][x] and is maxHeight by maxWidth. It returns null, after printing a
     * message, when the allocation throws.
     */
    public Polygon[][] getPolygonMap() {
        
        // returns the polygon that would be superimposed over each pixel in the
        // perspective view, for mouse-clicks operations..
        
        Polygon[][] polygonMap;
        
        try {
        
            polygonMap = new Polygon[maxHeight][maxWidth];
            for (int y = 0; y < maxHeight; y++) {
                for (int x = 0; x < maxWidth; x++) {
                    // A null entry means no polygon covers that pixel. Pixels the renderer leaves
                    // null stay background.
                    polygonMap[y][x] = null;
                }
            }
            
        } catch (Exception e) {
            
            Reference.terminal.println("There is insufficient memory to perform this polygon selection operation.");
            return null;
            
        }
        
        // perform detailed rendering on a virtual screen, also determining the polygon for each pixel
        Reference.renderer.perspectiveProjection(polygonMap);
        
        return polygonMap;
        
    }
    
    public void mouseClickedOverPerspectiveView(int mouseX, int mouseY) {
        
        Polygon[][] polygonMap;
        Polygon polygon;
        JCWindow window;
        int x, y;
        
        polygonMap = getPolygonMap();
        // The allocation failure has already been reported, so the click is ignored.
        if (polygonMap == null) { return; }
        
        window = Reference.gui.getWindow("PER");
        x = mouseX - window.xPosition;
        y = mouseY - window.yPosition;
        
        // The map is read at twice the window offset, so only offsets up to 399 fall inside the
        // 800 by 800 map. For example, a click at offset (150, 90) reads polygonMap[180][300].
        if (x < 0 || y < 0 || x*2 > (maxWidth - 1) || y*2 > (maxHeight - 1)) {
            // mouse outside the view window when clicked
            return;
        }
        
        polygon = polygonMap[y*2][x*2];
        
        // A click on background clears the whole selection. With Alt held, a click removes only
        // the polygon under the cursor.
        if (polygon != null) {
            if (Environment.altKeyPressed) {
                Reference.objectEditor.deselectPolygon(polygon);
            } else {
                Reference.objectEditor.selectPolygon(polygon);
            }
        } else {
            Reference.objectEditor.deselectAllPolygons();
        }
        
        Environment.viewWindowsRequestedForUpdateNextCycle();
        
    }
    
} // end PerspectiveViewPolygonSelector
