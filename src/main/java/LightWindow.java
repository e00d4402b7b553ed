/**
 * Holds the settings for four lights and the ambient light, plus one of three polygon rendering
 * modes, and shows them all in a GUI window named "LIG". The window is rebuilt from these fields
 * whenever they change. Each control is named after the light and parameter it edits, such as
 * "LIGHT_2_RED". processInputBox and processCheckBox break that name apart to find the field to
 * update, then redraw and ask the perspective views to update. setLightPositionToLocatorPosition
 * copies the locator's coordinates into the lights locked to it and then refreshes only the input
 * boxes. That refresh uses the window field, so drawWindow (called by the constructor) must have
 * run first.
 */
class LightWindow {
  JCWindow window;
  /**
   * The modes exclude each other: renderingMode holds exactly one of these values, and drawWindow
   * ticks only the matching checkbox.
   */
  final static int DOUBLE_SIDED_POLYGONS = 0,
                   BACKFACE_CULLING = 1,
                   HILIGHT_REVERSE_SIDE = 2;
  int              renderingMode = DOUBLE_SIDED_POLYGONS;
  /**
   * Parallel arrays indexed by light number 0–3, sized 4 in the constructor; the same index
   * appears in each control name.
   */
  public float     lightLevelRed[],
                   lightLevelGreen[],
                   lightLevelBlue[],
                   lightX[],
                   lightY[],
                   lightZ[];
  public boolean	 lightOn[],
  								 lightLockedToLocator[];
  /**
   * User edits to these are accepted only in the range 0 to 99999 inclusive.
   */
  public float     ambientRed = 1.5f,
  							   ambientGreen = 1.5f,
  							   ambientBlue = 1.5f;
  final static float 
  						 // Returned by getFloat when the input can't be used; any value unlikely to be entered will do.
  						 FLOAT_PARSE_ERROR_CODE = -1.13524e-12f;
  
  /**
   * All four lights start at (100, 100, 100) with level 10 on every channel and are unlocked; only
   * light 0 starts switched on.
   */
  public LightWindow() {
    lightX = new float[4]; lightY = new float[4]; lightZ = new float[4];
    lightLevelRed = new float[4]; lightLevelGreen = new float[4]; lightLevelBlue = new float[4];
    lightOn = new boolean[4];
    lightLockedToLocator = new boolean[4];
    for (int i=0; i<4; i++) {
      lightOn[i] = false;
      lightLockedToLocator[i] = false;
      lightX[i] = lightY[i] = lightZ[i] = 100.0f;
      lightLevelRed[i] = lightLevelGreen[i] = lightLevelBlue[i] = 10f;
    }
    lightOn[0] = true;
    drawWindow();
  }
  /**
   * An index outside 0–3 throws ArrayIndexOutOfBoundsException from the array access.
   */
  public void changeLightX(float t,int light) {lightX[light] = t;}
  public void changeLightY(float t,int light) {lightY[light] = t;}
  public void changeLightZ(float t,int light) {lightZ[light] = t;}
  public float getLightX(int t) {return lightX[t];}
  public float getLightY(int t) {return lightY[t];}
  public float getLightZ(int t) {return lightZ[t];}
  
