/*
 * Draws the edited model into three orthographic view windows ("X", "Y", "Z") and one perspective
 * window ("PER"), and owns the camera and per-view zoom and pan. Button handlers and camera
 * controls change the static scale/offset arrays or the static camera, then ask Environment to
 * redraw on the next cycle. Each drawing pass gathers the polygons of visible components from
 * Reference.objectEditor and sets polygonCamera before sorting them. It then projects each polygon
 * to pixels, draws into the window's pre-anti-aliased buffer and sets renderingRequired.
 * Perspective drawing also shades each polygon from LightWindow's lights and ambient levels, then
 * refreshes the camera text boxes.
 */
import java.util.Arrays;

class Renderer {

  private SpaceObject         spaceObject;
  private JCWindowCollection  mainGUI;
  private VirtualScreen       v;

  public  Starfield           starfield;
  public  int                 numberOfStars;

  public static float[]       scale, offsetX, offsetY;  //per projection axis (0=X, 1=Y, 2=Z) zoom and pan of the projective view windows
  private static boolean      showGrid;
  private static boolean      showScaleIndicator;
  private static boolean      showStarfield;

  /**
   * Read by the camera-movement methods; while true, each move also places the locator and lights
   * at the camera position.
   */
  public  static boolean      cameraLockedToLocator;

  /**
   * Static, so every Renderer shares one camera; the constructor replaces it with a new one.
   */
  private static ObjectOrientation camera;
  /**
   * Assigned just before each Arrays.sort of polygons, since the sort orders them against this
   * camera; orthogonal passes point it at one of the three fixed axis cameras, perspective passes
   * at camera.
   */
  public  static ObjectOrientation polygonCamera;
  /**
   * The three axis cameras sit very far out along their axis and serve only as depth-sort
   * references for the orthogonal views; their positions are never changed in this class.
   */
  static  ObjectOrientation  cameraOnXAxis;
  static  ObjectOrientation  cameraOnYAxis;
  static  ObjectOrientation  cameraOnZAxis;


  //constructor
  public Renderer(SpaceObject s, JCWindowCollection g, VirtualScreen V)
  {
    spaceObject = s;
    mainGUI     = g;
    v           = V;

    // The arrays are static, so constructing another Renderer resets the zoom and pan of all three
    // projective views to scale 10 and offset 0.
    scale       = new float[3];
    offsetX     = new float[3];
    offsetY     = new float[3];

    for (int i=0; i<3; i++) {
      scale[i] = 10.0F;
      offsetX[i] = 0.0F;
      offsetY[i] = 0.0F;
    }

    showGrid            = true;
    showScaleIndicator  = true;
    showStarfield       = false;

    // Starting position is 25 units along negative Y.
    camera           = new ObjectOrientation(0.0F, -25.0F, 0.0F, (float) Math.PI/2.0F, 0.0F, 0.0F);
    cameraOnXAxis    = new ObjectOrientation(9999999.0F, 0.0F, 0.0F,  (float) Math.PI/2.0F, 0.0F, 0.0F);
    cameraOnYAxis    = new ObjectOrientation(0.0F, -999999.0F, 0.0F,  0.0F, 0.0F, 0.0F);
    cameraOnZAxis    = new ObjectOrientation(0.0F, 0.0F, 999999.0F,  (float) Math.PI/2.0F, 0.0F, 0.0F);
    // The starfield stays hidden until showStarfield(true); it is drawn only in the perspective
    // view.
    starfield        = new Starfield(10000);

  }



  public void changeCameraX(float x)
  {
    camera.x = x;
  }


  public void changeCameraY(float y)
  {
    camera.y = y;
  }


  public void changeCameraZ(float z)
  {
    camera.z = z;
  }




  public float getCameraX()
  {
    return camera.x;
  }


  public float getCameraY()
  {
    return camera.y;
  }


  public float getCameraZ()
  {
    return camera.z;
  }


  public Matrix getCameraOrientation()
  {
    /* Not a copy, but a reference */
    return camera.orientationMatrix;
  }


  public void changeCameraOrientation(Matrix m)
  {
    /* Not a copy, but a reference */
    camera.orientationMatrix = m;
  }


  public void processButton(JCButton b)
  {
    // Button names follow the "PROJ_" + window name + "_" + action pattern built in
    // updateViewWindowIncludingButtons, so for "PROJ_X_UP" character 5 is the view letter "X" and
    // characters 7-8 are the action "UP"; any letter other than X or Y selects axis 2.
    JCWindow w = b.parent;
    Debug.println("Button '"+b.name+"' about to be processed.");

    //Navigation
    String action = b.name.substring(7,9);
    String axisOfView = b.name.substring(5,6);
    int axis;
    if (axisOfView.equals("X")) axis = 0;
    else if (axisOfView.equals("Y")) axis = 1;
    else axis = 2;


    // The offset step is divided by scale, so the on-screen shift, offset times scale, is
    // lastFramePeriod/10 pixels at any zoom: a 30 ms frame at scale 10 adds 0.3 to the offset and
    // moves the view 3 pixels.
    if (action.equals("UP")) {
      offsetY[axis] += Environment.lastFramePeriod / 10.0F / scale[axis];
    }

    else if (action.equals("DN")) {
      offsetY[axis] -= Environment.lastFramePeriod / 10.0F / scale[axis];
    }

    else if (action.equals("LT")) {
      offsetX[axis] += Environment.lastFramePeriod / 10.0F / scale[axis];
    }

    else if (action.equals("RT")) {
      offsetX[axis] -= Environment.lastFramePeriod / 10.0F / scale[axis];
    }

    else if (action.equals("Z+")) {
      zoomIn(axis);
    }

    else if (action.equals("Z-")) {
      zoomOut(axis);
    }

    else if (action.equals("OF")) {
      // The offset pad hands over to mouse dragging, starting from the current mouse position in
      // this window.
      Reference.mouseDrag.engageOffsetPad(Environment.mouseX, Environment.mouseY, w);
    }

    // Only the window that owns the button is redrawn.
    Environment.oneProjectiveViewWindowRequestedForUpdateNextCycle(b.parent);
  }


  public void moveCamera(ObjectEditor o, int axis, int multiplier)
  {
    // The step comes from ObjectEditor's movementResolution table at the editor's current index,
    // signed and scaled by multiplier (for example -1 or 1).
    float movementId = ObjectEditor.movementResolution[o.movementResolutionID] * multiplier;

    switch (axis) {
      case 0: camera.x += movementId;  break;
      case 1: camera.y += movementId;  break;
      case 2: camera.z += movementId;  break;
    }

    Reference.terminal.println("Camera position ("+camera.x+" "+camera.y+" "+camera.z+").");

    // Keeps the locator and the light positions following the camera while the lock is on.
    if (cameraLockedToLocator) {
      Locator.setLocatorPositionToCameraPosition();
      Reference.lightWindow.setLightPositionToLocatorPosition();
    }

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
  }


