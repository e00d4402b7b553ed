/**
 * Turns mouse drags into edits of the editor's state. A press calls one of the engage methods,
 * which records the start point and sets mode, and each later motion event goes to process, which
 * dispatches on mode to a handler. The view-window handlers convert pixel offsets to world units
 * through Renderer.scale and write them into vertices, the locator, guidelines, view offsets or
 * selections, while other handlers drive colours, the camera or window geometry. Some handlers
 * move the start point on every event and apply only the step since the last one; the vertex,
 * locator and window handlers keep it and recompute from values saved at engage time. release runs
 * the end-of-drag work for rectangle selection and guideline moves, then returns mode to
 * NOTHING_BEING_DRAGGED, and the shared window field must be set by an engage method before the
 * view handlers run.
 */
class MouseDrag {
	/**
	 * Drag modes held in mode; process switches on these values, so a new mode needs a case there
	 * and an engage method that sets it.
	 */
	static final int NOTHING_BEING_DRAGGED = 0;
	static final int WINDOW_MOVE = 1;
	static final int WINDOW_RESIZE = 2;
	static final int PAD_VERTEX_XY = 3;
	static final int PAD_VERTEX_XZ = 4;
	static final int PAD_VERTEX_YZ = 5;
	static final int DRAW_RECTANGLE_SELECT = 6;
	static final int RED_PAD = 7;
	static final int GREEN_PAD = 8;
	static final int BLUE_PAD = 9;
	static final int ALPHA_PAD = 10;
	static final int GUIDELINE_MOVE = 11;
	static final int LOCATOR_MOVE = 12;
	static final int XY_ROTATION = 13;
	static final int XZ_ROTATION = 14;
	static final int YZ_ROTATION = 15;
	static final int XY_OFFSET_PAD = 16;
	static final int XZ_OFFSET_PAD = 17;
	static final int YZ_OFFSET_PAD = 18;
	static final int CAMERA_ROTATION = 19;
	static final int CAMERA_DIRECTION = 20;
	static final int CAMERA_POSITION = 21;

	/**
	 * Current drag mode, one of the constants above; NOTHING_BEING_DRAGGED makes process do
	 * nothing beyond recording the pointer.
	 */
	public int mode;
	/**
	 * Corner code read by processWindowResized: 1 bottom right, 2 top right, 3 top left, 4 bottom
	 * left.
	 */
	int windowCornerBeingDragged;
	/**
	 * Index passed to Reference.gui.getWindow for the window being moved; -1 until a move is
	 * engaged.
	 */
	int windowDragged;
	int windowResized;
	ScreenPosition mouseDraggedStartPosition;
	ScreenPosition windowDraggedStartPosition;
	/**
	 * Holds the resized window's starting width and height in its x and y slots, not a screen
	 * position.
	 */
	ScreenPosition windowResizedStartSize;
	/**
	 * Screen position where rectangle selection began; it stays fixed while the other corner
	 * follows the pointer.
	 */
	int xAnchor;
	int yAnchor;
	/**
	 * View window of the current drag, set by each view engage method and read by the matching
	 * handlers and release steps.
	 */
	JCWindow window;
	int guidelineBeingMoved;
	/**
	 * 0 when horizontal mouse motion moves the guideline, 1 when vertical motion does; set by
	 * engageGuidelineMove.
	 */
	int guidelineAssignedToAxis;
	/**
	 * Locator axes driven by horizontal and vertical motion, -1 for none; replaced by the array
	 * given to engageLocatorMove.
	 */
	int locatorAxisToMove[] = new int[2];
	/**
	 * Positions of the selected vertices at the start of a pad drag, matched by index to
	 * objectEditor.selectedVertex.
	 */
	Vertex copyOfSelectedVertex[];
	/**
	 * Locator position at the start of a locator drag; each move event restarts from it.
	 */
	float locatorAnchorX;
	float locatorAnchorY;
	float locatorAnchorZ;

	public MouseDrag() {
		// -1 marks that no window is being moved or resized yet; the three ScreenPosition objects
		// are created once and reused by every drag through setPosition.
		windowDragged = -1;
		windowResized = -1;
		mode = NOTHING_BEING_DRAGGED;
		mouseDraggedStartPosition = new ScreenPosition();
		windowDraggedStartPosition = new ScreenPosition();
		windowResizedStartSize = new ScreenPosition();
	}

