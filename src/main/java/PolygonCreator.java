/**
 * Drives the add-polygon tool as a small state machine. addPolygonButtonPressed starts prompting
 * for the first vertex. Each mouse move over an orthogonal view places the vertex now being
 * prompted and snaps all three vertexes to nearby vertexes and guideline planes. Each click
 * advances the state, and the third click builds a Polygon from copies of the three vertexes, adds
 * it to the object and selects it. cancel returns the tool to idle at any step.
 */
class PolygonCreator {

    
    public static final int NOT_ENGAGED                = 0;
    public static final int PROMPTING_FOR_FIRST_VERTEX  = 1;
    public static final int PROMPTING_FOR_SECOND_VERTEX = 2;
    public static final int PROMPTING_FOR_THIRD_VERTEX  = 3;
    public static final int ALL_VERTEXES_DEFINED        = 4;
    
    /**
     * Static, so every PolygonCreator instance shares one prompting state, while v1 to v3 belong
     * to each instance.
     */
    public static int state = NOT_ENGAGED;
    
    /**
     * Scratch vertexes that are overwritten on every move, so at completion the polygon is given
     * new Vertex objects built from them rather than these three.
     */
    public Vertex v1, v2, v3;
    
    
    public PolygonCreator() {

        v1 = new Vertex(0.0F, 0.0F, 0.0F);
        v2 = new Vertex(0.0F, 0.0F, 0.0F);
        v3 = new Vertex(0.0F, 0.0F, 0.0F);
        
    }

    
    public void addPolygonButtonPressed() {
    
        state = PROMPTING_FOR_FIRST_VERTEX;
        
        Reference.terminal.printlnHelp("Adding polygon (shortcut 'p). Specify three vertex positions by clicking over the Orthogonal View windows. Each Orthogonal View window only identifies two axis positions. You may drag the yellow Locator within other Orthogonal View windows to specify the third axis value. Guideline planes and other vertexes will attract the cursor. The direction of the polygon is determined by the order in which the points are added, clockwise or anti-clockwise. Press ESC to cancel the operation.");
        
        // Passes the current mouse position in as if the mouse had just moved, so placement starts
        // from where the cursor already is.
        Reference.jcad.userIOBuffer.mouseMoved(Environment.mouseX, Environment.mouseY);
        
        // request an update of the view windows
        Environment.viewWindowsRequestedForUpdateNextCycle();
        
    }
    
