/**
 * Saves and restores editor state through JCTable tables: window layouts per file, check box
 * states, camera, locator, color and light settings, guidelines, and a space object's polygons and
 * components. Save methods write rows keyed by a file or space object number. Restore methods read
 * those rows back and push the values into shared objects reached through Reference, and into the
 * objectEditor and mainGUI given at construction. Components and polygons are linked through the
 * component row ID that insert returns; it is stored in each polygon's COMPONENT column and
 * matched again on restore.
 */
public class JCadDatabase
{
  /**
   * Kept from the constructor, where it is checked once against the user table.
   */
  private User defaultLoggedInUser;
  private JCWindowCollection mainGUI;
  public FileWindow fileWindow;
  ObjectEditor objectEditor;
  /**
   * Created once in the constructor and reused by every polygon query, while the other tables are
   * opened anew inside each method.
   */
  JCTable polygonTable;

  public JCadDatabase(User user, JCWindowCollection gui, ObjectEditor oe)
  {
    defaultLoggedInUser = user;
    mainGUI = gui;
    objectEditor = oe;

    // getUserID returns -1 when no user row matches both login name and password; here that only
    // logs an error, and the constructor still goes on to build the file window and polygon table.
    if (getUserID(user) == -1)
      { Debug.error("Critical error, invalid default user provided for database methods."); }

    // Passing this gives the file window a way to call back into these save and restore methods.
    fileWindow = new FileWindow(user, mainGUI, this);
    polygonTable = new JCTable("polygon", 500000);
  }

  public boolean saveScreenEnvironment(int fileID)
  {
    JCTable windowTable = new JCTable("window");

    JCWindow wl;
    for (int i = 0; i < mainGUI.numberOfWindows(); i++)
    {
      wl = mainGUI.getWindow(i);
      String windowCode = wl.nameID;

      // Windows flagged toBeDestroyed are skipped, so any rows already stored for them stay as
      // they were.
      if (wl.toBeDestroyed == false)
      {
        // A window's row is found by its code together with the file ID, so the same window has
        // one row per saved file.
        JCRow[] rows = windowTable.select("WINDOW_CODE", "=", windowCode, "AND" , "FILE_ID", "=", (""+fileID));
        int visibilityToInsert;
        // VISIBLE is stored as 1 or 0, and restoreScreenEnvironment treats only 1 as visible.
        if (wl.windowVisible == true) { visibilityToInsert = 1; }
        else { visibilityToInsert = 0; }
        if (rows.length == 0)
        {
          JCRow newRow = new JCRow(windowTable);
          newRow.setString("WINDOW_CODE", windowCode);
          newRow.setInt("XPOS", wl.xPosition);
          newRow.setInt("YPOS", wl.yPosition);
          newRow.setInt("WIDTH", wl.w);
          newRow.setInt("HEIGHT", wl.h);
          newRow.setInt("VISIBLE", visibilityToInsert);
          newRow.setInt("FILE_ID", fileID);
          windowTable.insert(newRow);
        }
        else if (rows.length > 1)
        {
          // More than one matching row stops the save at once with false; windows handled earlier
          // in the loop have already been written.
          Debug.error("Error: " + rows.length + " window records found with same USER and WINDOW_CODE");
          return false;
        }
        else
        {
          // With exactly one row, its ID selects it and the update rewrites position, size and
          // visibility in one space-separated assignment string.
          int row = rows[0].getInt("ID");
          windowTable.update("XPOS=" + wl.xPosition + " YPOS=" + wl.yPosition + " WIDTH=" + wl.w + " HEIGHT=" + 
                      wl.h + " VISIBLE=" + visibilityToInsert, "ID", "=", (""+row));
        }
      }
    }
    return true;
  }

