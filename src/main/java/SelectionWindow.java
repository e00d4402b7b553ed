/**
 * Builds the selection window: four mode checkboxes that act as one exclusive choice, plus one
 * independent flag. Each mode method sets the shared static selectionMode and sets the four box
 * fields so that only its own box is checked. The static fields are what other code reads. The
 * constructor needs Reference.gui and Reference.commandWindow to exist already.
 */
class SelectionWindow {
    
    public static final int selectVertexMode        = 0;
    public static final int deselectVertexMode      = 1;
    public static final int selectPolygonMode       = 2;
    public static final int deselectPolygonMode     = 3;
    
    /**
     * Starts in vertex selection, matching the only checkbox created as checked.
     */
    public static int selectionMode                 = selectVertexMode;
    public static boolean selectVertexesFromPolygons = false;
    
    private JCWindow window;
    private JCCheckBox selectVertexCheckBox;
    private JCCheckBox deselectVertexCheckBox;
    private JCCheckBox selectPolygonCheckBox;
    private JCCheckBox deselectPolygonCheckBox;
    
    
    public SelectionWindow() {
        
        window       = Reference.gui.addWindow("SEL", 2, "Polygon/Vertex Selection", 290, 145, 279, 56, false);
        
        // These names are how the methods below find the boxes again through getCheckBox, so the
        // two must match.
        selectVertexCheckBox       = window.addCheckBox("selectVertexMode", 3, 11, true);
        deselectVertexCheckBox     = window.addCheckBox("deselectVertexMode", 3, 22, false);
        selectPolygonCheckBox      = window.addCheckBox("selectPolygonMode", 153, 11, false);
        deselectPolygonCheckBox    = window.addCheckBox("deselectPolygonMode", 153, 22, false);
        // This box is kept in no field and is reached only by its name.
        window.addCheckBox("selectVertexesFromPolygons", 3, 41, false);
        
        window.addTextElement("", "Select vertexes", 16, 18, JCColor.lightYellow);
        window.addTextElement("", "Deselect vertexes", 16, 29, JCColor.lightYellow);
        window.addTextElement("", "Select polygons", 166, 18, JCColor.lightYellow);
        window.addTextElement("", "Deselect polygons", 166, 29, JCColor.lightYellow);
        window.addTextElement("", "Select vertexes only from selected polygons", 16, 48, JCColor.lightYellow);
        
        Reference.commandWindow.update("SEL", false);
        
    }
    
    public void selectVertexMode(boolean selected) {
    
        // When called with false, only this box is cleared and selectionMode stays as it was, so
        // the mode can outlive its unchecked box.
        window.getCheckBox("selectVertexMode").selected(selected);
        
        if (selected) {
        
            selectionMode = selectVertexMode;
        
            // Setting all four fields keeps exactly one mode box checked.
            selectVertexCheckBox.selected      = true;
            deselectVertexCheckBox.selected    = false;
            selectPolygonCheckBox.selected     = false;
            deselectPolygonCheckBox.selected   = false;
            
        }
        
    }
    
    public void deselectVertexMode(boolean selected) {
    
        window.getCheckBox("deselectVertexMode").selected(selected);
        
        if (selected) {
        
            selectionMode = deselectVertexMode;
        
            // Same exclusive pattern as above, with only the deselect-vertex box left checked.
            selectVertexCheckBox.selected      = false;
            deselectVertexCheckBox.selected    = true;
            selectPolygonCheckBox.selected     = false;
            deselectPolygonCheckBox.selected   = false;
            
        }
        
    }
    
    public void selectPolygonMode(boolean selected) {
    
        window.getCheckBox("selectPolygonMode").selected(selected);
        
        if (selected) {
        
            selectionMode = selectPolygonMode;
        
            // Only the select-polygon box stays checked.
            selectVertexCheckBox.selected      = false;
            deselectVertexCheckBox.selected    = false;
            selectPolygonCheckBox.selected     = true;
            deselectPolygonCheckBox.selected   = false;
            
        }
        
    }
    
    public void deselectPolygonMode(boolean selected) {
    
        window.getCheckBox("deselectPolygonMode").selected(selected);
        
        if (selected) {
        
            selectionMode = deselectPolygonMode;
        
            // Only the deselect-polygon box stays checked.
            selectVertexCheckBox.selected      = false;
            deselectVertexCheckBox.selected    = false;
            selectPolygonCheckBox.selected     = false;
            deselectPolygonCheckBox.selected   = true;
            
        }
        
    }
    
    public void selectVertexesFromPolygons(boolean selected) {
    
        // Unlike the modes, this flag takes both true and false and leaves the four mode boxes
        // untouched.
        window.getCheckBox("selectVertexesFromPolygons").selected(selected);
        
        selectVertexesFromPolygons = selected;
        
    }
    
} // end SelectionWindow
