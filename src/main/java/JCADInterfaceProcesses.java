/*
 * Routes user input from the custom widget layer to the editor, the renderer and the tool windows.
 * Buttons, input boxes and check boxes reach processButton, processInputBox and processCheckBox.
 * Each of these first gives the owning window's handler a turn, then matches the widget's name
 * against fixed strings to pick one action. Typed characters either go into the selected input box
 * or act as single-letter shortcuts that toggle windows. Key presses and releases set and clear
 * camera motion flags in Environment or nudge the selected vertexes. Environment.inputBoxSelected
 * is the shared state that decides whether keystrokes edit text or drive the scene.
 */
import java.awt.event.KeyEvent;

class JCADInterfaceProcesses {
    
    /**
     * Handles to shared singletons, read from Reference once by the constructor; the methods below
     * use both these fields and Reference directly.
     */
    JCWindowCollection mainGUI;
    ObjectEditor objectEditor;
    Renderer renderer;
    JCadDatabase database;
    
    /**
     * Copies the current Reference values, so Reference.gui, objectEditor, renderer and database
     * must already be assigned when this object is built; a value assigned later is not seen
     * through these fields, and they stay null if Reference was unset.
     */
    public JCADInterfaceProcesses () {
        mainGUI = Reference.gui;
        objectEditor = Reference.objectEditor;
        renderer = Reference.renderer;
        database = Reference.database;
    }
    