  public boolean restoreScreenEnvironment(int fileID)
  {
    JCTable windowTable = new JCTable("window");
    // Every window row saved for this file is applied in the order select returns them; windows
    // with no row keep their current layout.
    JCRow[] windowPositions = windowTable.select("FILE_ID", "=", fileID);

    Reference.gui.getWindow("CMD");

    for (int i = 0; i < windowPositions.length; i++)
    {
      boolean visible = false;
      if (windowPositions[i].getInt("VISIBLE") == 1) { visible = true; }

      String windowCode = windowPositions[i].getString("WINDOW_CODE");
      // Position and size are read as strings and parsed, so a non-numeric value throws
      // NumberFormatException and ends the restore there.
      mainGUI.changeWindowPosition(windowCode, 
                                   Integer.parseInt(windowPositions[i].getString("XPOS")),
                                   Integer.parseInt(windowPositions[i].getString("YPOS")),
                                   Integer.parseInt(windowPositions[i].getString("WIDTH")),
                                   Integer.parseInt(windowPositions[i].getString("HEIGHT")),
                                   visible);

      // The command window is told each window code's restored visibility.
      Reference.commandWindow.update(windowCode, visible);

      // Some windows need a redraw chosen by code after moving, and the geometry window is redrawn
      // only when it is visible.
      if (windowCode.equals("TER")) { Reference.terminal.drawWindow(); }
      if (windowCode.equals("SYS")) { Reference.systemWindow.update(); }
      if (windowCode.equals("GEO") && visible == true) { Reference.geometryWindow.drawWindow(); }

    }

    // Once all windows are placed, colors come from the config file rather than the database, and
    // then every view window is redrawn once.
    Environment.windowColors.restoreWindowColorsFromConfigFile();
    Reference.renderer.updateAllViewWindowsIncludingButtons(Reference.objectEditor);

    return true;
  }

  /**
   * Only "y" or "t", in either case, give true; any other text gives false, and a null argument
   * throws NullPointerException.
   */
  private boolean stringToBoolean(String b)
  {
    if (b.equalsIgnoreCase("y") || b.equalsIgnoreCase("t")) { return true; }
    else { return false; }
  }

  /**
   * Applies one row's CHECKBOX_ columns, each a y/t flag read by stringToBoolean, to the renderer,
   * editor, locator, selection window, transform window and camera lock.
   */
  public void restoreCheckBoxStates(JCRow row)
  {
    // Terminal messages are blocked before the first setter and unblocked only after the last one.
    Reference.terminal.blockMessages();

    Reference.renderer.showGrid(stringToBoolean(row.getString("CHECKBOX_ShowGrid")));
    Reference.renderer.showStarfield(stringToBoolean(row.getString("CHECKBOX_ShowStars")));
    Reference.objectEditor.lockToGrid(stringToBoolean(row.getString("CHECKBOX_SyncGrid")));
    Reference.objectEditor.setGuidelineVisibility(stringToBoolean(row.getString("CHECKBOX_ShowGuidelines")));
    Reference.objectEditor.locator.showLocator(stringToBoolean(row.getString("CHECKBOX_ShowLocator")));
    Reference.renderer.showScaleIndicator(stringToBoolean(row.getString("CHECKBOX_ShowScale")));

    Reference.selectionWindow.selectVertexMode(stringToBoolean(row.getString("CHECKBOX_selectVertexMode")));
    Reference.selectionWindow.deselectVertexMode(stringToBoolean(row.getString("CHECKBOX_deselectVertexMode")));
    Reference.selectionWindow.selectPolygonMode(stringToBoolean(row.getString("CHECKBOX_selectPolygonMode")));
    Reference.selectionWindow.deselectPolygonMode(stringToBoolean(row.getString("CHECKBOX_deselectPolygonMode")));
    Reference.selectionWindow.selectVertexesFromPolygons(stringToBoolean(row.getString("CHECKBOX_selectVertexesFromPolygons")));

    Reference.transformWindow.aboutCenterCheckBoxSelected(stringToBoolean(row.getString("CHECKBOX_ABOUT_CENTER")));
    Reference.transformWindow.aboutLocatorCheckBoxSelected(stringToBoolean(row.getString("CHECKBOX_ABOUT_LOCATOR")));

    Reference.renderer.cameraLockedToLocator(stringToBoolean(row.getString("CHECKBOX_CAM_LOCATOR")));

    Reference.terminal.unblockMessages();
  }

