/**
 * Holds the locator's 3D position and visibility, along with a "LOC" window that has a coordinate
 * box and a guideline button for each axis. moveLocator applies a typed coordinate and then brings
 * along the lights locked to the locator and, when it is locked, the camera. The static helpers
 * copy positions between the locator and the camera, and test whether the mouse is over the
 * locator's lines in an axis view window. They reach the locator through
 * Reference.objectEditor.locator rather than through an instance.
 */
class Locator {
  float x,y,z;
  boolean visible;
  JCWindow window;
  
  /**
   * The integer arguments are stored as floats. The coordinate boxes are created empty and filled
   * by updateLocatorWindow at the end.
   */
  public Locator(int x,int y,int z) {
    this.x = x; this.y = y; this.z = z;
    visible = true;
    window = Reference.gui.addWindow("LOC",2,"Locator",300,300,197,50,true);
    window.addTextElement("","X",3,18,JCColor.lightYellow);
    window.addTextElement("","Y",3,31,JCColor.lightYellow);
    window.addTextElement("","Z",3,44,JCColor.lightYellow);
    window.addInputBox("LOC_X",12,8,83,"");
    window.addInputBox("LOC_Y",12,21,83,"");
    window.addInputBox("LOC_Z",12,34,83,"");
    window.addButton("X_GUIDELINE",97,8,97,12,"New X Guideline",JCButton.TEXT_BUTTON);
    window.addButton("Y_GUIDELINE",97,21,97,12,"New Y Guideline",JCButton.TEXT_BUTTON);
    window.addButton("Z_GUIDELINE",97,34,97,12,"New Z Guideline",JCButton.TEXT_BUTTON);
    Reference.commandWindow.update("LOC", false);
    updateLocatorWindow();
  }
  
  /**
   * Keeps the "ShowLocator" checkbox in the "DIS" window in step with the visible flag.
   */
  public void showLocator(boolean value) {
  	Reference.gui.getWindow("DIS").getCheckBox("ShowLocator").selected(value);
    visible = value;
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
  }
  
  /**
   * Writes Java's default float text into the boxes, for example 12.5f becomes "12.5".
   */
  public void updateLocatorWindow() {
  	window.getInputBox("LOC_X").text = ""+x;
  	window.getInputBox("LOC_Y").text = ""+y;
  	window.getInputBox("LOC_Z").text = ""+z;
  	window.updated = false;
  }
  
  /* axis should be 0, 1, or 2 to indicate x, y, or z. */
  public void createGuidelineFromLocator(int axis) {
    // Guidelines are switched on first so that the new one is visible straight away.
    if (!Reference.objectEditor.showGuidelines) Reference.objectEditor.setGuidelineVisibility(true);
    float n = 0f;
    switch(axis) {
      case 0: n = x; break;
      case 1: n = y; break;
      case 2: n = z; break;
    }
    Guideline g = new Guideline(axis,n);
    // Stores the guideline at the current count, then increments the count.
    Reference.objectEditor.guideline[Reference.objectEditor.numberOfGuidelines++] = g;
    Reference.terminal.println("Guideline created.");
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
  }

  /**
   * When the text does not parse, the method returns before any coordinate, light or camera
   * changes.
   */
  public void moveLocator(String input,int whichAxis) {
  	float n;
  	try {n = Float.parseFloat(input);}
    catch(Exception e) {Reference.terminal.println("Invalid number '"+input+"'. The locator will not be moved."); return;}
    switch(whichAxis) {
      case 0: x = n; break;
      case 1: y = n; break;
      case 2: z = n; break;
    }
    Reference.terminal.println("Locator repositioned.");
    Reference.renderer.updateAllProjectiveViewWindows();
    // Lights and a camera locked to the Locator follow it, as when it is dragged
    Reference.lightWindow.setLightPositionToLocatorPosition();
    if (Renderer.cameraLockedToLocator) {
      Locator.setCameraPositionToLocatorPosition();
      Environment.viewWindowsRequestedForUpdateNextCycle();
    }
  }