	public void process(int x, int y) {
		// The pointer is recorded globally on every event, even when nothing is being dragged,
		// before mode decides what else happens.
		Environment.mouseX = x;
		Environment.mouseY = y;
		switch(mode) {
			case NOTHING_BEING_DRAGGED:
				return; // nothing to do
			case WINDOW_MOVE:
				processWindowMoved(x,y);
				return;
			case WINDOW_RESIZE:
				processWindowResized(x,y);
				return;
			// The vertex, rotation and offset cases reach shared handlers; which plane is edited
			// is read from mode or from the stored window.
			case PAD_VERTEX_XY:
				processPositionPad(2,x,y);
				return;
			case PAD_VERTEX_XZ:
				processPositionPad(1,x,y);
				return;
			case PAD_VERTEX_YZ:
				processPositionPad(0,x,y);
				return;
			case DRAW_RECTANGLE_SELECT:
				processRectangleSelect(x,y);
				return;
			case RED_PAD:
				processColorPad(x,y,0);
				return;
			case GREEN_PAD:
				processColorPad(x,y,1);
				return;
			case BLUE_PAD:
				processColorPad(x,y,2);
				return;
			case ALPHA_PAD:
				processColorPad(x,y,3);
				return;
			case GUIDELINE_MOVE:
				processGuidelineMove(x,y);
				return;
			case LOCATOR_MOVE:
				processLocatorMove(x,y);
				return;
			case XY_ROTATION:
				processRotation(x,y);
				return;
			case XZ_ROTATION:
				processRotation(x,y);
				return;
			case YZ_ROTATION:
				processRotation(x,y);
				return;
			case XY_OFFSET_PAD:
				processOffsetPad(x,y);
				return;
			case XZ_OFFSET_PAD:
				processOffsetPad(x,y);
				return;
			case YZ_OFFSET_PAD:
				processOffsetPad(x,y);
				return;
			case CAMERA_ROTATION:
				processCameraRotation(x,y);
				return;
			case CAMERA_DIRECTION:
				processCameraDirection(x,y);
				return;
			case CAMERA_POSITION:
				processCameraPosition(x,y);
				return;
		}
	}

	/**
	 * Only rectangle selection and guideline moves have work to do at release; mode is cleared
	 * afterwards so later motion events are ignored until the next engage.
	 */
	public void release(int x, int y) {
		if(mode == DRAW_RECTANGLE_SELECT) releaseRectangleSelect(x,y);
		if(mode == GUIDELINE_MOVE) releaseGuidelineMove();
		mode = NOTHING_BEING_DRAGGED;
	}

	/**
	 * Each colour pad records the press point; the channel comes from the mode set here, which
	 * process maps to 0 to 3.
	 */
	public void engageRedPad(int x, int y) {
		mode = RED_PAD;
		mouseDraggedStartPosition.setPosition(x,y);
	}

	public void engageGreenPad(int x, int y) {
		mode = GREEN_PAD;
		mouseDraggedStartPosition.setPosition(x,y);
	}

	public void engageBluePad(int x, int y) {
		mode = BLUE_PAD;
		mouseDraggedStartPosition.setPosition(x,y);
	}

	public void engageAlphaPad(int x, int y) {
		mode = ALPHA_PAD;
		mouseDraggedStartPosition.setPosition(x,y);
	}

	/**
	 * Works in steps: the start point moves to the pointer each event, so only motion since the
	 * last event is applied. Vertical motion is negated so dragging up raises the value; start
	 * y=100 and y=90 gives deltaY=-10 and an amount of +10 for the channel. Horizontal motion has
	 * no effect.
	 */
	private void processColorPad(int x, int y, int color) {
		int deltaY = y - mouseDraggedStartPosition.getY();
		mouseDraggedStartPosition.setPosition(x,y);
		Reference.objectEditor.changeColorOfSelectedPolygons(color,-deltaY);
		Reference.objectEditor.updateColorWindow();
	}

	/**
	 * Axis ID 0 is the YZ view, 1 the XZ view and 2 the XY view; an ID outside 0 to 2 leaves mode
	 * as it was.
	 */
	public void engagePositionPad(JCWindow selectedWindow, int x, int y) {
		window = selectedWindow;
		int axisID = Reference.objectEditor.getAxisID(selectedWindow.nameID);
		switch(axisID) {
			case 0:
				mode = PAD_VERTEX_YZ;
				break;
			case 1:
				mode = PAD_VERTEX_XZ;
				break;
			case 2:
				mode = PAD_VERTEX_XY;
		}
		mouseDraggedStartPosition.setPosition(x,y);
		// Store a copy of all the selected vertex positions
		copyOfSelectedVertex = new Vertex[Reference.objectEditor.numberOfSelectedVertexes];
		for(int j = 0; j < Reference.objectEditor.numberOfSelectedVertexes; j++) {
			copyOfSelectedVertex[j] = new Vertex(Reference.objectEditor.selectedVertex[j]);
		}
	}

