/**
 * Edits one SpaceObject. It keeps fixed-size arrays for selected vertexes and polygons,
 * components, guidelines and a distance-sorted list used to cycle through polygons near the mouse.
 * Each array is paired with a count; only entries below the count are meaningful.
 */
class ObjectEditor {

  static final int   numberOfMovementResolutions = 9;
  static final float movementResolution[] = { 0.01f, 0.025f, 0.05f, 0.1f, 0.25f, 0.5f, 1.0f, 2.5f, 5.0f };
  public int         movementResolutionID, numberOfSelectedVertexes, numberOfSelectedPolygons, numberOfComponents, numberOfGuidelines;
  public float       movement;
  public Vertex      selectedVertex[];                                        // array of currently selected vertexes
  public Polygon     selectedPolygon[];                                       // array of currently selected polygons
  public Component   component[];                                             // array of components belonging to the object
  public boolean     lockToGrid;
  public Locator     locator;
  public Builder     builder;
  public PolygonCreator   polygonCreator;
  public boolean     showGuidelines;
  private Polygon    closestPolygon[];                                        // array of polygons closest to the mouse position
  /**
   * Index into closestPolygon of the polygon picked by the last repeat click at the same spot.
   */
  private int        indexOfLastSelectedClosestPolygon, numberOfClosestPolygons;
  private boolean    closestPolygonIsClose;
  private Vertex    lockGroup[][];
  private ScreenPosition mousePosWhenVertexLastSelected, mousePosWhenPolygonLastSelected;
  public PerspectiveViewPolygonSelector perspectiveViewPolygonSelector;
  public SpaceObject spaceObject;
  public Guideline guideline[];
  /**
   * Holds numberOfGuidelines while the guidelines are hidden.
   */
  int storedNumberOfGuidelines;

    
    
  public ObjectEditor(SpaceObject spaceObject) {

    this.spaceObject                     = spaceObject;
    selectedVertex                       = new Vertex[Global.maximumNumberOfVertexes];
    selectedPolygon                      = new Polygon[Global.maximumNumberOfPolygons];
    closestPolygon                       = new Polygon[Global.maximumNumberOfPolygons];
    component                            = new Component[25];
    mousePosWhenVertexLastSelected       = new ScreenPosition(0, 0);
    mousePosWhenPolygonLastSelected      = new ScreenPosition(0, 0);
    numberOfComponents                   = 0;
    numberOfSelectedVertexes             = 0;
    numberOfSelectedPolygons             = 0;
    numberOfClosestPolygons              = 0;
    // Index 6 of the resolution table.
    movementResolutionID                 = numberOfMovementResolutions - 3;  // 1.0f by default
    movement                             = movementResolution[movementResolutionID];
    lockToGrid                           = false;
    guideline                            = new Guideline[Global.maximumNumberOfGuidelines];
    numberOfGuidelines                   = 0;
    locator                              = new Locator(0, 0, 0);
	builder                              = new Builder();
    polygonCreator					           	   = new PolygonCreator();
    showGuidelines                       = true;
    perspectiveViewPolygonSelector       = new PerspectiveViewPolygonSelector();
    
  }
    
    

  // S E T   G U I D E L I N E   V I S I B I L I T Y
    
  public void setGuidelineVisibility(boolean state) {
      
    showGuidelines = state;
    if (!showGuidelines) {
      // Hiding only zeroes the count. The guidelines stay in the array, and the stored count
      // restores them when shown again.
      storedNumberOfGuidelines = numberOfGuidelines;
      numberOfGuidelines = 0;
      // A region width of 0 leaves no edge band in which a click can add a guideline.
      Global.guidelineSelectRegionWidth = 0;
      Reference.gui.getWindow("DIS").getCheckBox("ShowGuidelines").selected(false);
    }
    else {
      numberOfGuidelines = storedNumberOfGuidelines;
      Global.guidelineSelectRegionWidth = 8;
      Reference.gui.getWindow("DIS").getCheckBox("ShowGuidelines").selected(true);
    }
        
    // request windows to be repainted
    Reference.gui.getWindow("X").updated = false;
    Reference.gui.getWindow("Y").updated = false;
    Reference.gui.getWindow("Z").updated = false;
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
      
  }

    
    
  // L O C K   T O   G R I D

  public void lockToGrid(boolean state) {
    lockToGrid = state;
    String msg = "";
    if (lockToGrid == true) {
    	msg = "Grid synchronization on.";
    	if (Helper.help == true) {
    	    msg += " Vertexes will be locked to the grid when moved via the Vertex/Polygon Mover window.";
    	}
    } else {
    	msg = "Grid snychronization off.";
    }
    Reference.terminal.println(msg);
    Reference.gui.getWindow("VER").getCheckBox("SyncGrid").selected(state);
  }
    

    
  // S E T   V E R T E X   P O S I T I O N

  public void setVertexPosition(String s, int coordinateID) {
    
    // check if there are any selected vertexes
    if (numberOfSelectedVertexes == 0) {Reference.terminal.println("No vertexes selected."); return;}
    
    // convert string to floating point number
    float   number = 0f;
    int i;
    try {
      number = Float.parseFloat(s);
    } catch (Exception e) {
    	Reference.terminal.println("Invalid number '" + s + "'. No vertexes will be moved."); return;
    }

    // set coordinate for all selected vertexes
    switch (coordinateID) {
      // coordinateID selects the axis: 0 for x, 1 for y, 2 for z.
      case 0: for (i=0; i<numberOfSelectedVertexes; i++) {selectedVertex[i].x = number;} break;
      case 1: for (i=0; i<numberOfSelectedVertexes; i++) {selectedVertex[i].y = number;} break;
      case 2: for (i=0; i<numberOfSelectedVertexes; i++) {selectedVertex[i].z = number;} break;
    }
    if (numberOfSelectedVertexes == 1) {Reference.terminal.println("Vertex moved.");} else {Reference.terminal.println("All selected vertexes moved.");}
    
    Environment.viewWindowsRequestedForUpdateNextCycle();
    
  }
    
    
    
  // S E T   M O V E M E N T

  public void setMovement(float movement) {
	// Routing through the string form also writes the value into the MOVEMENT input box.
	setMovement(""+movement);
  }
  public void setMovement(String input) {

	// The box shows the text even when parsing fails below. movement then keeps its old value.
	Reference.gui.getWindow("VER").getInputBox("MOVEMENT").text = input;
	Reference.gui.getWindow("VER").updated = false;	  
    
    // convert string to floating point number
    float number = 0f;
    try {
      number = Float.parseFloat(input);
    } catch (Exception e) {
      Reference.terminal.println("Invalid number '" + input + "'. This grid spacing value will be ignored.");
      return;
    }
      
    // update grid size
    movement = number;
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
      
  }

    
    
  // A D D   P O L Y G O N
    
  // Add button clicked in Polygon window
  public void addPolygon() {

    // check number of polygons
    if (spaceObject.numberOfPolygons >= Global.maximumNumberOfPolygons) {
      Reference.terminal.println("Maximum number of polygons exceeded. You will need to simplify the object.");
      return;
    }

    // check number of components selected
    if (numberOfSelectedComponents() != 1) {
      Reference.terminal.println("The polygon cannot be added. There must be only one component selected.");
      return;
    }
    
    // begin adding polygon
    polygonCreator.addPolygonButtonPressed();
    
  }
  
  public boolean addArbitraryPolygonRelativeToLocator(Vertex v1, Vertex v2, Vertex v3, JCColor color) {	  
	  // The caller's vertexes are shifted in place by the locator position. They stay shifted and
	  // selected even if the polygon is refused.
	  v1.x += locator.x; v1.y += locator.y; v1.z += locator.z;
	  v2.x += locator.x; v2.y += locator.y; v2.z += locator.z;
	  v3.x += locator.x; v3.y += locator.y; v3.z += locator.z;
	  return addArbitraryPolygonAndSelectVertexes(v1,v2,v3,color);
  }
  