    public void mouseMovedWithinViewWindow(JCWindow window, int mouseX, int mouseY) {
    
        float x1, y1;
        float x, y, z;
        int axis;
        float distance = 0;
        Vertex vertex1 = null;
        
        // Mouse moves are ignored unless the tool is prompting for a vertex.
        if (state == NOT_ENGAGED) { return; }
        
        // The last argument selects which studio coordinate to derive from the mouse position,
        // giving the view's horizontal value in x1 and its vertical value in y1.
        x1 = Reference.objectEditor.screenPosToStudioPos(window, mouseX, mouseY, 0);
        y1 = Reference.objectEditor.screenPosToStudioPos(window, mouseX, mouseY, 1);
        
        // retreive the direction this orthogonal view is looking along
        axis = Reference.objectEditor.getAxisID(window.nameID);
        
        // retrieve the current location of the locator
        x = Reference.objectEditor.locator.x;
        y = Reference.objectEditor.locator.y;
        z = Reference.objectEditor.locator.z;
        
        // The view supplies the two coordinates across its viewing axis, and the locator supplies
        // the third. Example: in the view along Z, x takes x1, y takes y1 and z keeps the
        // locator's z. An axis outside 0 to 2 leaves all three locator values.
        switch (axis) {
        case 0: // X axis
            y = x1;
            z = y1;
            break;
        case 1: // Y axis
            x = x1;
            z = y1;
            break;
        case 2: // Z axis
            x = x1;
            y = y1;
            break;
        }
        
        // Only the vertex now being prompted follows the mouse, and earlier vertexes keep their
        // clicked positions.
        switch (state) {
        case PROMPTING_FOR_FIRST_VERTEX:
            v1.x = x;
            v1.y = y;
            v1.z = z;
            break;
        case PROMPTING_FOR_SECOND_VERTEX:
            v2.x = x;
            v2.y = y; 
            v2.z = z;
            break;
        case PROMPTING_FOR_THIRD_VERTEX:
            v3.x = x;
            v3.y = y;
            v3.z = z;
            break;
        }
        
        // each vertex snaps to nearby vertexes of the visible components
        // and to nearby guideline planes
        
        for (int i = 0; i < 3; i++) {
        
            vertex1 = null;
            switch (i) {
            case 0:
                vertex1 = v1;
                break;
            case 1:
                vertex1 = v2;
                break;
            case 2:
                vertex1 = v3;
                break;
            }
            
            // first check against vertexes of the object
            for (int k = 0; k < Reference.objectEditor.numberOfComponents; k++) {
            
                if (Reference.objectEditor.component[k].visible) {
                
                    for (int l = 0; l < Reference.objectEditor.component[k].numberOfPolygons; l++) {
                
                        Polygon polygon = Reference.objectEditor.component[k].polygon[l];
                        
                        for (int m = 0; m < 3; m++) {
                        
                            Vertex vertex2 = null;
                            
                            switch (m) {
                            case 0:
                                vertex2 = polygon.v1;
                                break;
                            case 1:
                                vertex2 = polygon.v2;
                                break;
                            case 2:
                                vertex2 = polygon.v3;
                                break;
                            }
                            
                            // Snapping measures 3D distance in studio units.
                            distance = (float)Math.sqrt((vertex1.x - vertex2.x) * (vertex1.x - vertex2.x) + (vertex1.y - vertex2.y) * (vertex1.y - vertex2.y) + (vertex1.z - vertex2.z) * (vertex1.z - vertex2.z));
                            // Scaling by the view's zoom and dividing by its anti-alias level
                            // turns that distance into a screen distance, and 5 or less snaps.
                            // Example: distance 0.8, scale 10, level 2 gives 4, which snaps. The
                            // scan goes on after a snap and measures later vertexes from the new
                            // position, so the last vertex in range wins rather than the nearest.
                            if (((distance * Renderer.scale[axis]) / window.antiAliasedLevel) <= 5.0F) {
                                vertex1.x = vertex2.x;
                                vertex1.y = vertex2.y;
                                vertex1.z = vertex2.z;
                            }
                        }
                    }
                }
            }
            
            // then check against the guideline planes
            for (int k = 0; k < Reference.objectEditor.numberOfGuidelines; k++) {
            
                Guideline guideline = Reference.objectEditor.guideline[k];
                
                switch (guideline.axis) {
                case 0:
                    // A guideline is a plane across one axis, so only that coordinate's gap
                    // counts, and a snap changes only that coordinate.
                    distance = Math.abs(vertex1.x - guideline.value);
                    break;
                case 1:
                    distance = Math.abs(vertex1.y - guideline.value);
                    break;
                case 2:
                    distance = Math.abs(vertex1.z - guideline.value);
                    break;
                }
                
                // Guidelines are checked after vertexes, so a guideline in range can move one
                // coordinate of a vertex that has just snapped to a vertex.
                if (((distance * Renderer.scale[axis]) / window.antiAliasedLevel) <= 5.0F) {
                
                    switch (guideline.axis) {
                    case 0:
                        vertex1.x = guideline.value;
                        break;
                    case 1:
                        vertex1.y = guideline.value;
                        break;
                    case 2:
                        vertex1.z = guideline.value;
                        break;
                    }
                    
                }
            }
        }
        
        // Only the projective views are refreshed while the vertexes follow the mouse.
        Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
        
    }
    
    public void mouseClickedOverViewWindow(JCWindow window, int mouseX, int mouseY) {
        
        Polygon polygon;
        
        if (state == NOT_ENGAGED) {
            return;
        }
        
        // Each click fixes the current vertex by moving on to the next prompt, from 1 to 2 to 3,
        // and the third click reaches ALL_VERTEXES_DEFINED.
        state++;
        
        if (state == ALL_VERTEXES_DEFINED) {
            
            // New polygons always get the same grey color.
            polygon = new Polygon(new Vertex(v1), new Vertex(v2), new Vertex(v3), new JCColor(100, 100, 100, 255));
            
            // Stored at index numberOfPolygons, which the post-increment then advances to count
            // the new polygon.
            Reference.objectEditor.spaceObject.polygon[Reference.objectEditor.spaceObject.numberOfPolygons++] = polygon;
            Reference.objectEditor.addPolygonToSelectedComponent(polygon);
            
            // Clearing first leaves the new polygon as the only selected one.
            Reference.objectEditor.deselectAllPolygons();
            Reference.objectEditor.selectPolygon(polygon);
            
            // The tool goes idle before the redraw, so the views no longer draw it as adding.
            state = NOT_ENGAGED;
            
            Reference.renderer.updateAllViewWindows(Reference.objectEditor);
            
        }
        
    }
    
    public void cancel() {
        
        // Only an active operation is cancelled and reported. The scratch vertexes are left as
        // they are and no polygon is added.
        if (state != NOT_ENGAGED) {
            state = NOT_ENGAGED;
            Reference.terminal.printlnHelp("'Add polygon' function cancelled.");
            Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
        }
        
    }
    
} // end PolygonCreator
