/**
 * Builds the polygon properties window and reacts to its inputs. The four color boxes set one
 * channel on every selected polygon, and eight range boxes feed the random toner, which gives each
 * selected polygon a color drawn per channel from that channel's start-to-end range. The range
 * bounds live in the public START and END fields: processInputBox validates each edit, keeps start
 * at or below end by swapping, then calls updateWindow so the boxes show the stored values. Two
 * flip methods reverse polygon winding, either for every selected polygon or only for those whose
 * normal points toward the editor's locator. The constructor hides the window through
 * Reference.commandWindow, so that object must already exist.
 */
class ColorWindow {
  JCWindow window;

  /**
   * Per-channel bounds for the random toner. processInputBox keeps each one within 0 to 255 with
   * start at or below end, and the initial values also seed the range input boxes.
   */
  public int RED_START=150,GREEN_START=100,BLUE_START=200,ALPHA_START=255;
  public int   RED_END=200, GREEN_END=150, BLUE_END=255,  ALPHA_END=255;

  /**
   * Returned by getInt when parsing fails, so each caller can keep the previous value.
   */
  final static int INT_PARSE_ERROR_CODE=-1352463574;

  public ColorWindow() {
    window=Reference.gui.addWindow("COL",2,"Polygon Properties",200,113,185,182,true);
    window.addButton("ADD_POLYGON"   ,2,7 ,73,13,"Add polygon",JCButton.TEXT_BUTTON);
    window.addButton("DELETE_POLYGON",86,7,97,13,"Delete polygons",JCButton.TEXT_BUTTON);
    window.addButton("FLIP_POLYGONS"   ,2,21,181,13,"Reverse direction of polygons",JCButton.TEXT_BUTTON);
    window.addButton("AWAY_LOCATOR",2,35,181,13,"Face polygons against locator",JCButton.TEXT_BUTTON);

    window.addTextElement("","_______________________________",0,52,JCColor.lightYellow);

    window.addInputBox("COL_R",74,55,29,"");
    window.addInputBox("COL_G",74,68,29,"");
    window.addInputBox("COL_B",74,81,29,"");
    window.addInputBox("COL_A",74,94,29,"");

    window.addTextElement("","Red",  39,64,JCColor.lightYellow);
    window.addTextElement("","Green",39,77,JCColor.lightYellow);
    window.addTextElement("","Blue", 39,90,JCColor.lightYellow);
    window.addTextElement("","Alpha",39,103,JCColor.lightYellow);

    window.addButton("RED_PAD"  ,106,55,38,12,"R Pad",JCButton.TEXT_BUTTON);
    window.addButton("GREEN_PAD",106,68,38,12,"G Pad",JCButton.TEXT_BUTTON);
    window.addButton("BLUE_PAD" ,106,81,38,12,"B Pad",JCButton.TEXT_BUTTON);
    window.addButton("ALPHA_PAD",106,94,38,12,"A Pad",JCButton.TEXT_BUTTON);

    window.addTextElement("","_______________________________",0,111,JCColor.lightYellow);

    window.addButton("APPLY_RANDOM_TONER",129,114,38,12,"Apply",JCButton.TEXT_BUTTON);
    window.addTextElement("","Random Toner",19,123,JCColor.lightYellow);
    window.addTextElement("","Red range",19,137,JCColor.lightYellow);
    window.addTextElement("","Green range",19,150,JCColor.lightYellow);
    window.addTextElement("","Blue range",19,163,JCColor.lightYellow);
    window.addTextElement("","Alpha range",18,176,JCColor.lightYellow);

    // These boxes show the current field values. updateWindow recreates them with the same names
    // and positions, so any layout change must be made in both places.
    window.addInputBox("RED_START"  ,90,128,29,""+RED_START);
    window.addInputBox("GREEN_START",90,141,29,""+GREEN_START);
    window.addInputBox("BLUE_START" ,90,154,29,""+BLUE_START);
    window.addInputBox("ALPHA_START",90,167,29,""+ALPHA_START);

    window.addTextElement("","to",123,137,JCColor.lightYellow);
    window.addTextElement("","to",123,150,JCColor.lightYellow);
    window.addTextElement("","to",123,163,JCColor.lightYellow);
    window.addTextElement("","to",123,176,JCColor.lightYellow);

    window.addInputBox("RED_END"  ,138,128,29,""+RED_END);
    window.addInputBox("GREEN_END",138,141,29,""+GREEN_END);
    window.addInputBox("BLUE_END" ,138,154,29,""+BLUE_END);
    window.addInputBox("ALPHA_END",138,167,29,""+ALPHA_END);

    // Starts hidden and unchecked in the command window. This needs Reference.commandWindow and
    // its CMD window to exist already.
    Reference.commandWindow.update("COL",false);
  }