  public boolean addArbitraryPolygonAndSelectVertexes(Vertex v1, Vertex v2, Vertex v3, JCColor color) {
	  selectVertex(v1);
	  selectVertex(v2);
	  selectVertex(v3);
	  return addArbitraryPolygon(v1,v2,v3,color);
  }
  
  public boolean addArbitraryPolygon(Vertex v1, Vertex v2, Vertex v3, JCColor color) {
	  Polygon polygon = addArbitraryPolygonNoSelect(v1,v2,v3,color);
	  if (polygon!=null) {
		  selectPolygon(polygon);
		  return true;
	  } else {
		  return false;
	  }
  }
  
  public Polygon addArbitraryPolygonNoSelect(Vertex v1, Vertex v2, Vertex v3, JCColor color) {

	// check number of components selected
	if (numberOfSelectedComponents() != 1) {
		Reference.terminal.println("The polygon cannot be added. There must be only one component selected.");
		return null;
	}
	  
    // check number of polygons
    if (spaceObject.numberOfPolygons >= Global.maximumNumberOfPolygons) {
      Reference.terminal.println("Maximum number of polygons exceeded. You will need to simplify the object.");
      return null;
    }
    
    // add polygon to the object
    Polygon polygon = new Polygon(v1, v2, v3, color);
    // The polygon joins both the object list and the single selected component. Both lists must
    // hold it, because deletion removes it from each.
    spaceObject.polygon[spaceObject.numberOfPolygons++] = polygon;
    addPolygonToSelectedComponent(polygon);
    
    return polygon;
    
  }

    
    
  // D E L E T E   S E L E C T E D   P O L Y G O N S
  
  public void deleteSelectedPolygons() {

    // check that some polygons are selected
    if (numberOfSelectedPolygons == 0) {Reference.terminal.println("There are no selected polygons. To select a polygon click near its center over an Orthogonal View window, or click a polygon over the Perpective View. Hold SHIFT while clicking to select multiple polygons. Select entire components by clicking 'Sel' in the Component window."); return;}

    int i;
    
    // if all polygons have been selected then reset the numberOfPolygons array to zero
    if (numberOfSelectedPolygons == spaceObject.numberOfPolygons) {
      // When every polygon is selected, the whole list is cleared at once instead of removing
      // entries one by one.
      for (i=0; i<numberOfSelectedPolygons; i++) {spaceObject.polygon[i] = null;}
      spaceObject.numberOfPolygons = 0;
    }
    else {
      for (i=0; i<spaceObject.numberOfPolygons; i++) {
        // Removing an entry shifts the rest left, so i is stepped back to check the polygon that
        // moved into slot i.
        if (spaceObject.polygon[i].selected == true) {deletePolygonFromSpaceObject(i); i--;}
      }
    }
    
    // The components hold their own references to the polygons, so deleted polygons must also be
    // removed from each component. Their selected flags are still set at this point, which is how
    // they are found.
    for (i=0; i<numberOfComponents; i++) {
      int j;
      for (j=0; j<component[i].numberOfPolygons; j++) {
        if (component[i].polygon[j].selected == true) {
          deletePolygonFromComponent(i,j);
          // Same shift-and-recheck as above, applied to each component's own polygon list.
          j--;
        }
      }
    }
    
    // Clearing the selection must come after both lists are pruned, because the pruning relies on
    // the selected flags.
    deselectAllPolygons();
    Environment.viewWindowsRequestedForUpdateNextCycle(); // request windows to be repainted
    
  }
  
  public void deletePolygonFromSpaceObject(int polygonID) {
    // Shifts later polygons left and nulls the freed tail slot, so no stale reference remains past
    // the count.
    for (int i=polygonID; i<spaceObject.numberOfPolygons-1; i++) {
      spaceObject.polygon[i] = spaceObject.polygon[i+1];
    }
    spaceObject.numberOfPolygons--;
    spaceObject.polygon[spaceObject.numberOfPolygons] = null;
  }
  
  public void deletePolygonFromSpaceObject(Polygon polygon) {
	for (int i=0; i<spaceObject.numberOfPolygons; i++) {
		// Polygons are matched by reference, not by equal coordinates. Only the first match is
		// removed.
		if (spaceObject.polygon[i] == polygon) {
			deletePolygonFromSpaceObject(i);
			return;
		}
	}
  }

  
  // D E L E T E  S I N G L E  P O L Y G O N
  
  public void deleteSinglePolygon(Polygon selectPolygon) {
	  
	if (selectPolygon==null) {Debug.error("ObjectEditor.deleteSinglePolygon(..) received a null polygon."); return;}
	  
    int i;
    int polygonID;
    
    // get the index of the selected polygon
    for (i=0; i<spaceObject.numberOfPolygons && spaceObject.polygon[i] != selectPolygon; i++);
    
    // the selected polygon was found
    polygonID = i;
    if (polygonID == spaceObject.numberOfPolygons) {
    	Debug.error("A polygon was attempted to be deleted that does not exist in spaceobject.");
    }
    
	// delete the selected polygon from spaceObject
    for (i=polygonID; i<spaceObject.numberOfPolygons-1; i++) {
    	spaceObject.polygon[i] = spaceObject.polygon[i+1];
    }
    spaceObject.numberOfPolygons--;
    
    
    // the selected polygon has been removed from spaceObject, but not from the components array
    // have to search for the polygon in components
    int j;
    for (i=0; i<numberOfComponents; i++) {
	    for (j=0; j<component[i].numberOfPolygons; j++) {
	        if (component[i].polygon[j] == selectPolygon) {
	            deletePolygonFromComponent(i,j);
	            // Setting i past the end ends the outer loop after the inner break.
	            i = numberOfComponents; // break out of both for loops
	            break;
	        }
	    }
    }
    
    
    // Delete menu selection
    deselectPolygon(selectPolygon);
    
  }
    
    
    
  // M O U S E   C L O S E   T O   A N Y   S E L E C T E D   V E R T E X
  // Checks if the mouse is within 3 screen units of any selected vertex
  public boolean mouseCloseToAnySelectedVertex(JCWindow window, int mouseX, int mouseY) {

    float studioSpacePosX = screenPosToStudioPos(window, mouseX, mouseY, 0);
    float studioSpacePosY = screenPosToStudioPos(window, mouseX, mouseY, 1);
    int   cameraID = getAxisID(window.nameID);

    int i;
    for (i=0; i<numberOfSelectedVertexes; i++) {
      Vertex vertex = selectedVertex[i];
      float distanceX = 0f, distanceY = 0f;
      switch (cameraID) {
        case 0: distanceX = studioSpacePosX - vertex.y; distanceY = studioSpacePosY - vertex.z; break;
        case 1: distanceX = studioSpacePosX - vertex.x; distanceY = studioSpacePosY - vertex.z; break;
        case 2: distanceX = studioSpacePosX - vertex.x; distanceY = studioSpacePosY - vertex.y; break;
      }

      // convert studio space distances to screen distances
      float screenDistanceX = distanceX * Renderer.scale[cameraID] / window.antiAliasedLevel;
      float screenDistanceY = distanceY * Renderer.scale[cameraID] / window.antiAliasedLevel;

      // The test is a square of ±3 pixels around the vertex, not a circle. Dividing by
      // antiAliasedLevel turns supersampled pixels into screen pixels.
      if (Math.abs(screenDistanceX) <= 3f && Math.abs(screenDistanceY) <= 3f) {return true;}
    }
    return false;
  }
  
  
    
  // movement commands
  public void moveSelectedVertexes(int cameraID, int directionH, int directionV) {
    
    // Directions are in tenths of the movement step. With movement 1.0, a direction of 5 moves 0.5
    // units.
    float movementH = directionH / 10f * movement; 
    float movementV = directionV / 10f * movement; 
    
    // Each view moves vertexes only in its two screen axes. Camera 0 maps to y and z, camera 1 to
    // x and z, and camera 2 to x and y.
    switch (cameraID) {
      case 0: moveSelectedVertexesIgnoringGrid(0, movementH, movementV); break;
      case 1: moveSelectedVertexesIgnoringGrid(movementH, 0, movementV); break;
      case 2: moveSelectedVertexesIgnoringGrid(movementH, movementV, 0); break;
    }
    
  }
    
    
    