  /**
   * Sets the lock flag, prints a help line and mirrors the new state into the CAM window's
   * CAM_LOCATOR checkbox.
   */
  public void cameraLockedToLocator(boolean t)
  {
    if (t) {
      Reference.terminal.printlnHelp("The camera will be locked to the Locator's position. Move the locator by dragging the yellow lines in the Projective View windows.");
      cameraLockedToLocator = true;
    }
    else {
      Reference.terminal.printlnHelp("The camera has been unlocked from the Locator.");
      cameraLockedToLocator = false;
    }

    Reference.gui.getWindow("CAM").getCheckBox("CAM_LOCATOR").selected(t);
  }


  /**
   * The indicator is drawn only in the orthogonal views, so only those are asked to redraw; the
   * DIS checkbox is set to match.
   */
  public void showScaleIndicator(boolean t)
  {
    showScaleIndicator = t;
    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
    Reference.gui.getWindow("DIS").getCheckBox("ShowScale").selected(t);
  }


  public void showGrid(boolean t)
  {
    showGrid = t;
    if (showGrid) Reference.terminal.println("Grid displayed.");
    else Reference.terminal.println("Grid hidden.");

    Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
    Reference.gui.getWindow("DIS").getCheckBox("ShowGrid").selected(t);
  }


  /**
   * Stars are drawn only in the perspective view, so only perspective windows are asked to redraw.
   */
  public void showStarfield(boolean t)
  {
    showStarfield = t;
    if (showStarfield) Reference.terminal.println("Starfield displayed.");
    else Reference.terminal.println("Starfield hidden.");

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
    Reference.gui.getWindow("DIS").getCheckBox("ShowStars").selected(t);
  }


  public void zoomOut(int axis)
  {
    // Zoom is frame-rate independent: each call divides by 1 + period/1500, so a 30 ms frame
    // shrinks scale 10 to about 9.80.
    scale[axis] /= 1.0F + (Environment.lastFramePeriod / 1500.0F);

    // A scale that falls below 0.01 is pushed back up by 10%, which keeps the view from zooming
    // out toward zero.
    if (scale[axis] < .01) scale[axis] *= 1.1;
  }


  public void zoomIn(int axis)
  {
    // Mirrors zoomOut: a 30 ms frame multiplies scale by 1.02, so 10 becomes 10.2.
    scale[axis] *= 1.0F + (Environment.lastFramePeriod / 1500.0F);

    // Above 50000 the scale is pulled back by 10%, bounding how far the view can zoom in.
    if (scale[axis] > 50000.0F) scale[axis] /= 1.1;
  }


  public String displayZoomValue(int axis)
  {
    JCWindow window = mainGUI.getWindow("CON");
    int antiAliasedLevel = mainGUI.getWindow("X").antiAliasedLevel;
    // The shown zoom is the stored scale divided by the X window's anti-aliasing level, since
    // scale is applied to the enlarged buffer.
    String zoomAmount = "" + scale[axis] / antiAliasedLevel;

    // Strings longer than four characters are cut to five: 12.345678 shows as "12.34", while
    // "10.0" stays as it is.
    if (zoomAmount.length() > 4) zoomAmount = zoomAmount.substring(0,5);


    return zoomAmount;
  }


  public void updateViewWindow(int viewNum)
  {
    // View numbers map in reverse: 0 draws axis 2 (Z), 1 draws Y, 2 draws X and 3 draws the
    // perspective view; other numbers draw nothing.
    switch (viewNum) {
      case 0:  orthogonalProjection(2);  break;
      case 1:  orthogonalProjection(1);  break;
      case 2:  orthogonalProjection(0);  break;
      case 3:  perspectiveProjection(null);  break;
    }
  }


  /**
   * Here 0, 1 and 2 select windows "X", "Y" and "Z" in that order; 3 redraws only the perspective
   * view, which has no navigation buttons.
   */
  public void updateViewWindowIncludingButtons(int viewNum)
  {
    switch (viewNum) {
      case 0:  updateViewWindowIncludingButtons(Reference.objectEditor, Reference.gui.getWindow("X"));  break;
      case 1:  updateViewWindowIncludingButtons(Reference.objectEditor, Reference.gui.getWindow("Y"));  break;
      case 2:  updateViewWindowIncludingButtons(Reference.objectEditor, Reference.gui.getWindow("Z"));  break;
      case 3:  perspectiveProjection(null);  break;
    }
  }


  /**
   * The window's nameID alone picks the projection; the editor argument is not read, and an
   * unknown name draws nothing.
   */
  public void updateViewWindow(ObjectEditor o, JCWindow view)
  {
    if (view.nameID.equals("X"))
      orthogonalProjection(0);

    if (view.nameID.equals("Y"))
      orthogonalProjection(1);

    if (view.nameID.equals("Z"))
      orthogonalProjection(2);

    if (view.nameID.equals("PER"))
      perspectiveProjection(null);
  }


  public void updateViewWindowIncludingButtons(ObjectEditor o, JCWindow w)
  {
    String prefix = "PROJ_" + w.nameID + "_";
    updateViewWindow(o, w);

    // The seven navigation buttons are removed and added again so their positions follow the
    // window's current width and height.
    w.deleteButton(prefix+"UP");
    w.deleteButton(prefix+"DN");
    w.deleteButton(prefix+"LT");
    w.deleteButton(prefix+"RT");
    w.deleteButton(prefix+"Z+");
    w.deleteButton(prefix+"Z-");
    w.deleteButton(prefix+"OF");
    //last argument is the button type: 1-4 up/down/left/right pad, 5/6 zoom in/out, 8 offset pad
    w.addButton(prefix+"UP", w.w/2 - 5, 3, 11, 11, "", JCButton.ARROW_UP);
    // Buttons are placed from the window size: for a 200 x 150 window, UP sits at x 95, DN at y
    // 140, LT/RT at y 70, zoom-in at x 190 and zoom-out at x 181.
    w.addButton(prefix+"DN", w.w/2 - 5, w.h - 10, 11, 11, "", JCButton.ARROW_DOWN);
    w.addButton(prefix+"LT",  -1,  w.h/2 - 5, 11, 11, "", JCButton.ARROW_LEFT);
    w.addButton(prefix+"RT", w.w - 10,  w.h/2 - 5, 11, 11, "", JCButton.ARROW_RIGHT);
    w.addButton(prefix+"Z+", w.w - 10,  -1, 11, 11, "", JCButton.ZOOM_PLUS);
    w.addButton(prefix+"Z-", w.w - 19,  -1, 11, 11, "", JCButton.ZOOM_MINUS);
    w.addButton(prefix+"OF", -1,  -1, 11, 11, "", JCButton.OFFSET_PAD);

    // Redraws the window so the new buttons appear.
    w.drawWindow();
  }