  /**
   * Destroys and recreates the whole window so that every control shows the current field values.
   */
  public void drawWindow() {
  	boolean doubleSidedSelected = false,
  	        backfaceCullingSelected = false,
  	        hilightReverseSelected = false;
  	if (renderingMode == DOUBLE_SIDED_POLYGONS) doubleSidedSelected = true;
  	if (renderingMode == BACKFACE_CULLING) backfaceCullingSelected = true;
  	if (renderingMode == HILIGHT_REVERSE_SIDE) hilightReverseSelected = true;
    int y = 30,
        windowX = 20,
        windowY = 20;
    // On a rebuild the old window's position is reused, so the window stays where the user moved
    // it; only the first call places it at (20, 20).
    if (window != null) {
    	windowX = window.xPosition;
    	windowY = window.yPosition;
    	Reference.gui.destroyWindow("LIG");
    }
    window = Reference.gui.addWindow("LIG",0,"Light and Rendering",
                                     windowX,windowY,385,133,true);
    Environment.windowColors.restoreWindowColor("LIG");
    window.addTextElement("","On",65,y-9,JCColor.lightYellow);
    window.addTextElement("","X",103,y-9,JCColor.lightYellow);
    window.addTextElement("","Y",145,y-9,JCColor.lightYellow);
    window.addTextElement("","Z",187,y-9,JCColor.lightYellow);
    window.addTextElement("","Light levels",240,y-16,JCColor.lightYellow);
    window.addTextElement("","Red",226,y-7,JCColor.lightYellow);
    window.addTextElement("","Green",261,y-7,JCColor.lightYellow);
    window.addTextElement("","Blue",306,y-7,JCColor.lightYellow);
    window.addTextElement("","Lock to",340,y-16,JCColor.lightYellow);
    window.addTextElement("","locator",340,y-6,JCColor.lightYellow);
    // Rows are 13 pixels apart: light i sits at y = 30 + 13i, so light 3 is at 69 and the ambient
    // row that follows lands at 82.
    for (int i=0; i<4; i++) {
      window.addTextElement("","Light "+i,4,y+5,JCColor.lightYellow);
      window.addCheckBox("LIGHT_"+i+"_ENABLED",67,y-2,lightOn[i]);
      window.addInputBox("LIGHT_"+i+"_X",84,y-4,41,StringTools.shortenedFloat(lightX[i],5));
      window.addInputBox("LIGHT_"+i+"_Y",126,y-4,41,StringTools.shortenedFloat(lightY[i],5));
      window.addInputBox("LIGHT_"+i+"_Z",168,y-4,41,StringTools.shortenedFloat(lightZ[i],5));
      window.addInputBox("LIGHT_"+i+"_RED",214,y-4,41,StringTools.shortenedFloat(lightLevelRed[i],5));
      window.addInputBox("LIGHT_"+i+"_GREEN",256,y-4,41,StringTools.shortenedFloat(lightLevelGreen[i],5));
      window.addInputBox("LIGHT_"+i+"_BLUE",298,y-4,41,StringTools.shortenedFloat(lightLevelBlue[i],5));
      window.addCheckBox("LIGHT_"+i+"_LOCK",357,y-2,lightLockedToLocator[i]);
      y += 13;
    }
    window.addTextElement("","Ambient light",4,y+5,JCColor.lightYellow);
    window.addInputBox("AMBIENT_RED",214,y-4,41,StringTools.shortenedFloat(ambientRed,5));
  	window.addInputBox("AMBIENT_GREEN",256,y-4,41,StringTools.shortenedFloat(ambientGreen,5));
  	window.addInputBox("AMBIENT_BLUE",298,y-4,41,StringTools.shortenedFloat(ambientBlue,5));
    y += 13;
    // An extra 7-pixel gap separates the mode checkboxes: their labels fall at y = 102, 115 and
    // 128, inside the 133-pixel window height.
    y += 7;
    window.addTextElement("","Use double-sided polygons",95,y,JCColor.lightYellow);
    window.addCheckBox("DOUBLE_SIDED_POLYGONS",83,y-7,doubleSidedSelected);
    y += 13;
    window.addTextElement("","Use backface culling",95,y,JCColor.lightYellow);
    window.addCheckBox("BACKFACE_CULLING",83,y-7,backfaceCullingSelected);
    y += 13;
    window.addTextElement("","Highlight reverse side of polygons",95,y,JCColor.lightYellow);
    window.addCheckBox("HILIGHT_REVERSE_SIDE",83,y-7,hilightReverseSelected);
    window.drawWindow();
    window.updated = true;
  }
  
  /**
   * Rejects text that does not parse (a null text also lands in the catch) and values whose
   * magnitude reaches one million, printing a message and returning the sentinel. Callers compare
   * with the sentinel and leave the field unchanged. Entering the sentinel value itself is
   * therefore treated as rejected.
   */
  private float getFloat(String s) {
  		float f;
    	try {f = Float.parseFloat(s);}
      catch (Exception e) {
      	Reference.terminal.println
      	  ("Please enter a valid floating-point number. For example '10', '3.14159265', '1.423e-5'.");
      	return FLOAT_PARSE_ERROR_CODE;
      }
      // Both bounds are strict: "999999" passes, while "1e6" and "-1e6" are refused.
      if (f > (float) -1e6 && f < (float) 1e6) return f;
      else {Reference.terminal.println("Value out of range."); return FLOAT_PARSE_ERROR_CODE;}
  }
  