  // M O V E  S E L E C T E D  V E R T E X E S
    
  public void moveSelectedVertexes(int movementID, int direction) {
	  	  
	// deal with special case: a single vertex or group is snapped to the next grid position in the direction of movement
	float directedMovement = movement*direction;
	boolean singleVertexOrGroupSelected = singleVertexOrGroupSelected();  
	float actualMovement, actualToFloat, tolerance = 0.00000001f;
	if (lockToGrid==true && singleVertexOrGroupSelected) {
		float locatorPos=0f;
	  	switch(movementID) {
			case 0: locatorPos = selectedVertex[0].x; break;
			case 1: locatorPos = selectedVertex[0].y; break;
			case 2: locatorPos = selectedVertex[0].z; break;
	  	}
		// Snaps a single vertex, or a group of coincident vertexes, to the next grid line in the
		// direction of travel. With movement 1.0 and x = 2.3, moving +1 gives floor(2.3)*1 - 2.3 =
		// -0.3, plus 1 = 0.7, so x lands on 3.0. Moving -1 gives floor(-2.3)*-1 - 2.3 = 0.7, minus
		// 1 = -0.3, so x lands on 2.0. A vertex already on a grid line moves a full step.
		actualToFloat = ((float)Math.floor(locatorPos/directedMovement)*directedMovement - locatorPos);
		actualMovement = actualToFloat + directedMovement;
		// Float rounding can leave the snapped step at about zero when the position sits just
		// below a grid line. A full step is taken instead so that a key press always moves the
		// vertex.
		if (Math.abs(actualMovement)<tolerance) {
			actualMovement = directedMovement;
		}
	} else {
		actualMovement = directedMovement;
	}
	
	
    int i;
    for (i=0; i<numberOfSelectedVertexes; i++) {
      
      // quantisize movement so that locked position is locked exactly to grid
      switch (movementID) {
        case 0: selectedVertex[i].x += actualMovement; break;
        case 1: selectedVertex[i].y += actualMovement; break;
        case 2: selectedVertex[i].z += actualMovement; break;
      }
      
      displayCoords();
    }
    
	Environment.viewWindowsRequestedForUpdateNextCycle();
	
  }
  
  
    
  // M O V E   S E L E C T E D   V E R T E X E S   I G N O R I N G   G R I D
    
  private void moveSelectedVertexesIgnoringGrid(float movementX, float movementY, float movementZ) {

	  int i;
    for (i=0; i<numberOfSelectedVertexes; i++) {selectedVertex[i].x += movementX; selectedVertex[i].y += movementY; selectedVertex[i].z += movementZ; displayCoords();}

    Environment.viewWindowsRequestedForUpdateNextCycle(); // request windows to be repainted
    
  }
  
  
    
  // D I S P L A Y   C O O R D S
  // Update of position of currently displayed vertex
    
  public void displayCoords() {
      
    String xString, yString, zString;
    Vertex vertex = selectedVertex[0];

    JCWindow window = Reference.gui.getWindow("VER");

    // The boxes are cleared only when their text changes, to avoid needless repaints.
    if (!singleVertexOrGroupSelected()) {
      if (!window.getInputBox("VER_X").text.equals("")) {window.getInputBox("VER_X").text = ""; window.updated = false;}
      if (!window.getInputBox("VER_Y").text.equals("")) {window.getInputBox("VER_Y").text = ""; window.updated = false;}
      if (!window.getInputBox("VER_Z").text.equals("")) {window.getInputBox("VER_Z").text = ""; window.updated = false;}
      return;
    }

    xString = "" + vertex.x;
    yString = "" + vertex.y;
    zString = "" + vertex.z;
    
    // Coordinates are cut to 8 characters to fit the input box. For example, "0.33333334" becomes
    // "0.333333".
    if (xString.length() > 8) {xString = xString.substring(0,8);}
    if (yString.length() > 8) {yString = yString.substring(0,8);}
    if (zString.length() > 8) {zString = zString.substring(0,8);}

    window.getInputBox("VER_X").text = xString;
    window.getInputBox("VER_Y").text = yString;
    window.getInputBox("VER_Z").text = zString;
    
    window.updated = false; // request repaint
    
  }
  
  /**
   * True for one selected vertex, or for several that all lie within 0.00001 of the first on every
   * axis. Vertexes shared by adjacent polygons then move and display as one point.
   */
  public boolean singleVertexOrGroupSelected() {

    if (numberOfSelectedVertexes == 0) {return false;}
    if (numberOfSelectedVertexes == 1) {return true;}
    
    Vertex vertex1 = selectedVertex[0];
    float  tolerence = 0.00001f;
    int i;
    for (i=1; i<numberOfSelectedVertexes; i++) {
      if (Math.abs(vertex1.x - selectedVertex[i].x) > tolerence) {return false;}
      if (Math.abs(vertex1.y - selectedVertex[i].y) > tolerence) {return false;}
      if (Math.abs(vertex1.z - selectedVertex[i].z) > tolerence) {return false;}
    }
    
    return true;
    
  }
  
  
  
  // S E L E C T   V E R T E X
    
  public final void selectVertex(Vertex vertex) {

    // check maximum number of selected vertexes
    if (numberOfSelectedVertexes > 59999) {Reference.terminal.println("Maximum number of selected vertexes exceeded."); return;}
    
    // if not already selected: add vertex to the selected vertexes list
    if (!vertex.selected) {
      selectedVertex[numberOfSelectedVertexes++] = vertex;
      vertex.selected = true;
    }
      
  }
    
    
    
  // D E S E L E C T   V E R T E X
    
  public final void deselectVertex(Vertex vertex) {

    // if selected: remove from the selected vertexes array
    if (vertex.selected) {
      int i,j;
      for (i=0; i<numberOfSelectedVertexes; i++) {
        // Removes the entry by shifting the later entries left. The count drops once, because a
        // vertex appears at most once when added through selectVertex.
        if (selectedVertex[i] == vertex) {for (j=i; j<numberOfSelectedVertexes-1; j++) {selectedVertex[j] = selectedVertex[j+1];}}
      }
      numberOfSelectedVertexes--;
      vertex.selected = false;
    }
    
  }
    
    
    
  // D E S E L E C T   A L L   V E R T E X E S
    
  public void deselectAllVertexes() {

    // Only the count is reset; stale references beyond it are ignored. Flags are cleared through
    // the object's polygons, which reaches every vertex they use.
    numberOfSelectedVertexes = 0;
    int i;
    for (i=0; i<spaceObject.numberOfPolygons; i++) {
      Polygon polygon = spaceObject.polygon[i];
      polygon.v1.selected = false;
      polygon.v2.selected = false;
      polygon.v3.selected = false;
    }

  }
    
    
    
  // S E L E C T   V E R T E X E S   W I T H I N   R E C T A N G L E