	/**
	 * The start point is never moved, so u and v are the whole drag in world units and every event
	 * recomputes positions from the copies. For example deltaX=20 with scale 10 and
	 * antiAliasedLevel 2 gives u=(20/10)*2=4. The flip factors from Environment set the sign of
	 * each axis in the view.
	 */
	private void processPositionPad(int axisMoved, int x, int y) {
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		int axisID = Reference.objectEditor.getAxisID(window.nameID);
		float u = (deltaX / Renderer.scale[axisID])*window.antiAliasedLevel;
		float v = (deltaY / Renderer.scale[axisID])*window.antiAliasedLevel;
		for(int j = 0; j < Reference.objectEditor.numberOfSelectedVertexes; j++) {
			Vertex copy = copyOfSelectedVertex[j];
			Vertex original = Reference.objectEditor.selectedVertex[j];
			// Translate (u,v) to (x,y,z) and move the vertex
			switch(axisID) {
				case 0:
					original.y = copy.y + u * Environment.yAxisFlippedYZView;
					original.z = copy.z + v * Environment.zAxisFlippedYZView;
					break;
				case 1:
					original.x = copy.x + u * Environment.xAxisFlippedXZView;
					original.z = copy.z + v * Environment.zAxisFlippedXZView;
					break;
				case 2:
					original.x = copy.x + u * Environment.xAxisFlippedXYView;
					original.y = copy.y + v * Environment.yAxisFlippedXYView;
			}
			// Snap to any guidelines
			float maxDistanceToSnap = (4f / Renderer.scale[axisID])*window.antiAliasedLevel;
			for(int k = 0; k < Reference.objectEditor.numberOfGuidelines; k++) {
				Guideline g = Reference.objectEditor.guideline[k];
				switch(g.axis) {
					case 0:
						if(Math.abs(original.x - g.value) < maxDistanceToSnap) original.x = g.value;
						break;
					case 1:
						if(Math.abs(original.y - g.value) < maxDistanceToSnap) original.y = g.value;
						break;
					case 2:
						if(Math.abs(original.z - g.value) < maxDistanceToSnap) original.z = g.value;
						break;
				}
			}
		}
		// Coordinate display and view redraws are requested once, after every selected vertex is
		// updated.
		Reference.objectEditor.displayCoords();
		Environment.viewWindowsRequestedForUpdateNextCycle();
	}

	/**
	 * Chooses what a press in a view window starts, in order of priority: a locator axis under the
	 * pointer, then a selected vertex near it, then the nearest guideline, and rectangle selection
	 * if none apply.
	 */
	public void mousePressedOverViewWindow(JCWindow w, int mouseX , int mouseY) {
		int usingLocatorAxis[] = Locator.locatorAxisThatMouseIsOver(w,mouseX,mouseY);
		if(usingLocatorAxis != null) {
			// A null result or both entries -1 means no locator axis is under the pointer.
			if (usingLocatorAxis[0] != -1 || usingLocatorAxis[1] != -1) {
				engageLocatorMove(w,mouseX,mouseY,usingLocatorAxis);
				return;
			}
		}
		if(Reference.objectEditor.mouseCloseToAnySelectedVertex(w,mouseX,mouseY)) {
			engagePositionPad(w,mouseX,mouseY);
			return;
		}
		int guidNum = Guideline.getNearestGuideline(w,mouseX,mouseY);
		if(guidNum != -1) engageGuidelineMove(w,mouseX,mouseY,guidNum);
		else engageRectangleSelect(w,mouseX,mouseY);
	}

	///////////////////////////////////////////////////////////////////////////
	// Camera control
	///////////////////////////////////////////////////////////////////////////

	public void engageCameraPositionPad(int x, int y) {
		mode = CAMERA_POSITION;
		mouseDraggedStartPosition.setPosition(x,y);
		Reference.terminal.printlnHelp("Press and hold the mouse button while moving the mouse up and down to "+
							"send camera forwards and backwards, and move the mouse left and right to pan the camera sideways.");
	}

	public void engageCameraDirectionPad(int x, int y) {
		mode = CAMERA_DIRECTION;
		mouseDraggedStartPosition.setPosition(x,y);
		Reference.terminal.printlnHelp("Press and hold the mouse button while moving the mouse up and down to "+
							"point the camera up and down, and move the mouse left and right to point the camera to the left and right.");
	}

	public void engageCameraRotationPad(int x, int y) {
		mode = CAMERA_ROTATION;
		mouseDraggedStartPosition.setPosition(x,y);
		Reference.terminal.printlnHelp("Press and hold the mouse button while moving the mouse to the left and right to rotate the camera's orientation.");
	}

	/**
	 * Moves the camera by the step since the last event, 10 pixels per unit. Vertical motion is
	 * negated, so dragging 20 pixels up (deltaY=-20) gives 2 to moveCameraDirectly, while 20
	 * pixels right gives 2 to panCameraDirectly.
	 */
	private void processCameraPosition(int x, int y) {
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		mouseDraggedStartPosition.setPosition(x,y);
		float sideways = deltaX / 10f;
		Reference.renderer.moveCameraDirectly(deltaY / -10f);
		Reference.renderer.panCameraDirectly(sideways);
	}

	/**
	 * 100 pixels per unit here; horizontal motion is negated, so 50 pixels right gives -0.5 to
	 * moveCameraPivotDirectly, and 50 pixels down gives 0.5 to changeCameraVertDirectly.
	 */
	private void processCameraDirection(int x, int y) {
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		mouseDraggedStartPosition.setPosition(x,y);
		float rotateLeftRight = deltaX / -100f;
		Reference.renderer.changeCameraVertDirectly(deltaY / 100f);
		Reference.renderer.moveCameraPivotDirectly(rotateLeftRight);
	}

	/**
	 * Only horizontal motion is used; 100 pixels right gives -1 to changeCameraHueDirectly.
	 */
	private void processCameraRotation(int x, int y) {
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		mouseDraggedStartPosition.setPosition(x,y);
		float rotateRollAxis = deltaX / -100f;
		Reference.renderer.changeCameraHueDirectly(rotateRollAxis);
	}

	///////////////////////////////////////////////////////////////////////////
	// Offset pad
	///////////////////////////////////////////////////////////////////////////