  /**
   * Returns the parsed value. For empty, non-numeric or out-of-int-range text, it prints a message
   * and returns the sentinel instead.
   */
  private int getInt(String text) {
    try {
      return Integer.parseInt(text);
    }
    catch(Exception e) {
      Reference.terminal.println("Please enter a valid integer.");
      return INT_PARSE_ERROR_CODE;
    }
  }

  /**
   * Dispatches on the box name, and each range branch runs the same steps. Every call ends with
   * updateWindow, so the boxes show the validated and possibly swapped values even when an edit
   * was rejected.
   */
  public void processInputBox(JCInputBox i) {
    String name=i.name;
    String text=i.text;
    // The color box text goes to the object editor as channel 0 to 3 without being parsed here.
    if(name.equals("COL_R")) {
      Reference.objectEditor.setColorOfSelectedPolygons(0,i.text);
    }
    if(name.equals("COL_G")) {
      Reference.objectEditor.setColorOfSelectedPolygons(1,i.text);
    }
    if(name.equals("COL_B")) {
      Reference.objectEditor.setColorOfSelectedPolygons(2,i.text);
    }
    if(name.equals("COL_A")) {
      Reference.objectEditor.setColorOfSelectedPolygons(3,i.text);
    }
    if(name.equals("RED_START")) {
      int value=getInt(text);
      // A rejected or unparsable value leaves the field unchanged, but the order check below still
      // runs.
      if(value!=INT_PARSE_ERROR_CODE) {
        if(value>=0&&value<=255) RED_START=value;
        else Reference.terminal.println("Color values must be between 0 and 255.");
      }
      // Swapping keeps start at or below end, which applyRandomToner needs for a non-negative
      // span. Example: with start 150 and end 200, entering 220 here sets start to 220; the check
      // sees 200 < 220, so the pair ends as start 200, end 220.
      if(RED_END<RED_START) {
        int u=RED_END;
        RED_END=RED_START;
        RED_START=u;
      }
    }
    if(name.equals("GREEN_START")) {
      int value=getInt(text);
      if(value!=INT_PARSE_ERROR_CODE) {
        if(value>=0&&value<=255) GREEN_START=value;
        else Reference.terminal.println("Color values must be between 0 and 255.");
      }
      if(GREEN_END<GREEN_START) {
        int u=GREEN_END;
        GREEN_END=GREEN_START;
        GREEN_START=u;
      }
    }
    if(name.equals("BLUE_START")) {
      int value=getInt(text);
      if(value!=INT_PARSE_ERROR_CODE) {
        if(value>=0&&value<=255) BLUE_START=value;
        else Reference.terminal.println("Color values must be between 0 and 255.");
      }
      if(BLUE_END<BLUE_START) {
        int u=BLUE_END;
        BLUE_END=BLUE_START;
        BLUE_START=u;
      }
    }
    if(name.equals("ALPHA_START")) {
      int value=getInt(text);
      if(value!=INT_PARSE_ERROR_CODE) {
        if(value>=0&&value<=255) ALPHA_START=value;
        else Reference.terminal.println("Color values must be between 0 and 255.");
      }
      if(ALPHA_END<ALPHA_START) {
        int u=ALPHA_END;
        ALPHA_END=ALPHA_START;
        ALPHA_START=u;
      }
    }
    if(name.equals("RED_END")) {
      int value=getInt(text);
      if(value!=INT_PARSE_ERROR_CODE) {
        if(value>=0&&value<=255) RED_END=value;
        else Reference.terminal.println("Color values must be between 0 and 255.");
      }
      // The same swap works from the end side: with start 150 and a new end of 100, the pair
      // becomes start 100, end 150.
      if(RED_END<RED_START) {
        int u=RED_END;
        RED_END=RED_START;
        RED_START=u;
      }
    }
    if(name.equals("GREEN_END")) {
      int value=getInt(text);
      if(value!=INT_PARSE_ERROR_CODE) {
        if(value>=0&&value<=255) GREEN_END=value;
        else Reference.terminal.println("Color values must be between 0 and 255.");
      }
      if(GREEN_END<GREEN_START) {
        int u=GREEN_END;
        GREEN_END=GREEN_START;
        GREEN_START=u;
      }
    }
    if(name.equals("BLUE_END")) {
      int value=getInt(text);
      if(value!=INT_PARSE_ERROR_CODE) {
        if(value>=0&&value<=255) BLUE_END=value;
        else Reference.terminal.println("Color values must be between 0 and 255.");
      }
      if(BLUE_END<BLUE_START) {
        int u=BLUE_END;
        BLUE_END=BLUE_START;
        BLUE_START=u;
      }
    }
    if(name.equals("ALPHA_END")) {
      int value=getInt(text);
      if(value!=INT_PARSE_ERROR_CODE) {
        if(value>=0&&value<=255) ALPHA_END=value;
        else Reference.terminal.println("Color values must be between 0 and 255.");
      }
      if(ALPHA_END<ALPHA_START) {
        int u=ALPHA_END;
        ALPHA_END=ALPHA_START;
        ALPHA_START=u;
      }
    }
    updateWindow();
  }