  public void selectVertexesWithinRectangle(JCWindow drawingWindow, int mouseX1, int mouseY1, int mouseX2, int mouseY2, boolean unselectOnly) {
      
    int i, m, cameraID;
    float x1, y1, x2, y2;
    float tempVal;

    boolean addToSelection = true;
    // if neither shift nor alt is held, then start a new selection instead of adding to it,
    // unless the rectangle only deselects
    if (!Environment.shiftKeyPressed && !Environment.altKeyPressed && !unselectOnly) {addToSelection = false; deselectAllVertexes();}

    if (unselectOnly && numberOfSelectedVertexes == 0) {return;} // nothing to unselect
      
    cameraID = getAxisID(drawingWindow.nameID);
    x1 = screenPosToStudioPos(drawingWindow, mouseX1, mouseY1, 0);
    y1 = screenPosToStudioPos(drawingWindow, mouseX1, mouseY1, 1);
    x2 = screenPosToStudioPos(drawingWindow, mouseX2, mouseY2, 0);
    y2 = screenPosToStudioPos(drawingWindow, mouseX2, mouseY2, 1);
    
    // Swapping the corners lets the rectangle be dragged in any direction.
    if (x2 < x1) {tempVal = x1; x1 = x2; x2 = tempVal;}
    if (y2 < y1) {tempVal = y1; y1 = y2; y2 = tempVal;}
    
    // loop through each component
    for (m=0; m<numberOfComponents; m++) {
      
      // Vertexes in hidden components are never picked.
      if (component[m].visible == false) continue;
      
      Component object = component[m];
      
      if (addToSelection) {  
        
        // loop through each polygon in the component
        for (i=0; i<object.numberOfPolygons; i++) {
          
          Polygon polygon = object.polygon[i];
          
          // if 'select vertexes from polygons' is set to true, then polygon must be selected
          // before vertexes from it can be selected. 
          if (SelectionWindow.selectVertexesFromPolygons && polygon.selected==false) {
            continue;
          }

          // get vertex positions
          Vertex vertex1 = polygon.v1;
          Vertex vertex2 = polygon.v2;
          Vertex vertex3 = polygon.v3;
          
          switch (cameraID) {
            
            case 0:
              if (vertex1.y >= x1 && vertex1.y<=x2 && vertex1.z>=y1 && vertex1.z<=y2) {selectOrDeselectVertex(vertex1, unselectOnly, addToSelection);}
              if (vertex2.y >= x1 && vertex2.y<=x2 && vertex2.z>=y1 && vertex2.z<=y2) {selectOrDeselectVertex(vertex2, unselectOnly, addToSelection);}
              if (vertex3.y >= x1 && vertex3.y<=x2 && vertex3.z>=y1 && vertex3.z<=y2) {selectOrDeselectVertex(vertex3, unselectOnly, addToSelection);}
              break;
              
            case 1:
              if (vertex1.x >= x1 && vertex1.x<=x2 && vertex1.z>=y1 && vertex1.z<=y2) {selectOrDeselectVertex(vertex1, unselectOnly, addToSelection);}
              if (vertex2.x >= x1 && vertex2.x<=x2 && vertex2.z>=y1 && vertex2.z<=y2) {selectOrDeselectVertex(vertex2, unselectOnly, addToSelection);}
              if (vertex3.x >= x1 && vertex3.x<=x2 && vertex3.z>=y1 && vertex3.z<=y2) {selectOrDeselectVertex(vertex3, unselectOnly, addToSelection);}
              break;
              
            case 2:
              if (vertex1.x >= x1 && vertex1.x<=x2 && vertex1.y>=y1 && vertex1.y<=y2) {selectOrDeselectVertex(vertex1, unselectOnly, addToSelection);}
              if (vertex2.x >= x1 && vertex2.x<=x2 && vertex2.y>=y1 && vertex2.y<=y2) {selectOrDeselectVertex(vertex2, unselectOnly, addToSelection);}
              if (vertex3.x >= x1 && vertex3.x<=x2 && vertex3.y>=y1 && vertex3.y<=y2) {selectOrDeselectVertex(vertex3, unselectOnly, addToSelection);}
              
          }
          
        }
      } else {
    	  
    	  // Add vertexes by simply storing them in the array without checking 
    	  // whether they're already selected. 

    	  switch (cameraID) {
    	  
	    	  case 0:
	          	// loop through each polygon in the component
	          	for (i=0; i<object.numberOfPolygons; i++) {
	
	              Polygon polygon = object.polygon[i];
	              
	              // if 'select vertexes from polygons' is set to true, then polygon must be selected
	              // before vertexes from it can be selected. 
	              if (SelectionWindow.selectVertexesFromPolygons && polygon.selected==false) {
	                continue;
	              }
	              
	              // get vertex positions
	              Vertex vertex1 = polygon.v1;
	              Vertex vertex2 = polygon.v2;
	              Vertex vertex3 = polygon.v3;
	              	              
	              if (vertex1.y >= x1 && vertex1.y<=x2 && vertex1.z>=y1 && vertex1.z<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex1; vertex1.selected = true;}
	              if (vertex2.y >= x1 && vertex2.y<=x2 && vertex2.z>=y1 && vertex2.z<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex2; vertex2.selected = true;}
	              if (vertex3.y >= x1 && vertex3.y<=x2 && vertex3.z>=y1 && vertex3.z<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex3; vertex3.selected = true;}
	              
	          	}
	          	break;
	          	
	          case 1:
	          	// loop through each polygon in the component
	          	for (i=0; i<object.numberOfPolygons; i++) {
	
	              Polygon polygon = object.polygon[i];
	              
	              // if 'select vertexes from polygons' is set to true, then polygon must be selected
	              // before vertexes from it can be selected. 
	              if (SelectionWindow.selectVertexesFromPolygons && polygon.selected==false) {
	                continue;
	              }

	              // get vertex positions
	              Vertex vertex1 = polygon.v1;
	              Vertex vertex2 = polygon.v2;
	              Vertex vertex3 = polygon.v3;
	              
	              if (vertex1.x >= x1 && vertex1.x<=x2 && vertex1.z>=y1 && vertex1.z<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex1; vertex1.selected = true;}
	              if (vertex2.x >= x1 && vertex2.x<=x2 && vertex2.z>=y1 && vertex2.z<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex2; vertex2.selected = true;}
	              if (vertex3.x >= x1 && vertex3.x<=x2 && vertex3.z>=y1 && vertex3.z<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex3; vertex3.selected = true;}
	              
	          	}	
	          	break;
	          	
	          case 2:
	          	// loop through each polygon in the component
	          	for (i=0; i<object.numberOfPolygons; i++) {
	
	              Polygon polygon = object.polygon[i];
	              
	              // if 'select vertexes from polygons' is set to true, then polygon must be selected
	              // before vertexes from it can be selected. 
	              if (SelectionWindow.selectVertexesFromPolygons && polygon.selected==false) {
	                continue;
	              }

	              // get vertex positions
	              Vertex vertex1 = polygon.v1;
	              Vertex vertex2 = polygon.v2;
	              Vertex vertex3 = polygon.v3;
	              
	              if (vertex1.x >= x1 && vertex1.x<=x2 && vertex1.y>=y1 && vertex1.y<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex1; vertex1.selected = true;}
	              if (vertex2.x >= x1 && vertex2.x<=x2 && vertex2.y>=y1 && vertex2.y<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex2; vertex2.selected = true;}
	              if (vertex3.x >= x1 && vertex3.x<=x2 && vertex3.y>=y1 && vertex3.y<=y2) {selectedVertex[numberOfSelectedVertexes++] = vertex3; vertex3.selected = true;}
	              
	          	}
	          	break;
    	  
    	  }
    	  
      }
      
    }
    
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
    displayCoords(); // show position of selected vertex in Vertex window
    
  }
  
  private final void selectOrDeselectVertex(Vertex vertex, boolean unselectOnly, boolean addToSelection) {
    // When not adding to the selection, the vertex is appended without checking its selected flag.
    if (unselectOnly == true) {deselectVertex(vertex);} else {if (addToSelection == false) {selectedVertex[numberOfSelectedVertexes++] = vertex; vertex.selected = true;} else {selectVertex(vertex);}}  
  }




  // S E L E C T   P O L Y G O N
  
  public final void selectPolygon(Polygon polygon) {

    // check maximum number of selected polygons
    if (numberOfSelectedPolygons > 19999) {Reference.terminal.println("Maximum number of selected polygons exceeded."); return;}
 
    // if not already selected: add polygon to the selected polygons list
    if (!polygon.selected) {
      selectedPolygon[numberOfSelectedPolygons++] = polygon;
      polygon.selected = true;
      updateColorWindow();
    }
      
  }
    
    
    
  // D E S E L E C T   P O L Y G O N
    