  /**
   * Replaces the given space object's polygons with the rows whose SPACEOBJECT equals fileID;
   * components are not touched, and the method always returns true.
   */
  public boolean restoreSpaceObject(int fileID, SpaceObject toRestore)
  {
    // Old entries up to the previous count are cleared before the count is changed.
    for (int i = 0; i < toRestore.numberOfPolygons; i++)
      { toRestore.polygon[i] = null; }

    JCRow[] polygons = polygonTable.select("SPACEOBJECT", "=", fileID);
    // The polygon array must hold at least as many entries as there are rows.
    toRestore.numberOfPolygons = polygons.length;

    for (int i = 0; i < toRestore.numberOfPolygons; i++)
      { toRestore.polygon[i] = new Polygon(
                                 new Vertex(polygons[i].getFloat("X1"), polygons[i].getFloat("Y1"), polygons[i].getFloat("Z1")),
                                 new Vertex(polygons[i].getFloat("X2"), polygons[i].getFloat("Y2"), polygons[i].getFloat("Z2")),
                                 new Vertex(polygons[i].getFloat("X3"), polygons[i].getFloat("Y3"), polygons[i].getFloat("Z3")),
                                 new JCColor(polygons[i].getInt("RGBA_CODE")));
      }

    return true;
  }

  /**
   * Replaces rather than merges: all stored guidelines for this space object are deleted first,
   * then one row per guideline is inserted with its axis and value.
   */
  public void saveGuidelines(int spaceObjectNumber)
  {
    JCTable guidelineTable = new JCTable("guideline");
    guidelineTable.delete("SPACEOBJECT", "=", ""+spaceObjectNumber);

    // Hidden guidelines are kept under the stored count, and are saved as well
    int count = objectEditor.showGuidelines ? objectEditor.numberOfGuidelines : objectEditor.storedNumberOfGuidelines;
    for (int i = 0; i < count; i++)
    {
      guidelineTable.insert("SPACEOBJECT=" + spaceObjectNumber + " AXIS=" + objectEditor.guideline[i].axis + " VALUE=" + objectEditor.guideline[i].value);
    }
  }

  public void restoreGuidelines(int spaceObjectNumber)
  {
    JCTable guidelineTable = new JCTable("guideline");
    JCRow[] guidelines = guidelineTable.select("SPACEOBJECT", "=", spaceObjectNumber);

    // The count is set from the row count before filling, so the guideline array must hold at
    // least that many entries. While guidelines are hidden the count is stored for showing them.
    if (objectEditor.showGuidelines) objectEditor.numberOfGuidelines = guidelines.length;
    else objectEditor.storedNumberOfGuidelines = guidelines.length;
    for (int i = 0; i < guidelines.length; i++)
    {
      objectEditor.guideline[i] = new Guideline(guidelines[i].getInt("AXIS"), guidelines[i].getFloat("VALUE"));
    }
  }

  /**
   * Removes every polygon row and component row for the space object and always returns true.
   */
  public boolean deletePolygonsAndComponents(int spaceObjectNumber)
  {
    JCTable componentTable = new JCTable("component");
    polygonTable.delete("SPACEOBJECT", "=", spaceObjectNumber);
    componentTable.delete("SPACEOBJECT", "=", spaceObjectNumber);

    return true;
  }