    /**
     * Handles a click on a button. x and y are passed on only to the drag pads (the *_PAD,
     * CAM_DIR, CAM_ROT and CAM_POS buttons). The rotation pads pass the index of the axis missing
     * from their plane: XY_ROT_PAD passes 2, XZ_ROT_PAD 1 and YZ_ROT_PAD 0.
     */
    public void processButton (JCButton buttonLastPressed, int x, int y) {
        
        // Stored globally before anything else runs, so the handlers invoked below can read which
        // button triggered them.
        Environment.buttonLastPressed = buttonLastPressed;
        // Marks the button pressed and its parent window as not updated before dispatch.
        buttonLastPressed.press();
        
        String name = buttonLastPressed.name;
        
        // Toolbox buttons go to their window's handler first and then still fall into the name
        // chain below, so a toolbox button whose name also matches a case there triggers both
        // actions.
        if (buttonLastPressed.parent.nameID.equals("TOO"))
            Reference.toolboxWindow.processButton(buttonLastPressed);
        
        // A click on any button outside the animation window stops a running animation;
        // animation-window buttons are handed to that window instead.
        if (buttonLastPressed.parent.nameID.equals("ANI"))
            Reference.animationWindow.processButton(buttonLastPressed);
        else
            Reference.animationWindow.stopAnimation();
        
        // Exact names map to one action each, and the first match wins. Axis arguments follow 0 =
        // X, 1 = Y, 2 = Z, and the sign gives the direction: OBJ_Y_MINUS calls
        // moveSelectedVertexes(1, -1). Color channels use 0 to 3 for R, G, B and A. Button
        // families are matched by prefix, and each prefix test first requires a length strictly
        // greater than the prefix, so substring cannot throw and a bare prefix matches nothing.
        // "SELECT_COMPONENT3" (length 17 > 16) reaches selectComponent whole; "SELECT_COMPONENT"
        // alone falls through. Unknown names do nothing.
        if (name.equals("ADD_POLYGON"))
            objectEditor.addPolygon();
        else if (name.equals("DELETE_POLYGON"))
            objectEditor.deleteSelectedPolygons();
        else if (name.equals("OBJ_X_PLUS"))
            objectEditor.moveSelectedVertexes(0, 1);
        else if (name.equals("OBJ_X_MINUS"))
            objectEditor.moveSelectedVertexes(0, -1);
        else if (name.equals("OBJ_Y_PLUS"))
            objectEditor.moveSelectedVertexes(1, 1);
        else if (name.equals("OBJ_Y_MINUS"))
            objectEditor.moveSelectedVertexes(1, -1);
        else if (name.equals("OBJ_Z_PLUS"))
            objectEditor.moveSelectedVertexes(2, 1);
        else if (name.equals("OBJ_Z_MINUS"))
            objectEditor.moveSelectedVertexes(2, -1);
        else if (name.equals("APPLY_RANDOM_TONER"))
            Reference.colorWindow.applyRandomToner();
        else if (name.equals("CAM_U"))
            renderer.changeCameraVert(1, true);
        else if (name.equals("CAM_D"))
            renderer.changeCameraVert(-1, true);
        else if (name.equals("CAM_L"))
            renderer.changeCameraHue(1, true);
        else if (name.equals("CAM_R"))
            renderer.changeCameraHue(-1, true);
        else if (name.equals("CAM_F"))
            renderer.moveCamera(1, true);
        else if (name.equals("CAM_B"))
            renderer.moveCamera(-1, true);
        else if (name.equals("FLIP"))
            renderer.flipCamera();
        else if (name.equals("CAM_DIR"))
            Reference.mouseDrag.engageCameraDirectionPad(x, y);
        else if (name.equals("CAM_ROT"))
            Reference.mouseDrag.engageCameraRotationPad(x, y);
        else if (name.equals("CAM_POS"))
            Reference.mouseDrag.engageCameraPositionPad(x, y);
        else if (name.equals("CREATE_COMPONENT"))
            objectEditor.createComponentAndSelectIt(true);
        else if (name.equals("DELETE_COMPONENT"))
            objectEditor.deleteSelectedComponents(true);
        else if (name.equals("JOIN_COMPONENT"))
            objectEditor.joinSelectedComponents();
        else if (name.equals("COPY_COMPONENT"))
            objectEditor.copySelectedComponent();
        else if (name.length() > 16 && name.substring(0, 16).equals("SELECT_COMPONENT"))
            objectEditor.selectComponent(name);
        
        else if (name.length() > 11 && name.substring(0, 11).equals("GEO_CREATE_"))
            Reference.geometryWindow.processCreateButton(buttonLastPressed);
        
        else if (name.equals("TRA_SET"))
            Reference.transformWindow.updateTranslateValues();
        else if (name.equals("TRA_APPLY_PLUS"))
            Reference.transformWindow.applyTranslation(1);
        else if (name.equals("TRA_APPLY_MINUS"))
            Reference.transformWindow.applyTranslation(-1);
        else if (name.equals("XY_ROT_PAD"))
            Reference.mouseDrag.engageRotationPad(x, y, 2);
        else if (name.equals("XZ_ROT_PAD"))
            Reference.mouseDrag.engageRotationPad(x, y, 1);
        else if (name.equals("YZ_ROT_PAD"))
            Reference.mouseDrag.engageRotationPad(x, y, 0);
        else if (name.equals("ROT_Y_MINUS"))
            Reference.transformWindow.rotateSelectedVertexes(-1, 1);
        else if (name.equals("ROT_Y_PLUS"))
            Reference.transformWindow.rotateSelectedVertexes(1, 1);
        else if (name.equals("ROT_X_MINUS"))
            Reference.transformWindow.rotateSelectedVertexes(-1, 0);
        else if (name.equals("ROT_X_PLUS"))
            Reference.transformWindow.rotateSelectedVertexes(1, 0);
        else if (name.equals("ROT_Z_MINUS"))
            Reference.transformWindow.rotateSelectedVertexes(-1, 2);
        else if (name.equals("ROT_Z_PLUS"))
            Reference.transformWindow.rotateSelectedVertexes(1, 2);
        else if (name.equals("SCA_MINUS"))
            Reference.transformWindow.scaleSelectedVertexes(-1);
        else if (name.equals("SCA_PLUS"))
            Reference.transformWindow.scaleSelectedVertexes(1);
        else if (name.equals("FLIP_X"))
            Reference.transformWindow.flipSelectedVertexes(0);
        else if (name.equals("FLIP_Y"))
            Reference.transformWindow.flipSelectedVertexes(1);
        else if (name.equals("FLIP_Z"))
            Reference.transformWindow.flipSelectedVertexes(2);
        
        else if (name.equals("FLIP_POLYGONS"))
            Reference.colorWindow.flipSelectedPolygons();
        else if (name.equals("AWAY_LOCATOR"))
            Reference.colorWindow.flipPolygonsToFaceAwayFromLocator();
        else if (name.equals("COL_R_MINUS"))
            objectEditor.changeColorOfSelectedPolygons(0, -1);
        else if (name.equals("COL_G_MINUS"))
            objectEditor.changeColorOfSelectedPolygons(1, -1);
        else if (name.equals("COL_B_MINUS"))
            objectEditor.changeColorOfSelectedPolygons(2, -1);
        else if (name.equals("COL_A_MINUS"))
            objectEditor.changeColorOfSelectedPolygons(3, -1);
        else if (name.equals("COL_R_PLUS"))
            objectEditor.changeColorOfSelectedPolygons(0, 1);
        else if (name.equals("COL_G_PLUS"))
            objectEditor.changeColorOfSelectedPolygons(1, 1);
        else if (name.equals("COL_B_PLUS"))
            objectEditor.changeColorOfSelectedPolygons(2, 1);
        else if (name.equals("RED_PAD"))
            Reference.mouseDrag.engageRedPad(x, y);
        else if (name.equals("GREEN_PAD"))
            Reference.mouseDrag.engageGreenPad(x, y);
        else if (name.equals("BLUE_PAD"))
            Reference.mouseDrag.engageBluePad(x, y);
        else if (name.equals("ALPHA_PAD"))
            Reference.mouseDrag.engageAlphaPad(x, y);
        
        else if (name.equals("X_GUIDELINE"))
            objectEditor.locator.createGuidelineFromLocator(0);
        else if (name.equals("Y_GUIDELINE"))
            objectEditor.locator.createGuidelineFromLocator(1);
        else if (name.equals("Z_GUIDELINE"))
            objectEditor.locator.createGuidelineFromLocator(2);
        
        else if (name.length() > 4 && name.substring(0, 4).equals("PROJ"))
            Reference.renderer.processButton(buttonLastPressed);
        
        else if (name.equals("SYS_ZOOM_PLUS"))
            Reference.systemWindow.zoomPlus();
        else if (name.equals("SYS_ZOOM_MINUS"))
            Reference.systemWindow.zoomMinus();
        else if (name.equals("SYS_UP"))
            Reference.systemWindow.scrollUp();
        else if (name.equals("SYS_DOWN"))
            Reference.systemWindow.scrollDown();
        else if (name.equals("SYS_LEFT"))
            Reference.systemWindow.scrollLeft();
        else if (name.equals("SYS_RIGHT"))
            Reference.systemWindow.scrollRight();
        else if (name.equals("SYS_WORLD_INFO"))
            Reference.systemWindow.toggleWorldInfo();
        
        else if (name.equals("IMPORT1"))
            Reference.importExportRoutines.importDXF();
        else if (name.equals("EXPORT1"))
            Reference.importExportRoutines.exportDXF();
        else if (name.equals("IMPORT2"))
            Reference.importExportRoutines.importRAWDefault();
        else if (name.equals("EXPORT2"))
            Reference.importExportRoutines.exportRAWDefault();
        else if (name.equals("IMPORT3"))
            Reference.importExportRoutines.importRAWColor();
        else if (name.equals("EXPORT3"))
            Reference.importExportRoutines.exportRAWColor();
        else if (name.equals("IMPORT4"))
            Reference.importExportRoutines.importQD3D();
        else if (name.equals("EXPORT4"))
            Reference.importExportRoutines.exportQD3D();
        else if (name.equals("IMPORT5"))
            Reference.importExportRoutines.importCSV();
        else if (name.equals("EXPORT5"))
            Reference.importExportRoutines.exportCSV();
        else if (name.equals("IMPORT6"))
            Reference.importExportRoutines.importTSV();
        else if (name.equals("EXPORT6"))
            Reference.importExportRoutines.exportTSV();
        
        else if (name.equals("FIL_SAVE"))
            Reference.database.fileWindow.save();
        else if (name.length() > 7 && name.substring(0, 7).equals("FIL_DEL"))
            database.fileWindow.deleteFile(buttonLastPressed);
        else if (name.length() > 8 && name.substring(0, 8).equals("FIL_OPEN"))
            database.fileWindow.openFile(buttonLastPressed);
        
    }
    
