/**
 * Lists the logged-in user's saved objects in a window named FIL and saves, opens and deletes them
 * through rows of the spaceobject table. drawWindow rebuilds that window from a query on EDITOR
 * equal to the user's ID, giving each row Open and Del buttons whose intProperty holds the row ID,
 * which openFile and deleteFile read back. save gathers view, camera, locator, color, light and
 * checkbox state into one settings string, then inserts or updates the row and rewrites its
 * polygons, components and guidelines. open restores the same state from a row. activeFileName is
 * shared by all of them and shown in the input box and the frame title.
 */
class FileWindow {

	private User defaultLoggedInUser;
	private JCWindowCollection mainGUI;
	/**
	 * Set by drawWindow to the number of rows found, so it stays 0 until the first draw and then
	 * follows the last query.
	 */
	public int numberOfFiles;
	public JCadDatabase database;
	public String activeFileName;

	/**
	 * Sizes the window when it is first added (32 + 14 * 20 = 312 pixels high) and is the count
	 * above which loadDefaultFile does nothing.
	 */
	public static int maximumNumberOfFiles = 20;

	public FileWindow(User defaultLoggedInUser, JCWindowCollection mainGUI, JCadDatabase database) {
		// All three fields must be set before loadDefaultFile, because drawWindow reads mainGUI
		// and database.
		this.defaultLoggedInUser = defaultLoggedInUser;
		this.mainGUI = mainGUI;
		this.database = database;
		loadDefaultFile();
	}

	public void loadDefaultFile() {
		// During construction numberOfFiles is still 0, so the default name is always set and
		// drawn then.
		if (numberOfFiles > maximumNumberOfFiles) return;
		activeFileName = "UNTITLED";
		drawWindow();
	}

	public void drawWindow() {
		int windowX = 20;
		int windowY = Global.screenResolutionY;
                // Reuses the position of any existing FIL window before destroying it, so a redraw
                // keeps the window where the user left it instead of moving it back to x 20 and y
                // 600.
                if (mainGUI.getWindow("FIL") != null)
                {
                        windowX = mainGUI.getWindow("FIL").xPosition;
                        windowY = mainGUI.getWindow("FIL").yPosition;
                        mainGUI.destroyWindow("FIL");
                }
		// The height set here leaves room for the maximum number of rows; it is cut to the real
		// count further down.
		mainGUI.addWindow("FIL", 2, "File", windowX, windowY, 207, 32 + 14 * maximumNumberOfFiles, true);
		mainGUI.printAllWindows();
		JCWindow window = mainGUI.getWindow("FIL");
		Environment.windowColors.restoreWindowColor("FIL");
		window.addInputBox("FIL_NAME", 5, 9, 130, activeFileName);
		window.addButton("FIL_SAVE", 170, 9, 32, 12, "Save", JCButton.TEXT_BUTTON);

		int userID = database.getUserID(defaultLoggedInUser);

		JCRow files[] = new JCTable("spaceobject").select("EDITOR", "=", userID);
		numberOfFiles = files.length;

		// Declared outside the loop so it still holds the row count afterwards for the height
		// calculation.
		int i = 0;
		for ( ; i < numberOfFiles; ++i) {
			String name = files[i].getString("NAME");
			int id = files[i].getInt("ID");
			// Each row is 14 pixels below the last; for i = 2 the name is at y 65 and the buttons
			// at y 56.
			window.addTextElement("FIL_NAME" + i, name, 8, 37 + 14 * i, JCColor.lightYellow);
			window.addButton("FIL_OPEN" + i, 140, 28 + 14 * i, 33, 13, "Open", JCButton.TEXT_BUTTON);
			// The row ID stored on the button is what openFile and deleteFile use to find the row.
			window.getButton("FIL_OPEN" + i).intProperty = id;
			window.addButton("FIL_DEL" + i, 176, 28 + 14 * i, 26, 13, "Del", JCButton.TEXT_BUTTON);
			window.getButton("FIL_DEL" + i).intProperty = id;
		}

		// Three files give a height of 31 + 42 = 73.
		window.h = 31 + 14 * i;
                // When the bottom edge, including title and both borders, reaches the 600-pixel
                // screen height, the window moves up by one row height, only once per draw.
                if (window.yPosition + window.h + window.titleHeight + (window.borderWidth * 2) >= Global.screenResolutionY)
                        window.yPosition -= 14;

		Reference.jcad.setTitle(Global.applicationName + " - [" + activeFileName + "]");
		window.updated = false;
	}