  /**
   * Writes one component row per editor component and one polygon row per polygon in it; rows are
   * only added, so stored rows for the same space object remain unless deletePolygonsAndComponents
   * ran first.
   */
  public boolean saveComponentsAndPolygons(int spaceObjectNumber, SpaceObject currentSpaceObject)
  {
    JCTable componentTable = new JCTable("component");
    for (int componentID = 0; componentID < objectEditor.numberOfComponents; componentID++)
    {
      Component currentComponent = objectEditor.component[componentID];
      // The name comes from the Components window input box with the same index, not from the
      // component object.
      String componentName = this.mainGUI.getWindow("COM").getInputBox("COMPONENT" + componentID).text;

      int componentRecord = -1;
      String visibility = null;
      // Visibility is stored as T or F, the letter restoreSpaceObjectAndComponents tests for.
      if (currentComponent.visible == true) { visibility = "T"; }
      else { visibility = "F"; }

      // Spaces become '~' so the name stays one token in the space-separated field string passed
      // to insert.
      componentName = StringTools.characterReplace(componentName, ' ', '~');
      // The ID that insert returns is kept so each polygon row can name its component in the
      // COMPONENT column.
      componentRecord = componentTable.insert("SPACEOBJECT=" + spaceObjectNumber + " NAME=" + componentName + " VISIBLE=" + visibility);

      Polygon currentPolygon;
      for (int polygonID = 0; polygonID < currentComponent.numberOfPolygons; polygonID++)
      {
        currentPolygon = currentComponent.polygon[polygonID];
        // Each vertex coordinate goes in its own column, X1 through Z3, and the color as its
        // RGBA_CODE integer; these are the columns both polygon restore methods read.
        polygonTable.insert(
            "SPACEOBJECT=" + spaceObjectNumber + " " +
            "COMPONENT=" + componentRecord + " " +
            "X1=" + currentPolygon.v1.x + " " +
            "Y1=" + currentPolygon.v1.y + " " +
            "Z1=" + currentPolygon.v1.z + " " +
            "X2=" + currentPolygon.v2.x + " " +
            "Y2=" + currentPolygon.v2.y + " " +
            "Z2=" + currentPolygon.v2.z + " " +
            "X3=" + currentPolygon.v3.x + " " +
            "Y3=" + currentPolygon.v3.y + " " +
            "Z3=" + currentPolygon.v3.z + " " +
            "RGBA_CODE=" + currentPolygon.color.color);
      }
    }
    return true;
  }