  public final void deselectPolygon(Polygon polygon) {
    
    // if selected: remove from the selected polygons array  
    if (polygon.selected) {
      int i,j;
      for (i=0; i<numberOfSelectedPolygons; i++) {
        if (selectedPolygon[i] == polygon) {for (j=i; j<numberOfSelectedPolygons-1; j++) {selectedPolygon[j] = selectedPolygon[j+1];}}
      }
      numberOfSelectedPolygons--;
      polygon.selected = false;
    }
    
    updateColorWindow();
    
  }
    
    
    
  // S E L E C T   P O L Y G O N   W I T H I N   R E C T A N G L E
    
  public void selectPolygonsWithinRectangle(JCWindow drawingWindow, int mouseX1, int mouseY1, int mouseX2, int mouseY2, boolean unselectOnly) {

    int i, m, cameraID;
    float x1, y1, x2, y2;
    float tempVal;
    cameraID = getAxisID(drawingWindow.nameID);
     
    x1 = screenPosToStudioPos(drawingWindow, mouseX1, mouseY1, 0);
    y1 = screenPosToStudioPos(drawingWindow, mouseX1, mouseY1, 1);
    x2 = screenPosToStudioPos(drawingWindow, mouseX2, mouseY2, 0);
    y2 = screenPosToStudioPos(drawingWindow, mouseX2, mouseY2, 1);
    
    if (x2 < x1) {tempVal = x1; x1 = x2; x2 = tempVal;}
    if (y2 < y1) {tempVal = y1; y1 = y2; y2 = tempVal;}
    
    // loop through each component
    for (m=0; m<numberOfComponents; m++) {
      
      // do not select from hidden components
      if (component[m].visible == false) {continue;}
      
      Component object = component[m];
      
      // loop through each polygon in the component
      for (i=0; i<object.numberOfPolygons; i++) {
        
        Polygon polygon = object.polygon[i];
        Vertex vertex1 = polygon.v1;
        Vertex vertex2 = polygon.v2;
        Vertex vertex3 = polygon.v3;

        switch (cameraID) {
          
          case 0:
            if (vertex1.y >= x1 && vertex1.y<=x2 && vertex1.z>=y1 && vertex1.z<=y2 && 
                vertex2.y >= x1 && vertex2.y<=x2 && vertex2.z>=y1 && vertex2.z<=y2 && 
                vertex3.y >= x1 && vertex3.y<=x2 && vertex3.z>=y1 && vertex3.z<=y2)
              {selectOrDeselectPolygon(polygon, unselectOnly);}
            break;
          
          case 1:
            if (vertex1.x >= x1 && vertex1.x<=x2 && vertex1.z>=y1 && vertex1.z<=y2 && 
                vertex2.x >= x1 && vertex2.x<=x2 && vertex2.z>=y1 && vertex2.z<=y2 && 
                vertex3.x >= x1 && vertex3.x<=x2 && vertex3.z>=y1 && vertex3.z<=y2)
              {selectOrDeselectPolygon(polygon, unselectOnly);}
            break;
          
          case 2:
            if (vertex1.x >= x1 && vertex1.x<=x2 && vertex1.y>=y1 && vertex1.y<=y2 && 
                vertex2.x >= x1 && vertex2.x<=x2 && vertex2.y>=y1 && vertex2.y<=y2 && 
                vertex3.x >= x1 && vertex3.x<=x2 && vertex3.y>=y1 && vertex3.y<=y2)
              {selectOrDeselectPolygon(polygon, unselectOnly);}
            break;
        }
        
      }
    }
    
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
            
  }

  private void selectOrDeselectPolygon(Polygon polygon, boolean unselectOnly) {
    if (unselectOnly == true) {deselectPolygon(polygon);} else {selectPolygon(polygon);}  
  }

    
    
  // D E S E L E C T   A L L   P O L Y G O N S
    
  public void deselectAllPolygons() {
    // Only the count is reset; the flags on the object's polygons are cleared so selectPolygon
    // will accept them again.
    numberOfSelectedPolygons = 0;
    int i;
    for (i=0; i<spaceObject.numberOfPolygons; i++) {spaceObject.polygon[i].selected = false;}
  }    
    
    

  // M O U S E   C L I C K E D
    
  public void mouseClicked(JCWindow drawingWindow, int mouseX, int mouseY) {
      
    if (!showGuidelines) {
      selectNearestPolygon(drawingWindow, mouseX, mouseY);
      return;
    }
      
    int distanceX = mouseX - drawingWindow.xPosition;
    int distanceY = mouseY - drawingWindow.yPosition;
    float pos1 = screenPosToStudioPos(drawingWindow, mouseX, mouseY, 0);
    float pos2 = screenPosToStudioPos(drawingWindow, mouseX, mouseY, 1);
    int regionWidth = Global.guidelineSelectRegionWidth;
    int cameraID = getAxisID(drawingWindow.nameID);

    // A click within regionWidth pixels of the top or bottom edge adds a guideline at the
    // horizontal position. A click near the left or right edge adds one at the vertical position.
    // Anywhere else selects a polygon. The strict comparisons exclude the border pixel itself.
    if ( (distanceY < regionWidth && distanceY > 0) || (distanceY > drawingWindow.h - regionWidth && distanceY < drawingWindow.h) ) {
      switch (cameraID) {
        case 0: addGuideline(1, pos1); break; // X
        case 1: addGuideline(0, pos1); break; // Y
        case 2: addGuideline(0, pos1); break; // Z
      }
    }
    else if ( (distanceX < regionWidth && distanceX > 0) || (distanceX > drawingWindow.w - regionWidth && distanceX < drawingWindow.w) ) {
      switch (cameraID) {
        case 0: addGuideline(2, pos2); break;
        case 1: addGuideline(2, pos2); break;
        case 2: addGuideline(1, pos2); break;
      }
    }
    else {
      selectNearestPolygon(drawingWindow, mouseX, mouseY);
    }
      
  }
    
  public void addGuideline(int plane, float pos) {
    // plane must be 0, 1 or 2, because it indexes axisName below.
    guideline[numberOfGuidelines++] = new Guideline(plane, pos);
    String axisName[] = { "x", "y", "z" };
    Reference.terminal.println("Guideline added (plane at " + axisName[plane] + "=" + pos + ").");
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
  }
    
    
    
  // S E L E C T   N E A R E S T   P O L Y G O N
    
  public void selectNearestPolygon(JCWindow drawingWindow, int mouseX, int mouseY) {

    // if no polygons, then exit now!
    if (spaceObject.numberOfPolygons == 0) return;
    
    // Polygon picking is skipped while the polygon creator is active (any state other than NOT_ENGAGED).
    if (PolygonCreator.state != PolygonCreator.NOT_ENGAGED) return;
    
    // now update value in vertex window
    displayCoords();
    
    // if the same mouse position as last time polygon was selected, then select next polygon in closest list
    // otherwise create a list of the closest polygons to the mouse position
    if (mousePosWhenPolygonLastSelected.getX() == mouseX && mousePosWhenPolygonLastSelected.getY() == mouseY) {
    
      // if shift key pressed, then select the nearest polygon that is not already selected
      if (Environment.shiftKeyPressed) {
        int i;
        for (i=0;i<numberOfClosestPolygons;i++) {
          if (isPolygonSelected(closestPolygon[i]) == false) {
                        selectPolygon(closestPolygon[i]);
            updateColorWindow();
            break;
            }
          }
      }
      
      
      // otherwise if the nearest polygon is close then select the next-closest one
      else {
        if (closestPolygonIsClose) {
          deselectAllPolygons();
          // Clicking the same spot again steps to the next-closest polygon and wraps back to the
          // nearest one after the last.
          indexOfLastSelectedClosestPolygon = (indexOfLastSelectedClosestPolygon + 1) % numberOfClosestPolygons;
                selectPolygon(closestPolygon[indexOfLastSelectedClosestPolygon]);
              updateColorWindow();
              if (selectedPolygon[0] == null) {Debug.println("***UNEXPECTED EVENT*** The closestPolygon array was pointing to a null Polygon."); deselectAllPolygons();}
        } 
      }
    }
    
    else {
      
      // store the mouse position when polygon was selected so that next-closest polygon will be selected if the user acts again
      mousePosWhenPolygonLastSelected.setPosition(mouseX, mouseY);
    
      // if shift is held then select the nearest unselected polygon
      // otherwise select the polygon closest to the mouse position (as long as it's close!)
      closestPolygonIsClose = createListOfClosestPolygons(drawingWindow, mouseX, mouseY);
      indexOfLastSelectedClosestPolygon = 0;
      // SHIFT adds the nearest polygon that is not yet selected. If all are selected, nothing
      // changes.
      if (Environment.shiftKeyPressed) {
        int i; for (i=0;i<numberOfClosestPolygons;i++) {if (isPolygonSelected(closestPolygon[i]) == false) {selectPolygon(closestPolygon[i]); updateColorWindow(); break;}}
      }
      else {
              if (closestPolygonIsClose) {
          deselectAllPolygons();
              selectPolygon(closestPolygon[0]);
              Reference.terminal.printlnHelp("Polygon selected. nb. Click the same position to select the next-closest polygon. SHIFT-click to select multiple polygons.");
              updateColorWindow();
              }
        else {deselectAllPolygons();}
          }
    }
          
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
  
  }
    
    
    