  /* This method tests which axis the mouse is hovering over on the locator as drawn in the specified window. */
  public static int[] locatorAxisThatMouseIsOver(JCWindow window,int mouseX,int mouseY) {
    // Returns null while the locator is hidden, so callers must check for null. Otherwise it
    // returns {axis id of the vertical line, axis id of the horizontal line}, using 0, 1 and 2 for
    // x, y and z, with -1 meaning the mouse is not over that line.
    if (!Reference.objectEditor.locator.visible) return null;
    float x = Reference.objectEditor.locator.x,
          y = Reference.objectEditor.locator.y,
          z = Reference.objectEditor.locator.z;
    // width and height are the window centre in anti-aliased pixels. Offsets and coordinates are
    // scaled in those pixels, and the sum is divided by AAL to return to window pixels.
    int   AAL = window.antiAliasedLevel,
          width = window.w*AAL/2,
          height = window.h*AAL/2;
    int   viewNumber = Reference.objectEditor.getAxisID(window.nameID);
    float scale = Renderer.scale[viewNumber];
    int   xOffs = (int)(Renderer.offsetX[viewNumber] * scale), 
          yOffs = (int)(Renderer.offsetY[viewNumber] * scale),
          relativeMouseX = mouseX - window.xPosition,
          relativeMouseY = mouseY - window.yPosition;
    int[] result = {-1,-1};
    float locatorX,locatorY; // In window coordinates, distance from left and top panel edges.
    switch(viewNumber) {
      case 0: // Y-Z view
              // The sum is integer arithmetic, so it is truncated before being stored as a float.
              // Example: w = 200 and AAL = 2 give width = 200; with xOffs = 0, a flip of 1, scale
              // 2 and y = 10, this yields (200 + 20) / 2 = 110.
              locatorX = (width + xOffs + Environment.yAxisFlippedYZView * (int)(scale*y))/AAL;
              locatorY = (height + yOffs + Environment.zAxisFlippedYZView * (int)(scale*z))/AAL;
              // The tolerance is 2 pixels either way, so with the locator at 110, a mouse x of 108
              // to 112 counts as over the line.
              if (Math.abs(locatorX-relativeMouseX) <= 2) result[0] = 1;
              if (Math.abs(locatorY-relativeMouseY) <= 2) result[1] = 2;
              break;
      case 1: // X-Z view
              locatorX = (width + xOffs + Environment.xAxisFlippedXZView * (int)(scale*x))/AAL;
              locatorY = (height + yOffs + Environment.zAxisFlippedXZView * (int)(scale*z))/AAL;
              if (Math.abs(locatorX-relativeMouseX) <= 2) result[0] = 0;
              if (Math.abs(locatorY-relativeMouseY) <= 2) result[1] = 2;
              break;
      case 2: // X-Y view
              locatorX = (width + xOffs + Environment.xAxisFlippedXYView * (int)(scale*x))/AAL;
              locatorY = (height + yOffs + Environment.yAxisFlippedXYView * (int)(scale*y))/AAL;
              if (Math.abs(locatorX-relativeMouseX) <= 2) result[0] = 0;
              if (Math.abs(locatorY-relativeMouseY) <= 2) result[1] = 1;
              break;
    }
    return result;
  }

  public static void setCameraPositionToLocatorPosition() {
    Reference.renderer.changeCameraX(Reference.objectEditor.locator.x);
    Reference.renderer.changeCameraY(Reference.objectEditor.locator.y);
    Reference.renderer.changeCameraZ(Reference.objectEditor.locator.z);
  }

  public static void setLocatorPositionToCameraPosition() {
    Reference.objectEditor.locator.x = Reference.renderer.getCameraX();
    Reference.objectEditor.locator.y = Reference.renderer.getCameraY();
    Reference.objectEditor.locator.z = Reference.renderer.getCameraZ();
    Reference.objectEditor.locator.updateLocatorWindow();
  }
}