  /**
   * Applies one settings row to shared state: help flag, the three view scales and offsets,
   * movement, camera position and orientation, locator, color ranges and the four lights.
   */
  public void restoreCameraAndLocator(JCRow row)
   {
    SpaceObject currentSpaceObject = Reference.spaceObject;

    Helper.help = stringToBoolean(row.getString("HELP"));

    // Index 2 holds the XY view, index 1 the XZ view and index 0 the ZY view.
    Renderer.scale[2] = row.getFloat("XY_SCALE");
    Renderer.offsetX[2] = row.getFloat("XY_OFFSET_X");
    Renderer.offsetY[2] = row.getFloat("XY_OFFSET_Y");
    Renderer.scale[1] = row.getFloat("XZ_SCALE");
    Renderer.offsetX[1] = row.getFloat("XZ_OFFSET_X");
    Renderer.offsetY[1] = row.getFloat("XZ_OFFSET_Y");
    Renderer.scale[0] = row.getFloat("ZY_SCALE");
    Renderer.offsetX[0] = row.getFloat("ZY_OFFSET_X");
    Renderer.offsetY[0] = row.getFloat("ZY_OFFSET_Y");

    Reference.objectEditor.setMovement(row.getFloat("MOVEMENT"));

    Reference.renderer.changeCameraX(row.getFloat("CAMERA_X"));
    Reference.renderer.changeCameraY(row.getFloat("CAMERA_Y"));
    Reference.renderer.changeCameraZ(row.getFloat("CAMERA_Z"));

    // The orientation matrix is changed in place through the reference the renderer returns, with
    // DIR1 to DIR9 filling it row by row.
    Matrix cameraOrientation = Reference.renderer.getCameraOrientation();
    cameraOrientation.element[0][0] = row.getFloat("CAMERA_DIR1");
    cameraOrientation.element[0][1] = row.getFloat("CAMERA_DIR2");
    cameraOrientation.element[0][2] = row.getFloat("CAMERA_DIR3");
    cameraOrientation.element[1][0] = row.getFloat("CAMERA_DIR4");
    cameraOrientation.element[1][1] = row.getFloat("CAMERA_DIR5");
    cameraOrientation.element[1][2] = row.getFloat("CAMERA_DIR6");
    cameraOrientation.element[2][0] = row.getFloat("CAMERA_DIR7");
    cameraOrientation.element[2][1] = row.getFloat("CAMERA_DIR8");
    cameraOrientation.element[2][2] = row.getFloat("CAMERA_DIR9");

    // Locator coordinates are set directly, so its window is refreshed afterwards to show them.
    Reference.objectEditor.locator.x = row.getFloat("LOCATOR_X");
    Reference.objectEditor.locator.y = row.getFloat("LOCATOR_Y");
    Reference.objectEditor.locator.z = row.getFloat("LOCATOR_Z");
    Reference.objectEditor.locator.updateLocatorWindow();

    // The start and end of each channel range are all set before the color window redraws once.
    Reference.colorWindow.RED_START = row.getInt("RED_START");
    Reference.colorWindow.RED_END = row.getInt("RED_END");
    Reference.colorWindow.GREEN_START = row.getInt("GREEN_START");
    Reference.colorWindow.GREEN_END = row.getInt("GREEN_END");
    Reference.colorWindow.BLUE_START = row.getInt("BLUE_START");
    Reference.colorWindow.BLUE_END = row.getInt("BLUE_END");
    Reference.colorWindow.ALPHA_START = row.getInt("ALPHA_START");
    Reference.colorWindow.ALPHA_END = row.getInt("ALPHA_END");

    Reference.colorWindow.updateWindow();

    // Light positions go through change methods with the light index 0 to 3, while the levels,
    // switches and locks below are written straight into arrays.
    Reference.lightWindow.changeLightX(row.getFloat("LIGHT_0_X"), 0);
    Reference.lightWindow.changeLightY(row.getFloat("LIGHT_0_Y"), 0);
    Reference.lightWindow.changeLightZ(row.getFloat("LIGHT_0_Z"), 0);
    Reference.lightWindow.changeLightX(row.getFloat("LIGHT_1_X"), 1);
    Reference.lightWindow.changeLightY(row.getFloat("LIGHT_1_Y"), 1);
    Reference.lightWindow.changeLightZ(row.getFloat("LIGHT_1_Z"), 1);
    Reference.lightWindow.changeLightX(row.getFloat("LIGHT_2_X"), 2);
    Reference.lightWindow.changeLightY(row.getFloat("LIGHT_2_Y"), 2);
    Reference.lightWindow.changeLightZ(row.getFloat("LIGHT_2_Z"), 2);
    Reference.lightWindow.changeLightX(row.getFloat("LIGHT_3_X"), 3);
    Reference.lightWindow.changeLightY(row.getFloat("LIGHT_3_Y"), 3);
    Reference.lightWindow.changeLightZ(row.getFloat("LIGHT_3_Z"), 3);

    Reference.lightWindow.lightLevelRed[0] = row.getFloat("LIGHT_0_RED");
    Reference.lightWindow.lightLevelGreen[0] = row.getFloat("LIGHT_0_GREEN");
    Reference.lightWindow.lightLevelBlue[0] = row.getFloat("LIGHT_0_BLUE");
    Reference.lightWindow.lightLevelRed[1] = row.getFloat("LIGHT_1_RED");
    Reference.lightWindow.lightLevelGreen[1] = row.getFloat("LIGHT_1_GREEN");
    Reference.lightWindow.lightLevelBlue[1] = row.getFloat("LIGHT_1_BLUE");
    Reference.lightWindow.lightLevelRed[2] = row.getFloat("LIGHT_2_RED");
    Reference.lightWindow.lightLevelGreen[2] = row.getFloat("LIGHT_2_GREEN");
    Reference.lightWindow.lightLevelBlue[2] = row.getFloat("LIGHT_2_BLUE");
    Reference.lightWindow.lightLevelRed[3] = row.getFloat("LIGHT_3_RED");
    Reference.lightWindow.lightLevelGreen[3] = row.getFloat("LIGHT_3_GREEN");
    Reference.lightWindow.lightLevelBlue[3] = row.getFloat("LIGHT_3_BLUE");

    // ON and LOCK columns are y/t flags read by stringToBoolean.
    Reference.lightWindow.lightOn[0] = stringToBoolean(row.getString("LIGHT_0_ON"));
    Reference.lightWindow.lightOn[1] = stringToBoolean(row.getString("LIGHT_1_ON"));
    Reference.lightWindow.lightOn[2] = stringToBoolean(row.getString("LIGHT_2_ON"));
    Reference.lightWindow.lightOn[3] = stringToBoolean(row.getString("LIGHT_3_ON"));

    Reference.lightWindow.lightLockedToLocator[0] = stringToBoolean(row.getString("LIGHT_0_LOCK"));
    Reference.lightWindow.lightLockedToLocator[1] = stringToBoolean(row.getString("LIGHT_1_LOCK"));
    Reference.lightWindow.lightLockedToLocator[2] = stringToBoolean(row.getString("LIGHT_2_LOCK"));
    Reference.lightWindow.lightLockedToLocator[3] = stringToBoolean(row.getString("LIGHT_3_LOCK"));

    Reference.lightWindow.ambientRed = row.getFloat("AMBIENT_RED");
    Reference.lightWindow.ambientGreen = row.getFloat("AMBIENT_GREEN");
    Reference.lightWindow.ambientBlue = row.getFloat("AMBIENT_BLUE");
    
    Reference.lightWindow.renderingMode = row.getInt("RENDERING_MODE");
    // A single redraw follows once every light field and the rendering mode are set.
    Reference.lightWindow.drawWindow();
  }