	public void engageOffsetPad(int x, int y, JCWindow w) {
		// Same axis-ID-to-mode mapping as engagePositionPad; the window is stored because
		// processOffsetPad reads its axis ID on each event.
		window = w;
		int axisID = Reference.objectEditor.getAxisID(w.nameID);
		switch(axisID) {
			case 0:
				mode = YZ_OFFSET_PAD;
				break;
			case 1:
				mode = XZ_OFFSET_PAD;
				break;
			case 2:
				mode = XY_OFFSET_PAD;
		}
		mouseDraggedStartPosition.setPosition(x,y);
		Reference.terminal.printlnHelp("Press and hold the mouse button over the 'p' symbol to adjust the view offset.");
	}

	/**
	 * Shifts the view offset for this window's axis by the step since the last event, scaled by 5
	 * over the view scale: with scale 20, moving 4 pixels right adds 5*4/20=1 to offsetX.
	 */
	private void processOffsetPad(int x, int y) {
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		mouseDraggedStartPosition.setPosition(x,y);
		int axisID = Reference.objectEditor.getAxisID(window.nameID);
		float scale = Renderer.scale[axisID];
		Renderer.offsetX[axisID] += 5f*deltaX / scale;
		Renderer.offsetY[axisID] += 5f*deltaY / scale;
	}

	///////////////////////////////////////////////////////////////////////////
	// Rotation
	///////////////////////////////////////////////////////////////////////////

	public void engageRotationPad(int x, int y, int axis) {
		// axis follows the view axis IDs: 0 selects the YZ rotation mode, 1 XZ and 2 XY; any other
		// value leaves mode unchanged while the press point is still recorded.
		switch(axis) {
			case 0:
				mode = YZ_ROTATION;
				break;
			case 1:
				mode = XZ_ROTATION;
				break;
			case 2:
				mode = XY_ROTATION;
				break;
		}
		mouseDraggedStartPosition.setPosition(x,y);
	}

	/**
	 * Each event rotates the selected vertices by the pixel step since the last one, in two calls:
	 * vertical motion drives the first axis of the plane and horizontal motion the second. In XY
	 * mode, moving 3 pixels down and 5 right rotates axis 0 by 3 and then axis 1 by 5.
	 */
	private void processRotation(int x, int y) {
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		mouseDraggedStartPosition.setPosition(x,y);
		float degreeOfRotationX = 0, degreeOfRotationY = 0, degreeOfRotationZ = 0;
		switch(mode) {
			case XY_ROTATION:
				degreeOfRotationX = (float)deltaY; degreeOfRotationY = (float)deltaX;
				Reference.transformWindow.rotateSelectedVertexes(0,degreeOfRotationX);
				Reference.transformWindow.rotateSelectedVertexes(1,degreeOfRotationY);
				break;
			case XZ_ROTATION:
				degreeOfRotationX = (float)deltaY; degreeOfRotationZ = (float)deltaX;
				Reference.transformWindow.rotateSelectedVertexes(0,degreeOfRotationX);
				Reference.transformWindow.rotateSelectedVertexes(2,degreeOfRotationZ);
				break;
			case YZ_ROTATION:
				degreeOfRotationY = (float)deltaY; degreeOfRotationZ = (float)deltaX;
				Reference.transformWindow.rotateSelectedVertexes(1,degreeOfRotationY);
				Reference.transformWindow.rotateSelectedVertexes(2,degreeOfRotationZ);
				break;
		} // switch(mode)
	}

	///////////////////////////////////////////////////////////////////////////
	// Locator
	///////////////////////////////////////////////////////////////////////////

	public void engageLocatorMove(JCWindow selectedWindow, int x, int y, int[] axis) {
		// The anchor is saved so processLocatorMove can rebuild the position from it; the axis
		// array is kept by reference.
		window = selectedWindow;
		mode = LOCATOR_MOVE;
		mouseDraggedStartPosition.setPosition(x,y);
		locatorAxisToMove = axis;
		locatorAnchorX = Reference.objectEditor.locator.x;
		locatorAnchorY = Reference.objectEditor.locator.y;
		locatorAnchorZ = Reference.objectEditor.locator.z;
	}