  public boolean createListOfClosestPolygons(JCWindow drawingWindow, int mouseX, int mouseY) {

    int i, j, polygonID, arrayIndex;
    float distanceX;
    float distanceY;
    float pos1, pos2;

    // offset position of mouse according to position of drawing window
    pos1 = screenPosToStudioPos(drawingWindow, mouseX, mouseY, 0);
    pos2 = screenPosToStudioPos(drawingWindow, mouseX, mouseY, 1);

    // accumulator array
    JCIntegerArray integerIndexAccumulatorArray = new JCIntegerArray(spaceObject.numberOfPolygons);

    // calculate total number of polygons visible in the ortho view window
    int totalPolygonsVisible = 0;
    for (i=0; i<numberOfComponents; i++) {if (component[i].visible) {totalPolygonsVisible += component[i].numberOfPolygons;}}
    
    // create temporary array containing polygons that are visible in the ortho view window
    Polygon polygonVisible[] = new Polygon[totalPolygonsVisible];
    arrayIndex = 0;
    for (i=0; i<numberOfComponents; i++) {
      if (component[i].visible) {
        for(j=0; j<component[i].numberOfPolygons; j++) {
          polygonVisible[arrayIndex++] = component[i].polygon[j];
        }
      }
    }
      
    // for each visible polygon
    for(polygonID=0; polygonID<totalPolygonsVisible; polygonID++) {

      Polygon polygon = polygonVisible[polygonID];
      float   x1, x2, x3, y1, y2, y3;

      // get three vertex coordinates of the polygon
      if (drawingWindow.nameID.equals("X")) {
        x1 = polygon.v1.y;
        x2 = polygon.v2.y;
        x3 = polygon.v3.y;
        y1 = polygon.v1.z;
        y2 = polygon.v2.z;
        y3 = polygon.v3.z;
      }
      else if (drawingWindow.nameID.equals("Y")) {
        x1 = polygon.v1.x;
        x2 = polygon.v2.x;
        x3 = polygon.v3.x;
        y1 = polygon.v1.z;
        y2 = polygon.v2.z;
        y3 = polygon.v3.z;
      }
      else if (drawingWindow.nameID.equals("Z")) {
        x1 = polygon.v1.x;
        x2 = polygon.v2.x;
        x3 = polygon.v3.x;
        y1 = polygon.v1.y;
        y2 = polygon.v2.y;
        y3 = polygon.v3.y;
      }
      else {
        Debug.println("ERROR: Invalid Window ID for rendering");
        return false;
      }
      
      // create average of three vertexes
      x1 = (x1 + x2 + x3) / 3.0f;
      y1 = (y1 + y2 + y3) / 3.0f;

      // calculate distance of polygon from mouse position
      distanceX = x1 - pos1;
      distanceY = y1 - pos2;
      
      // Distances are scaled by 1000 and truncated to int so the integer sort can order them. A
      // distance of 2.5 studio units becomes 2500.
      integerIndexAccumulatorArray.add( (int) (1000*Math.sqrt(distanceX*distanceX + distanceY*distanceY)) );

    }
    
    // create closestPolygon array storing closest polygons in sorted (closest first) order
    JCIntegerArray integerIndexResultArray = integerIndexAccumulatorArray.sortedSequence();
    for (i=0; i<totalPolygonsVisible; i++) {
    	closestPolygon[i] = polygonVisible[integerIndexResultArray.get(i)];
    }
    
    // store number of closest polygons
    numberOfClosestPolygons = totalPolygonsVisible;
    
    // The nearest polygon counts as close when its centre is under 3 studio units from the mouse,
    // that is, under 3000 after scaling. The sorted result holds indexes into polygonVisible, so
    // the first index is the nearest polygon. With no visible polygon none is close.
    return totalPolygonsVisible > 0 && integerIndexAccumulatorArray.get(integerIndexResultArray.get(0)) < 3000;
    
  }
    
    
    
  // M I S C   F U N C T I O N   C A L L S
    
  public final boolean isVertexSelected(Vertex vertex) {
    return vertex.selected;
  }
    
  public final boolean isPolygonSelected(Polygon polygon) {
    return polygon.selected;
  }
    
    

  // S C R E E N   T O   S T U D I O   S P A C E
    
  public float screenPosToStudioPos(JCWindow drawingWindow, int mouseX, int mouseY, int coordinateID) {

    int   cameraID = getAxisID(drawingWindow.nameID);
    float scale = Renderer.scale[cameraID];
    float shiftX = Renderer.offsetX[cameraID];
    float shiftY = Renderer.offsetY[cameraID];
    int   aliasLevel = drawingWindow.antiAliasedLevel;
    int   xFlipped = 0;
    int   yFlipped = 0;
          
    // define axis directions
    switch (cameraID) {
      case 0: xFlipped = Environment.yAxisFlippedYZView; yFlipped = Environment.zAxisFlippedYZView; break;
      case 1: xFlipped = Environment.xAxisFlippedXZView; yFlipped = Environment.zAxisFlippedXZView; break;
      case 2: xFlipped = Environment.xAxisFlippedXYView; yFlipped = Environment.yAxisFlippedXYView; break;
    }
    
    // Converts a window pixel to a studio coordinate: offset from the window centre, divided by
    // scale, minus the camera shift, then multiplied by the axis flip factor. With xPosition 100,
    // w 200, antiAliasedLevel 1, scale 10, shift 0 and flip 1, mouseX 150 gives (50 - 100)/10 =
    // -5.
    if (coordinateID == 0) {return (((mouseX - drawingWindow.xPosition)*aliasLevel - (float)drawingWindow.w*aliasLevel/2f)/scale - shiftX)*xFlipped;}
    else if (coordinateID == 1) {return (((mouseY - drawingWindow.yPosition)*aliasLevel - (float)drawingWindow.h*aliasLevel/2f)/scale - shiftY)*yFlipped;}
    
    return 0;
  }
  
  

  // G E T   A X I S   I D
    
  public int getAxisID(String nameID) {
    // Any name other than "X" or "Y" maps to axis 2, so the result is always 0, 1 or 2.
    if (nameID.equals("X")) {return 0;}
    if (nameID.equals("Y")) {return 1;}
    return 2;
  }
    
    
    
  // C O L O R   S E L E C T E D   P O L Y G O N S
    