  /**
   * Rebuilds the current space object and the editor's components from the rows for fileID,
   * recreating the Components window so its controls match what is restored.
   */
  public boolean restoreSpaceObjectAndComponents(int fileID)
  {
    SpaceObject currentSpaceObject = Reference.spaceObject;
    // Existing polygons and components are cleared and both counts set to 0 before anything is
    // loaded.
    for (int i = 0; i < currentSpaceObject.numberOfPolygons; i++)
    { currentSpaceObject.polygon[i] = null; }
    currentSpaceObject.numberOfPolygons = 0;
    for (int i = 0; i < objectEditor.numberOfComponents; i++)
    { objectEditor.component[i] = null; }
    objectEditor.numberOfComponents = 0;

    // The Components window is destroyed and added again with only its four buttons.
    mainGUI.destroyWindow("COM");
    JCWindow componentWindowToDraw = mainGUI.addWindow("COM", 0, "Components", 20, 20, 138, 338, true);
    Environment.windowColors.restoreWindowColor("COM");
    componentWindowToDraw.h = 32;
    componentWindowToDraw.addButton("CREATE_COMPONENT", 4, 8, 29, 13, "New", JCButton.TEXT_BUTTON);
    componentWindowToDraw.addButton("COPY_COMPONENT", 35, 8, 33, 13, "Copy", JCButton.TEXT_BUTTON);
    componentWindowToDraw.addButton("JOIN_COMPONENT", 70, 8, 33, 13, "Join", JCButton.TEXT_BUTTON);
    componentWindowToDraw.addButton("DELETE_COMPONENT", 105, 8, 29, 13, "Del", JCButton.TEXT_BUTTON);

    Polygon currentPolygon;

    JCTable componentTable = new JCTable("component");

    Reference.terminal.printEnforce("Restoring polygons... ");
    // Polygons are appended in the order select returns them, so index j in polygonRecords is also
    // index j in the space object's polygon array.
    JCRow[] polygonRecords = polygonTable.select("SPACEOBJECT", "=", fileID);
    Reference.terminal.printEnforce("Restored " + polygonRecords.length + " polygons. ");
    for (int i = 0; i < polygonRecords.length; i++)
    {
      currentPolygon = new Polygon(
                           new Vertex(polygonRecords[i].getFloat("X1"), polygonRecords[i].getFloat("Y1"), polygonRecords[i].getFloat("Z1")),
                           new Vertex(polygonRecords[i].getFloat("X2"), polygonRecords[i].getFloat("Y2"), polygonRecords[i].getFloat("Z2")),
                           new Vertex(polygonRecords[i].getFloat("X3"), polygonRecords[i].getFloat("Y3"), polygonRecords[i].getFloat("Z3")),
                           new JCColor(polygonRecords[i].getInt("RGBA_CODE")));
      currentSpaceObject.polygon[currentSpaceObject.numberOfPolygons] = currentPolygon;
      currentSpaceObject.numberOfPolygons++;
    }

    JCRow[] componentRecords = componentTable.select("SPACEOBJECT", "=", fileID);
    String componentString = "components";
    // Only exactly one record takes the singular word: 1 prints "component", while 0 or 3 print
    // "components".
    if (componentRecords.length == 1) { componentString = "component"; }
    Reference.terminal.printEnforce("Restoring " + componentRecords.length + " " + componentString + ", ");

    for (int i = 0; i < componentRecords.length; i++)
    {
      int componentIDNumber = componentRecords[i].getInt("ID");
      String componentName = componentRecords[i].getString("NAME");
      // VISIBLE is compared to T ignoring case, and any other value creates a hidden component.
      if (componentRecords[i].getString("VISIBLE").equalsIgnoreCase("T"))
      {
        objectEditor.createComponentAndSelectIt(true);
        // These lookups rely on the window having a check box and input box with index i once the
        // component is created.
        componentWindowToDraw.getCheckBox("VIEW_COMPONENT" + i).selected = true;
      }
      else
      {
        objectEditor.createComponentAndSelectIt(false);
        componentWindowToDraw.getCheckBox("VIEW_COMPONENT" + i).selected = false;
      }
      componentWindowToDraw.getInputBox("COMPONENT" + i).text = componentName;
      Reference.terminal.printEnforce("'" + componentName + "'");

      //Point the component's polygons at the already restored polygons of this component.
      int currentPolygonNumber = 0;
      // For example, polygon rows with COMPONENT values 7, 9, 7 and a component ID of 7 give that
      // component space object polygons 0 and 2 and a count of 2; the polygons are shared by
      // reference.
      for (int j = 0; j < polygonRecords.length; j++)
      {
        if (polygonRecords[j].getInt("COMPONENT") == componentIDNumber)
        {
          objectEditor.component[i].polygon[currentPolygonNumber++] = currentSpaceObject.polygon[j];
        }
      }
      objectEditor.component[i].numberOfPolygons = currentPolygonNumber;
      // A comma is printed between names but not after the last.
      if (i != componentRecords.length-1) { Reference.terminal.printIncludingRepeated(", "); }
    }
    // The count is set from the record count after the loop.
    objectEditor.numberOfComponents = componentRecords.length;

    Reference.terminal.println(".");
    return true;
  }

  /**
   * Only reinitialises the animation window's keyframes; no rows are read here.
   */
  public void restoreAnimation()
  {
    Reference.animationWindow.initializeKeyframes();
  }

  /**
   * Looks up the user row by login name and password together; no match gives -1, and with several
   * matches the first row's ID is returned.
   */
  public int getUserID(User user)
  {
    JCTable userTable = new JCTable("user");
    JCRow[] userRow = userTable.select("LOGIN_NAME", "=", user.loginName, "AND", "LOGIN_PASSWORD", "=", user.loginPassword);

    if (userRow.length == 0)
      { return -1; }

    return userRow[0].getInt("ID");
  }

}