	/**
	 * The start point is kept and the locator is reset to its anchor before the whole drag offset
	 * is added, so repeated events do not accumulate. Horizontal motion u moves axis1 and vertical
	 * motion v moves axis2, each times that axis's flip factor for the current view.
	 */
	private void processLocatorMove(int x, int y) {
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		int axis1 = locatorAxisToMove[0];
		int axis2 = locatorAxisToMove[1];
		int windowAxisID = Reference.objectEditor.getAxisID(window.nameID);
		Locator l = Reference.objectEditor.locator;
		// Flip factors for all three axes are read, since either locator axis may be any of x, y
		// or z.
		int xAxisFlipped = 0, yAxisFlipped = 0, zAxisFlipped = 0;
		switch(windowAxisID) {
			case 0:
				xAxisFlipped = Environment.xAxisFlippedYZView;
				yAxisFlipped = Environment.yAxisFlippedYZView;
				zAxisFlipped = Environment.zAxisFlippedYZView;
				break;
			case 1:
				xAxisFlipped = Environment.xAxisFlippedXZView;
				yAxisFlipped = Environment.yAxisFlippedXZView;
				zAxisFlipped = Environment.zAxisFlippedXZView;
				break;
			case 2:
				xAxisFlipped = Environment.xAxisFlippedXYView;
				yAxisFlipped = Environment.yAxisFlippedXYView;
				zAxisFlipped = Environment.zAxisFlippedXYView;
				break;
		}
		float u = (deltaX / Renderer.scale[windowAxisID])*window.antiAliasedLevel;
		float v = (deltaY / Renderer.scale[windowAxisID])*window.antiAliasedLevel;
		// Without this reset each event would add the full offset again.
		l.x = locatorAnchorX;
		l.y = locatorAnchorY;
		l.z = locatorAnchorZ;
		if (axis1 != -1) {
			switch(axis1) {
				case 0:
					l.x += u * xAxisFlipped;
					break;
				case 1:
					l.y += u * yAxisFlipped;
					break;
				case 2:
					l.z += u * zAxisFlipped;
					break;
			}
		}
		if (axis2 != -1) {
			switch(axis2) {
				case 0:
					l.x += v * xAxisFlipped;
					break;
				case 1:
					l.y += v * yAxisFlipped;
					break;
				case 2:
					l.z += v * zAxisFlipped;
					break;
			}
		}
		// Snap to any guidelines
		float maxDistanceToSnap = (3f / Renderer.scale[windowAxisID])*window.antiAliasedLevel;
		for(int k = 0; k < Reference.objectEditor.numberOfGuidelines; k++) {
			Guideline g = Reference.objectEditor.guideline[k];
			switch(g.axis) {
				case 0:
					if(Math.abs(l.x - g.value) <= maxDistanceToSnap) l.x = g.value;
					break;
				case 1:
					if(Math.abs(l.y - g.value) <= maxDistanceToSnap) l.y = g.value;
					break;
				case 2:
					if(Math.abs(l.z - g.value) <= maxDistanceToSnap) l.z = g.value;
					break;
			}
		}
		// The locator window and projective views refresh, the light moves to the locator, and the
		// camera follows only when locked to it, which also needs all view windows redrawn.
		Reference.objectEditor.locator.updateLocatorWindow();
		Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
		Reference.lightWindow.setLightPositionToLocatorPosition();
		if(Renderer.cameraLockedToLocator) {
			Locator.setCameraPositionToLocatorPosition();
			Environment.viewWindowsRequestedForUpdateNextCycle();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Guideline move
	///////////////////////////////////////////////////////////////////////////

	public void engageGuidelineMove(JCWindow selectedWindow, int x, int y, int guideNum) {
		// Only guidelines whose axis lies in the view's plane can be dragged there; one on the
		// axis perpendicular to the view reports an error and leaves guidelineAssignedToAxis from
		// the previous drag.
		window = selectedWindow;
		mode = GUIDELINE_MOVE;
		mouseDraggedStartPosition.setPosition(x,y);
		guidelineBeingMoved = guideNum;
		int axis = Reference.objectEditor.guideline[guidelineBeingMoved].axis;
		Reference.terminal.printlnHelp("Moving guideline. To destroy the guideline move it completely off the window.");
		// Determine which mouse direction (0 = horizontal, 1 = vertical) moves the guideline
		switch(Reference.objectEditor.getAxisID(selectedWindow.nameID)) {
			// YZ view: a y guideline moves with horizontal motion and a z guideline with vertical
			// motion.
			case 0:
				switch(axis) {
					case 0:
						Debug.error("Error 3 in engageGuidelineMove(..)");
						break;
					case 1:
						guidelineAssignedToAxis = 0;
						break;
					case 2:
						guidelineAssignedToAxis = 1;
						break;
				}
				break;
			// XZ view: x horizontal, z vertical.
			case 1:
				switch(axis) {
					case 0:
						guidelineAssignedToAxis = 0;
						break;
					case 1:
						Debug.error("Error 2 in engageGuidelineMove(..)");
						break;
					case 2:
						guidelineAssignedToAxis = 1;
						break;
				}
				break;
			// XY view: x horizontal, y vertical.
			case 2:
				switch(axis) {
					case 0:
						guidelineAssignedToAxis = 0;
						break;
					case 1:
						guidelineAssignedToAxis = 1;
						break;
					case 2:
						Debug.error("Error 1 in engageGuidelineMove(..)");
						break;
				}
				break;
		}
	}

	/**
	 * Works in steps: only pixel motion along the assigned direction since the last event is
	 * converted and added, times the flip factor of the guideline's own axis in this view. For a y
	 * guideline in the XY view with scale 3 and antiAliasedLevel 1, moving 6 pixels down adds 2
	 * times yAxisFlippedXYView.
	 */
	private void processGuidelineMove(int x, int y) {
		int coord;
		if (guidelineAssignedToAxis == 0) coord = x - mouseDraggedStartPosition.getX();
		else coord = y - mouseDraggedStartPosition.getY();
		int axisID = Reference.objectEditor.getAxisID(window.nameID);
		float u = (coord / Renderer.scale[axisID])*window.antiAliasedLevel;
		mouseDraggedStartPosition.setPosition(x,y);
		// flip stays 0 if the guideline's axis is not 0 to 2, which leaves its value unchanged.
		int flip = 0, xAxisFlipped = 0, yAxisFlipped = 0, zAxisFlipped = 0;
		switch(axisID) {
			case 0:
				xAxisFlipped = Environment.xAxisFlippedYZView;
				yAxisFlipped = Environment.yAxisFlippedYZView;
				zAxisFlipped = Environment.zAxisFlippedYZView;
				break;
			case 1:
				xAxisFlipped = Environment.xAxisFlippedXZView;
				yAxisFlipped = Environment.yAxisFlippedXZView;
				zAxisFlipped = Environment.zAxisFlippedXZView;
				break;
			case 2:
				xAxisFlipped = Environment.xAxisFlippedXYView;
				yAxisFlipped = Environment.yAxisFlippedXYView;
				zAxisFlipped = Environment.zAxisFlippedXYView;
				break;
		}
		// Determine flip direction
		switch(Reference.objectEditor.guideline[guidelineBeingMoved].axis) {
			case 0:
				flip = xAxisFlipped;
				break;
			case 1:
				flip = yAxisFlipped;
				break;
			case 2:
				flip = zAxisFlipped;
				break;
		}
		Reference.objectEditor.guideline[guidelineBeingMoved].value += u * flip;
		Environment.projectiveViewWindowsRequestedForUpdateNextCycle();
	}

	private void releaseGuidelineMove() {
		// A guideline released outside the client width or height, a pixel position below 0 or
		// above w or h by its orientation, is deleted; otherwise its value is reported. An
		// orientation other than 0 or 1 is never deleted.
		Guideline g = Reference.objectEditor.guideline[guidelineBeingMoved];
		int pos = g.windowPositionOfGuideline(window);
		int orientation = g.guidelineOrientationInWindow(window);
		if (orientation == 0) {
			if (pos < 0 || pos > window.w) {
				g.delete();
				return;
			}
		}
		else if (orientation == 1) {
			if (pos < 0 || pos > window.h) {
				g.delete();
				return;
			}
		}
		// Indexed by g.axis, which must be 0 to 2.
		String axisName[] = {"x","y","z"};
		Reference.terminal.println("Guideline moved to position "+axisName[g.axis]+"="+g.value);
	}

	///////////////////////////////////////////////////////////////////////////
	// Rectangle select mode
	///////////////////////////////////////////////////////////////////////////

	private void engageRectangleSelect(JCWindow w, int x, int y) {
		// Only the anchor and window are recorded here; the rectangle is drawn on later motion
		// events.
		xAnchor = x;
		yAnchor = y;
		window = w;
		mode = DRAW_RECTANGLE_SELECT;
		String names;
		names = "";
		Reference.terminal.printlnHelp("Hold the mouse button over an Orthogonal View window while dragging the box to select polygons or vertexes. "+
							"Use the Selection window to change the default selection mode or hold ALT to deselect, SHIFT for multiple selection "+
							"and CTRL as a short-cut to select polygons. To select polygons all vertexes must be surrounded.");
	}

	private void processRectangleSelect(int x, int y) {
		// Redraws the window first so the previous event's rectangle disappears, then draws the
		// current one. Screen points are made relative to the window's outer corner, borderWidth
		// left of xPosition and borderWidth plus titleHeight above yPosition.
		VirtualScreen vs = Reference.virtualScreen;
		window.drawWindow();
		// Corners of the selected rectangle
		int rectX1 = (xAnchor - (window.xPosition - window.borderWidth)); // relative to the window's outer corner
		int rectY1 = (yAnchor - (window.yPosition - window.borderWidth - window.titleHeight));
		int rectX2 = (x - (window.xPosition - window.borderWidth));
		int rectY2 = (y - (window.yPosition - window.borderWidth - window.titleHeight));
		int tempCoord;
		// Make sure mouse coords built rectangle selected in the correct orientation
		if (rectX1 > rectX2) {
			tempCoord = rectX2;
			rectX2 = rectX1;
			rectX1 = tempCoord;
		}
		if (rectY1 > rectY2) {
			tempCoord = rectY2;
			rectY2 = rectY1;
			rectY1 = tempCoord;
		}
		// Limit selection rectangle to the client area
		if (rectX1 < window.borderWidth) rectX1 = window.borderWidth;
		if (rectY1 < window.borderWidth+window.titleHeight) rectY1 = window.borderWidth+window.titleHeight;
		if (rectX2 > window.w + window.borderWidth) rectX2 = window.w + window.borderWidth;
		if (rectY2 > window.h + window.borderWidth + window.titleHeight) rectY2 = window.h + window.borderWidth + window.titleHeight;
		// Draw the selection rectangle in a colour matching the selection mode, semi-transparent
		JCColor c = null;
		int selectionModeUsed = SelectionWindow.selectionMode;
		// CTRL forces polygon selection whatever the Selection window says. The draw and
		// release paths must agree on this rule.
		if (Environment.ctrlKeyPressed) selectionModeUsed = SelectionWindow.selectPolygonMode;
		// ALT in a select mode uses the same colour as the matching deselect mode, as it passes
		// the same flag at release.
		switch(selectionModeUsed) {
			case SelectionWindow.selectVertexMode:
				if(Environment.altKeyPressed) c = new JCColor(150,60,40,80);
				else c = new JCColor(50,150,50,80); break;
			case SelectionWindow.deselectVertexMode:
				c = new JCColor(150,60,40,80); break;
			case SelectionWindow.selectPolygonMode:
				if(Environment.altKeyPressed) c = new JCColor(135,0,100,80);
				else c = new JCColor(50,50,150,80); break;
			case SelectionWindow.deselectPolygonMode:
				c = new JCColor(135,0,100,80); break;
		}
		vs.JCDrawFilledRectangle(window.window,rectX1,rectY1,rectX2 - rectX1,rectY2 - rectY1,c);
		window.renderingRequired = true;
	}

	private void releaseRectangleSelect(int x, int y) {
		// Redraws the window without the rectangle, then applies the selection with the same CTRL
		// override used while drawing, so the colour shown matches the action taken.
		VirtualScreen vs = Reference.virtualScreen;
		window.drawWindow();
		window.renderingRequired = true;
		int selectionModeUsed = SelectionWindow.selectionMode;
		if (Environment.ctrlKeyPressed) selectionModeUsed = SelectionWindow.selectPolygonMode;
		switch(selectionModeUsed) {
			case SelectionWindow.selectVertexMode:
				// The raw press and release points are passed unsorted and unclamped. The deselect
				// modes always pass the same flag that ALT passes in the select modes.
				if(Environment.altKeyPressed) Reference.objectEditor.selectVertexesWithinRectangle(window,xAnchor,yAnchor,x,y,true);
				else Reference.objectEditor.selectVertexesWithinRectangle(window,xAnchor,yAnchor,x,y,false); break;
			case SelectionWindow.deselectVertexMode:
				Reference.objectEditor.selectVertexesWithinRectangle(window,xAnchor,yAnchor,x,y,true); break;
			case SelectionWindow.selectPolygonMode:
				if(Environment.altKeyPressed) Reference.objectEditor.selectPolygonsWithinRectangle(window,xAnchor,yAnchor,x,y,true);
				else Reference.objectEditor.selectPolygonsWithinRectangle(window,xAnchor,yAnchor,x,y,false); break;
			case SelectionWindow.deselectPolygonMode:
				Reference.objectEditor.selectPolygonsWithinRectangle(window,xAnchor,yAnchor,x,y,true); break;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Window resize
	///////////////////////////////////////////////////////////////////////////

	public void engageWindowResize(int windowIndex, int corner, int x, int y) {
		// The new size is measured from the pointer, size and position saved here, so it depends
		// only on the current pointer, not on earlier events.
		mode = WINDOW_RESIZE;
		windowCornerBeingDragged = corner;
		windowResized = windowIndex;
		mouseDraggedStartPosition.setPosition(x,y);
		windowResizedStartSize.setPosition(Reference.gui.getWindow(windowIndex).w,Reference.gui.getWindow(windowIndex).h);
		windowDraggedStartPosition.setPosition(Reference.gui.getWindow(windowIndex).xPosition,Reference.gui.getWindow(windowIndex).yPosition);
	}

	///////////////////////////////////////////////////////////////////////////
	// Window move
	///////////////////////////////////////////////////////////////////////////

	public void engageWindowMove(int windowIndex, int x, int y) {
		// processWindowMoved adds the whole pointer offset to this saved position on each event.
		mode = WINDOW_MOVE;
		windowDragged = windowIndex;
		mouseDraggedStartPosition.setPosition(x,y);
		windowDraggedStartPosition.setPosition(Reference.gui.getWindow(windowIndex).xPosition,Reference.gui.getWindow(windowIndex).yPosition);
	}

	private void processWindowMoved(int x, int y) {
		// Clamps so the outer frame, border and title bar included, stays between pixel 1 and one
		// short of the screen edge. With screen width 800, window width 200 and border 2, wx
		// ranges from 1+2=3 to 800-1-200-2=597; if the window is too big, the right and bottom
		// clamps run last and win.
		int screenWidth = Global.screenResolutionX;
		int screenHeight = Global.screenResolutionY;
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		JCWindow w = Reference.gui.getWindow(windowDragged);
		Environment.screenHasChanged = true;
		// Calculate new position
		int bt = w.borderWidth;
		int th = w.titleHeight;
		int ww = w.w;
		int wh = w.h;
		int wx = windowDraggedStartPosition.getX() + deltaX;
		int wy = windowDraggedStartPosition.getY() + deltaY;
		// Modify position to keep the window from being dragged off the screen
		if (wx - bt < 1) wx = 1 + bt;
		if (wx + ww + bt > screenWidth - 1) wx = screenWidth - 1 - ww - bt;
		if (wy - th - bt < 1) wy = 1 + th + bt;
		if (wy + wh + bt > screenHeight - 1) wy = screenHeight - 1 - bt - wh;
		// Move the window
		w.xPosition = wx;
		w.yPosition = wy;
		w.renderingRequired = true;
	}

	private void processWindowResized(int x, int y) {
		// Dragged edges follow the pointer from the stored start size and position while opposite
		// edges stay put: bottom right changes only width and height, and left or top corners also
		// shift wx or wy by the same delta.
		int screenWidth = Global.screenResolutionX;
		int screenHeight = Global.screenResolutionY;
		int deltaX = x - mouseDraggedStartPosition.getX();
		int deltaY = y - mouseDraggedStartPosition.getY();
		JCWindow w = Reference.gui.getWindow(windowResized);
		Environment.screenHasChanged = true;
		// Calculate new window position and size
		int bt = w.borderWidth;
		int th = w.titleHeight;
		int ww;
		int wh;
		int wx = w.xPosition;
		int wy = w.yPosition;
		int rx = windowDraggedStartPosition.getX();
		int ry = windowDraggedStartPosition.getY();
		//wx,wy,ww,wh for new window size and position
		switch(windowCornerBeingDragged) {
			case 1: // bottom right
				ww = windowResizedStartSize.getX() + deltaX;
				wh = windowResizedStartSize.getY() + deltaY;
				break;
			case 2: // top right
				ww = windowResizedStartSize.getX() + deltaX;
				wh = windowResizedStartSize.getY() - deltaY;
				wy = ry + deltaY;
				break;
			case 3: // top left
				ww = windowResizedStartSize.getX() - deltaX;
				wh = windowResizedStartSize.getY() - deltaY;
				wx = rx + deltaX;
				wy = ry + deltaY;
				break;
			case 4: // bottom left
				ww = windowResizedStartSize.getX() - deltaX;
				wh = windowResizedStartSize.getY() + deltaY;
				wx = rx + deltaX;
				break;
			default:
				ww=wh=wx=wy=-1;
		}
		// Outer corners of the window including border and title
		int x2 = wx + ww + bt;
		int y2 = wy + wh + bt;
		int x1 = wx - bt;
		int y1 = wy - bt - th;
		// Check and modify x1,y1,x2,y2 if required so that window is within min and max sizes
		int actualMinWidth = w.minWidth;
		int actualMaxWidth = w.maxWidth;
		int actualMinHeight = w.minHeight;
		int actualMaxHeight = w.maxHeight;
		// Example: border 2, min width 50, wx 100 and ww 30 from bottom right give x1=98 and
		// x2=132, an inner width of 30; x2 becomes 98+4+50=152, so w is 50.
		if (x2 - x1 - (2*bt) < actualMinWidth) {
			switch(windowCornerBeingDragged) {
				case 1: x2 = x1 + (2*bt) + actualMinWidth; break;
				case 2: x2 = x1 + (2*bt) + actualMinWidth; break;
				case 3: x1 = x2 - (2*bt) - actualMinWidth; break;
				case 4: x1 = x2 - (2*bt) - actualMinWidth; break;
			}
		}
		if (x2 - x1 - (2*bt) > actualMaxWidth) {
			switch(windowCornerBeingDragged) {
				case 1: x2 = x1 + (2*bt) + actualMaxWidth; break;
				case 2: x2 = x1 + (2*bt) + actualMaxWidth; break;
				case 3: x1 = x2 - (2*bt) - actualMaxWidth; break;
				case 4: x1 = x2 - (2*bt) - actualMaxWidth; break;
			}
		}
		// Height also subtracts the title bar, since y1 lies above it.
		if (y2 - y1 - (2*bt) - th < actualMinHeight) {
			switch(windowCornerBeingDragged) {
				case 1: y2 = y1 + (2*bt) + th + actualMinHeight; break;
				case 2: y1 = y2 - (2*bt) - th - actualMinHeight; break;
				case 3: y1 = y2 - (2*bt) - th - actualMinHeight; break;
				case 4: y2 = y1 + (2*bt) + th + actualMinHeight; break;
			}
		}
		if (y2 - y1 - (2*bt) - th > actualMaxHeight) {
			switch(windowCornerBeingDragged) {
				case 1: y2 = y1 + (2*bt) + th + actualMaxHeight; break;
				case 2: y1 = y2 - (2*bt) - th - actualMaxHeight; break;
				case 3: y1 = y2 - (2*bt) - th - actualMaxHeight; break;
				case 4: y2 = y1 + (2*bt) + th + actualMaxHeight; break;
			}
		}
		// Screen clamping runs after the size limits, so a window pushed against the screen edge
		// can end up outside its min or max size.
		if (x1 < 1) x1 = 1;
		if (y1 < 1) y1 = 1;
		if (x2 > screenWidth - 1) x2 = screenWidth - 1;
		if (y2 > screenHeight - 1) y2 = screenHeight - 1;
		// Resize the window
		w.xPosition = x1 + bt;
		w.yPosition = y1 + bt + th;
		w.w = x2 - x1 - (2*bt);
		w.h = y2 - y1 - (2*bt) - th;
		w.updated = false;
		String nameID = w.nameID;
		// Automatically request associated windows to update
		if (nameID.equals("X")) Environment.oneProjectiveViewWindowRequestedForUpdateNextCycle(0);
		if (nameID.equals("Y")) Environment.oneProjectiveViewWindowRequestedForUpdateNextCycle(1);
		if (nameID.equals("Z")) Environment.oneProjectiveViewWindowRequestedForUpdateNextCycle(2);
		if (nameID.equals("PER")) Environment.oneProjectiveViewWindowRequestedForUpdateNextCycle(3);
		if (nameID.equals("TER")) Reference.terminal.drawWindow();
		if (nameID.equals("SYS")) Reference.systemWindow.update();
	}
}