  public void changeColorOfSelectedPolygons(int colorCode, int direction) {
      
    // check that at least one polygon is selected
    if (numberOfSelectedPolygons == 0) {Reference.terminal.println("Please select at least one polygon by single-clicking the centre of a polygon over an Orthogonal View window."); return;}
    
    // loop through selected polygons
    int i, red, green, blue, alpha;
    for (i=0; i<numberOfSelectedPolygons; i++) {
      
      JCColor polyColor = selectedPolygon[i].color;
      red   = polyColor.red();
      green = polyColor.green();
      blue  = polyColor.blue();
      alpha = polyColor.alpha();
      
      // calculate new color value
      switch (colorCode) {
        // Channel values are clamped to 0-255. Red 250 with direction +10 becomes 255.
        case 0: red += direction;   if (red > 255)   {red = 255;}   if (red < 0)   {red = 0;} break;
        case 1: green += direction; if (green > 255) {green = 255;} if (green < 0) {green = 0;} break;
        case 2: blue += direction;  if (blue > 255)  {blue = 255;}  if (blue < 0)  {blue = 0;} break;
        case 3: alpha += direction; if (alpha > 255) {alpha = 255;} if (alpha < 0) {alpha = 0;} break;
      }
      
      // set new polygon color
      selectedPolygon[i].color.color = FastColorUtilities.color(red, green, blue, alpha);
        }
      
      Environment.viewWindowsRequestedForUpdateNextCycle(); // request windows to be repainted

  }
    
    
    
  // S E T   C O L O R   O F   S E L E C T E D   P O L Y G O N S
    
  public void setColorOfSelectedPolygons(int colorCode, String input) {

    // check that at least one polygon is selected
    if (numberOfSelectedPolygons == 0) {
    	Reference.terminal.println("Please select at least one polygon by single-clicking over an Orthogonal View window or the Perspective View window."); return;
    }

    // convert string to integer
    int number = 0;
    try {
      number = Integer.parseInt(input);
    } catch (Exception e) {
      Reference.terminal.println("Invalid number '" + input + "'. This grid spacing value will be ignored.");
      return;
    }

    // check color value
    if (!(number >= 0 && number <= 255)) {
      Reference.terminal.println("The color value is out of the range (0 to 255) and will be ignored.");
      return;
    }
      
    // loop through each selected polygon
    int i;
    JCColor polyColor;
    for (i=0; i<numberOfSelectedPolygons; i++) {

      polyColor = selectedPolygon[i].color;

      // set new polygon color
      switch (colorCode) {
	      // The colour is rebuilt from the polygon's current channels with one channel replaced.
	      case 0: selectedPolygon[i].color.color = FastColorUtilities.color(number, polyColor.green(), polyColor.blue(), polyColor.alpha());  break;
	      case 1: selectedPolygon[i].color.color = FastColorUtilities.color(polyColor.red(), number, polyColor.blue(), polyColor.alpha());  break;
	      case 2: selectedPolygon[i].color.color = FastColorUtilities.color(polyColor.red(), polyColor.green(), number, polyColor.alpha());  break;
	      case 3: selectedPolygon[i].color.color = FastColorUtilities.color(polyColor.red(), polyColor.green(), polyColor.blue(), number);  break;
      }
              
    }

    String colorName = "";
    switch (colorCode) {
      case 0: colorName = "Red"; break;
      case 1: colorName = "Green"; break;
      case 2: colorName = "Blue"; break;
      case 3: colorName = "Alpha"; break;
    }

    Reference.terminal.println(colorName + " value of all selected polygons set to " + number + ".");
    Environment.viewWindowsRequestedForUpdateNextCycle(); // request windows to be repainted
      
  }

    
    
  // U P D A T E   C O L O R   W I N D O W
    
  public final void updateColorWindow() {
      
    // if not exactly one polygon is selected then exit now
    if (numberOfSelectedPolygons != 1) return;
    
  	JCWindow window = Reference.gui.getWindow("COL");
  	  
  	// update values
  	if (numberOfSelectedPolygons == 1) {
  		window.getInputBox("COL_R").text = ""+(selectedPolygon[0].color.red());
  		window.getInputBox("COL_G").text = ""+(selectedPolygon[0].color.green());
  		window.getInputBox("COL_B").text = ""+(selectedPolygon[0].color.blue());
  		window.getInputBox("COL_A").text = ""+(selectedPolygon[0].color.alpha());
  		window.updated = false;  		
  	} else {
  		if (!window.getInputBox("COL_R").text.equals("")) { window.getInputBox("COL_R").text = ""; window.updated = false;}
  		if (!window.getInputBox("COL_G").text.equals("")) { window.getInputBox("COL_G").text = ""; window.updated = false;}
  		if (!window.getInputBox("COL_B").text.equals("")) { window.getInputBox("COL_B").text = ""; window.updated = false;}
  		if (!window.getInputBox("COL_A").text.equals("")) { window.getInputBox("COL_A").text = ""; window.updated = false;}
  	}
  	
  }
  
  

  // C R E A T E   C O M P O N E N T

  public void createComponent(boolean visibility) {

    // create new component
    component[numberOfComponents] = new Component(visibility);

    // resize window
    JCWindow window = Reference.gui.getWindow("COM");
    window.h += 12;
    // Shifts the window up one row once its bottom edge would reach 600 pixels.
    if (window.yPosition + window.h + window.borderWidth >= 600) {window.yPosition -= 12;}

    // add button to select component
    window.addButton("SELECT_COMPONENT"+numberOfComponents, 4, 27+12*numberOfComponents, 25, 12, "Sel", JCButton.TEXT_BUTTON);

    // add checkbox to show/hide the component in the drawing windows
    window.addCheckBox("VIEW_COMPONENT"+numberOfComponents, 32, 29+12*numberOfComponents, visibility);

    // add component name to the GUI
    window.addInputBox("COMPONENT"+numberOfComponents, 42, 27+12*numberOfComponents, 92, "-Untitled-");

    // update and repaint window, and increment flag
    window.updated = false;
    numberOfComponents++;  

  }

  public void createComponentAndSelectIt(boolean visibility) {
    // Caps components at 24. The array holds 25, which leaves one spare slot for the component
    // that joinSelectedComponents creates before deleting the originals.
    if (numberOfComponents > 23) {
    	Reference.terminal.println("There are too many components. You can use the Join button in the Component window to reduce the number of components used."); return;	
    } else {
        createComponent(visibility);
        deselectAllPolygons();
        deselectAllVertexes();
        selectLastComponent();
    }
  }
    
    

  public void selectLastComponent() {
    deselectAllComponents();
    component[numberOfComponents-1].isSelected = true;
    hilightSelectedComponents();
  }

    

  // D E L E T E   S E L E C T E D   C O M P O N E N T S

  public void deleteSelectedComponents(boolean alsoDeletePolygonsAndVertexes) {

    int i, j;

    // get window
    JCWindow window = Reference.gui.getWindow("COM");

    // update and resize window
    window.h -= numberOfSelectedComponents()*12;

    // loop through components
    for (i=0; i<numberOfComponents; i++) {

      // if components is selected then delete it
      if (component[i].isSelected) {    

        // if alsoDeletePolygonsAndVertexes flag is true then delete all polygons and vertexes belonging to the component
        if (alsoDeletePolygonsAndVertexes == true) {
          for (j=0; j<component[i].numberOfPolygons; j++) {
            Polygon polygon = component[i].polygon[j];
            // The polygons are removed from the object and from the selection. The component that
            // owned them is dropped below.
            deletePolygonFromSpaceObject(polygon);
            deselectPolygon(polygon);
          }
        }
        
        // remove component name input boxes
        window.deleteInputBox("COMPONENT"+i);
        window.deleteButton("SELECT_COMPONENT"+i);
        window.deleteCheckBox("VIEW_COMPONENT"+i);

        // loop through remaining components
        for (j=i; j<numberOfComponents-1; j++) {
          
          // move components up one
          component[j] = component[j+1];

          // get GUI elements for components j+1
          JCButton   button = window.getButton("SELECT_COMPONENT"+(j+1));
          JCCheckBox checkBox = window.getCheckBox("VIEW_COMPONENT"+(j+1));
          JCInputBox inputBox = window.getInputBox("COMPONENT"+(j+1));

          // update names
          button.name = "SELECT_COMPONENT"+j;
          checkBox.name = "VIEW_COMPONENT"+j;
          inputBox.name = "COMPONENT"+j;

          // update positions of interface elements
          button.y   -= 12;
          checkBox.y -= 12;
          inputBox.y -= 12;

        }      

        // decrement component counter
        numberOfComponents--;

        // reset object pointer to null
        component[numberOfComponents] = null;

        // reset counter to re-check deleted component
        i--;

      }
    }

    // create a blank component if there are none remaining in the object
    if (numberOfComponents==0) {createComponent(true);}

    // select the first component
    component[0].isSelected = true;
    hilightSelectedComponents();
    Environment.viewWindowsRequestedForUpdateNextCycle(); // request windows to be repainted
      
  }

    