  /**
   * Shared by both flip commands and printed when nothing is selected.
   */
  String errorMessage="Polygons must be selected before they can be flipped. Hold CTRL "+
                      "while dragging the selection boxe around polygons within an "+
                      "Orthogonal View window. Entire components can be selected by "+
                      "clicking SEL within the component window. Individual polygons "+
                      "can also be selected by clicking within the Perspective View "+
                      "window.";

  public void flipSelectedPolygons() {
    // first verify that polygons are selected
    if(Reference.objectEditor.numberOfSelectedPolygons==0) {
      Reference.terminal.println(errorMessage);
      return;
    }
    for(int i=0; i<Reference.objectEditor.numberOfSelectedPolygons; i++) {
      flipPolygon(Reference.objectEditor.selectedPolygon[i]);
    }
  }

  /**
   * Swapping the first and third vertices reverses the winding order, so a normal built as
   * (v2-v1)x(v3-v1) changes sign. The perspective views are then flagged for an update on the next
   * cycle.
   */
  public final void flipPolygon(Polygon p) {
    Vertex u=p.v1;
    p.v1=p.v3;
    p.v3=u;
    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
  }

  /**
   * Flips only the selected polygons whose normal points toward the locator and leaves the rest as
   * they are.
   */
  public void flipPolygonsToFaceAwayFromLocator() {
    if(Reference.objectEditor.numberOfSelectedPolygons==0) {
      Reference.terminal.println(errorMessage);
      return;
    }
    for(int i=0; i<Reference.objectEditor.numberOfSelectedPolygons; i++) {
      Polygon p=Reference.objectEditor.selectedPolygon[i];
      // generate a normal vector for this polygon.
      VectorInR3 normalVector=new VectorInR3(p.v2.x-p.v1.x,p.v2.y-p.v1.y,p.v2.z-p.v1.z);
      normalVector.crossProduct(new VectorInR3(p.v3.x-p.v1.x,p.v3.y-p.v1.y,p.v3.z-p.v1.z));
      // A tiny length makes the test below depend on direction. The change in squared distance is
      // 2n·(v1-L)+|n|², so with a short n the sign of n·(v1-L) decides; a long normal could step
      // past the locator.
      normalVector.multiply(0.0001f);
      // calculate the starting distance of the locator from v1 (any vertex should work)
      float lx,ly,lz;
      lx=Reference.objectEditor.locator.x;
      ly=Reference.objectEditor.locator.y;
      lz=Reference.objectEditor.locator.z;
      // Both distances are squared. Skipping the square root keeps their order, and the order is
      // all the comparison uses.
      float startDistance=
        (float)Math.pow(p.v1.x-lx,2.0)+
        (float)Math.pow(p.v1.y-ly,2.0)+
        (float)Math.pow(p.v1.z-lz,2.0);
      // calculate the distance of the locator from the projected normal
      float projectionDistance=
        (float)Math.pow(p.v1.x+normalVector.x-lx,2.0)+
        (float)Math.pow(p.v1.y+normalVector.y-ly,2.0)+
        (float)Math.pow(p.v1.z+normalVector.z-lz,2.0);
      // A step along the normal brought v1 closer to the locator, so the normal faces it and the
      // polygon is flipped. Example: with the locator at the origin, v1 at (0,0,1) and normal
      // (0,0,-0.0001), the squared distance falls from 1 to 0.99980001, so the polygon flips.
      if(projectionDistance<startDistance) flipPolygon(p);
    }
  }