    /**
     * Applies the text of an input box; processKeyboardPress calls it when Enter is pressed while
     * a box is selected.
     */
    public void processInputBox (JCInputBox box) {
        
        // Clears the selection first, so later typed characters no longer go into this box and the
        // keyboard returns to shortcut handling.
        Environment.inputBoxSelected = null;
        // Marks the box's window as not updated, as press() does for a button's window.
        box.parentWindow.updated = false;
        String name = box.name;
        
        // Window handlers are tested with separate ifs rather than else-if, so every window id is
        // compared; the name chain below then runs for every box as well.
        if (box.parentWindow.nameID.equals("GEO"))
            Reference.geometryWindow.processInputBox(box);
        
        if (box.parentWindow.nameID.equals("COL"))
            Reference.colorWindow.processInputBox(box);
        
        if (box.parentWindow.nameID.equals("LIG"))
            Reference.lightWindow.processInputBox(box);
        
        if (box.parentWindow.nameID.equals("ANI"))
            Reference.animationWindow.processInputBox(box);
        
        if (box.parentWindow.nameID.equals("TOO"))
            Reference.toolboxWindow.processInputBox(box);
        
        // Handlers receive the raw box text, and parsing, including any handling of empty or
        // non-numeric text, happens inside the called methods. LOC_* and VER_* pass the axis index
        // 0 = X, 1 = Y, 2 = Z.
        if (name.equals("CAM_X"))
            renderer.setCameraPositionX(box.text);
        else if (name.equals("CAM_Y"))
            renderer.setCameraPositionY(box.text);
        else if (name.equals("CAM_Z"))
            renderer.setCameraPositionZ(box.text);
        else if (name.equals("MOVEMENT"))
            objectEditor.setMovement(box.text);
        else if (name.equals("LOC_X"))
            objectEditor.locator.moveLocator(box.text, 0);
        else if (name.equals("LOC_Y"))
            objectEditor.locator.moveLocator(box.text, 1);
        else if (name.equals("LOC_Z"))
            objectEditor.locator.moveLocator(box.text, 2);
        else if (name.equals("VER_X"))
            objectEditor.setVertexPosition(box.text, 0);
        else if (name.equals("VER_Y"))
            objectEditor.setVertexPosition(box.text, 1);
        else if (name.equals("VER_Z"))
            objectEditor.setVertexPosition(box.text, 2);
        
    }
    