  // D E S E L E C T   A L L   C O M P O N E N T S

  public void deselectAllComponents() {
    for (int i=0; i<numberOfComponents; i++) {component[i].isSelected=false;}
  }
    


  // V I E W   C O M P O N E N T

  public void toggleViewComponent(String button) {
    // Skips the 14 characters of the "VIEW_COMPONENT" prefix, leaving the component index.
    int meshID = Integer.parseInt(button.substring(14,button.length()));
    component[meshID].visible = !component[meshID].visible;
    Environment.viewWindowsRequestedForUpdateNextCycle(); // request windows to be repainted
  }



  // S E L E C T   C O M P O N E N T

  public void selectComponent(String button) {

    // get component ID
    int meshID = Integer.parseInt(button.substring(16, button.length()));

    // unselect other components unless shift key is held
    if (Environment.shiftKeyPressed == false) {deselectAllComponents();}

    // select component
    component[meshID].isSelected = true;
    hilightSelectedComponents();
    selectAllPolygonsAndVertexesBelongingToSelectedComponents();
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle(); // request windows to be repainted

  }

    
    
  private void selectAllPolygonsAndVertexesBelongingToSelectedComponents() {

    deselectAllPolygons();
    deselectAllVertexes();

    int i, j;
    for (i=0; i<numberOfComponents; i++) {
      // Only components that are both selected and visible have their polygons and vertexes
      // selected.
      if (component[i].isSelected && component[i].visible) {
        for(j=0; j<component[i].numberOfPolygons; j++) {
          selectVertex(component[i].polygon[j].v1);
          selectVertex(component[i].polygon[j].v2);
          selectVertex(component[i].polygon[j].v3);
          selectPolygon(component[i].polygon[j]);
        }
      }
    }
  }



  // G E T   N U M B E R   O F   S E L E C T E D   C O M P O N E N T S

  public int numberOfSelectedComponents() {
    int selectedComponents = 0;
    for (int i=0; i<numberOfComponents; i++) {
      if (component[i].isSelected) {selectedComponents++;}
    }
    return selectedComponents;
  }



  // H I L I G H T   S E L E C T E D   C O M P O N E N T S

  public void hilightSelectedComponents() {

    JCWindow window = Reference.gui.getWindow("COM");

    for (int i=0; i<numberOfComponents; i++) {
      if (component[i].isSelected) { 
        window.getButton("SELECT_COMPONENT"+i).bgColor = new JCColor(220,220,220,255);
      } else {
        window.getButton("SELECT_COMPONENT"+i).bgColor = new JCColor(140,140,140,255);
      }
    }

    window.updated = false;
  }
  
  
  
  // A D D   P O L Y G O N   T O   S E L E C T E D   C O M P O N E N T
  
  public void addPolygonToSelectedComponent(Polygon polygon) {
	  for (int i=0; i<numberOfComponents; i++) {
		  if (component[i].isSelected) {
			  // Adds the polygon to the first selected component only.
			  component[i].polygon[component[i].numberOfPolygons++] = polygon;
			  return;
		  }
	  }
  }
  
  
  // D E L E T E   P O L Y  F R O M   C O M P O N E N T
  
  public void deletePolygonFromComponent(int componentID, int polygonIndex) {
	  int j;
	  
	  for (j=polygonIndex; j<component[componentID].numberOfPolygons-1; j++) {
		  component[componentID].polygon[j] = component[componentID].polygon[j+1];
	  }
	  
	  component[componentID].numberOfPolygons--;
	  
	  // Nulls the freed tail slot after the shift.
	  component[componentID].polygon[component[componentID].numberOfPolygons] = null;
  
  }
  
  
  
  // J O I N   S E L E C T E D   C O M P O N E N T S

  public void joinSelectedComponents() {

    if (numberOfSelectedComponents()==1) {
      Reference.terminal.println("Only one component is selected. To join components you must first select more than one component by holding the SHIFT key while clicking 'Sel'"); return;
    }

    int i, j;

    // create a new component for joined components
    createComponent(true);
    Component newComponent = component[numberOfComponents-1];

    // loop through components and add 
    for (i=0; i<numberOfComponents; i++) {
      if (component[i].isSelected == true) {
        for (j=0; j<component[i].numberOfPolygons; j++) {
          // The joined component shares the same Polygon objects; nothing is copied.
          // deleteSelectedComponents(false) then drops the old components without touching these
          // polygons.
          newComponent.polygon[newComponent.numberOfPolygons++] = component[i].polygon[j];
        }
      }
    }

    // delete the selected components (keeping their polygons) and select the new component
    deleteSelectedComponents(false);
    // The component created for the join was appended last, so selecting the last slot selects it.
    selectLastComponent();

    selectAllPolygonsAndVertexesBelongingToSelectedComponents();

    Reference.terminal.println("Components joined.");

  }

    
    
  // C O P Y   S E L E C T E D   C O M P O N E N T

  public void copySelectedComponent() {

    Vertex newVertex1, newVertex2, newVertex3;
    Polygon newPolygon = null;
    Component newComponent, copiedComponent;

    int i;
    JCColor newColor;

    // check that only one component is selected
    if (numberOfSelectedComponents() != 1) {
    	Reference.terminal.println("Only one component can be copied at a time. You must select just one component."); return;
    }
    
    // check maximum number of components
    if (numberOfComponents == 24) {
    	Reference.terminal.println("Cannot exceed the maximum number of components. Use -join- to reduce the number of components used."); return;
    }
    
    // check number of polygons will not exceed maximum
    if (spaceObject.numberOfPolygons + numberOfPolygonsInSelectedComponents() > 19999) {
    	Reference.terminal.println("There are too many polygons to perform this copy operation. You will need to simplify the object."); return;
    }

    // create a new components
    createComponent(true);
    
    // get references to new component and currently selected component
    newComponent = component[numberOfComponents-1];
    copiedComponent = getFirstSelectedComponent();

    // loop through polygon vertexes
    for (i=0; i<copiedComponent.numberOfPolygons; i++) {

      Polygon po = copiedComponent.polygon[i];

      // copy vertexes to new polygon
      newVertex1 = new Vertex(po.v1.x, po.v1.y, po.v1.z);
      newVertex2 = new Vertex(po.v2.x, po.v2.y, po.v2.z);
      newVertex3 = new Vertex(po.v3.x, po.v3.y, po.v3.z);

      // create new polygon
      newColor = new JCColor(po.color);      
      newPolygon = new Polygon(newVertex1, newVertex2, newVertex3, newColor);
      
      // add polygon to component and object
      spaceObject.polygon[spaceObject.numberOfPolygons++] = newPolygon;
      newComponent.polygon[newComponent.numberOfPolygons++] = newPolygon;
      
    }

    selectLastComponent();
    selectAllPolygonsAndVertexesBelongingToSelectedComponents();

      Reference.terminal.println("Component copied.");
  }

  public Component getFirstSelectedComponent() {
    for (int i=0; i<numberOfComponents; i++) {
      if (component[i].isSelected) {
        return component[i];
      }
    }
    // Returns null when no component is selected.
    return null;
  }
  
  public int getIndexOfFirstSelectedComponent() {
	    for (int i=0; i<numberOfComponents; i++) {
	      if (component[i].isSelected) {
	        return i;
	      }
	    }
	    // Returns -1 when no component is selected.
	    return -1;
  }
  
  
  private int numberOfPolygonsInSelectedComponents() {
	  int total = 0;
	  for (int i=0; i<numberOfComponents; i++) {
		  if (component[i].isSelected) {
			  total += component[i].numberOfPolygons;
		  }
	  }
	  return total;
  }
    
}