	public void save()
	{
		// Spaces become '~' because the settings string below separates its KEY=VALUE pairs with
		// spaces; "my ship" is saved and shown as "my~ship".
		String fileName = StringTools.characterReplace(mainGUI.getWindow("FIL").getInputBox("FIL_NAME").text, ' ', '~');
		activeFileName = fileName;
		Reference.jcad.setTitle(Global.applicationName + " - [" + activeFileName + "]");
		int userID = database.getUserID(defaultLoggedInUser);

		JCTable table = new JCTable("spaceobject");
		// The match is by editor and name, so the same name under another user is a different
		// file. Stored names read back with their spaces.
		JCRow[] existingFiles = table.select("EDITOR", "=", "" + userID, "AND", "NAME", "=", StringTools.characterReplace(fileName, '~', ' '));

		// Read once so that all nine CAMERA_DIR values come from the same matrix, row by row: DIR1
		// is [0][0], DIR4 is [1][0], DIR9 is [2][2].
		Matrix cameraOrientation = Reference.renderer.getCameraOrientation();

		JCRow newSpaceObjectRow = null;

                // Each flag stays "N" unless the matching checkbox in the DIS, VER, SEL, TRA or
                // CAM window, or the matching light flag, is set.
                String showGridState = "N";
		String showStarsState = "N";
		String syncGridState = "N";
		String showGuidelinesState = "N";
		String showLocatorState = "N";
		String showScaleState = "N";
		String selectVertexModeState = "N";
		String deselectVertexModeState = "N";
		String selectPolygonModeState = "N";
		String deselectPolygonModeState = "N";
		String selectVertexesFromPolygonsState = "N";
		String aboutCenterState = "N";
                String aboutLocatorState = "N";
		String camLocatorState = "N";
		String light0OnState = "N";
		String light1OnState = "N";
		String light2OnState = "N";
		String light3OnState = "N";
                String light0LockState = "N";
		String light1LockState = "N";
		String light2LockState = "N";
		String light3LockState = "N";

		if (Reference.gui.getWindow("DIS").getCheckBox("ShowGrid").selected)
			showGridState = "Y";

               	if (Reference.gui.getWindow("DIS").getCheckBox("ShowStars").selected)
                                showStarsState = "Y";

               	if (Reference.gui.getWindow("VER").getCheckBox("SyncGrid").selected)
                       	syncGridState = "Y";

               	if (Reference.gui.getWindow("DIS").getCheckBox("ShowGuidelines").selected)
                       	showGuidelinesState = "Y";

               	if (Reference.gui.getWindow("DIS").getCheckBox("ShowLocator").selected)
                       	showLocatorState = "Y";

               	if (Reference.gui.getWindow("DIS").getCheckBox("ShowScale").selected)
                       	showScaleState = "Y";

		if (Reference.gui.getWindow("SEL").getCheckBox("selectVertexMode").selected)
			selectVertexModeState = "Y";

		if (Reference.gui.getWindow("SEL").getCheckBox("deselectVertexMode").selected)
			deselectVertexModeState = "Y";

		if (Reference.gui.getWindow("SEL").getCheckBox("selectPolygonMode").selected)
			selectPolygonModeState = "Y";

		if (Reference.gui.getWindow("SEL").getCheckBox("deselectPolygonMode").selected)
			deselectPolygonModeState = "Y";

		if (Reference.gui.getWindow("SEL").getCheckBox("selectVertexesFromPolygons").selected)
			selectVertexesFromPolygonsState = "Y";

		if (Reference.gui.getWindow("TRA").getCheckBox("ABOUT_CENTER").selected)
			aboutCenterState = "Y";

		if (Reference.gui.getWindow("TRA").getCheckBox("ABOUT_LOCATOR").selected)
		      aboutLocatorState = "Y";

		if (Reference.gui.getWindow("CAM").getCheckBox("CAM_LOCATOR").selected)
			camLocatorState = "Y";

		// The four lights are indexes 0 to 3 of the light window's arrays.
		if (Reference.lightWindow.lightOn[0])
			light0OnState = "Y";

		if (Reference.lightWindow.lightOn[1])
			light1OnState = "Y";

		if (Reference.lightWindow.lightOn[2])
			light2OnState = "Y";

		if (Reference.lightWindow.lightOn[3])
			light3OnState = "Y";

		if (Reference.lightWindow.lightLockedToLocator[0])
                        light0LockState = "Y";

                if (Reference.lightWindow.lightLockedToLocator[1])
                        light1LockState = "Y";

                if (Reference.lightWindow.lightLockedToLocator[2])
                        light2LockState = "Y";

                if (Reference.lightWindow.lightLockedToLocator[3])
                        light3LockState = "Y";

		// Renderer index 2 is written as the XY view, 1 as XZ and 0 as ZY; the same string is used
		// for both insert and update.
		String settingsString =
			"EDITOR=" + userID
			+ " PRIVATE=1"
                        + " NAME=" + fileName
			+ " GAME_CODE=DEFAULT"
                        + " HELP=" + Helper.help
                        + " XY_SCALE=" + Renderer.scale[2]
                        + " XY_OFFSET_X=" + Renderer.offsetX[2]
                        + " XY_OFFSET_Y=" + Renderer.offsetY[2]
                        + " XZ_SCALE=" + Renderer.scale[1]
                        + " XZ_OFFSET_X=" + Renderer.offsetX[1]
                        + " XZ_OFFSET_Y=" + Renderer.offsetY[1]
                        + " ZY_SCALE=" + Renderer.scale[0]
                        + " ZY_OFFSET_X=" + Renderer.offsetX[0]
                        + " ZY_OFFSET_Y=" + Renderer.offsetY[0]
                        + " MOVEMENT=" + Reference.objectEditor.movement
			//view
			+ " CAMERA_X=" + Reference.renderer.getCameraX()
			+ " CAMERA_Y=" + Reference.renderer.getCameraY()
			+ " CAMERA_Z=" + Reference.renderer.getCameraZ()
			+ " CAMERA_DIR1=" + cameraOrientation.element[0][0]
			+ " CAMERA_DIR2=" + cameraOrientation.element[0][1]
			+ " CAMERA_DIR3=" + cameraOrientation.element[0][2]
			+ " CAMERA_DIR4=" + cameraOrientation.element[1][0]
			+ " CAMERA_DIR5=" + cameraOrientation.element[1][1]
			+ " CAMERA_DIR6=" + cameraOrientation.element[1][2]
			+ " CAMERA_DIR7=" + cameraOrientation.element[2][0]
			+ " CAMERA_DIR8=" + cameraOrientation.element[2][1]
			+ " CAMERA_DIR9=" + cameraOrientation.element[2][2]
			+ " LOCATOR_X=" + Reference.objectEditor.locator.x
			+ " LOCATOR_Y=" + Reference.objectEditor.locator.y
			+ " LOCATOR_Z=" + Reference.objectEditor.locator.z
			//color
			+ " RED_START=" + Reference.colorWindow.RED_START
			+ " RED_END=" + Reference.colorWindow.RED_END
			+ " GREEN_START=" + Reference.colorWindow.GREEN_START
			+ " GREEN_END=" + Reference.colorWindow.GREEN_END
			+ " BLUE_START=" + Reference.colorWindow.BLUE_START
			+ " BLUE_END=" + Reference.colorWindow.BLUE_END
			+ " ALPHA_START=" + Reference.colorWindow.ALPHA_START
			+ " ALPHA_END=" + Reference.colorWindow.ALPHA_END
			//light
			+ " LIGHT_0_X=" + Reference.lightWindow.getLightX(0)
			+ " LIGHT_0_Y=" + Reference.lightWindow.getLightY(0)
			+ " LIGHT_0_Z=" + Reference.lightWindow.getLightZ(0)
			+ " LIGHT_1_X=" + Reference.lightWindow.getLightX(1)
			+ " LIGHT_1_Y=" + Reference.lightWindow.getLightY(1)
			+ " LIGHT_1_Z=" + Reference.lightWindow.getLightZ(1)
			+ " LIGHT_2_X=" + Reference.lightWindow.getLightX(2)
			+ " LIGHT_2_Y=" + Reference.lightWindow.getLightY(2)
			+ " LIGHT_2_Z=" + Reference.lightWindow.getLightZ(2)
			+ " LIGHT_3_X=" + Reference.lightWindow.getLightX(3)
			+ " LIGHT_3_Y=" + Reference.lightWindow.getLightY(3)
			+ " LIGHT_3_Z=" + Reference.lightWindow.getLightZ(3)
			+ " LIGHT_0_RED=" + Reference.lightWindow.lightLevelRed[0]
			+ " LIGHT_0_GREEN=" + Reference.lightWindow.lightLevelGreen[0]
			+ " LIGHT_0_BLUE=" + Reference.lightWindow.lightLevelBlue[0]
			+ " LIGHT_1_RED=" + Reference.lightWindow.lightLevelRed[1]
			+ " LIGHT_1_GREEN=" + Reference.lightWindow.lightLevelGreen[1]
			+ " LIGHT_1_BLUE=" + Reference.lightWindow.lightLevelBlue[1]
			+ " LIGHT_2_RED=" + Reference.lightWindow.lightLevelRed[2]
			+ " LIGHT_2_GREEN=" + Reference.lightWindow.lightLevelGreen[2]
			+ " LIGHT_2_BLUE=" + Reference.lightWindow.lightLevelBlue[2]
			+ " LIGHT_3_RED=" + Reference.lightWindow.lightLevelRed[3]
			+ " LIGHT_3_GREEN=" + Reference.lightWindow.lightLevelGreen[3]
			+ " LIGHT_3_BLUE=" + Reference.lightWindow.lightLevelBlue[3]
			+ " LIGHT_0_ON=" + light0OnState
			+ " LIGHT_1_ON=" + light1OnState
			+ " LIGHT_2_ON=" + light2OnState
			+ " LIGHT_3_ON=" + light3OnState
			+ " LIGHT_0_LOCK=" + light0LockState
			+ " LIGHT_1_LOCK=" + light1LockState
                        + " LIGHT_2_LOCK=" + light2LockState
                        + " LIGHT_3_LOCK=" + light3LockState
			+ " AMBIENT_RED=" + Reference.lightWindow.ambientRed
			+ " AMBIENT_GREEN=" + Reference.lightWindow.ambientGreen
			+ " AMBIENT_BLUE=" + Reference.lightWindow.ambientBlue
			+ " RENDERING_MODE=" + Reference.lightWindow.renderingMode
			//checkboxes
			+ " CHECKBOX_ShowGrid=" + showGridState
			+ " CHECKBOX_ShowGrid=" + showGridState
                        + " CHECKBOX_ShowStars=" + showStarsState
			+ " CHECKBOX_SyncGrid=" + syncGridState
                        + " CHECKBOX_ShowGuidelines=" + showGuidelinesState
			+ " CHECKBOX_ShowLocator=" + showLocatorState
                        + " CHECKBOX_ShowScale=" + showScaleState
			+ " CHECKBOX_selectVertexMode=" + selectVertexModeState
                        + " CHECKBOX_deselectVertexMode=" + deselectVertexModeState
                        + " CHECKBOX_selectPolygonMode=" + selectPolygonModeState
                        + " CHECKBOX_deselectPolygonMode=" + deselectPolygonModeState
			+ " CHECKBOX_selectVertexesFromPolygons=" + selectVertexesFromPolygonsState
			+ " CHECKBOX_ABOUT_CENTER=" + aboutCenterState
                        + " CHECKBOX_ABOUT_LOCATOR=" + aboutLocatorState
                        + " CHECKBOX_CAM_LOCATOR=" + camLocatorState;

		int insert;
		String message;
		// Without a row for this editor and name, a new row is inserted and the ID returned by
		// insert keys everything saved after it.
		if (existingFiles.length == 0)
		{
			insert = table.insert(settingsString);
			database.saveScreenEnvironment(insert);
			Reference.terminal.printEnforce("Environment saved. Saving components... ");
			message = "New object saved";
		}
		else
		{
			// With matches, the first row's ID is reused and that row is updated in place.
			insert = existingFiles[0].getInt("ID");
			database.saveScreenEnvironment(insert);
			table.update(settingsString, "ID", "=", "" + insert);
			Reference.terminal.printEnforce("Environment saved. Saving components... ");
			message = "Object updated";
		}
		// Redrawn after the row exists so a new file appears in the list.
		drawWindow(); // update file window to reflect fileName
		// The old polygons and components are removed before the current ones are written; the
		// other way round would erase the fresh save.
		database.deletePolygonsAndComponents(insert);
		database.saveComponentsAndPolygons(insert, Reference.spaceObject);
       		database.saveGuidelines(insert);
		Reference.jcad.userIOBuffer.clear();
		Reference.terminal.printlnEnforce(message + " with " + Reference.spaceObject.numberOfPolygons + " polygons.");
	}