    /**
     * Applies a check box change. Every handler receives the box's current state, so each one sets
     * a visibility or mode to match the box rather than flipping it.
     */
    public void processCheckBox (JCCheckBox box) {
        
        // Raises the box's window to the top by its id before any dispatch.
        mainGUI.moveWindowToTop(box.parentWindow.nameID);
        String name = box.name;
        // Read once so that all handlers below see the same value.
        boolean selected = box.selected;
        
        // Windows here are matched by object identity against each tool window's window field, not
        // by the id string that processInputBox compares.
        if (box.parentWindow == Reference.geometryWindow.window)
            Reference.geometryWindow.processCheckBox(box, selected);
        
        if (box.parentWindow == Reference.lightWindow.window)
            Reference.lightWindow.processCheckBox(box, selected);
        
        if (box.parentWindow == Reference.animationWindow.window)
            Reference.animationWindow.processCheckBox(box, selected);
        
        if (box.parentWindow == Reference.toolboxWindow.window)
            Reference.toolboxWindow.processCheckBox(box, selected);
        
        // Window check boxes show or hide a window by id. The plane views are named by the axis
        // missing from the plane: XYWindow toggles "Z", XZWindow "Y" and YZWindow "X". TerWindow
        // goes through Reference.terminal instead of getWindow. VIEW_COMPONENT names are passed
        // whole to toggleViewComponent, behind the same length-before-substring test that
        // processButton uses.
        if (name.equals("ComWindow"))
            mainGUI.getWindow("COM").setVisibility(selected);
        else if (name.equals("VerWindow"))
            mainGUI.getWindow("VER").setVisibility(selected);
        else if (name.equals("CamWindow"))
            mainGUI.getWindow("CAM").setVisibility(selected);
        else if (name.equals("PolWindow"))
            mainGUI.getWindow("POL").setVisibility(selected);
        else if (name.equals("ColWindow"))
            mainGUI.getWindow("COL").setVisibility(selected);
        else if (name.equals("TraWindow"))
            mainGUI.getWindow("TRA").setVisibility(selected);
        else if (name.equals("LocWindow"))
            mainGUI.getWindow("LOC").setVisibility(selected);
        else if (name.equals("SelWindow"))
            mainGUI.getWindow("SEL").setVisibility(selected);
        else if (name.equals("DisWindow"))
            mainGUI.getWindow("DIS").setVisibility(selected);
        else if (name.equals("FilWindow"))
            mainGUI.getWindow("FIL").setVisibility(selected);
        else if (name.equals("XYWindow"))
            mainGUI.getWindow("Z").setVisibility(selected);
        else if (name.equals("XZWindow"))
            mainGUI.getWindow("Y").setVisibility(selected);
        else if (name.equals("YZWindow"))
            mainGUI.getWindow("X").setVisibility(selected);
        else if (name.equals("PerWindow"))
            mainGUI.getWindow("PER").setVisibility(selected);
        else if (name.equals("TerWindow"))
            Reference.terminal.setVisibility(selected);
        else if (name.equals("ImpWindow"))
            mainGUI.getWindow("IMP").setVisibility(selected);
        else if (name.equals("GeoWindow"))
            mainGUI.getWindow("GEO").setVisibility(selected);
        else if (name.equals("TooWindow"))
            mainGUI.getWindow("TOO").setVisibility(selected);
        else if (name.equals("LigWindow"))
            mainGUI.getWindow("LIG").setVisibility(selected);
        else if (name.equals("AniWindow"))
            mainGUI.getWindow("ANI").setVisibility(selected);
        
        else if (name.equals("ShowGrid"))
            renderer.showGrid(selected);
        else if (name.equals("ShowStars"))
            renderer.showStarfield(selected);
        else if (name.equals("SyncGrid"))
            objectEditor.lockToGrid(selected);
        else if (name.equals("ShowGuidelines"))
            objectEditor.setGuidelineVisibility(selected);
        else if (name.equals("ShowLocator"))
            objectEditor.locator.showLocator(selected);
        else if (name.equals("ShowScale"))
            renderer.showScaleIndicator(selected);
        
        else if (name.length() > 14 && name.substring(0, 14).equals("VIEW_COMPONENT"))
            objectEditor.toggleViewComponent(name);
        
        else if (name.equals("selectVertexMode"))
            Reference.selectionWindow.selectVertexMode(selected);
        else if (name.equals("deselectVertexMode"))
            Reference.selectionWindow.deselectVertexMode(selected);
        else if (name.equals("selectPolygonMode"))
            Reference.selectionWindow.selectPolygonMode(selected);
        else if (name.equals("deselectPolygonMode"))
            Reference.selectionWindow.deselectPolygonMode(selected);
        else if (name.equals("selectVertexesFromPolygons"))
            Reference.selectionWindow.selectVertexesFromPolygons(selected);
        
        else if (name.equals("ABOUT_CENTER"))
            Reference.transformWindow.aboutCenterCheckBoxSelected(selected);
        else if (name.equals("ABOUT_LOCATOR"))
            Reference.transformWindow.aboutLocatorCheckBoxSelected(selected);
        else if (name.equals("CAM_LOCATOR"))
            Reference.renderer.cameraLockedToLocator(selected);
        
    }
    