  /**
   * Position boxes accept anything getFloat allows; colour and ambient boxes must also lie in 0 to
   * 99999. The window is redrawn even when an entry is rejected, so the box falls back to the
   * stored value.
   */
  public void processInputBox(JCInputBox inputBox) {
    String s = inputBox.name,
    	   t = inputBox.text;
    // The length check keeps substring from throwing on names shorter than six characters, and
    // excludes a bare "LIGHT_". The name is then broken at '_': for "LIGHT_1_GREEN", words[1] is
    // "1" and words[2] is "GREEN".
    if (s.length() > 6 && s.substring(0,6).equals("LIGHT_")) {
      String words[] = StringTools.breakSentenceIntoWords(s,"_");
      int n = Integer.parseInt(words[1]);
      String whichParameter = words[2];
      if (whichParameter.equals("X")) {
        float x = getFloat(t);
      	if (x != FLOAT_PARSE_ERROR_CODE) lightX[n] = x;
      }
      if (whichParameter.equals("Y")) {
      	float y = getFloat(t);
      	if (y != FLOAT_PARSE_ERROR_CODE) lightY[n] = y;
      }
      if (whichParameter.equals("Z")) {
      	float z = getFloat(t);
      	if (z != FLOAT_PARSE_ERROR_CODE) lightZ[n] = z;
      }
      if (whichParameter.equals("RED")) {
      	float r = getFloat(t);
      	if (r != FLOAT_PARSE_ERROR_CODE) {
      		// getFloat already accepted anything under one million, so this narrower check
      		// matters: 99999 is stored, while 100000 or -0.5 only prints the message.
      		if (r > 99999 || r < 0) 
      			Reference.terminal.println("The amount of red light must have a value between 0 and 99999.");
      		else lightLevelRed[n] = r;
      	}
      }
      if (whichParameter.equals("GREEN")) {
      	float g = getFloat(t);
      	if (g != FLOAT_PARSE_ERROR_CODE) {
      		if (g > 99999 || g < 0) 
      			Reference.terminal.println("The amount of green light must have a value between 0 and 99999.");
      		else lightLevelGreen[n] = g;
      	}
      }
      if (whichParameter.equals("BLUE")) {
      	float b = getFloat(t);
      	if (b != FLOAT_PARSE_ERROR_CODE) {
      		if (b > 99999 || b < 0) 
      			Reference.terminal.println("The amount of blue light must have a value between 0 and 99999.");
      		else lightLevelBlue[n] = b;
      	}
      }
    }
    if (s.equals("AMBIENT_RED")) {
    	float r = getFloat(t);
    	if (r != FLOAT_PARSE_ERROR_CODE) {
    		if (r > 99999 || r < 0) 
    			Reference.terminal.println("The ambient red light must have a value between 0 and 99999.");
    		else ambientRed = r;
    	}
    }
    if (s.equals("AMBIENT_GREEN")) {
    	float g = getFloat(t);
    	if (g != FLOAT_PARSE_ERROR_CODE) {
    		if (g > 99999 || g < 0) 
    			Reference.terminal.println("The ambient green light must have a value between 0 and 99999.");
    		else ambientGreen = g;
    	}
    }
    if (s.equals("AMBIENT_BLUE")) {
    	float b = getFloat(t);
    	if (b != FLOAT_PARSE_ERROR_CODE) {
    		if (b > 99999 || b < 0) 
    			Reference.terminal.println("The ambient blue light must have a value between 0 and 99999.");
    		else ambientBlue = b;
    	}
    }
    // Rebuilding puts the stored, possibly unchanged, values back into every box.
    drawWindow();
    Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();
  }
  /**
   * The three mode checkboxes behave like radio buttons. Unticking the active one ticks it again.
   * Ticking another sets renderingMode, and the final drawWindow rebuilds all three from
   * renderingMode so that only one stays ticked. Changing a lock requests no view update, because
   * no light moves until the locator does.
   */
  public void processCheckBox(JCCheckBox checkBox,boolean checked) {
    String s = checkBox.name;
    if (s.length() > 6 && s.substring(0,6).equals("LIGHT_")) {
    	String words[] = StringTools.breakSentenceIntoWords(s,"_");
	    int n = Integer.parseInt(words[1]);
	    String whichParameter = words[2];
	    if (whichParameter.equals("ENABLED")) {lightOn[n] = checked; Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();}
	    if (whichParameter.equals("LOCK")) lightLockedToLocator[n] = checked;
    }
    if (s.equals("DOUBLE_SIDED_POLYGONS")) {
    	if (!checked) checkBox.selected = true;
    	else {renderingMode = DOUBLE_SIDED_POLYGONS; Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();}
    }
    if (s.equals("BACKFACE_CULLING")) {
    	if (!checked) checkBox.selected = true;
    	else {renderingMode = BACKFACE_CULLING; Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();}
    }
    if (s.equals("HILIGHT_REVERSE_SIDE")) {
    	if (!checked) checkBox.selected = true;
    	else {renderingMode = HILIGHT_REVERSE_SIDE; Environment.perspectiveViewWindowsRequestedForUpdateNextCycle();}
    }
    drawWindow();
  }
  
