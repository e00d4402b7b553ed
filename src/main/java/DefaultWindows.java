//set up windows upon running J-Cad
class DefaultWindows {
	/**
	 * The constructor does all the work: it builds every window, then prints the welcome line to
	 * the terminal.
	 */
	public DefaultWindows() {
		setupWindows();
		Reference.terminal.println("Welcome to J-Cad Starter.^^JavaCAD Starter v1.0a Copyright (c) 2000, 2001 Sample Author. Press 'u' for information about upgrading.");
	}
	
	private void setupWindows() {
		//set up tool windows
		int borderWidth = JCWindowStyles.getBorderWidth(1);
		int titleHeight = JCWindowStyles.getTitleHeight(1);
		
		//size 3D windows to default of 200x200 pixels regardless of screen size
		//windows must be of at least height 155 to display all buttons properly
		int w = 200;
		int h = 200;
		if(w <155) w = 155;
		if(h <155) h = 155;

		// The same maximum view size from Global is passed to all four view windows and to the
		// Solar System window.
		int maxWidth = Global.viewWindowMaxWidth;
		int maxHeight = Global.viewWindowMaxHeight;
		
		// The four view windows form a 2x2 grid. Each window ID is the axis the view looks along,
		// so "Z" shows the X/Y plane. Window "Z" (X/Y) sits top left at (borderWidth + 2, 30).
		Reference.gui.addWindow(155, 10, maxWidth, maxHeight, "Z",   1, "Orthogonal View X/Y",     borderWidth + 2, 30,                      w, h, true);
		// Window "Y" (X/Z) goes directly under "Z". With h = 200 its top is 232 + borderWidth +
		// titleHeight, which clears the upper window's height plus its title bar and border.
		Reference.gui.addWindow(155, 10, maxWidth, maxHeight, "Y",   1, "Orthogonal View X/Z",     borderWidth + 2, 30 + borderWidth + titleHeight + 2 + h, w, h, true);
		// Window "Y/Z" goes right of "Y" at x = w, on the lower row.
		Reference.gui.addWindow(155, 10, maxWidth, maxHeight, "X",   1, "Orthogonal View Y/Z",     w, 30 + borderWidth + titleHeight + 2 + h, w, h, true);
		// The perspective window goes right of "Z" at x = w, on the upper row.
		Reference.gui.addWindow(155, 10, maxWidth, maxHeight, "PER", 1, "Perspective View",        w, 30, w,h, true);
		// The Solar System window has its own size and position and different leading size
		// arguments, and passes false as the last argument where the view windows pass true.
		Reference.gui.addWindow(120, 30, maxWidth, maxHeight, "SYS", 1, "Solar System", 300, 100, 300, 300, false);
		
		// The three orthogonal views and SYS keep interface elements in their anti-aliased content
		// area. PER uses the variant without them, which matches Environment redrawing PER through
		// updateViewWindow rather than the "IncludingButtons" call.
		Reference.gui.getWindow("X").useAntiAliasedContentAreaWithInterfaceElements(2, 1);
		Reference.gui.getWindow("Y").useAntiAliasedContentAreaWithInterfaceElements(2, 1);
		Reference.gui.getWindow("Z").useAntiAliasedContentAreaWithInterfaceElements(2, 1);
		Reference.gui.getWindow("PER").useAntiAliasedContentAreaAndNoInterfaceElements(2, 1);
		Reference.gui.getWindow("SYS").useAntiAliasedContentAreaWithInterfaceElements(2, 1);
		
		// Only the perspective and Solar System windows get a black background.
		Reference.gui.getWindow("PER").changeBackgroundColor(new JCColor(0, 0, 0, 255));
		Reference.gui.getWindow("SYS").changeBackgroundColor(new JCColor(0, 0, 0, 255));
		
		//Import/Export tool window
		int xOffset = 0;
		int yOffset = 0;

		String title = "Import/Export";
		// Without the command window the export controls below are never added, so the window
		// loses 47 px of width and 14 px of height, every row shifts up 14 px and the title drops
		// "Export".
		if (!Reference.commandWindow.windowActive) { xOffset = 47; yOffset = 14; title = "Import"; }

		// Full size is 292x120 and the reduced size is 245x106. Import buttons at x 194 with width
		// 46 end at 240, which fits inside both widths.
		Reference.gui.addWindow("IMP", 2, title, 200, 40, 292 - xOffset, 120 - yOffset, false);
		// The six import rows are spaced 13 px apart, from y 38 to 103, less yOffset.
		Reference.gui.getWindow("IMP").addButton("IMPORT1", 194, 38 - yOffset, 46, 13, "Import", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("IMP").addButton("IMPORT2", 194, 51 - yOffset, 46, 13, "Import", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("IMP").addButton("IMPORT3", 194, 64 - yOffset, 46, 13, "Import", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("IMP").addButton("IMPORT4", 194, 77 - yOffset, 46, 13, "Import", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("IMP").addButton("IMPORT5", 194, 90 - yOffset, 46, 13, "Import", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("IMP").addButton("IMPORT6", 194, 103 - yOffset, 46, 13, "Import", JCButton.TEXT_BUTTON);

		// Export buttons at x 242 end at 288, inside the 292 width used only in this branch.
		if (Reference.commandWindow.windowActive) {
			// xOffset is always 0 inside this branch, so this box is 210 wide.
			Reference.gui.getWindow("IMP").addInputBox("EXPORT_NAME", 78, 21, 210 - xOffset, "");
			Reference.gui.getWindow("IMP").addTextElement("FIL_IMPORT", "Export File", 4, 30,        JCColor.lightYellow);
			//export buttons are only added in command window mode
			Reference.gui.getWindow("IMP").addButton("EXPORT1", 242, 38 - yOffset, 46, 13, "Export", JCButton.TEXT_BUTTON);
			Reference.gui.getWindow("IMP").addButton("EXPORT2", 242, 51 - yOffset, 46, 13, "Export", JCButton.TEXT_BUTTON);
			Reference.gui.getWindow("IMP").addButton("EXPORT3", 242, 64 - yOffset, 46, 13, "Export", JCButton.TEXT_BUTTON);
			Reference.gui.getWindow("IMP").addButton("EXPORT4", 242, 77 - yOffset, 46, 13, "Export", JCButton.TEXT_BUTTON);
			Reference.gui.getWindow("IMP").addButton("EXPORT5", 242, 90 - yOffset, 46, 13, "Export", JCButton.TEXT_BUTTON);
			Reference.gui.getWindow("IMP").addButton("EXPORT6", 242, 103 - yOffset, 46, 13, "Export", JCButton.TEXT_BUTTON);
		}
		
		// In reduced mode this box is 163 wide (210 - 47), starting at x 78 and ending at 241,
		// inside the 245-wide window.
		Reference.gui.getWindow("IMP").addInputBox("IMPORT_NAME", 78, 8, 210 - xOffset, "");
		Reference.gui.getWindow("IMP").addTextElement("FIL_IMPORT", "Import File", 4, 17, JCColor.lightYellow);

		// Format labels use the same 13 px step as the import/export button rows, each placed 10
		// px lower than its button.
		Reference.gui.getWindow("IMP").addTextElement("FORMAT1", "DXF AutoCAD",                  4, 48 - yOffset, JCColor.lightYellow);
		Reference.gui.getWindow("IMP").addTextElement("FORMAT2", "POV-Ray RAW, Default",         4, 61 - yOffset, JCColor.lightYellow);
		Reference.gui.getWindow("IMP").addTextElement("FORMAT3", "POV-Ray RAW, Fractint Colour", 4, 74 - yOffset, JCColor.lightYellow);
		Reference.gui.getWindow("IMP").addTextElement("FORMAT4", "QD3D, Apple QuickTime 3D",     4, 87 - yOffset, JCColor.lightYellow);
		Reference.gui.getWindow("IMP").addTextElement("FORMAT5", "J-Cad Comma Separated Values", 4, 100 - yOffset, JCColor.lightYellow);
		Reference.gui.getWindow("IMP").addTextElement("FORMAT6", "J-Cad Tab Separated Values", 4, 113 - yOffset, JCColor.lightYellow);
		
		Reference.commandWindow.update("IMP", false);
			
		//Camera tool window
		Reference.gui.addWindow("CAM", 2, "Camera", 60, 115, 183, 94, false);
		Reference.gui.getWindow("CAM").addButton("CAM_F",  30, 13, 13, 13, ">", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("CAM").addButton("CAM_B",  10, 13, 13, 13, "<", JCButton.TEXT_BUTTON);
		
		Reference.gui.getWindow("CAM").addButton("FLIP",   10, 31, 33, 13, "Flip", JCButton.TEXT_BUTTON);
		
		// The doubled backslash makes each label the literal two characters: a backslash followed
		// by a letter.
		Reference.gui.getWindow("CAM").addButton("CAM_U",  67,  8, 13, 13, "\\u", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("CAM").addButton("CAM_D",  67, 36, 13, 13, "\\d", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("CAM").addButton("CAM_L",  53, 22, 13, 13, "\\l", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("CAM").addButton("CAM_R",  81, 22, 13, 13, "\\r", JCButton.TEXT_BUTTON);

		Reference.gui.getWindow("CAM").addButton("CAM_POS", 122,  8, 50, 13, "Pos Pad", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("CAM").addButton("CAM_DIR", 122, 22, 50, 13, "Dir Pad", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("CAM").addButton("CAM_ROT", 122, 36, 50, 13, "Rot Pad", JCButton.TEXT_BUTTON);

		Reference.gui.getWindow("CAM").addTextElement("", "X", 26, 63, JCColor.lightYellow);
		Reference.gui.getWindow("CAM").addTextElement("", "Y", 86, 63, JCColor.lightYellow);
		Reference.gui.getWindow("CAM").addTextElement("", "Z", 146, 63, JCColor.lightYellow);

		// The X/Y/Z text labels sit above these input boxes, each 60 px apart to match the box
		// spacing.
		Reference.gui.getWindow("CAM").addInputBox("CAM_X", 2, 66, 58, "");
		Reference.gui.getWindow("CAM").addInputBox("CAM_Y", 62, 66, 58, "");
		Reference.gui.getWindow("CAM").addInputBox("CAM_Z", 122, 66, 58, "");

		Reference.gui.getWindow("CAM").addCheckBox("CAM_LOCATOR", 20, 83, false);
		Reference.gui.getWindow("CAM").addTextElement("", "Lock camera to Locator", 32, 90, JCColor.lightYellow);
		Reference.commandWindow.update("CAM", false);
		
		//Vertex Mover tool window
		Reference.gui.addWindow("VER", 2, "Vertex Mover", 430, 200, 183, 93, false);
		Reference.gui.getWindow("VER").addButton("OBJ_Y_MINUS", 30,  8, 19, 13, "y-", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("VER").addButton("OBJ_Y_PLUS",  51,  8, 19, 13, "y+", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("VER").addButton("OBJ_X_MINUS", 30, 22, 19, 13, "x-", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("VER").addButton("OBJ_X_PLUS",  51, 22, 19, 13, "x+", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("VER").addButton("OBJ_Z_MINUS", 30, 36, 19, 13, "z-", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("VER").addButton("OBJ_Z_PLUS",  51, 36, 19, 13, "z+", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("VER").addTextElement("", "Movement",117, 24, JCColor.lightYellow);
		// The box is pre-filled with the object editor's current movement value, turned to text by
		// string concatenation.
		Reference.gui.getWindow("VER").addInputBox("MOVEMENT",105, 28, 75, "" + Reference.objectEditor.movement);
		
		Reference.gui.getWindow("VER").addTextElement("", "Synchronize to grid", 15, 63, JCColor.lightYellow);
		// Each checkbox's label is placed 12 px right and 7 px lower than the box.
		Reference.gui.getWindow("VER").addCheckBox("SyncGrid", 3, 56, false);
		Reference.gui.getWindow("VER").addTextElement("", "X", 26,  76, JCColor.lightYellow);
		Reference.gui.getWindow("VER").addTextElement("", "Y", 86,  76, JCColor.lightYellow);
		Reference.gui.getWindow("VER").addTextElement("", "Z", 146, 76, JCColor.lightYellow);
		Reference.gui.getWindow("VER").addInputBox("VER_X", 2, 78, 58, "");
		Reference.gui.getWindow("VER").addInputBox("VER_Y", 62, 78, 58, "");
		Reference.gui.getWindow("VER").addInputBox("VER_Z", 122, 78, 58, "");
		Reference.commandWindow.update("VER", false);


		//Display properties tool window
		Reference.gui.addWindow("DIS", 2, "Display", 290, 145, 78, 65, false);
		// Grid, Origin, Guidelines and Locator start checked, and Starfield starts unchecked.
		Reference.gui.getWindow("DIS").addCheckBox("ShowGrid", 3, 9, true);
		Reference.gui.getWindow("DIS").addCheckBox("ShowScale", 3, 20, true);
		Reference.gui.getWindow("DIS").addCheckBox("ShowStars", 3, 31, false);
		Reference.gui.getWindow("DIS").addCheckBox("ShowGuidelines", 3, 42, true);
		Reference.gui.getWindow("DIS").addCheckBox("ShowLocator", 3, 53, true);
		
		Reference.gui.getWindow("DIS").addTextElement("", "Grid", 15, 16, JCColor.lightYellow);
		Reference.gui.getWindow("DIS").addTextElement("", "Origin", 15, 27, JCColor.lightYellow);
		Reference.gui.getWindow("DIS").addTextElement("", "Starfield", 15, 38, JCColor.lightYellow);
		Reference.gui.getWindow("DIS").addTextElement("", "Guidelines", 15, 49, JCColor.lightYellow);
		Reference.gui.getWindow("DIS").addTextElement("", "Locator", 15, 60, JCColor.lightYellow);
		Reference.commandWindow.update("DIS", false);
		
		//Components tool window
		Reference.gui.addWindow("COM", 2, "Components", 200, 230, 138, 338, false);
		// Field h is overwritten straight after creation, so it no longer holds the 338 given to
		// addWindow. The four buttons all sit in the row at y 8.
		Reference.gui.getWindow("COM").h = 31;
		Reference.gui.getWindow("COM").addButton("CREATE_COMPONENT",  4, 8, 29, 13, "New", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("COM").addButton("COPY_COMPONENT",   35, 8, 33, 13, "Copy", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("COM").addButton("JOIN_COMPONENT",   70, 8, 33, 13, "Join", JCButton.TEXT_BUTTON);
		Reference.gui.getWindow("COM").addButton("DELETE_COMPONENT",105, 8, 29, 13, "Del", JCButton.TEXT_BUTTON);
		Reference.commandWindow.update("COM", false);

		// This needs the SYS window to exist already, so it must stay after the addWindow call for
		// "SYS".
		Reference.systemWindow = new SystemWindow(Reference.gui.getWindow("SYS"), Reference.virtualScreen, Reference.solarSystem, Reference.gui);
		// A first component is created and selected before the views are drawn.
		Reference.objectEditor.createComponentAndSelectIt(true);

		// Clamping runs only after every window has been added, so it covers all of them.
		Reference.gui.ensureAllWindowsWithinVirtualScreen();
		// Rendering comes last, once all windows, the system window and the first component exist.
		Reference.renderer.updateAllViewWindowsIncludingButtons(Reference.objectEditor);

	}

}