    /**
     * Handles a typed character. While an input box is selected, every defined character is
     * appended to it and none acts as a shortcut.
     */
    public void processKeyboardChar (char keyChar) {
        
        // The first else pairs with the CHAR_UNDEFINED test and the second with this null test.
        // Shortcuts therefore run only when no box is selected and Ctrl is up; with Ctrl held, a
        // typed letter does nothing here.
        if (Environment.inputBoxSelected != null)
            if (keyChar != KeyEvent.CHAR_UNDEFINED)
                Environment.inputBoxSelected.addCharacter(keyChar);
            else
                Debug.println("An undefined character was typed!");
        
        else if (!Environment.ctrlKeyPressed)
            switch (keyChar) {
                // Each letter is matched in both cases, so shortcuts ignore Shift and Caps Lock.
                // Most letters toggle a window by id through the command window; letters with no
                // case, such as J, K, Q and V, are ignored.
                case 'A' :
                case 'a' :
                    // Same action as the ADD_POLYGON button.
                    Reference.objectEditor.addPolygon();
                    break;
                case 'B' :
                case 'b' :
                    Reference.commandWindow.toggleWindow("TOO");
                    break;
                case 'C' :
                case 'c' :
                    Reference.commandWindow.toggleWindow("COM");
                    break;
                case 'D' :
                case 'd' :
                    Reference.commandWindow.toggleWindow("DIS");
                    break;
                case 'E' :
                case 'e' :
                    Reference.commandWindow.toggleWindow("IMP");
                    break;
                case 'F' :
                case 'f' :
                    Reference.commandWindow.toggleWindow("FIL");
                    break;
                case 'G' :
                case 'g' :
                    Reference.commandWindow.toggleWindow("GEO");
                    break;
                case 'H' :
                case 'h' :
                    // H toggles help instead of a window.
                    Helper.toggleHelp();
                    break;
                case 'I' :
                case 'i' :
                    if (Reference.commandWindow.windowActive)
                        Reference.commandWindow.toggleWindow("ANI");
                    break;
                case 'L' :
                case 'l' :
                    Reference.commandWindow.toggleWindow("LIG");
                    break;
                case 'M' :
                case 'm' :
                    Reference.commandWindow.toggleWindow("VER");
                    break;
                case 'N' :
                case 'n' :
                    // TER is toggled through the command window here, while the TerWindow check
                    // box uses Reference.terminal.
                    Reference.commandWindow.toggleWindow("TER");
                    break;
                case 'O' :
                case 'o' :
                    Reference.commandWindow.toggleWindow("LOC");
                    break;
                case 'P' :
                case 'p' :
                    Reference.commandWindow.toggleWindow("COL");
                    break;
                case 'R' :
                case 'r' :
                    Reference.commandWindow.toggleWindow("CAM");
                    break;
                case 'S' :
                case 's' :
                    Reference.commandWindow.toggleWindow("SEL");
                    break;
                case 'T' :
                case 't' :
                    Reference.commandWindow.toggleWindow("TRA");
                    break;
                case 'U' :
                case 'u' :
                    // U prints information through Helper rather than toggling a window.
                    Helper.printOrderInformation();
                    break;
                case 'W' :
                case 'w' :
                    Reference.commandWindow.toggleWindow("PER");
                    break;
                case 'X' :
                case 'x' :
                    // X, Y and Z toggle the windows with those ids, which processCheckBox pairs
                    // with the YZ, XZ and XY check boxes.
                    Reference.commandWindow.toggleWindow("X");
                    break;
                case 'Y' :
                case 'y' :
                    Reference.commandWindow.toggleWindow("Y");
                    break;
                case 'Z' :
                case 'z' :
                    Reference.commandWindow.toggleWindow("Z");
                    break;
            }
        
    }
    