  /**
   * Redraws the three orthogonal views without touching the perspective view.
   */
  public void updateAllProjectiveViewWindows()
  {
    orthogonalProjection(0);
    orthogonalProjection(1);
    orthogonalProjection(2);
  }


  /**
   * The editor argument is not used; all four views are redrawn from Reference.objectEditor.
   */
  public void updateAllViewWindows(ObjectEditor o)
  {
    orthogonalProjection(0);
    orthogonalProjection(1);
    orthogonalProjection(2);
    perspectiveProjection(null);
  }


  public void updateAllViewWindowsIncludingButtons(ObjectEditor o)
  {
    updateViewWindowIncludingButtons(o, Reference.gui.getWindow("X"));
    updateViewWindowIncludingButtons(o, Reference.gui.getWindow("Y"));
    updateViewWindowIncludingButtons(o, Reference.gui.getWindow("Z"));
    perspectiveProjection(null);
  }


  /**
   * Renders one orthogonal view in layers, each over the last: grid, selected polygon fills,
   * wireframe and selected vertices, guidelines, scale cross, locator crosshair and the vertices
   * of a polygon being created. Axis 0 looks along X and plots (y, z), axis 1 plots (x, z) and
   * axis 2 plots (x, y). An axis outside 0-2 leaves gWindow null.
   */
  public void orthogonalProjection(int axis)
  {
    ObjectEditor o = Reference.objectEditor;
    JCWindow gWindow = null;
    switch (axis) {
      case 0 : gWindow = Reference.gui.getWindow("X");  break;
      case 1 : gWindow = Reference.gui.getWindow("Y");  break;
      case 2 : gWindow = Reference.gui.getWindow("Z");  break;
    }

    ScreenData background  = gWindow.preAntiAliasedContent;

    int antiAliasedLevel = gWindow.antiAliasedLevel;

    // All drawing happens in the buffer enlarged by antiAliasedLevel, so sizes and the middle
    // point are in those enlarged pixels.
    int maxWidth     = gWindow.w * antiAliasedLevel;
    int maxHeight    = gWindow.h * antiAliasedLevel;
    int drawAreaMiddleX = gWindow.w * antiAliasedLevel / 2;
    int drawAreaMiddleY = gWindow.h * antiAliasedLevel / 2;
    float x1 = 0,  y1 = 0,  x2 = 0,  y2 = 0,  x3 = 0,  y3 = 0;
    // Pixels per model unit for this view; every projected position below is (coordinate * factor
    // + offset) * viewScale + middle.
    float viewScale = scale[axis];

    // Clears the buffer first, since each pass redraws the whole view.
    gWindow.clearPreAntiAliasedContent(v);

    if (showGrid) {
      float gridDistance;

      // Grid spacing is one editor movement step in pixels, at least 1 so the loops below always
      // advance.
      gridDistance = Reference.objectEditor.movement * viewScale;
      if (gridDistance < 1) gridDistance = 1;

      // Starting at (middle + offset*scale) modulo spacing makes a grid line pass through the
      // model origin: middle 200, offset 0 and spacing 30 start at 20, then 50, 80 and so on
      // through 200.
      float newoffsetY = (drawAreaMiddleY + (offsetY[axis] * scale[axis]) ) % gridDistance;
      float newoffsetX = (drawAreaMiddleX + (offsetX[axis] * scale[axis]) ) % gridDistance;

      v.setColor(new JCColor(20, 20, 40, 255));
      for (float i=newoffsetY; i<maxHeight; i+=gridDistance) {
        v.JCLine(background, 0, (int) i, maxWidth - 1, (int) i, false);
      }
      for (float i=newoffsetX; i<maxWidth; i+=gridDistance) {
        v.JCLine(background, (int) i, 0, (int) i, maxHeight - 1, false);
      }
    }

    float iconOffsetX = offsetX[axis];
    float iconOffsetY = offsetY[axis];

    // Offsets converted to whole pixels, used for the guidelines, scale cross and locator.
    int iconOffX = (int) (iconOffsetX*viewScale);
    int iconOffY = (int) (iconOffsetY*viewScale);


    // The count is taken first so the array is sized exactly; the second loop fills it in the same
    // component order.
    int numberOfPolygons = 0;
    for(int i=0; i<Reference.objectEditor.numberOfComponents; i++) {
      Component c = Reference.objectEditor.component[i];

      if (c.visible) {
        numberOfPolygons += c.numberOfPolygons;
      }
    }
    int nextPolygonNumber = 0;
    Polygon[] usedPolygons = new Polygon[numberOfPolygons];

    for(int i=0; i<Reference.objectEditor.numberOfComponents; i++) {
      Component c = Reference.objectEditor.component[i];

      if (c.visible) {
        for(int j=0; j<c.numberOfPolygons; j++) {
          Polygon p = c.polygon[j];
          usedPolygons[nextPolygonNumber++] = p;
        }
      }
    }

    // Sorting is skipped when nothing is visible.
    if (numberOfPolygons>0) {
      //camera the polygons are depth-sorted against
      switch (axis) {
        case 0:  polygonCamera = cameraOnXAxis;  break;
        case 1:  polygonCamera = cameraOnYAxis;  break;
        case 2:  polygonCamera = cameraOnZAxis;  break;
      }
      Arrays.sort(usedPolygons);
    }

    // Per-view factors from Environment multiply each model coordinate before projection; the same
    // factors are used for polygons, guidelines, the locator and polygon-creation markers so they
    // line up.
    int xAxis_Constant = 0;
    int yAxis_Constant = 0;
    int zAxis_Constant = 0;
    switch (axis) {
      case 0:  xAxis_Constant = Environment.xAxisFlippedYZView;
               yAxis_Constant = Environment.yAxisFlippedYZView;
               zAxis_Constant = Environment.zAxisFlippedYZView;
               break;

      case 1:  xAxis_Constant = Environment.xAxisFlippedXZView;
               yAxis_Constant = Environment.yAxisFlippedXZView;
               zAxis_Constant = Environment.zAxisFlippedXZView;
               break;

      case 2:  xAxis_Constant = Environment.xAxisFlippedXYView;
               yAxis_Constant = Environment.yAxisFlippedXYView;
               zAxis_Constant = Environment.zAxisFlippedXYView;
               break;
    }

    // Fills are all drawn first so that no later fill covers a wire or vertex marker drawn by the
    // second run.
    for(int runs=0; runs<2; runs++) { // run 0 fills selected polygons, run 1 draws wires and selected vertices

    for(int l=0; l<numberOfPolygons; l++) {
      Polygon p = usedPolygons[l];
      // Selection is looked up on each of the two runs.
      boolean polyIsSelected = o.isPolygonSelected(p);
      Vertex v1 = p.v1;
      Vertex v2 = p.v2;
      Vertex v3 = p.v3;

      switch (axis) {
        case 0:
          // Example for axis 0 with factors 1, offset 0.5, scale 10 and middle 200: a vertex at y
          // 2 lands at x (2 + 0.5) * 10 + 200 = 225.
          x1 = ((v1.y * yAxis_Constant) + iconOffsetX) * viewScale;
          y1 = ((v1.z * zAxis_Constant) + iconOffsetY) * viewScale;
          x2 = ((v2.y * yAxis_Constant) + iconOffsetX) * viewScale;
          y2 = ((v2.z * zAxis_Constant) + iconOffsetY) * viewScale;
          x3 = ((v3.y * yAxis_Constant) + iconOffsetX) * viewScale;
          y3 = ((v3.z * zAxis_Constant) + iconOffsetY) * viewScale;
          x1 += drawAreaMiddleX;    y1 += drawAreaMiddleY;
          x2 += drawAreaMiddleX;    y2 += drawAreaMiddleY;
          x3 += drawAreaMiddleX;    y3 += drawAreaMiddleY;
          break;

        case 1:
          x1 = ((v1.x * xAxis_Constant) + iconOffsetX) * viewScale;
          y1 = ((v1.z * zAxis_Constant) + iconOffsetY) * viewScale;
          x2 = ((v2.x * xAxis_Constant) + iconOffsetX) * viewScale;
          y2 = ((v2.z * zAxis_Constant) + iconOffsetY) * viewScale;
          x3 = ((v3.x * xAxis_Constant) + iconOffsetX) * viewScale;
          y3 = ((v3.z * zAxis_Constant) + iconOffsetY) * viewScale;
          x1 += drawAreaMiddleX;    y1 += drawAreaMiddleY;
          x2 += drawAreaMiddleX;    y2 += drawAreaMiddleY;
          x3 += drawAreaMiddleX;    y3 += drawAreaMiddleY;
          break;

        case 2:
          x1 = ((v1.x * xAxis_Constant) + iconOffsetX) * viewScale;
          y1 = ((v1.y * yAxis_Constant) + iconOffsetY) * viewScale;
          x2 = ((v2.x * xAxis_Constant) + iconOffsetX) * viewScale;
          y2 = ((v2.y * yAxis_Constant) + iconOffsetY) * viewScale;
          x3 = ((v3.x * xAxis_Constant) + iconOffsetX) * viewScale;
          y3 = ((v3.y * yAxis_Constant) + iconOffsetY) * viewScale;
          x1 += drawAreaMiddleX;    y1 += drawAreaMiddleY;
          x2 += drawAreaMiddleX;    y2 += drawAreaMiddleY;
          x3 += drawAreaMiddleX;    y3 += drawAreaMiddleY;
          break;
      }

      if (runs==1) {
        v.setColor(new JCColor(180,170,170,255));
        // An edge is skipped only when both ends lie past the same border; edges that cross the
        // window are still passed to JCLine.
        if (!((x1<0 && x2<0) || (y1<0 && y2<0) || (x1>maxWidth && x2>maxWidth) || (y1>maxHeight && y2>maxHeight)))
          v.JCLine(background, (int) x1, (int) y1, (int) x2, (int) y2, true);
        if (!((x2<0 && x3<0) || (y2<0 && y3<0) || (x2>maxWidth && x3>maxWidth) || (y2>maxHeight && y3>maxHeight)))
          v.JCLine(background, (int) x2, (int) y2, (int) x3, (int) y3, true);
        if (!((x3<0 && x1<0) || (y3<0 && y1<0) || (x3>maxWidth && x1>maxWidth) || (y3>maxHeight && y1>maxHeight)))
          v.JCLine(background, (int) x3, (int) y3, (int) x1, (int) y1, true);

        if (o.isVertexSelected(v1)) { //fill in selected vertex
          v.setColor(new JCColor(160,255,160,255));
          // The v1 marker is 9 x 9 placed at -4, -3, while v2 and v3 use 7 x 7 at -3, -2.
          v.JCDrawRectangleWithCropping(background, (int) x1-4, (int) y1-3, 9, 9);
        }

        if (o.isVertexSelected(v2)) { //fill in selected vertex
          v.setColor(new JCColor(160,255,160,255));
          v.JCDrawRectangleWithCropping(background, (int) x2-3, (int) y2-2, 7, 7);
        }

        if (o.isVertexSelected(v3)) { //fill in selected vertex
          v.setColor(new JCColor(160,255,160,255));
          v.JCDrawRectangleWithCropping(background, (int) x3-3, (int) y3-2, 7, 7);
        }
      }

      // Only selected polygons are filled in the orthogonal views; unselected ones show as
      // wireframe alone.
      if ((runs==0) && polyIsSelected) {
        v.setColor(p.color);
        v.renderPolygon(background, x1, y1, x2, y2, x3, y3, true, maxWidth, maxHeight, null, null);
      }

    }
    }


    // DRAW GUIDELINES
    for(int i=0; i<Reference.objectEditor.numberOfGuidelines; i++) {
      Guideline g = Reference.objectEditor.guideline[i];
      int guidelinesAxis = g.axis;
      float value = g.value;
      int guidelinesAxis_Constant = 0;

      switch (guidelinesAxis) {
        case 0: guidelinesAxis_Constant = xAxis_Constant;  break;
        case 1: guidelinesAxis_Constant = yAxis_Constant;  break;
        case 2: guidelinesAxis_Constant = zAxis_Constant;  break;
      }

      // Both screen positions are computed from the one value; the switch below uses x1 for a
      // vertical line or y1 for a horizontal one, depending on which screen axis the guideline's
      // axis maps to.
      x1 = drawAreaMiddleX + iconOffX + guidelinesAxis_Constant*(int)(viewScale*(value));
      y1 = drawAreaMiddleY + iconOffY + guidelinesAxis_Constant*(int)(viewScale*(value));
      v.setColor(new JCColor(120,120,255,255));
      // A guideline on the axis the view looks along has no case, so it is not drawn in that view.
      switch (axis) {
        case 0:
          switch (guidelinesAxis) {
            case 1: v.JCLine(background,(int) x1, 0, (int) x1, maxHeight, true);  break;
            case 2: v.JCLine(background, 0, (int) y1, maxWidth, (int) y1, true);  break;
          }
          break;

        case 1:
          switch (guidelinesAxis) {
            case 0: v.JCLine(background,(int) x1, 0, (int) x1, maxHeight, true);  break;
            case 2: v.JCLine(background, 0, (int) y1, maxWidth, (int) y1, true);  break;
          }
          break;

        case 2:
          switch (guidelinesAxis) {
            case 0: v.JCLine(background,(int) x1, 0, (int) x1, maxHeight, true);  break;
            case 1: v.JCLine(background, 0, (int) y1, maxWidth, (int) y1, true);  break;
          }
          break;
      }
    }

    //SHOW SCALE INDICATOR
    if (showScaleIndicator) {
      // The cross is drawn at the model origin with arms of viewScale pixels, so each arm spans
      // one model unit; at scale 10 the whole cross is 20 pixels wide.
      int lineSize = (int) viewScale;
      v.setColor(new JCColor(120,255, 120,220));
      v.JCLine(background, drawAreaMiddleX+iconOffX-lineSize, drawAreaMiddleY+iconOffY, drawAreaMiddleX+iconOffX+lineSize, drawAreaMiddleY+iconOffY, true);
      v.JCLine(background, drawAreaMiddleX+iconOffX, drawAreaMiddleY+iconOffY-lineSize, drawAreaMiddleX+iconOffX, drawAreaMiddleY+iconOffY+lineSize, true);
    }


    //SHOW LOCATOR
    Locator l = Reference.objectEditor.locator;
    // The locator is drawn as a full-width and full-height yellow line through its projected
    // position.
    if (l.visible) {
      int guideX = -1, guideY = -1;
      switch (axis) {
        case 0:
          guideX = drawAreaMiddleX + iconOffX + yAxis_Constant*(int)(viewScale*(l.y));
          guideY = drawAreaMiddleY + iconOffY + zAxis_Constant*(int)(viewScale*(l.z));
          break;

        case 1:
          guideX = drawAreaMiddleX + iconOffX + xAxis_Constant*(int)(viewScale*(l.x));
          guideY = drawAreaMiddleY + iconOffY + zAxis_Constant*(int)(viewScale*(l.z));
          break;

        case 2:
          guideX = drawAreaMiddleX + iconOffX + xAxis_Constant*(int)(viewScale*(l.x));
          guideY = drawAreaMiddleY + iconOffY + yAxis_Constant*(int)(viewScale*(l.y));
          break;
      }
      v.setColor(new JCColor(200,200, 0,255));
      v.JCLine(background,guideX, 0, guideX, maxHeight, true);
      v.JCLine(background,0, guideY, maxWidth, guideY, true);
    }


    //DISPLAY POLYGON CREATION STATUS
    PolygonCreator p = Reference.objectEditor.polygonCreator;
    // PolygonCreator.state counts placed vertices: 1 marks v1, 2 adds v2 and 3 adds v3.
    v.setColor(new JCColor(255,180,180,255));
    switch (axis) {
      case 0:
        if (PolygonCreator.state==3) {
          x1 = drawAreaMiddleX + iconOffX + yAxis_Constant*(p.v3.y)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + zAxis_Constant*(p.v3.z)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        if (PolygonCreator.state>=2) {
          x1 = drawAreaMiddleX + iconOffX + yAxis_Constant*(p.v2.y)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + zAxis_Constant*(p.v2.z)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        if (PolygonCreator.state>=1) {
          x1 = drawAreaMiddleX + iconOffX + yAxis_Constant*(p.v1.y)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + zAxis_Constant*(p.v1.z)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        break;

      case 1:
        if (PolygonCreator.state==3) {
          x1 = drawAreaMiddleX + iconOffX + xAxis_Constant*(p.v3.x)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + zAxis_Constant*(p.v3.z)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        if (PolygonCreator.state>=2) {
          x1 = drawAreaMiddleX + iconOffX + xAxis_Constant*(p.v2.x)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + zAxis_Constant*(p.v2.z)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        if (PolygonCreator.state>=1) {
          x1 = drawAreaMiddleX + iconOffX + xAxis_Constant*(p.v1.x)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + zAxis_Constant*(p.v1.z)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        break;

      case 2:
        if (PolygonCreator.state==3) {
          x1 = drawAreaMiddleX + iconOffX + xAxis_Constant*(p.v3.x)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + yAxis_Constant*(p.v3.y)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        if (PolygonCreator.state>=2) {
          x1 = drawAreaMiddleX + iconOffX + xAxis_Constant*(p.v2.x)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + yAxis_Constant*(p.v2.y)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        if (PolygonCreator.state>=1) {
          x1 = drawAreaMiddleX + iconOffX + xAxis_Constant*(p.v1.x)*viewScale;
          y1 = drawAreaMiddleY + iconOffY + yAxis_Constant*(p.v1.y)*viewScale;
          v.JCDrawRectangleWithCropping(background,(int) x1-3,(int) y1-2, 7, 7);
        }

        break;
    }


  // Marks the window so its buffer is rendered to the screen.
  gWindow.renderingRequired = true;

  }  //end of orthogonalProjection



  /**
   * Renders the perspective view: polygons are moved into camera space, culled or clipped by
   * depth, projected, lit and filled. With a grabPad array the buffer is not cleared, no stars are
   * drawn, and each polygon and grabPad are passed to renderPolygon; with null, plain drawing.
   */
  public void perspectiveProjection(Polygon[][] grabPad)
  {
    ObjectEditor  o      = Reference.objectEditor;
    JCWindow      gWindow = mainGUI.getWindow("PER");
    ScreenData    background = gWindow.preAntiAliasedContent;
    int           antiAliasedLevel = gWindow.antiAliasedLevel;
    int           maxWidth     = gWindow.w * antiAliasedLevel;
    int           maxHeight    = gWindow.h * antiAliasedLevel;
    int           drawAreaMiddleX = gWindow.w * antiAliasedLevel / 2;
    int           drawAreaMiddleY = gWindow.h * antiAliasedLevel / 2;
    float         x1 = 0,  y1 = 0,  x2 = 0,  y2 = 0,  x3 = 0,  y3 = 0;
    float         viewScale = 10.0F;
    float         mode;
    int           red, green, blue;
    VectorInR3    a = new VectorInR3(0.0F, 0.0F, 0.0F);
    VectorInR3    b = new VectorInR3(0.0F, 0.0F, 0.0F);
    VectorInR3    c = new VectorInR3(0.0F, 0.0F, 0.0F);

    if (grabPad==null) gWindow.clearPreAntiAliasedContent(v);

    // The inverse of the camera orientation turns world directions into camera space, where z is
    // depth in front of the camera.
    Matrix Tm = camera.orientationMatrix.inverse();

    // Projection scale grows with the larger buffer side: a 600-wide, 400-high buffer gives 600 *
    // 10 / 15 = 400.
    if (maxWidth > maxHeight) viewScale = maxWidth * viewScale / 15.0F;
    else viewScale = maxHeight * viewScale / 15.0F;

    // Ambient levels are stored as percentages; 100 becomes 1.0, the full base colour.
    float brightnessAmbientRed   = Reference.lightWindow.ambientRed   / 100.0F;
    float brightnessAmbientGreen = Reference.lightWindow.ambientGreen / 100.0F;
    float brightnessAmbientBlue  = Reference.lightWindow.ambientBlue  / 100.0F;
    float[] lightLevelRed        = Reference.lightWindow.lightLevelRed;
    float[] lightLevelGreen      = Reference.lightWindow.lightLevelGreen;
    float[] lightLevelBlue       = Reference.lightWindow.lightLevelBlue;
    float[] lightX               = Reference.lightWindow.lightX;
    float[] lightY               = Reference.lightWindow.lightY;
    float[] lightZ               = Reference.lightWindow.lightZ;
    boolean[] lightOn            = Reference.lightWindow.lightOn;
    int     renderingMode        = Reference.lightWindow.renderingMode;

    int numberOfPolygons = 0;
    for(int i=0; i<Reference.objectEditor.numberOfComponents; i++) {
      Component cm = Reference.objectEditor.component[i];

      if (cm.visible)  {
        numberOfPolygons += cm.numberOfPolygons;
      }
    }

    int nextPolygonNumber = 0;
    Polygon[] usedPolygons = new Polygon[numberOfPolygons];
    for(int i=0; i<Reference.objectEditor.numberOfComponents; i++) {
      Component cm = Reference.objectEditor.component[i];

      if (cm.visible) {
        for(int j=0; j<cm.numberOfPolygons; j++) {
          Polygon p = cm.polygon[j];
          usedPolygons[nextPolygonNumber++] = p;
        }
      }
    }

    if (numberOfPolygons>0) {
      //camera the polygons are depth-sorted against
      polygonCamera = camera;
      java.util.Arrays.sort(usedPolygons);
    }

    // Stars are drawn before polygons so polygons cover them.
    if (grabPad==null && showStarfield) drawStarfield(background, Tm, viewScale, (float) drawAreaMiddleX, (float) drawAreaMiddleY);

    for(int l=0; l<numberOfPolygons; l++) {
      Polygon polygon = usedPolygons[l];
      // Vertices are made relative to the camera position before rotation; the three vectors are
      // reused for every polygon.
      a.x = polygon.v1.x - camera.x;
      a.y = polygon.v1.y - camera.y;
      a.z = polygon.v1.z - camera.z;
      b.x = polygon.v2.x - camera.x;
      b.y = polygon.v2.y - camera.y;
      b.z = polygon.v2.z - camera.z;
      c.x = polygon.v3.x - camera.x;
      c.y = polygon.v3.y - camera.y;
      c.z = polygon.v3.z - camera.z;

      a.transform(Tm);
      b.transform(Tm);
      c.transform(Tm);

      // A polygon wholly at or behind the camera plane is skipped.
      if ( (a.z<=0 && b.z<=0 && c.z<=0)) continue;
      // A vertex behind the camera is moved just in front so the division below stays finite; it
      // then projects far off the buffer and renderPolygon receives those coordinates.
      if (a.z<=0) a.z = .0001F;
      if (b.z<=0) b.z = .0001F;
      if (c.z<=0) c.z = .0001F;

      // Perspective division: x / z * viewScale, then Environment's flip factor, then centred; a
      // point at x 1, z 10 with viewScale 400 lands 40 pixels from the middle.
      x1 = (a.x / a.z * viewScale * Environment.perspectiveViewFlipX) + drawAreaMiddleX;
      y1 = (a.y / a.z * viewScale * Environment.perspectiveViewFlipY) + drawAreaMiddleY;
      x2 = (b.x / b.z * viewScale * Environment.perspectiveViewFlipX) + drawAreaMiddleX;
      y2 = (b.y / b.z * viewScale * Environment.perspectiveViewFlipY) + drawAreaMiddleY;
      x3 = (c.x / c.z * viewScale * Environment.perspectiveViewFlipX) + drawAreaMiddleX;
      y3 = (c.y / c.z * viewScale * Environment.perspectiveViewFlipY) + drawAreaMiddleY;

      float ab_x, ab_y, ab_z, ac_x, ac_y, ac_z, unit_abXac_x, unit_abXac_y, unit_abXac_z;

      //ab cross ac
      ab_x = polygon.v2.x - polygon.v1.x;  ab_y = polygon.v2.y - polygon.v1.y;  ab_z = polygon.v2.z - polygon.v1.z;
      ac_x = polygon.v3.x - polygon.v1.x;  ac_y = polygon.v3.y - polygon.v1.y;  ac_z = polygon.v3.z - polygon.v1.z;
      unit_abXac_x = ab_y * ac_z - ab_z * ac_y;  //ab cross ac is the polygon's surface normal
      unit_abXac_y = ab_z * ac_x - ab_x * ac_z;
      unit_abXac_z = ab_x * ac_y - ab_y * ac_x;

      float av_x, av_y, av_z, unit_abXac_length;
      float dot3;
      // Vector from the first vertex to the camera; dot3 below is the cosine between it and the
      // normal, negative when the polygon faces away. A zero-area polygon gives 0/0, so dot3 is
      // NaN and the test below does not cull it.
      av_x = camera.x - polygon.v1.x;
      av_y = camera.y - polygon.v1.y;
      av_z = camera.z - polygon.v1.z;

      unit_abXac_length = unit_abXac_x * unit_abXac_x + unit_abXac_y * unit_abXac_y + unit_abXac_z * unit_abXac_z;

      dot3 = (unit_abXac_x * av_x + unit_abXac_y * av_y + unit_abXac_z * av_z)/
             (float) Math.sqrt( unit_abXac_length * (av_x * av_x + av_y * av_y + av_z * av_z) );

      // BACKFACE_CULLING drops back faces. HILIGHT_REVERSE_SIDE keeps them and paints them green further down.
      if (renderingMode==LightWindow.BACKFACE_CULLING && dot3<0) continue;

      // bodyVisible is 0 here, so the light loop below runs.
      float redLevel = 0;
      float greenLevel = 0;
      float blueLevel = 0;
      int bodyVisible = 0;
      int alternatePolyColors = 0;
      int hiddenWireFrame = 0;

      //CALCULATE LIGHTING ABOVE AMBIENT (FOG/DISTANCE EFFECT)
      if (bodyVisible==0) {

      // Up to four lights are summed; each light that is on adds to every colour channel.
      for(int i=0; i<4; i++) {
        if (lightOn[i]) {

          //calculate the dotproduct of normal and loc-ctr
          float lx, ly, lz, d, dp;
          // Vector from the first vertex to the light; d is its squared length.
          lx = lightX[i] - polygon.v1.x;
          ly = lightY[i] - polygon.v1.y;
          lz = lightZ[i] - polygon.v1.z;
          d = lx * lx + ly * ly + lz * lz;
          // dp is the cosine between the normal and the light direction; lights behind the surface
          // give a negative value, clamped to 0 next.
          dp  = (unit_abXac_x * lx + unit_abXac_y * ly + unit_abXac_z * lz) / (float) Math.sqrt( unit_abXac_length * d  );
          if (dp<0) dp = 0;
          // Intensity falls off as ln(1 + level * 10000 / d): level 1 at distance 10 (d 100) gives
          // about 4.6, at distance 100 (d 10000) about 0.69, then times dp.
          redLevel   += dp * Math.log(1 + ((lightLevelRed[i]  * 10000) / d));
          greenLevel += dp * Math.log(1 + ((lightLevelGreen[i]* 10000) / d));
          blueLevel  += dp * Math.log(1 + ((lightLevelBlue[i] * 10000) / d));
        }
      }

      } else {
        redLevel   = 1;
        greenLevel = 1;
        blueLevel  = 1;
      }


      //AMBIENT LIGHT IS ADDED AFTER DISTANCE AND DIRECTIONAL LIGHTING FACTORED IN.
      red   = (int) (polygon.color.red() * (redLevel + brightnessAmbientRed));
      green = (int) (polygon.color.green() * (greenLevel + brightnessAmbientGreen));
      blue  = (int) (polygon.color.blue() * (blueLevel + brightnessAmbientBlue));
      mode = -1;

      // Channels above 255 are clamped and the others are pushed toward white by a factor from the
      // overflow; mode records the branch taken for the error message below.
      if (red>255) {
        if (blue>255) {
          if (green>255) {
            mode = 1;
            red=255; green=255; blue=255;
          }
          else {
            mode = 2;

            // Red and blue both over: green is scaled by (1 + red/255 * blue/255) / 2, so red and
            // blue at 510 give factor 2.5.
            float factor = 1 + blue / 255.0F * red / 255.0F;
            factor /= 2;
            red=255;
            blue=255;
            green = (int) (green * factor);
            if (green>255) green=255;
          }
        }
        // Red and green both above 255 are left to mode 4 below.
        else if (green <= 255) {
          mode = 3;

          // Only red over: red 510, green 100 and blue 50 give factor (1 + 2) / 2 = 1.5, so green
          // 150, blue 75, red 255.
          float factor = 1 + (red / 255.0F);
          factor /= 2;
          red=255;

          green = (int) (green * factor);
          if (green>255) green=255;

          blue = (int) (blue * factor);
          if (blue>255) blue=255;
        }

        // Reached for red and green over with blue not; after modes 1-3 green is at most 255, so
        // only that case enters.
        if (green>255) {
          mode = 4;

          float factor = 1 + green / 255.0F * red / 255.0F;
          factor /= 2;
          green=255;
          red=255;
          blue = (int)(blue * factor);
          if (blue>255) blue=255;
        }
      }
      else {
        if (green>255) {
          if (blue>255) {
            mode = 5;

            // Same rule as mode 2 with green and blue over, lifting red.
            float factor = 1 + green / 255.0F * blue / 255.0F;
            factor /= 2;
            green=255;
            blue=255;
            red = (int) (red * factor);
            if (red>255) red=255;
          }
          else {
            mode = 6;

            // Same rule as mode 3 with only green over.
            float factor = 1 + (green / 255.0F);
            factor /= 2;
            green=255;

            red = (int) (red * factor);
            if (red>255) red=255;

            blue = (int) (blue * factor);
            if (blue>255) blue=255;
          }
        }

        else {
          if (blue>255) {
            mode = 7;
            // Same rule as mode 3 with only blue over.
            float factor = 1 + (blue / 255.0F);
            factor /= 2;
            blue=255;

            red = (int) (red * factor);
            if (red>255) red=255;

            green = (int) (green * factor);
            if (green>255) green=255;
          }
        }
      }


      // Each branch above leaves every channel at most 255, so this reports only if that stops
      // holding.
      if (red>255 || green>255 || blue>255) {
        Debug.error("ERROR: Mode="+mode);
      }

      v.setColor(new JCColor(red,green,blue,255));

      //end of fill

      if (renderingMode==LightWindow.HILIGHT_REVERSE_SIDE && dot3<0) v.setColor(0,255,0,255);
      // When HILIGHT_REVERSE_SIDE is chosen, back faces are painted plain green, replacing the lit
      // colour set just above.
      if (grabPad!=null)
        v.renderPolygon(background, x1, y1, x2, y2, x3, y3, true, gWindow.w*antiAliasedLevel, gWindow.h*antiAliasedLevel, polygon, grabPad);
      else
        v.renderPolygon(background, x1, y1, x2, y2, x3, y3, true, gWindow.w*antiAliasedLevel, gWindow.h*antiAliasedLevel, null, null);
    }

    gWindow.renderingRequired = true;

    // Refreshes the camera position boxes after each perspective draw.
    updateCameraWindow();
  }




  /**
   * Stars are rotated by Tm without subtracting the camera position, so they move with the
   * camera's turning only, never with its position.
   */
  public void drawStarfield(ScreenData background, Matrix Tm, float viewScale, float drawAreaMiddleX, float drawAreaMiddleY)
  {
    float x1, y1;
    VectorInR3 star = new VectorInR3(0.0F, 0.0F, 0.0F);
    float overallStarLayerBrightness = 1;

    // Brightness is scaled down when the larger half-size of the buffer is under 300 pixels: a
    // half-width of 150 gives 0.5.
    if (drawAreaMiddleX > drawAreaMiddleY) {
      if (drawAreaMiddleX < 300)
        overallStarLayerBrightness *= drawAreaMiddleX/300;
    }
    else {
      if (drawAreaMiddleY < 300)
        overallStarLayerBrightness *= drawAreaMiddleY/300;
    }


    for(int i=0; i<starfield.numberOfStars; i++) {
      star.x = starfield.star[i].x;
      star.y = starfield.star[i].y;
      star.z = starfield.star[i].z;

      star.transform(Tm);

      // Stars behind the camera are skipped.
      if (star.z <= 0) continue;

      x1 = (star.x / star.z * viewScale) + drawAreaMiddleX;
      y1 = (star.y / star.z * viewScale) + drawAreaMiddleY;

      double brightness = 1;
      double red   = starfield.red[i]   * brightness   * overallStarLayerBrightness;
      double green = starfield.green[i] * brightness * overallStarLayerBrightness;
      double blue  = starfield.blue[i]  * brightness  * overallStarLayerBrightness;

      v.setColor( (int) (red), (int) (green), (int) (blue), 255);
      v.JCDrawPixelWithCropping(background, (int) x1, (int) y1);
      // Twinkling stars get four extra pixels, forming a small plus sign.
      if (starfield.twinkle[i]) {
        v.JCDrawPixelWithCropping(background, (int) x1+1, (int) y1);
        v.JCDrawPixelWithCropping(background, (int) x1, (int) y1+1);
        v.JCDrawPixelWithCropping(background, (int) x1-1, (int) y1);
        v.JCDrawPixelWithCropping(background, (int) x1, (int) y1-1);
      }
    }

  }


  public void panCameraDirectly(float moveAmount)
  {
    // Moves sideways along the camera's right direction; a negative amount moves left.
    VectorInR3 v = Navigation.UnitVectorToTheDirectRight(camera);
    v.multiply(moveAmount);
    camera.x += v.x;
    camera.y += v.y;
    camera.z += v.z;

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
    // When locked, the locator and lights follow and all view windows are asked to redraw, since
    // the locator shows in the orthogonal views too.
    if (cameraLockedToLocator) {
      Locator.setLocatorPositionToCameraPosition();
      Reference.lightWindow.setLightPositionToLocatorPosition();
      Environment.viewWindowsRequestedForUpdateNextCycle();
    }
  }


  /**
   * Same as panCameraDirectly but along the direction the camera faces.
   */
  public void moveCameraDirectly(float moveAmount)
  {
    VectorInR3 v = Navigation.UnitVectorInDirectionOfOrientation(camera);
    v.multiply(moveAmount);
    camera.x += v.x;
    camera.y += v.y;
    camera.z += v.z;

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
    if (cameraLockedToLocator) {
      Locator.setLocatorPositionToCameraPosition();
      Reference.lightWindow.setLightPositionToLocatorPosition();
      Environment.viewWindowsRequestedForUpdateNextCycle();
    }
  }


  public void moveCamera(int direction, boolean togglePress)
  {
    // Speed follows the frame period: a 30 ms frame moves 0.1 units times direction.
    float moveAmount = Environment.lastFramePeriod / 300.0F * direction;
    moveCameraDirectly(moveAmount);
  }


  public void changeCameraHueDirectly(float moveAmount)
  {
    // Builds a rotation about Z and combines it with the camera orientation through
    // Matrix.multiply.
    Matrix m = new Matrix();
    m.rotateZ(moveAmount);
    camera.orientationMatrix.multiply(m);

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
  }


  public void changeCameraHue(int direction, boolean togglePress)
  {
    // A 30 ms frame turns 0.01 radians times direction; changeCameraVert and moveCameraPivot use
    // the same rate.
    float moveAmount = Environment.lastFramePeriod / 3000.0F * direction;
    changeCameraHueDirectly(moveAmount);
  }


  /**
   * Same as changeCameraHueDirectly but rotating about X.
   */
  public void changeCameraVertDirectly(float moveAmount)
  {
    Matrix m = new Matrix();
    m.rotateX(moveAmount);
    camera.orientationMatrix.multiply(m);

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
  }


  public void changeCameraVert(int direction, boolean togglePress)
  {
    float moveAmount = Environment.lastFramePeriod / 3000.0F * direction;
    changeCameraVertDirectly(moveAmount);
  }


  /**
   * Same as changeCameraHueDirectly but rotating about Y.
   */
  public void moveCameraPivotDirectly(float moveAmount)
  {
    Matrix m = new Matrix();
    m.rotateY(moveAmount);
    camera.orientationMatrix.multiply(m);

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
  }


  public void moveCameraPivot(int direction, boolean togglePress)
  {
    float moveAmount = Environment.lastFramePeriod / 3000.0F * direction;
    moveCameraPivotDirectly(moveAmount);
  }


  /**
   * A half turn about Y faces the camera the opposite way.
   */
  public void flipCamera()
  {
    Matrix m = new Matrix();
    m.rotateY((float) Math.PI);
    camera.orientationMatrix.multiply(m);

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
  }



  public void setCameraPositionX(String s)
  {
    float x=0;
    // Any number the box shows is accepted; an empty string prints the message and leaves the
    // camera unchanged.
    try { x = Float.parseFloat(s); }
    catch (Exception e) { Reference.terminal.println("Invalid X value."); return; }

    camera.x = x;

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
    // When locked, setting X redraws all views at once through updateAllViewWindows, while Y and Z
    // only request a redraw for the next cycle.
    if (cameraLockedToLocator) {
      Locator.setLocatorPositionToCameraPosition();
      Reference.lightWindow.setLightPositionToLocatorPosition();
      updateAllViewWindows(Reference.objectEditor);
    }
  }


  /**
   * Same steps as setCameraPositionX for Y.
   */
  public void setCameraPositionY(String s)
  {
    float y=0;
    try { y = Float.parseFloat(s); }
    catch (Exception e) { Reference.terminal.println("Invalid Y value."); return; }

    camera.y = y;

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
    if (cameraLockedToLocator) {
      Locator.setLocatorPositionToCameraPosition();
      Reference.lightWindow.setLightPositionToLocatorPosition();
      Environment.viewWindowsRequestedForUpdateNextCycle();
    }
  }


  /**
   * Same steps as setCameraPositionX for Z.
   */
  public void setCameraPositionZ(String s)
  {
    float z=0;
    try { z = Float.parseFloat(s); }
    catch (Exception e) { Reference.terminal.println("Invalid Z value."); return; }

    camera.z = z;

    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
    if (cameraLockedToLocator) {
      Locator.setLocatorPositionToCameraPosition();
      Reference.lightWindow.setLightPositionToLocatorPosition();
      Environment.viewWindowsRequestedForUpdateNextCycle();
    }
  }


  public void updateCameraWindow()
  {
    JCWindow w = Reference.gui.getWindow("CAM");
    // Each coordinate is cut to eight characters to fit the input boxes, keeping any exponent.
    // "-25.123456" becomes "-25.1234".
    String str1 = StringTools.shortenedFloat(camera.x, 8);
    String str2 = StringTools.shortenedFloat(camera.y, 8);
    String str3 = StringTools.shortenedFloat(camera.z, 8);

    w.getInputBox("CAM_X").text = str1;
    w.getInputBox("CAM_Y").text = str2;
    w.getInputBox("CAM_Z").text = str3;
    // Clears the window's updated flag after the box texts change.
    w.updated = false;
  }

}  //end class