  /**
   * Refreshes the eight range boxes by deleting each one and adding it again with its current
   * field value. The other controls are left alone.
   */
  public void updateWindow() {
    window.deleteInputBox("RED_START");
    window.deleteInputBox("GREEN_START");
    window.deleteInputBox("BLUE_START");
    window.deleteInputBox("ALPHA_START");
    window.deleteInputBox("RED_END");
    window.deleteInputBox("GREEN_END");
    window.deleteInputBox("BLUE_END");
    window.deleteInputBox("ALPHA_END");
    window.addInputBox("RED_START"  ,90,128,29,""+RED_START);
    window.addInputBox("GREEN_START",90,141,29,""+GREEN_START);
    window.addInputBox("BLUE_START" ,90,154,29,""+BLUE_START);
    window.addInputBox("ALPHA_START",90,167,29,""+ALPHA_START);
    window.addInputBox("RED_END"  ,138,128,29,""+RED_END);
    window.addInputBox("GREEN_END",138,141,29,""+GREEN_END);
    window.addInputBox("BLUE_END" ,138,154,29,""+BLUE_END);
    window.addInputBox("ALPHA_END",138,167,29,""+ALPHA_END);
    window.updated=false;
  }

  /**
   * Draws one color per selected polygon, choosing each channel independently. With no selection
   * nothing changes, but the views are still updated.
   */
  public void applyRandomToner() {
    for(int i=0; i<Reference.objectEditor.numberOfSelectedPolygons; i++) {
      Polygon p=Reference.objectEditor.selectedPolygon[i];
      // start + floor(random × (end - start + 1)) picks a uniform integer from start to end
      // inclusive, because Math.random stays below 1. Example: 150 to 200 gives a span of 51 and
      // offsets 0 to 50, so results fall in 150 to 200; equal bounds always give that value.
      int r=RED_START+(int)(Math.random()*(1+RED_END-RED_START));
      int g=GREEN_START+(int)(Math.random()*(1+GREEN_END-GREEN_START));
      int b=BLUE_START+(int)(Math.random()*(1+BLUE_END-BLUE_START));
      int a=ALPHA_START+(int)(Math.random()*(1+ALPHA_END-ALPHA_START));
      p.color=new JCColor(r,g,b,a);
    }
    Reference.renderer.updateAllViewWindows(Reference.objectEditor);
  }
}