    /**
     * Handles a key press by virtual key code. With an input box selected, only Backspace, Delete,
     * Enter and Escape act, and no camera or vertex keys are read.
     */
    public void processKeyboardPress (int keyCode) {
        
        if (Environment.inputBoxSelected != null) {
            
            // Backspace and Delete both remove a character. Enter applies the box through
            // processInputBox, which clears the selection; Escape clears the selection without
            // applying the text.
            if (keyCode == KeyEvent.VK_BACK_SPACE || keyCode == KeyEvent.VK_DELETE)
                Environment.inputBoxSelected.deleteCharacter();
            else if (keyCode == KeyEvent.VK_ENTER)
                Reference.interfaceProcesses.processInputBox(Environment.inputBoxSelected);
            else if (keyCode == KeyEvent.VK_ESCAPE)
                Environment.inputBoxSelected = null;
        
        } else
            switch (Keyboard.focus) {
                // Only focus 0 is handled; for any other Keyboard.focus value the key is ignored.
                case 0 :
                    // Without Ctrl, each motion key sets a flag that stays true until
                    // processKeyboardRelease clears it for the same key code, so the flag holds
                    // for as long as the key is down.
                    if (!Environment.ctrlKeyPressed) {
                        // Set for every key in this branch, including keys that match no case.
                        Environment.screenHasChanged = true;
                        switch (keyCode) {
                            case KeyEvent.VK_UP :
                                Environment.moveCameraUp = true;
                                break;
                            case KeyEvent.VK_DOWN :
                                Environment.moveCameraDown = true;
                                break;
                            case KeyEvent.VK_LEFT :
                                Environment.moveCameraLeft = true;
                                break;
                            case KeyEvent.VK_RIGHT :
                                Environment.moveCameraRight = true;
                                break;
                            case KeyEvent.VK_COMMA :
                                Environment.moveCameraBackwards = true;
                                break;
                            case KeyEvent.VK_PERIOD :
                                Environment.moveCameraForwards = true;
                                break;
                            case KeyEvent.VK_SEMICOLON :
                                Environment.moveCameraLeftPivot = true;
                                break;
                            case KeyEvent.VK_QUOTE :
                                Environment.moveCameraRightPivot = true;
                                break;
                            case KeyEvent.VK_ESCAPE :
                                // Escape cancels the polygon currently being created.
                                Reference.objectEditor.polygonCreator.cancel();
                                break;
                            case KeyEvent.VK_DELETE :
                                // Same action as the DELETE_POLYGON button.
                                objectEditor.deleteSelectedPolygons();
                                break;
                        }
                    } else switch (keyCode) {
                        // With Ctrl held, the same keys move the selected vertexes one step
                        // instead: the arrows on X and Y, comma and period on Z, with the axis and
                        // sign of the OBJ_* buttons. For example, Ctrl+Left calls
                        // moveSelectedVertexes(0, -1), like OBJ_X_MINUS.
                        case KeyEvent.VK_UP :
                            objectEditor.moveSelectedVertexes(1, 1);
                            break;
                        case KeyEvent.VK_LEFT :
                            objectEditor.moveSelectedVertexes(0, -1);
                            break;
                        case KeyEvent.VK_DOWN :
                            objectEditor.moveSelectedVertexes(1, -1);
                            break;
                        case KeyEvent.VK_RIGHT :
                            objectEditor.moveSelectedVertexes(0, 1);
                            break;
                        case KeyEvent.VK_COMMA :
                            objectEditor.moveSelectedVertexes(2, -1);
                            break;
                        case KeyEvent.VK_PERIOD :
                            objectEditor.moveSelectedVertexes(2, 1);
                            break;
                        case KeyEvent.VK_ESCAPE :
                            // Ctrl+Escape resets the creator state directly and refreshes the
                            // projective views, instead of calling cancel().
                            PolygonCreator.state = PolygonCreator.NOT_ENGAGED;
                            Reference.renderer.updateAllProjectiveViewWindows();
                            break;
                    }
                    break;
            }
        
    }
    