  /**
   * Only locked lights are moved. The window boxes and views are refreshed only when at least one
   * light moved, so calling this after every locator move costs little when nothing is locked.
   */
  public void setLightPositionToLocatorPosition() {
  	boolean movedOne = false;
  	for (int i=0; i<4; i++) {
	    if (lightLockedToLocator[i]) {
	      movedOne = true;
	      lightX[i] = Reference.objectEditor.locator.x;
	      lightY[i] = Reference.objectEditor.locator.y;
	      lightZ[i] = Reference.objectEditor.locator.z;
	    }
  	}
  	if (movedOne) {updateLightDetailsAsShownInWindow(); Environment.viewWindowsRequestedForUpdateNextCycle();}
  }
  
  /**
   * Replaces just the numeric input boxes, using the same coordinates as drawWindow (keep the two
   * layouts in step), and leaves the labels and checkboxes as they are.
   */
  public void updateLightDetailsAsShownInWindow() {
  	int y = 30,
  		  i;
  	for (i=0; i<4; i++) {
      window.deleteInputBox("LIGHT_"+i+"_X"); window.addInputBox("LIGHT_"+i+"_X",84,y-4,41,StringTools.shortenedFloat(lightX[i],5));
      window.deleteInputBox("LIGHT_"+i+"_Y"); window.addInputBox("LIGHT_"+i+"_Y",126,y-4,41,StringTools.shortenedFloat(lightY[i],5));
      window.deleteInputBox("LIGHT_"+i+"_Z"); window.addInputBox("LIGHT_"+i+"_Z",168,y-4,41,StringTools.shortenedFloat(lightZ[i],5));
      window.deleteInputBox("LIGHT_"+i+"_RED"); window.addInputBox("LIGHT_"+i+"_RED",214,y-4,41,StringTools.shortenedFloat(lightLevelRed[i],5));
      window.deleteInputBox("LIGHT_"+i+"_GREEN"); window.addInputBox("LIGHT_"+i+"_GREEN",256,y-4,41,StringTools.shortenedFloat(lightLevelGreen[i],5));
      window.deleteInputBox("LIGHT_"+i+"_BLUE"); window.addInputBox("LIGHT_"+i+"_BLUE",298,y-4,41,StringTools.shortenedFloat(lightLevelBlue[i],5));
    	y += 13;
  	}
  	window.deleteInputBox("AMBIENT_RED"); window.deleteInputBox("AMBIENT_GREEN"); window.deleteInputBox("AMBIENT_BLUE");
  	window.addInputBox("AMBIENT_RED",214,y-4,41,StringTools.shortenedFloat(ambientRed,5));
  	window.addInputBox("AMBIENT_GREEN",256,y-4,41,StringTools.shortenedFloat(ambientGreen,5));
  	window.addInputBox("AMBIENT_BLUE",298,y-4,41,StringTools.shortenedFloat(ambientBlue,5));
  	window.updated = false;
  }
}
