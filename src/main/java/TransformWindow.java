class TransformWindow {

  public JCWindow window;

  public boolean aboutLocator = false;

  public float rotationDegrees = 1.0f;
  public float scaleFactor = 1.1f;


  public TransformWindow() {

      window = Reference.gui.addWindow("TRA",2,"Transform",400,210,101,321,true);

        window.addTextElement("","Translate",20,16,JCColor.lightYellow);
        window.addTextElement("","x",4,29,JCColor.lightYellow);
        window.addTextElement("","y",4,42,JCColor.lightYellow);
        window.addTextElement("","z",4,55,JCColor.lightYellow);
        window.addInputBox("TRA_X",14,20,79,"");
        window.addInputBox("TRA_Y",14,33,79,"");
        window.addInputBox("TRA_Z",14,46,79,"");
        window.addButton("TRA_SET",3,60,25,12,"Set",JCButton.TEXT_BUTTON);
        window.addTextElement("","Apply",38,70,JCColor.lightYellow);
        window.addButton("TRA_APPLY_MINUS",71,60,13,12,"-",JCButton.TEXT_BUTTON);
        window.addButton("TRA_APPLY_PLUS",85,60,13,12,"+",JCButton.TEXT_BUTTON);

        window.addTextElement("","_________________",0,77,JCColor.lightYellow);
        window.addTextElement("","Rotate",30,88,JCColor.lightYellow);
        window.addButton("XY_ROT_PAD",23,93,51,12,"X/Y Pad",JCButton.TEXT_BUTTON);
        window.addButton("XZ_ROT_PAD",23,106,51,12,"X/Z Pad",JCButton.TEXT_BUTTON);
        window.addButton("YZ_ROT_PAD",23,119,51,12,"Y/Z Pad",JCButton.TEXT_BUTTON);

        window.addButton("ROT_Y_MINUS",28,136,13,13,"y",JCButton.TEXT_BUTTON);
        window.addButton("ROT_Y_PLUS",28,164,13,13,"y",JCButton.TEXT_BUTTON);
        window.addButton("ROT_X_MINUS",14,150,13,13,"x",JCButton.TEXT_BUTTON);
        window.addButton("ROT_X_PLUS",42,150,13,13,"x",JCButton.TEXT_BUTTON);
        window.addButton("ROT_Z_MINUS",65,136,13,13,"z",JCButton.TEXT_BUTTON);
        window.addButton("ROT_Z_PLUS",65,164,13,13,"z",JCButton.TEXT_BUTTON);

        // The boxes start with the field defaults, and ABOUT_CENTER starts ticked to match
        // aboutLocator being false.
        window.addInputBox("ROT_DEGREES",3,183,48,""+rotationDegrees);
        window.addTextElement("","degrees",54,192,JCColor.lightYellow);

        window.addTextElement("","_________________",0,200,JCColor.lightYellow);

        window.addTextElement("","Scale",32,211,JCColor.lightYellow);
        window.addButton("SCA_MINUS",31,214,13,13,"-",JCButton.TEXT_BUTTON);
        window.addButton("SCA_PLUS",49,214,13,13,"+",JCButton.TEXT_BUTTON);
        window.addTextElement("","Factor",3,240,JCColor.lightYellow);
        window.addInputBox("SCALE_FACTOR",45,230,54,""+scaleFactor);

        window.addTextElement("","_________________",0,249,JCColor.lightYellow);
        window.addTextElement("","Flip",35,260,JCColor.lightYellow);
        window.addButton("FLIP_X",22,263,13,13,"x",JCButton.TEXT_BUTTON);
        window.addButton("FLIP_Y",40,263,13,13,"y",JCButton.TEXT_BUTTON);
        window.addButton("FLIP_Z",58,263,13,13,"z",JCButton.TEXT_BUTTON);

        window.addTextElement("","_________________",0,281,JCColor.lightYellow);

        window.addTextElement("","Transform about",3,293,JCColor.lightYellow);
        window.addCheckBox("ABOUT_CENTER",3,299,true);
        window.addTextElement("","Center",15,306,JCColor.lightYellow);
        window.addCheckBox("ABOUT_LOCATOR",3,309,false);
        window.addTextElement("","Locator",15,316,JCColor.lightYellow);

        Reference.commandWindow.update("TRA",false);

  } // End constructor


  /**
   * Moves every selected vertex by the vector in the three input boxes. A direction of -1 undoes a
   * +1 with the same values.
   */
  public void applyTranslation(int direction) {
    // direction = 1 for apply, -1 for un-apply

    int i,fail;
    float translateX,translateY,translateZ;
    String success = null;

    fail = 0;
    translateX = 0;
    translateY = 0;
    translateZ = 0;

    // All three boxes are parsed before the check below, so every bad value is reported in one
    // message. No vertex moves unless all three parse.
    try {
      success = window.getInputBox("TRA_X").text;
      translateX = Float.parseFloat(success);
      }
    catch(Exception e) {
      Reference.terminal.print("Invalid x value '"+success+"'. ");
      fail = 1;
      }

    try {
      success = window.getInputBox("TRA_Y").text;
      translateY = Float.parseFloat(success);
      }
    catch(Exception e) {
      Reference.terminal.print("Invalid y value '"+success+"'. ");
      fail = 1;
      }

    try {
      success = window.getInputBox("TRA_Z").text;
      translateZ = Float.parseFloat(success);
      }
    catch(Exception e) {
      Reference.terminal.print("Invalid z value '"+success+"'. ");
      fail = 1;
      }

    if (fail != 0) {
      Reference.terminal.println("Translation cannot be applied without valid X, Y and Z values.");
      return;
      }

    // With no selection this loop does nothing, but the redraw is still requested.
    for (i = 0; i < Reference.objectEditor.numberOfSelectedVertexes; i++) {

      Vertex vertex = Reference.objectEditor.selectedVertex[i];

      vertex.x += translateX * direction;
      vertex.y += translateY * direction;
      vertex.z += translateZ * direction;

      }

    Environment.viewWindowsRequestedForUpdateNextCycle();

  } // End applyTranslation


  /**
   * Adds the sign from the "-"/"+" buttons to the typed angle. Nothing is read or moved when no
   * vertex is selected.
   */
  public void rotateSelectedVertexes(int direction, int axis) {
    /*
    Notes:
      * Does not rotate the origin/locator
      * The axis references are 0->X, 1->Y and 2->Z
      
    Using the equations below, p' (x',y',z') represents the coordinates of a point after rotation, and p
    (x,y,z) represents the coordinates of the point before rotation:

    Rx(q): x' = x
           y' = cos(q)*y - sin(q)*z
           z' = sin(q)*y + cos(q)*z
    Ry(q): x' = cos(q)*x + sin(q)*z
           y' = y
           z' = -sin(q)*x + cos(q)*z
    Rz(q): x' = cos(q)*x - sin(q)*y
           y' = sin(q)*x + cos(q)*y
           z' = z

    These formulae give the position of a point p' after rotation about any one axis, through an angle q.
    The direction of the rotation is such that it will appear counter-clockwise to someone viewing the pane chosen to rotate about from a point on the positive part of the axis.
    */

    String input = null,success;
    float degrees;

    if (Reference.objectEditor.numberOfSelectedVertexes == 0) {
      Reference.terminal.println("You must have at least one vertex selected before the rotation can be applied.");
      return;
      }

    try {
      input = window.getInputBox("ROT_DEGREES").text;
      success = input;
      degrees = Float.parseFloat(success);  
      }
    catch(Exception e) {
      Reference.terminal.println("Invalid degrees value '"+input+"'. Rotation will not be applied.");
      return;
      }

    // direction * degrees is a float, so this calls the (int axis, float degrees) overload, not
    // this method again. Note the argument order is reversed: axis first.
    rotateSelectedVertexes(axis,direction * degrees);

    String message = "Vertexes rotated "+degrees+" degrees about ";
    String axisReference[] = {"X","Y","Z"};

    if (aboutLocator)
      Reference.terminal.println(message+"the Locator's "+axisReference[axis]+" axis.");
    else
      Reference.terminal.println(message+"the line parallel to the "+axisReference[axis]+" axis through their arithmetic center.");

    } // End rotateSelectedVertexes


  public void rotateSelectedVertexes(int axis, float degrees) {

    if (Reference.objectEditor.numberOfSelectedVertexes == 0) {
      Reference.terminal.println("You must have at least one vertex selected before the rotation can be applied.");
      return;
      }

    Vertex center;

    // The center is copied into a new Vertex, so moving vertexes never moves the pivot.
    if (aboutLocator == true)
      center = new Vertex(Reference.objectEditor.locator.x,Reference.objectEditor.locator.y,Reference.objectEditor.locator.z);

    else // about arithmetic center
      center = arithmeticCenterOfSelectedVertexes();

    // Worked example: 90 degrees gives about 1.5708 radians, cos about 0 and sin 1. About Z with
    // the center at the origin, (1,0,0) goes to about (0,1,0).
    double radians = degrees * Math.PI / 180;

    // cos and sin are worked out once and shared by every selected vertex.
    float cosen = (float)Math.cos(radians);
    float sine = (float)Math.sin(radians);

    for (int i = 0; i < Reference.objectEditor.numberOfSelectedVertexes; i++)
      rotateVertex(Reference.objectEditor.selectedVertex[i],center,axis,cosen,sine);

    Environment.viewWindowsRequestedForUpdateNextCycle();

    } // End rotateSelectedVertexes


  /**
   * Every caller first checks that at least one vertex is selected, because the totals below are
   * divided by that count. Example: (0,0,0) and (2,4,6) give (1,2,3).
   */
  private Vertex arithmeticCenterOfSelectedVertexes() {

    /// Returns a vertex positioned in the arithmetic center of all selected vertexes

    float xTotal = 0;
    float yTotal = 0;
    float zTotal = 0;

    for (int i = 0; i < Reference.objectEditor.numberOfSelectedVertexes; i++) {
      xTotal += Reference.objectEditor.selectedVertex[i].x;
      yTotal += Reference.objectEditor.selectedVertex[i].y;
      zTotal += Reference.objectEditor.selectedVertex[i].z;
      }

    float centerX = xTotal / Reference.objectEditor.numberOfSelectedVertexes;
    float centerY = yTotal / Reference.objectEditor.numberOfSelectedVertexes;
    float centerZ = zTotal / Reference.objectEditor.numberOfSelectedVertexes;

    return new Vertex(centerX,centerY,centerZ);

    } // End arithmeticCenterOfSelectedVertexes


  private Vertex rotateVertex(Vertex vertex, Vertex center, int axis, float cosen, float sine) {

    /*
    Using the equations below, p' (x',y',z') represents the coordinates of a point after rotation, and p
    (x,y,z) represents the coordinates of the point before rotation:

    Rx(q): x' = x
           y' = cos(q)*y - sin(q)*z
           z' = sin(q)*y + cos(q)*z
    Ry(q): x' = cos(q)*x + sin(q)*z
           y' = y
           z' = -sin(q)*x + cos(q)*z
    Rz(q): x' = cos(q)*x - sin(q)*y
           y' = sin(q)*x + cos(q)*y
           z' = z

    These formulae give the position of a point p' after rotation about any one axis, through an angle q.
    The direction of the rotation is such that it will appear counter-clockwise to someone viewing the pane chosen to rotate about from a point on the positive part of the axis.
    */

    float xAdjustedByCenter = vertex.x - center.x;
    float yAdjustedByCenter = vertex.y - center.y;
    float zAdjustedByCenter = vertex.z - center.z;

    // Rotate the vertex
    switch (axis) {

      case 0: // Rotate about X

        // The center offset is added back so the turn is about the center and not the world
        // origin.
        vertex.y = cosen*yAdjustedByCenter - sine*zAdjustedByCenter + center.y;
        vertex.z = sine*yAdjustedByCenter + cosen*zAdjustedByCenter + center.z;
        break;


      case 1: // Rotate about Y

        vertex.x = cosen*xAdjustedByCenter + sine*zAdjustedByCenter + center.x;
        vertex.z = -sine*xAdjustedByCenter + cosen*zAdjustedByCenter + center.z;
        break;


      case 2: // Rotate about Z

        vertex.x = cosen*xAdjustedByCenter - sine*yAdjustedByCenter + center.x;
        vertex.y = sine*xAdjustedByCenter + cosen*yAdjustedByCenter + center.y;
        break;
        
      } // End switch

      return vertex;

    } // End rotateVertex


  /**
   * Keeps the two boxes mutually exclusive and aboutLocator in step with the Locator box.
   * aboutLocatorCheckBoxSelected below is its mirror image.
   */
  public void aboutCenterCheckBoxSelected(boolean enableAboutCenter) {

    JCCheckBox aboutCenterCheckBox = window.getCheckBox("ABOUT_CENTER");
    JCCheckBox aboutLocatorCheckBox = window.getCheckBox("ABOUT_LOCATOR");

    if (enableAboutCenter) {

      aboutCenterCheckBox.selected(true);
      aboutLocatorCheckBox.selected(false);
      aboutLocator = false;

      }

    else {

      aboutCenterCheckBox.selected(false);
      aboutLocatorCheckBox.selected(true);
      aboutLocator = true;

      }

    } // End aboutCenterCheckBoxSelected


  public void aboutLocatorCheckBoxSelected(boolean enableAboutLocator) {

    JCCheckBox aboutCenterCheckBox = window.getCheckBox("ABOUT_CENTER");
    JCCheckBox aboutLocatorCheckBox = window.getCheckBox("ABOUT_LOCATOR");

    if (enableAboutLocator) {

      aboutCenterCheckBox.selected(false);
      aboutLocatorCheckBox.selected(true);
      aboutLocator = true;

      }

    else {

      aboutCenterCheckBox.selected(true);
      aboutLocatorCheckBox.selected(false);
      aboutLocator = false;

      }

    } // End aboutLocatorCheckBoxSelected


  /**
   * A scaleDirection of 1 multiplies each offset from the center by the factor. Any other value
   * divides by it, so down undoes up. Example: factor 1.1 and an offset of 10 give 11, then back
   * to 10.
   */
  public void scaleSelectedVertexes(int scaleDirection) {

    /*

    The center of the scale operation is either the center of the selected vertexes,
    or the Locator depending on the above window's checkBox options

    */

    if (Reference.objectEditor.numberOfSelectedVertexes < 2) {
      Reference.terminal.println("You must have at least two vertexes selected before the scale operation can be applied.");
      return;
      }

    Vertex center;

    if (aboutLocator == true) // about Locator
      center = new Vertex(Reference.objectEditor.locator.x,Reference.objectEditor.locator.y,Reference.objectEditor.locator.z);

    else // about arithmetic center
      center = arithmeticCenterOfSelectedVertexes();

    String success = null;
    int i;
    Vertex vertex;


    try {

      // The field keeps the last factor that parsed. A bad entry leaves it unchanged.
      success = window.getInputBox("SCALE_FACTOR").text;
      scaleFactor = Float.parseFloat(success);

      }


    catch(Exception e) {
      Reference.terminal.println("Invalid scale factor '"+success+"'. Scale cannot be applied.");
      return;
      }

    // Each coordinate is moved along its offset from the center, so the center itself stays fixed.
    for (i = 0; i < Reference.objectEditor.numberOfSelectedVertexes; i++) {

      vertex = Reference.objectEditor.selectedVertex[i];

      if (scaleDirection == 1) {
        vertex.x = (vertex.x - center.x) * scaleFactor + center.x;
        vertex.y = (vertex.y - center.y) * scaleFactor + center.y;
        vertex.z = (vertex.z - center.z) * scaleFactor + center.z;
        }

      else { // scaleDirection is -1 - i.e. scale down
        vertex.x = (vertex.x - center.x) / scaleFactor + center.x;
        vertex.y = (vertex.y - center.y) / scaleFactor + center.y;
        vertex.z = (vertex.z - center.z) / scaleFactor + center.z;
        }

      } // End for

    Reference.terminal.println("Vertexes scaled to/from the Locator.");
    Environment.viewWindowsRequestedForUpdateNextCycle();

    } // End scaleSelectedVertexes


  /**
   * axis must be 0, 1 or 2, because planeName is indexed by it.
   */
  public void flipSelectedVertexes(int axis) {

    /* flipSelectedVertexes() flips the selected vertexes about the plane provided as the X, Y or Z axis
       values are 0->X, 1->Y and 2->Z */

    if (Reference.objectEditor.numberOfSelectedVertexes == 0) {
      Reference.terminal.println("You must have at least one vertex selected before the flip can be applied.");
      return;
      }

    Vertex center;

    if (aboutLocator == true) // about Locator
      center = new Vertex(Reference.objectEditor.locator.x,Reference.objectEditor.locator.y,Reference.objectEditor.locator.z);

    else // about arithmetic center
      center = arithmeticCenterOfSelectedVertexes();


    int i;
    Vertex vertex;
    String message;
    String planeName[] = {"Y/Z","X/Z","X/Y"};

    for (i = 0; i < Reference.objectEditor.numberOfSelectedVertexes; i++) {

      vertex = Reference.objectEditor.selectedVertex[i];

      switch (axis) {

        case 0: // Flip across plane defined by X-axis (i.e. Y/Z plane)
          // Mirrors through the center: 2c - v. Example: c = 1 and v = 3 give -1. Only the one
          // coordinate changes.
          vertex.x = 2 * center.x - vertex.x;
          break;

        case 1: // Flip across plane defined by Y-axis (i.e. X/Z plane)
          vertex.y = 2 * center.y - vertex.y;
          break;

        case 2: // Flip across plane defined by Z-axis (i.e. X/Y plane)
          vertex.z = 2 * center.z - vertex.z;
          break;

        default:
          break;

        } // End switch

      } // End for selected vertexes

    message = "Vertexes flipped about the "+planeName[axis]+" plane passing through ";

    if (aboutLocator == true)
      Reference.terminal.println(message+"the Locator.");
    else
      Reference.terminal.println(message+"the vertexes' arithmetic center.");

    Environment.viewWindowsRequestedForUpdateNextCycle();

    } // End flipSelectedVertexes


  /**
   * Fills the translate boxes with the vector from the first selected vertex to the second.
   * Example: (1,2,3) to (4,6,3) gives 3, 4, 0, so "+" then moves by that step.
   */
  public void updateTranslateValues() {

    if (Reference.objectEditor.numberOfSelectedVertexes != 2) {
      Reference.terminal.println("Exactly two vertexes must be selected (vertex groups where polygons meet are not considered as single vertexes).");
      return;
      }

    if (Reference.objectEditor.numberOfSelectedVertexes >= 2) {

      Vertex vertex1,vertex2;
      float translateX,translateY,translateZ;

      vertex1 = Reference.objectEditor.selectedVertex[0];
      vertex2 = Reference.objectEditor.selectedVertex[1];

      translateX = vertex2.x - vertex1.x;
      translateY = vertex2.y - vertex1.y;
      translateZ = vertex2.z - vertex1.z;

      JCInputBox inputBox;

      inputBox = window.getInputBox("TRA_X");
      inputBox.text = ""+translateX;
      inputBox = window.getInputBox("TRA_Y");
      inputBox.text = ""+translateY;
      inputBox = window.getInputBox("TRA_Z");
      inputBox.text = ""+translateZ;

      // Cleared after the box texts change, as is done elsewhere whenever a window's contents
      // change.
      window.updated = false;

      Reference.terminal.println("Translation values are set to the vector between the two selected vertexes.");

      }

    } // End updateTranslateValues

  } // End class TransformWindow