    /**
     * Mirrors the press path by clearing each motion flag on release. It is not gated on Ctrl or
     * on a selected input box, so a key released while typing or with Ctrl held still clears its
     * flag.
     */
    public void processKeyboardRelease (int keyCode) {
        
        switch (Keyboard.focus) {
            case 0 :
                // Set on every release under focus 0, even for keys that have no flag.
                Environment.screenHasChanged = true;
                switch (keyCode) {
                    case KeyEvent.VK_UP :
                        Environment.moveCameraUp = false;
                        break;
                    case KeyEvent.VK_DOWN :
                        Environment.moveCameraDown = false;
                        break;
                    case KeyEvent.VK_LEFT :
                        Environment.moveCameraLeft = false;
                        break;
                    case KeyEvent.VK_RIGHT :
                        Environment.moveCameraRight = false;
                        break;
                    case KeyEvent.VK_COMMA :
                        Environment.moveCameraBackwards = false;
                        break;
                    case KeyEvent.VK_PERIOD :
                        Environment.moveCameraForwards = false;
                        break;
                    case KeyEvent.VK_SEMICOLON :
                        Environment.moveCameraLeftPivot = false;
                        break;
                    case KeyEvent.VK_QUOTE :
                        Environment.moveCameraRightPivot = false;
                        break;
                }
                break;
        }
        
    }
    
}
