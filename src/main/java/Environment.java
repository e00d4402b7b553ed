/*
 * Program-wide static state for the interaction loop: modifier keys, mouse position and the last
 * clicked or hovered button, the selected input box, per-view axis sign factors, camera-movement
 * flags, redraw request flags, and the window colour set. The request methods set one or more
 * redraw flags and always set screenHasChanged. processButtonsAndKeysThatAreHeld acts on this
 * state: it re-fires repeatable held buttons, applies each active camera movement by one step, and
 * redraws every flagged view, clearing its flag afterwards.
 */
import java.util.Date;

//container class for globals that are directly connected to events that occur during user interaction
//also contains window colors
class Environment {
	//frame period for FPS control
	static long lastFramePeriod;
	
	//reasons for screen change
	static boolean screenHasChanged = true;
	static int furtherRendering = 0;
	
	static boolean shiftKeyPressed = false;
	static boolean ctrlKeyPressed = false;
	static boolean altKeyPressed = false;

	//latest box selected
	static JCInputBox inputBoxSelected = null;
	
	//time function
	static long currentTime() {
		// Returns milliseconds since the epoch, from Date.getTime.
		return (new Date()).getTime();
	}
	
	//mouse
	static long timeWhenMouseLastClicked = 0;
	static int mouseXLastClicked;
	static int mouseYLastClicked;
	/**
	 * While this is non-null, its name and parent window ID decide whether it repeats in
	 * processButtonsAndKeysThatAreHeld.
	 */
	static JCButton buttonLastPressed = null;
	static JCButton buttonLastMovedOver = null;
	
	//position of mouse
	static int mouseX; 
	static int mouseY;
	
	
	//redraw window(s) requests
	static boolean xyViewRequestedForUpdate = false;
	static boolean xzViewRequestedForUpdate = false;
	static boolean yzViewRequestedForUpdate = false;
	static boolean perspectiveViewRequestedForUpdate = false;

	//flip axis in 2D windows
	static int xAxisFlippedXYView = 1;
	/**
	 * Each flip value is a sign factor of 1 or -1, kept separately for every axis of each
	 * orthogonal view.
	 */
	static int yAxisFlippedXYView = -1;
	static int zAxisFlippedXYView = -1;

	static int xAxisFlippedYZView = 1;
	static int yAxisFlippedYZView = 1;
	static int zAxisFlippedYZView = -1;

	static int xAxisFlippedXZView = 1;
	static int yAxisFlippedXZView = -1;
	static int zAxisFlippedXZView = -1;

	//values of 1 and -1 allow x and y axis of world to face in any direction for the perspective view
	static int perspectiveViewFlipX = 1;
	static int perspectiveViewFlipY = 1;
	
	//escape
	static boolean ESCKeyPressedDuringThisCycle = false;
	
	//continuous camera movement requests
	static boolean moveCameraForwards = false;
	static boolean moveCameraBackwards = false;
	static boolean moveCameraUp = false;
	static boolean moveCameraDown = false;
	static boolean moveCameraLeft = false;
	static boolean moveCameraRight = false;
	static boolean moveCameraLeftPivot = false;
	static boolean moveCameraRightPivot = false;

	///////////////////////////////WINDOW COLORS///////////////////////////
	static WindowColors windowColors = new WindowColors();

	///////////////////////////////BUTTON IMPLEMENTATION//////////////////////
	//process buttons that are pressed and held
	public static void processButtonsAndKeysThatAreHeld() {
		String buttonName = "";
		if (buttonLastPressed != null) buttonName = buttonLastPressed.name;
		
		if (buttonLastPressed != null) {
			String parentID = buttonLastPressed.parent.nameID;
			// Only the camera arrow and forward/back buttons, plus buttons in windows DIR, SYS, X,
			// Y and Z, are passed to processButton here, always with coordinates 0, 0. Any other
			// held button is not repeated.
			if (buttonName.equals("CAM_U") || buttonName.equals("CAM_D") || buttonName.equals("CAM_L") || buttonName.equals("CAM_R") ||
				buttonName.equals("CAM_F") || buttonName.equals("CAM_B") || parentID.equals("DIR") ||
				(parentID.equals("SYS") && buttonName != "SYS_WORLD_INFO") ||
			    parentID.equals("X") || parentID.equals("Y") || parentID.equals("Z")) {
				Reference.interfaceProcesses.processButton(buttonLastPressed, 0, 0);
			}
		}
		
		//continuous camera movement requests
		if (moveCameraForwards)   Reference.renderer.moveCamera(1, false);
		if (moveCameraBackwards)  Reference.renderer.moveCamera(-1, false);
		if (moveCameraUp)         Reference.renderer.changeCameraVert(1, false);
		if (moveCameraDown)       Reference.renderer.changeCameraVert(-1, false);
		if (moveCameraLeft)       Reference.renderer.changeCameraHue(1, false);
		if (moveCameraRight)      Reference.renderer.changeCameraHue(-1, false);
		if (moveCameraLeftPivot)  Reference.renderer.moveCameraPivot(1, false);
		if (moveCameraRightPivot) Reference.renderer.moveCameraPivot(-1, false);

		//handle requests to redraw the various view windows
		if (xyViewRequestedForUpdate)           { Reference.renderer.updateViewWindowIncludingButtons(2); xyViewRequestedForUpdate = false; }
		if (xzViewRequestedForUpdate)           { Reference.renderer.updateViewWindowIncludingButtons(1); xzViewRequestedForUpdate = false; }
		if (yzViewRequestedForUpdate)           { Reference.renderer.updateViewWindowIncludingButtons(0); yzViewRequestedForUpdate = false; }
		if (perspectiveViewRequestedForUpdate)  { Reference.renderer.updateViewWindow(3); perspectiveViewRequestedForUpdate = false; }
	}
	
	//other keys pressed
	//ESC
	public static boolean escapeKeyPressed() {
		return ESCKeyPressedDuringThisCycle;
	}
	
	//////////////////////////////DATA FUNCTIONS//////////////////////////
	public static void perspectiveViewWindowsRequestedForUpdateNextCycle() {
		perspectiveViewRequestedForUpdate = true;
		screenHasChanged = true;
	}
	
	public static void projectiveViewWindowsRequestedForUpdateNextCycle() {
		xyViewRequestedForUpdate = true;
		xzViewRequestedForUpdate = true;
		yzViewRequestedForUpdate = true;
		screenHasChanged = true;
	}

	public static void viewWindowsRequestedForUpdateNextCycle() {
		xyViewRequestedForUpdate = true;
		xzViewRequestedForUpdate = true;
		yzViewRequestedForUpdate = true;
		perspectiveViewRequestedForUpdate = true;
		screenHasChanged = true;
	}
	
	public static void oneProjectiveViewWindowRequestedForUpdateNextCycle(JCWindow w) {
		// The window's nameID is turned into an axis ID by the object editor, then handled by the
		// int overload.
		oneProjectiveViewWindowRequestedForUpdateNextCycle(Reference.objectEditor.getAxisID(w.nameID));
	}

	public static void oneProjectiveViewWindowRequestedForUpdateNextCycle(int axis) {
		// Axes 4 and 5, and any other value, set no view flag but still mark the screen as
		// changed.
		switch (axis) {
			case 0 : yzViewRequestedForUpdate = true;  break;
			case 1 : xzViewRequestedForUpdate = true;  break;
			case 2 : xyViewRequestedForUpdate = true;  break;
			case 3 : perspectiveViewRequestedForUpdate = true;  break;
			case 4 : break;
			case 5 : break;
		}
		screenHasChanged = true;
	}
	
}