	public void deleteFile(JCButton button) {
		// The ID comes from the Del button set up in drawWindow.
		int fileID = button.intProperty;
		JCTable table = new JCTable("spaceobject");
		JCRow[] files = table.select("ID", "=", fileID);
		if (files != null && files.length > 0) {
			// A file named "default" is refused; if no row matches the ID, the delete steps below
			// still run.
			if (files[0].getString("NAME").equals("default")) {
				Reference.terminal.println("The default file cannot be deleted.");
				return;
			}
		}
		table.delete("ID", "=", fileID);
		// Redrawn after the row is removed so the list no longer shows it; the remaining deletes
		// are keyed by the same ID.
		drawWindow();
		JCTable windowTable = new JCTable("window");
		windowTable.delete("FILE_ID", "=", fileID);
		database.deletePolygonsAndComponents(fileID);
		Reference.terminal.println("Object deleted.");
		Reference.jcad.userIOBuffer.clear();
	}

	public void open(String fileName) {
		// The match is by name only, not by editor, and the first row found is opened; no match
		// does nothing.
		JCRow[] fileList = new JCTable("spaceobject").select("NAME", "=", fileName);
		if ((fileList != null) && (fileList.length > 0)) {
			open(fileList[0].getInt("ID"));
		}
	}

	public void openFile(JCButton button) {
		open(button.intProperty);
	}

	/**
	 * Restores from the row the camera, locator and checkbox states, and by ID the object, screen
	 * environment and guidelines.
	 */
	public void open(int fileID) {
		JCRow[] fileList = new JCTable("spaceobject").select("ID", "=", fileID);
		if (fileList.length == 0)
			Debug.error("Error: Cannot find file in openFile()");
		activeFileName = fileList[0].getString("NAME");
		database.restoreCameraAndLocator(fileList[0]);
		database.restoreSpaceObjectAndComponents(fileID);
		database.restoreAnimation();
		database.restoreScreenEnvironment(fileID);
		database.restoreCheckBoxStates(fileList[0]);
		// Runs after the screen environment is restored so any window positions it set are checked
		// against the virtual screen.
		Reference.gui.ensureAllWindowsWithinVirtualScreen();
		database.restoreGuidelines(fileID);
		// activeFileName is already set here, so the redraw puts the opened name in the input box
		// and the title.
		drawWindow(); // update filename
		Reference.jcad.userIOBuffer.clear();
		// Runs last, once every piece of state has been restored.
		Reference.renderer.updateAllViewWindows(Reference.objectEditor);
	}
}
