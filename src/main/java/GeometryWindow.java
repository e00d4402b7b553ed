/**
 * Keeps the settings for eleven kinds of generated 3D shapes and shows them in a GUI window
 * registered under the id "GEO". The upper part is a list of shape checkboxes that act as a
 * single-choice list. The lower part shows input boxes for only the chosen shape. Every checkbox
 * or input event first updates the plain fields of this class and then calls drawWindow, which
 * destroys and rebuilds the whole window from those fields, so the fields are the only state that
 * survives a redraw. The Create button carries the shape's index in intProperty, and
 * processCreateButton switches on it to call the matching builder method with the current field
 * values, then optionally applies a random toner.
 */
class GeometryWindow {

  /**
   * Replaced by a new window on every drawWindow call; the old one is destroyed by its "GEO" id
   * first, so no other reference to an earlier window stays valid.
   */
  JCWindow window;

  // *** GEOMETRY MENU OPTIONS ***
  final int numberOfGeometryMenuItems = 11;
  /**
   * Index i here must match the constant of the same shape below, because menuItemSelected,
   * lowerMenuHeight and the button's intProperty all use that index. These strings are also the
   * checkbox names that processCheckBox searches, and the suffix of each Create button name, so
   * they must stay distinct from the parameter checkbox names such as "ELLIPSE_interlaced".
   */
  final String[] menuItemName = {"n-Vertex polyhedra",
                                 "Pyramid",
                                 "Circle and ellipse",
                                 "Cylinder",
                                 "Cone",
                                 "Superellipsoid",
                                 "Supertoroid",
                                 "Block",
                                 "Platonic solids",
                                 "Spring",
                                 "Tear-drop"};
  /**
   * These are final ints with constant initializers, so Java treats them as constant variables
   * even though they are not static, which lets drawLowerMenu and processCreateButton use them as
   * switch case labels.
   */
  final int N_VERTEX_POLYHEDRA = 0;
  final int PYRAMID = 1;
  final int ELLIPSE = 2;
  final int CYLINDER = 3;
  final int CONE = 4;
  final int SUPERELLIPSOID = 5;
  final int SUPERTOROID = 6;
  final int BLOCK = 7;
  final int PLATONIC_SOLIDS = 8;
  final int SPRING = 9;
  final int TEAR_DROP = 10;
  /**
   * Pixel height of each shape's lower panel, indexed by the constants above; for example CYLINDER
   * (3) gives 138, so the window is 132 + 138 = 270 pixels tall. Adding a shape needs a new entry
   * here at its index, or drawWindow will index out of bounds.
   */
  final int[] lowerMenuHeight = {68,82,110,138,124,138,124,96,124,138,96};
  /**
   * Fixed width for every shape; the lower panel's input boxes end at x 130 + 65 = 195, just
   * inside it.
   */
  final int windowWidth = 197;
  /**
   * Height of the shape list and its separator line: eleven rows 12 pixels apart plus the line
   * drawn at y 140 by drawWindow.
   */
  int upperMenuHeight = 132;

  /**
   * Decides which checkbox in the list is drawn checked, which lower panel drawLowerMenu builds
   * and which lowerMenuHeight entry sets the window height.
   */
  int menuItemSelected = N_VERTEX_POLYHEDRA;

  /**
   * One toner setting shared by every shape; the checkbox for it appears in each lower panel, and
   * processCreateButton reads it after building.
   */
  boolean USE_RANDOM_TONER = true;
  // *** SPECIFIC GEOMETRY SETTINGS VARIABLES ***
  // N_VERTEX_POLYHEDRA
  int N_VERTEX_POLYHEDRA_vertexes = 30;
  /**
   * Each parameter field is named exactly like the input box that edits it, and processInputBox
   * finds the field to set by comparing the box name with these strings.
   */
  float N_VERTEX_POLYHEDRA_radius = 10.0F;
  // BLOCK
  float BLOCK_x_length = 10.0F;
  float BLOCK_y_length = 10.0F;
  float BLOCK_z_length = 10.0F;
  /**
   * Held between 1 and 20 by processInputBox; the three lengths above accept any float that
   * getFloat lets through.
   */
  int BLOCK_complexity = 2;
  // PYRAMID
  float PYRAMID_x_length = 10.0F; 
  float PYRAMID_y_length = 10.0F;
  float PYRAMID_height = 10.0F;
  // ELLIPSE
  float ELLIPSE_x_radius = 10.0F;
  float ELLIPSE_y_radius = 10.0F;
  /**
   * Radius divisions are held between 1 and 20 and segments between 1 and 200; the interlaced flag
   * chooses between the two ellipse builder calls in processCreateButton.
   */
  int ELLIPSE_radius_divisions = 5;
  int ELLIPSE_segments = 10;
  boolean ELLIPSE_interlaced = true;
  // CONE
  float CONE_x_radius = 5;
  float CONE_y_radius = 5;
  int CONE_radius_divisions = 3;
  int CONE_segments = 10;
  float CONE_height = 10.0F;
  /**
   * Cone and cylinder radius divisions, height or length divisions are held between 1 and 20,
   * segments between 1 and 200.
   */
  int CONE_height_divisions = 5;
  // CYLINDER
  float CYLINDER_x_radius = 5;
  float CYLINDER_y_radius = 5;
  int CYLINDER_radius_divisions = 3;
  int CYLINDER_segments = 10;
  float CYLINDER_length = 10.0F;
  int CYLINDER_length_divisions = 5;
  /**
   * Flipped by processCheckBox each time the checkbox of the same name is clicked, then passed as
   * the last argument of createCylinder.
   */
  boolean CYLINDER_interlaced_edges = false;
  // PLATONIC_SOLIDS
  int PLATONIC_SOLIDS_shape = 0;
  float PLATONIC_SOLIDS_radius = 5;
  // SUPERTOROID
  float SUPERTOROID_radius = 10.0F;
  float SUPERTOROID_thickness = 2.5F;
  float SUPERTOROID_n1 = 1.0F;
  float SUPERTOROID_n2 = 0.2F;
  int SUPERTOROID_segments = 20;
  /**
   * This spelling appears in the input box name, the field and the handler's string, so all three
   * must change together.
   */
  int SUPERTOROID_parimeter_divisions = 20;
  // SUPERELLIPSOID
  float SUPERELLIPSOID_x_radius = 10.0F;
  float SUPERELLIPSOID_y_radius = 10.0F;
  float SUPERELLIPSOID_z_radius = 10.0F;
  float SUPERELLIPSOID_n1 = 0.2F;
  float SUPERELLIPSOID_n2 = 1.0F;
  int SUPERELLIPSOID_segments = 20;
  /**
   * Segments are held between 3 and 100 and divisions between 2 and 100 by processInputBox.
   */
  int SUPERELLIPSOID_divisions = 20;
  // Tear drop
  float TEAR_DROP_radius = 10.0F;
  float TEAR_DROP_height = 10.0F;
  int TEAR_DROP_segments = 20;
  /**
   * Segments and divisions are both held between 2 and 100.
   */
  int TEAR_DROP_divisions = 20;
  // Spring
  float SPRING_coil_radius = 5.0F;
  /**
   * The spring values are checked against each other in processInputBox: r1 may not exceed the
   * coil radius and r2 may not exceed the period length. The defaults give turns × divisions ×
   * segments = 2 × 20 × 20 = 800, within the limit of 9801.
   */
  float SPRING_period_length = 5.0F;
  int SPRING_number_of_turns = 2;
  float SPRING_r1 = 2.0F;
  float SPRING_r2 = 2.0F;
  int SPRING_segments = 20;
  int SPRING_divisions = 20;

    /**
     * Marks a failed getInt call. Because the marker is itself a valid int, typing exactly this
     * number is treated the same as a parse failure, and the field keeps its old value.
     */
    final static int INT_PARSE_ERROR_CODE = -1352463574;
    /**
     * Marks a failed getFloat call. getFloat only returns values greater than 0, so this negative
     * marker can never match an accepted value.
     */
    final static float FLOAT_PARSE_ERROR_CODE = -1.13524e-12F; 
  
  // ------------------------------------------------------------------------------------
  
  public GeometryWindow() {
    // The window is built here, before any handler can run, because processCheckBox and drawWindow
    // both read the window field.
    drawWindow();
    Reference.commandWindow.update("GEO", false);
  }
  
  /**
   * Rebuilds the whole window from the fields on every call, keeping the previous position and
   * visibility. Callers use this both to create the window and to show changed settings.
   */
  public void drawWindow() {
    int previousXPosition = 20;
    int previousYPosition = 20;
    boolean windowWasVisible = false;

    // On a rebuild, the position and visibility are copied before the old window is destroyed, so
    // switching shapes does not move or hide the window.
    if (window != null) { //--- THE WINDOW ALREADY EXISTS
      previousXPosition = window.xPosition;
      previousYPosition = window.yPosition;
      windowWasVisible = window.windowVisible;
      Reference.gui.destroyWindow("GEO");
    }

    // The height follows the chosen shape; for example, N_VERTEX_POLYHEDRA gives 132 + 68 = 200.
    int windowHeight = upperMenuHeight + lowerMenuHeight[menuItemSelected];
    window = Reference.gui.addWindow("GEO", 2, "Geometry", previousXPosition, previousYPosition, windowWidth, windowHeight, windowWasVisible);
    // Moves the window up when its bottom edge, title bar included, would reach the screen bottom,
    // setting yPosition to screenResolutionY minus titleHeight minus windowHeight. A taller shape
    // panel, such as SUPERELLIPSOID's 270 pixels, can therefore move the window.
    if ((window.yPosition + windowHeight + window.titleHeight) >= Global.screenResolutionY) window.yPosition = Global.screenResolutionY - window.titleHeight - windowHeight;
    // The new window starts without the colors saved for "GEO", so they are restored after each
    // rebuild.
    Environment.windowColors.restoreWindowColor("GEO");

    // *** OPTIONS MENU ***
    for (int itemIndex = 0; itemIndex < numberOfGeometryMenuItems; itemIndex++) {
      // Each row is 12 pixels apart: item i's checkbox is at y 6 + 12i, so the last item (i = 10)
      // is at 126. The label sits at x 15 and y 13 + 12i, 7 pixels lower because text is placed by
      // its baseline.
      window.addCheckBox(menuItemName[itemIndex], 3, 6+(itemIndex*12), (itemIndex == menuItemSelected));
      window.addTextElement("", menuItemName[itemIndex], 15, 13+(itemIndex*12), JCColor.lightYellow);
    }    
    // The separator at y 140 sits below the last list row and above the lower panel, which starts
    // at 144.
    window.addTextElement("","_________________________________",0,140,JCColor.lightYellow);
    
    
    // The lower panel must be added before window.drawWindow so that its elements are drawn in the
    // same pass.
    drawLowerMenu();
    window.drawWindow();
    // processCheckBox sets this flag to false instead when it rejects an unchecking, and then
    // skips the rebuild.
    window.updated = true;
  }

  /**
   * Handles both the shape list and the option checkboxes of the lower panel, telling them apart
   * by name. Every accepted click ends in a full rebuild, which redraws every checkbox from the
   * fields.
   */
  public void processCheckBox(JCCheckBox cBox, boolean selected) {
    String checkBoxName = cBox.name;
    int optionIndex = 0;
    while ((optionIndex < numberOfGeometryMenuItems) && !checkBoxName.equals(menuItemName[optionIndex])) optionIndex++;
    if (optionIndex < numberOfGeometryMenuItems) {
      // Clicking the already-checked shape would leave no shape chosen, so its box is checked
      // again, the window is marked not updated, and the method returns without a rebuild.
      if (!selected) {
        cBox.selected = true;
        window.updated = false;
        return;
      }
      // The previous shape's box is unchecked by hand here; the rebuild below would redraw it
      // unchecked anyway from menuItemSelected.
      String lastSelectedMenuItemName =  menuItemName[menuItemSelected];
      window.getCheckBox(lastSelectedMenuItemName).selected = false;
      menuItemSelected = optionIndex;
    }

    // These toggles flip the field instead of reading selected, so they rely on each box having
    // been drawn from its field in the last rebuild.
    if (checkBoxName.equals("USE_RANDOM_TONER")) {
      USE_RANDOM_TONER = !USE_RANDOM_TONER;
    }
    if (checkBoxName.equals("CYLINDER_interlaced_edges")) {
      CYLINDER_interlaced_edges = !CYLINDER_interlaced_edges;
    }
    if (checkBoxName.equals("ELLIPSE_interlaced")) {
      ELLIPSE_interlaced = !ELLIPSE_interlaced;
    }
    // These five boxes act as one single-choice group: a click only sets the index, and the
    // rebuild draws just the matching box checked. Clicking the box that is already checked sets
    // the same index again, so it comes back checked.
    if (checkBoxName.equals("PLATONIC_SOLIDS_tetrahedron")) {
      PLATONIC_SOLIDS_shape = 0;
    }
    if (checkBoxName.equals("PLATONIC_SOLIDS_octahedron")) {
      PLATONIC_SOLIDS_shape = 1;
    }
    if (checkBoxName.equals("PLATONIC_SOLIDS_hexahedron")) {
      PLATONIC_SOLIDS_shape = 2;
    }
    if (checkBoxName.equals("PLATONIC_SOLIDS_icosahedron")) {
      PLATONIC_SOLIDS_shape = 3;
    }
    if (checkBoxName.equals("PLATONIC_SOLIDS_dodechedron")) {
      PLATONIC_SOLIDS_shape = 4;
    }    
    // Also runs after a shape change, which changes both the lower panel and the window height.
    drawWindow();
  }
  
  /**
   * Returns the parsed value, or prints a message and returns INT_PARSE_ERROR_CODE when parsing
   * throws. An empty string or a value outside the int range ends up here. There is no range
   * check; each caller applies its own bounds.
   */
  private int getInt(String inputString) {
    try {
      return Integer.parseInt(inputString);
    } catch (Exception e) {
      Reference.terminal.println("Please enter a valid integer.");
    }
    return INT_PARSE_ERROR_CODE;
  }
  
  /**
   * Accepts only a parsed value strictly between 0 and 1,000,000; for example "0" and "1e6" are
   * rejected, and "2.5" is returned.
   */
  private float getFloat(String inputString) {
    float parsedFloat;
    try {
      parsedFloat = Float.parseFloat(inputString);
    } catch (Exception e) {
      Reference.terminal.println("Please enter a valid floating-point number. For example '10', '3.14159265', '1.423e-5'.");
      return FLOAT_PARSE_ERROR_CODE;
    }
    // Written as a negated test so that NaN, for which both comparisons are false, is rejected
    // too; "Infinity" fails the upper bound.
    if (!((parsedFloat > 0.0) && (parsedFloat < 1000000.0))) {
      Reference.terminal.println("Value out of range.");
      return FLOAT_PARSE_ERROR_CODE;
    }
    return parsedFloat;
  }

  // ------------------------------------------------------------------------------------
    
  public void processInputBox(JCInputBox inputBox) {
    // Finds the field to update by comparing the box name with each field name; at most one block
    // matches, and an unknown name changes nothing. Because the rebuild at the end fills each box
    // from its field, a rejected entry is replaced by the old value on screen.
    String inputName = inputBox.name;
    String inputValue = inputBox.text;
    
      // *** N_VERTEX_POLYHEDRA ***
      if (inputName.equals("N_VERTEX_POLYHEDRA_vertexes")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // Inclusive bounds: 4 and 800 are accepted, 3 is rejected with a message, and the old
          // value stays.
          if ((parsedInt >= 4) && (parsedInt <= 800)) N_VERTEX_POLYHEDRA_vertexes = parsedInt;
          else Reference.terminal.println("The number of vertexes must be between 4 and 800.");
        }
      }
      if (inputName.equals("N_VERTEX_POLYHEDRA_radius")) {
        float parsedFloat = getFloat(inputValue);
        // Float fields accept any value that getFloat returns, so their range is (0, 1000000).
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) N_VERTEX_POLYHEDRA_radius = parsedFloat;
      }

      // *** BLOCK ***
      if (inputName.equals("BLOCK_x_length")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) BLOCK_x_length = parsedFloat;
      }
      if (inputName.equals("BLOCK_y_length")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) BLOCK_y_length = parsedFloat;
      }
      if (inputName.equals("BLOCK_z_length")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) BLOCK_z_length = parsedFloat;
      }
      if (inputName.equals("BLOCK_complexity")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // Accepted from 1 through 20 inclusive; 0 or 21 prints the message and keeps the
          // previous complexity.
          if ((parsedInt >= 1) && (parsedInt <= 20)) BLOCK_complexity = parsedInt;
          else Reference.terminal.println("Surface complexity must be between 1 and 20.");
        }
      }

      // *** PYRAMID ***
      if (inputName.equals("PYRAMID_x_length")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) PYRAMID_x_length = parsedFloat;
      }
      if (inputName.equals("PYRAMID_y_length")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) PYRAMID_y_length = parsedFloat;
      }
      if (inputName.equals("PYRAMID_height")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) PYRAMID_height = parsedFloat;
      }

      // *** ELLIPSE ***
      if (inputName.equals("ELLIPSE_x_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) ELLIPSE_x_radius = parsedFloat;
      }
      if (inputName.equals("ELLIPSE_y_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) ELLIPSE_y_radius = parsedFloat;
      }
      if (inputName.equals("ELLIPSE_radius_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // The ellipse, cone and cylinder division fields below all use this 1 to 20 inclusive
          // rule.
          if ((parsedInt >= 1) && (parsedInt <= 20)) ELLIPSE_radius_divisions = parsedInt;
          else Reference.terminal.println("The number of radius divisions must be between 1 and 20.");
        }
      }
      if (inputName.equals("ELLIPSE_segments")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // Segment counts for ellipse, cone and cylinder are accepted from 1 through 200
          // inclusive.
          if ((parsedInt >= 1) && (parsedInt <= 200)) ELLIPSE_segments = parsedInt;
          else Reference.terminal.println("The number of segments must be between 1 and 200.");
        }
      }

      // *** CONE ***
      if (inputName.equals("CONE_x_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) CONE_x_radius = parsedFloat;
      }
      if (inputName.equals("CONE_y_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) CONE_y_radius = parsedFloat;
      }
      if (inputName.equals("CONE_radius_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 1) && (parsedInt <= 20)) CONE_radius_divisions = parsedInt;
          else Reference.terminal.println("The number of radius divisions must be between 1 and 20.");
        }
      }
      if (inputName.equals("CONE_segments")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 1) && (parsedInt <= 200)) CONE_segments = parsedInt;
          else Reference.terminal.println("The number of segments must be between 1 and 200.");
        }
      }
      if (inputName.equals("CONE_height")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) CONE_height = parsedFloat;
      }
      if (inputName.equals("CONE_height_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 1) && (parsedInt <= 20)) CONE_height_divisions = parsedInt;
          else Reference.terminal.println("The number of height divisions must be between 1 and 20.");
        }
      }

      // *** CYLINDER ***
      if (inputName.equals("CYLINDER_x_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) CYLINDER_x_radius = parsedFloat;
      }
      if (inputName.equals("CYLINDER_y_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) CYLINDER_y_radius = parsedFloat;
      }
      if (inputName.equals("CYLINDER_radius_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 1) && (parsedInt <= 20)) CYLINDER_radius_divisions = parsedInt;
          else Reference.terminal.println("The number of radius divisions must be between 1 and 20.");
        }
      }
      if (inputName.equals("CYLINDER_segments")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 1) && (parsedInt <= 200)) CYLINDER_segments = parsedInt;
          else Reference.terminal.println("The number of segments must be between 1 and 200.");
        }
      }
      if (inputName.equals("CYLINDER_length")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) CYLINDER_length = parsedFloat;
      }
      if (inputName.equals("CYLINDER_length_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 1) && (parsedInt <= 20)) CYLINDER_length_divisions = parsedInt;
          else Reference.terminal.println("The number of height divisions must be between 1 and 20.");
        }
      }

      // *** PLATONIC SOLIDS ***
      if (inputName.equals("PLATONIC_SOLIDS_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) PLATONIC_SOLIDS_radius = parsedFloat;
      }
      
      // *** SUPERTOROID ***
      if (inputName.equals("SUPERTOROID_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERTOROID_radius = parsedFloat;
      }
      if (inputName.equals("SUPERTOROID_thickness")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERTOROID_thickness = parsedFloat;
      }
      if (inputName.equals("SUPERTOROID_n1")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERTOROID_n1 = parsedFloat;
      }
      if (inputName.equals("SUPERTOROID_n2")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERTOROID_n2 = parsedFloat;
      }
      if (inputName.equals("SUPERTOROID_segments")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // The supertoroid counts both require 3 to 100 inclusive.
          if ((parsedInt >= 3) && (parsedInt <= 100)) SUPERTOROID_segments = parsedInt;
          else Reference.terminal.println("The number of segments must be between 3 and 100.");
        }
      }
      if (inputName.equals("SUPERTOROID_parimeter_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 3) && (parsedInt <= 100)) SUPERTOROID_parimeter_divisions = parsedInt;
          else Reference.terminal.println("The number of parimeter divisions must be between 3 and 100.");
        }
      }      

      // *** SUPERELLIPSOID ***
      if (inputName.equals("SUPERELLIPSOID_x_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERELLIPSOID_x_radius = parsedFloat;
      }
      if (inputName.equals("SUPERELLIPSOID_y_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERELLIPSOID_y_radius = parsedFloat;
      }
      if (inputName.equals("SUPERELLIPSOID_z_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERELLIPSOID_z_radius = parsedFloat;
      }
      if (inputName.equals("SUPERELLIPSOID_n1")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERELLIPSOID_n1 = parsedFloat;
      }
      if (inputName.equals("SUPERELLIPSOID_n2")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) SUPERELLIPSOID_n2 = parsedFloat;
      }
      if (inputName.equals("SUPERELLIPSOID_segments")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 3) && (parsedInt <= 100)) SUPERELLIPSOID_segments = parsedInt;
          else Reference.terminal.println("The number of segments must be between 3 and 100.");
        }
      }
      if (inputName.equals("SUPERELLIPSOID_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // Divisions accept 2 here, one less than the minimum for segments above.
          if ((parsedInt >= 2) && (parsedInt <= 100)) SUPERELLIPSOID_divisions = parsedInt;
          else Reference.terminal.println("The number of divisions must be between 2 and 100.");
        }
      }

      // *** TEAR-DROP ***
      if (inputName.equals("TEAR_DROP_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) TEAR_DROP_radius = parsedFloat;
      }
      if (inputName.equals("TEAR_DROP_height")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) TEAR_DROP_height = parsedFloat;
      }
      if (inputName.equals("TEAR_DROP_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // The tear-drop counts both accept 2 through 100 inclusive.
          if ((parsedInt >= 2) && (parsedInt <= 100)) TEAR_DROP_divisions = parsedInt;
          else Reference.terminal.println("The number of divisions must be between 2 and 100.");
        }
      }
      if (inputName.equals("TEAR_DROP_segments")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          if ((parsedInt >= 2) && (parsedInt <= 100)) TEAR_DROP_segments = parsedInt;
          else Reference.terminal.println("The number of segments must be between 2 and 100.");
        }
      }

      // *** SPRING ***
      if (inputName.equals("SPRING_coil_radius")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) {
          // Accepted only when not smaller than the current r1; for example, with r1 at 2.0,
          // entering 1.5 is rejected and 5 is accepted. This keeps r1 no larger than the coil
          // radius from this side.
          if (parsedFloat < SPRING_r1) Reference.terminal.println("The coil radius must be between 0 and r1.");
          else SPRING_coil_radius = parsedFloat;
        }
      }
      if (inputName.equals("SPRING_period_length")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) {
          // Accepted only when not smaller than the current r2; with r2 at 2.0, entering 1 is
          // rejected.
          if (parsedFloat < SPRING_r2) Reference.terminal.println("The period length must be between 0 and r2.");
          else SPRING_period_length = parsedFloat;
        }
      }
      if (inputName.equals("SPRING_number_of_turns")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // The product check is done in long so that large inputs cannot overflow: 2,000,000,000
          // turns × 20 × 20 would wrap around in int but gives 8×10^11 in long, which is rejected.
          // With the default segments and divisions of 20, 24 turns gives 9600 and is accepted,
          // while 25 gives 10000 and is rejected.
          if (parsedInt < 1) Reference.terminal.println("There must be at least 1 turn.");
          else
            if ((long) parsedInt*SPRING_divisions*SPRING_segments > 9801) Reference.terminal.println("The combination of segments, divisions and number of turns cannot be that large.");
          else SPRING_number_of_turns = parsedInt;
        }
      }
      if (inputName.equals("SPRING_r1")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) {
          // Accepted only up to the current coil radius; with a coil radius of 5.0, entering 6 is
          // rejected. Together with the coil-radius check, this keeps r1 ≤ coil radius whichever
          // value is edited.
          if ((parsedFloat < 0) || (parsedFloat > SPRING_coil_radius)) Reference.terminal.println("r1 must be between 0 and the coil radius.");
          else SPRING_r1 = parsedFloat;
        }
      }
      if (inputName.equals("SPRING_r2")) {
        float parsedFloat = getFloat(inputValue);
        if (parsedFloat != FLOAT_PARSE_ERROR_CODE) {
          // The same rule as for r1, relating r2 and the period length from this side.
          if ((parsedFloat < 0) || (parsedFloat > SPRING_period_length)) Reference.terminal.println("r2 must be between 0 and the period length.");
          else SPRING_r2 = parsedFloat;
        }
      }
      if (inputName.equals("SPRING_divisions")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // Uses the same 9801 product limit as the turn count, computed with the new divisions
          // and the current segments and turns; for example, 2 turns and 20 segments allow up to
          // 245 divisions.
          if (parsedInt < 2) Reference.terminal.println("There must be at least 2 divisions.");
          else 
            if ((long) parsedInt*SPRING_segments*SPRING_number_of_turns > 9801) Reference.terminal.println("The combination of segments, divisions and number of turns cannot be that large.");
          else SPRING_divisions = parsedInt;
        }
      }
      if (inputName.equals("SPRING_segments")) {
        int parsedInt = getInt(inputValue);
        if (parsedInt != INT_PARSE_ERROR_CODE) {
          // Uses the same limit with the new segments; at least 2 segments are required before the
          // product is checked.
          if (parsedInt < 2) Reference.terminal.println("There must be at least 2 segments.");
          else 
            if ((long) parsedInt*SPRING_divisions*SPRING_number_of_turns > 9801) Reference.terminal.println("The combination of segments, divisions and number of turns cannot be that large.");
          else SPRING_segments = parsedInt;
        }
      }
      // Runs for every input box, matched or not, so the boxes always show the stored values
      // afterwards.
      drawWindow();
  }  
  
  /**
   * Adds the chosen shape's panel to the new window. Labels start at y 168 in 14-pixel rows, and
   * each input box sits 9 pixels above its label's baseline (159 against 168). Each case names its
   * Create button "GEO_CREATE_" plus the shape name and stores the shape constant in the button's
   * intProperty, which is the only link processCreateButton uses to pick the builder.
   */
  private void drawLowerMenu() {
    String selectedItemName =  menuItemName[menuItemSelected];
    switch(menuItemSelected) {
      case N_VERTEX_POLYHEDRA:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);
        // The button is looked up again by the same name right after it is added, because its
        // intProperty is set through the window's lookup.
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = N_VERTEX_POLYHEDRA;
        window.addTextElement("", "Number of vertexes", 4, 168, JCColor.lightYellow);
        window.addInputBox("N_VERTEX_POLYHEDRA_vertexes", 130, 159, 65, N_VERTEX_POLYHEDRA_vertexes + "");
        window.addTextElement("", "Radius", 4, 182, JCColor.lightYellow);
        window.addInputBox("N_VERTEX_POLYHEDRA_radius", 130, 173, 65, N_VERTEX_POLYHEDRA_radius + "");
        // Passes the y of the last label so the toner checkbox lands one row lower; here, 182
        // gives a checkbox at 189 and its label at 196.
        addTonerCheckbox(182);
        break;
      case BLOCK:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = BLOCK;
        window.addTextElement("", "X length", 4, 168, JCColor.lightYellow);
        window.addInputBox("BLOCK_x_length", 130, 159, 65, BLOCK_x_length + "");
        window.addTextElement("", "Y length", 4, 182, JCColor.lightYellow);
        window.addInputBox("BLOCK_y_length", 130, 173, 65, BLOCK_y_length + "");
        window.addTextElement("", "Z length", 4, 196, JCColor.lightYellow);
        window.addInputBox("BLOCK_z_length", 130, 187, 65, BLOCK_z_length + "");
        window.addTextElement("", "Complexity", 4, 210, JCColor.lightYellow);
        window.addInputBox("BLOCK_complexity", 130, 201, 65, BLOCK_complexity + "");
        addTonerCheckbox(210);
        break;
      case PYRAMID:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);        
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = PYRAMID;
        window.addTextElement("", "X length", 4, 168, JCColor.lightYellow);
        window.addInputBox("PYRAMID_x_length", 130, 159, 65, PYRAMID_x_length + "");
        window.addTextElement("", "Y length", 4, 182, JCColor.lightYellow);
        window.addInputBox("PYRAMID_y_length", 130, 173, 65, PYRAMID_y_length + "");
        window.addTextElement("", "Height", 4, 196, JCColor.lightYellow);
        window.addInputBox("PYRAMID_height", 130, 187, 65, PYRAMID_height + "");
        addTonerCheckbox(196);
        break;
      case ELLIPSE:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);        
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = ELLIPSE;
        window.addTextElement("", "X radius", 4, 168, JCColor.lightYellow);
        window.addInputBox("ELLIPSE_x_radius", 130, 159, 65, ELLIPSE_x_radius + "");
        window.addTextElement("", "Y radius", 4, 182, JCColor.lightYellow);
        window.addInputBox("ELLIPSE_y_radius", 130, 173, 65, ELLIPSE_y_radius + "");
        window.addTextElement("", "Radius divisions", 4, 196, JCColor.lightYellow);
        window.addInputBox("ELLIPSE_radius_divisions", 130, 187, 65, ELLIPSE_radius_divisions + "");
        window.addTextElement("", "Segments", 4, 210, JCColor.lightYellow);
        window.addInputBox("ELLIPSE_segments", 130, 201, 65, ELLIPSE_segments + "");
        
        // The checkbox name equals the field name, which is the string processCheckBox compares to
        // flip ELLIPSE_interlaced.
        window.addTextElement("", "Interlaced", 16, 224, JCColor.lightYellow);
        window.addCheckBox("ELLIPSE_interlaced", 4, 217, ELLIPSE_interlaced);
        addTonerCheckbox(224);
        break;
      case CYLINDER:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);        
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = CYLINDER;
        window.addTextElement("", "X radius", 4, 168, JCColor.lightYellow);
        window.addInputBox("CYLINDER_x_radius", 130, 159, 65, CYLINDER_x_radius + "");
        window.addTextElement("", "Y radius", 4, 182, JCColor.lightYellow);
        window.addInputBox("CYLINDER_y_radius", 130, 173, 65, CYLINDER_y_radius + "");
        window.addTextElement("", "Radius divisions", 4, 196, JCColor.lightYellow);
        window.addInputBox("CYLINDER_radius_divisions", 130, 187, 65, CYLINDER_radius_divisions + "");
        window.addTextElement("", "Segments", 4, 210, JCColor.lightYellow);
        window.addInputBox("CYLINDER_segments", 130, 201, 65, CYLINDER_segments + "");
        window.addTextElement("", "Length", 4, 224, JCColor.lightYellow);
        window.addInputBox("CYLINDER_length", 130, 215, 65, CYLINDER_length + "");
        window.addTextElement("", "Length divisions", 4, 238, JCColor.lightYellow);
        window.addInputBox("CYLINDER_length_divisions", 130, 229, 65, CYLINDER_length_divisions + "");
        
        window.addTextElement("", "Interlaced edges", 16, 252, JCColor.lightYellow);
        // The name "CYLINDER_interlaced_edges" must match the string processCheckBox compares to
        // flip the field.
        window.addCheckBox("CYLINDER_interlaced_edges", 4, 245, CYLINDER_interlaced_edges);
        addTonerCheckbox(252);
        break;
      case CONE:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);        
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = CONE;
        window.addTextElement("", "X radius", 4, 168, JCColor.lightYellow);
        window.addInputBox("CONE_x_radius", 130, 159, 65, CONE_x_radius + "");
        window.addTextElement("", "Y radius", 4, 182, JCColor.lightYellow);
        window.addInputBox("CONE_y_radius", 130, 173, 65, CONE_y_radius + "");
        window.addTextElement("", "Radius divisions", 4, 196, JCColor.lightYellow);
        window.addInputBox("CONE_radius_divisions", 130, 187, 65, CONE_radius_divisions + "");
        window.addTextElement("", "Segments", 4, 210, JCColor.lightYellow);
        window.addInputBox("CONE_segments", 130, 201, 65, CONE_segments + "");
        window.addTextElement("", "Height", 4, 224, JCColor.lightYellow);
        window.addInputBox("CONE_height", 130, 215, 65, CONE_height + "");
        window.addTextElement("", "Height divisions", 4, 238, JCColor.lightYellow);
        window.addInputBox("CONE_height_divisions", 130, 229, 65, CONE_height_divisions + "");
        addTonerCheckbox(238);
        break;
      case SUPERELLIPSOID:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);        
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = SUPERELLIPSOID;
        
        window.addTextElement("", "X radius", 4, 168, JCColor.lightYellow);
        window.addInputBox("SUPERELLIPSOID_x_radius", 130, 159, 65, SUPERELLIPSOID_x_radius + "");
        window.addTextElement("", "Y radius", 4, 182, JCColor.lightYellow);
        window.addInputBox("SUPERELLIPSOID_y_radius", 130, 173, 65, SUPERELLIPSOID_y_radius + "");
        window.addTextElement("", "Z radius", 4, 196, JCColor.lightYellow);
        window.addInputBox("SUPERELLIPSOID_z_radius", 130, 187, 65, SUPERELLIPSOID_z_radius + "");
        window.addTextElement("", "n1", 4, 210, JCColor.lightYellow);
        window.addInputBox("SUPERELLIPSOID_n1", 130, 201, 65, SUPERELLIPSOID_n1 + "");
        window.addTextElement("", "n2", 4, 224, JCColor.lightYellow);
        window.addInputBox("SUPERELLIPSOID_n2", 130, 215, 65, SUPERELLIPSOID_n2 + "");
        window.addTextElement("", "Segments", 4, 238, JCColor.lightYellow);
        window.addInputBox("SUPERELLIPSOID_segments", 130, 229, 65, SUPERELLIPSOID_segments + "");
        window.addTextElement("", "Divisions", 4, 252, JCColor.lightYellow);
        window.addInputBox("SUPERELLIPSOID_divisions", 130, 243, 65, SUPERELLIPSOID_divisions + "");
        addTonerCheckbox(252);
        break;
      case SUPERTOROID:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);        
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = SUPERTOROID;
        window.addTextElement("", "Radius", 4, 168, JCColor.lightYellow);
        window.addInputBox("SUPERTOROID_radius", 130, 159, 65, SUPERTOROID_radius + "");
        window.addTextElement("", "Thickness", 4, 182, JCColor.lightYellow);
        window.addInputBox("SUPERTOROID_thickness", 130, 173, 65, SUPERTOROID_thickness + "");
        window.addTextElement("", "n1", 4, 196, JCColor.lightYellow);
        window.addInputBox("SUPERTOROID_n1", 130, 187, 65, SUPERTOROID_n1 + "");
        window.addTextElement("", "n2", 4, 210, JCColor.lightYellow);
        window.addInputBox("SUPERTOROID_n2", 130, 201, 65, SUPERTOROID_n2 + "");
        window.addTextElement("", "Segments", 4, 224, JCColor.lightYellow);
        window.addInputBox("SUPERTOROID_segments", 130, 215, 65, SUPERTOROID_segments + "");
        window.addTextElement("", "Parimeter divisions", 4, 238, JCColor.lightYellow);
        window.addInputBox("SUPERTOROID_parimeter_divisions", 130, 229, 65, SUPERTOROID_parimeter_divisions + "");
        addTonerCheckbox(238);
        break;
      case PLATONIC_SOLIDS:
        // One flag per solid, all false, so that exactly one is set below when the shape index is
        // 0 to 4, and none is set for any other value.
        boolean TetrahedronCheckbox = false;
        boolean OctahedronCheckbox = false;
        boolean HexahedronCheckbox = false;
        boolean IcosahedronCheckbox = false;
        boolean DodechedronCheckbox = false;
      
        if (PLATONIC_SOLIDS_shape == 0) TetrahedronCheckbox = true;
        if (PLATONIC_SOLIDS_shape == 1) OctahedronCheckbox = true;
        if (PLATONIC_SOLIDS_shape == 2) HexahedronCheckbox = true;
        if (PLATONIC_SOLIDS_shape == 3) IcosahedronCheckbox = true;
        if (PLATONIC_SOLIDS_shape == 4) DodechedronCheckbox = true;
        
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);        
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = PLATONIC_SOLIDS;
        
        // These checkbox names, including the spelling "dodechedron", must equal the strings
        // processCheckBox compares, or clicking the box will not change the shape.
        window.addTextElement("", "Tetrahedron", 16, 168, JCColor.lightYellow);
        window.addCheckBox("PLATONIC_SOLIDS_tetrahedron", 4, 162, TetrahedronCheckbox);
        window.addTextElement("", "Octahedron", 16, 182, JCColor.lightYellow);
        window.addCheckBox("PLATONIC_SOLIDS_octahedron", 4, 176, OctahedronCheckbox);
        window.addTextElement("", "Hexahedron", 16, 196, JCColor.lightYellow);
        window.addCheckBox("PLATONIC_SOLIDS_hexahedron", 4, 189, HexahedronCheckbox);
        window.addTextElement("", "Icosahedron", 16, 210, JCColor.lightYellow);
        window.addCheckBox("PLATONIC_SOLIDS_icosahedron", 4, 203, IcosahedronCheckbox);
        window.addTextElement("", "Dodechedron", 16, 224, JCColor.lightYellow);
        window.addCheckBox("PLATONIC_SOLIDS_dodechedron", 4, 217, DodechedronCheckbox);

        window.addTextElement("", "Size multiple", 4, 238, JCColor.lightYellow);
        // Labelled "Size multiple" but stored in PLATONIC_SOLIDS_radius, which processCreateButton
        // passes to createPlatonicSolid.
        window.addInputBox("PLATONIC_SOLIDS_radius", 130, 229, 65, PLATONIC_SOLIDS_radius + "");
        addTonerCheckbox(238);
        break;      
      case TEAR_DROP:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = TEAR_DROP;
        window.addTextElement("", "Radius", 4, 168, JCColor.lightYellow);
        window.addInputBox("TEAR_DROP_radius", 130, 159, 65, TEAR_DROP_radius + "");
        window.addTextElement("", "Height", 4, 182, JCColor.lightYellow);
        window.addInputBox("TEAR_DROP_height", 130, 173, 65, TEAR_DROP_height + "");
        window.addTextElement("", "Segments", 4, 196, JCColor.lightYellow);
        window.addInputBox("TEAR_DROP_segments", 130, 187, 65, TEAR_DROP_segments + "");
        window.addTextElement("", "Divisions", 4, 210, JCColor.lightYellow);
        window.addInputBox("TEAR_DROP_divisions", 130, 201, 65, TEAR_DROP_divisions + "");
        addTonerCheckbox(210);
        break;      
      case SPRING:
        window.addTextElement("", selectedItemName, 4, 154, JCColor.lightYellow);
        window.addButton("GEO_CREATE_"+selectedItemName, 151,144,44,13,"Create",JCButton.TEXT_BUTTON);
        window.getButton("GEO_CREATE_"+selectedItemName).intProperty = SPRING;

        window.addTextElement("", "Coil radius", 4, 168, JCColor.lightYellow);
        window.addInputBox("SPRING_coil_radius", 130, 159, 65, SPRING_coil_radius + "");
        window.addTextElement("", "Period length", 4, 182, JCColor.lightYellow);
        window.addInputBox("SPRING_period_length", 130, 173, 65, SPRING_period_length + "");
        window.addTextElement("", "r1", 4, 196, JCColor.lightYellow);
        window.addInputBox("SPRING_r1", 130, 187, 65, SPRING_r1 + "");
        window.addTextElement("", "r2", 4, 210, JCColor.lightYellow);
        window.addInputBox("SPRING_r2", 130, 201, 65, SPRING_r2 + "");
        window.addTextElement("", "Number of turns", 4, 224, JCColor.lightYellow);
        window.addInputBox("SPRING_number_of_turns", 130, 215, 65, SPRING_number_of_turns + "");
        window.addTextElement("", "Segments", 4, 238, JCColor.lightYellow);
        window.addInputBox("SPRING_segments", 130, 229, 65, SPRING_segments + "");
        window.addTextElement("", "Divisions", 4, 252, JCColor.lightYellow);
        // With seven parameters, this is one of the tallest panels; its toner row ends at y 266,
        // inside the 132 + 138 = 270 pixel window.
        window.addInputBox("SPRING_divisions", 130, 243, 65, SPRING_divisions + "");
        addTonerCheckbox(252);
        break;      
    }

  }
  
  /**
   * Places the toner checkbox 7 pixels below the given y and its label 14 below, one row under the
   * last parameter, and names the checkbox so that processCheckBox flips USE_RANDOM_TONER.
   */
  private void addTonerCheckbox(int yPosition) {
    window.addCheckBox("USE_RANDOM_TONER", 4, yPosition + 7, USE_RANDOM_TONER);
    window.addTextElement("", "Use random toner", 16, yPosition + 14, JCColor.lightYellow);
  }
  
  public void processCreateButton(JCButton pushedButton) {

    // Clears the current vertex and polygon selections before the builder call.
    Reference.objectEditor.deselectAllVertexes();
    Reference.objectEditor.deselectAllPolygons();

    // Switches on the constant stored by drawLowerMenu, not on menuItemSelected. Values are read
    // from the fields at click time, so the last accepted inputs are used. An intProperty matching
    // no case builds nothing, but the toner step below still runs.
    switch(pushedButton.intProperty) {
      case N_VERTEX_POLYHEDRA:
        // The N_VERTEX_POLYHEDRA entry is built by createSphere, using the vertex count and the
        // radius.
        Reference.objectEditor.builder.createSphere(N_VERTEX_POLYHEDRA_vertexes, N_VERTEX_POLYHEDRA_radius);
        break;
      case PYRAMID:
        Reference.objectEditor.builder.createPyramid(PYRAMID_x_length, PYRAMID_y_length, PYRAMID_height);
        break;
      case ELLIPSE:
        // Both ellipses are built at z 0, so they lie in the Locator's plane.
        if (ELLIPSE_interlaced)
          Reference.objectEditor.builder.createEllipseInterlaced(ELLIPSE_x_radius, ELLIPSE_y_radius, 0.0F, ELLIPSE_radius_divisions, ELLIPSE_segments, false);
        else Reference.objectEditor.builder.createEllipse(ELLIPSE_x_radius, ELLIPSE_y_radius, 0.0F, ELLIPSE_radius_divisions, ELLIPSE_segments, false);
        break;
      case CYLINDER:
        // The interlaced flag is passed straight to the builder here, while the ellipse case above
        // chooses between two builder methods instead.
        Reference.objectEditor.builder.createCylinder(CYLINDER_x_radius, CYLINDER_y_radius, CYLINDER_radius_divisions, CYLINDER_segments, CYLINDER_length, CYLINDER_length_divisions, CYLINDER_interlaced_edges);
        break;
      case CONE:
        Reference.objectEditor.builder.createCone(CONE_x_radius, CONE_y_radius, CONE_radius_divisions, CONE_segments, CONE_height, CONE_height_divisions);
        break;
      case SUPERELLIPSOID:
        Reference.objectEditor.builder.createSuperellipsoid(SUPERELLIPSOID_x_radius, SUPERELLIPSOID_y_radius, SUPERELLIPSOID_z_radius, SUPERELLIPSOID_n1, SUPERELLIPSOID_n2, SUPERELLIPSOID_segments, SUPERELLIPSOID_divisions);
        break;
      case SUPERTOROID:
        Reference.objectEditor.builder.createSupertoroid(SUPERTOROID_radius, SUPERTOROID_thickness, SUPERTOROID_n1, SUPERTOROID_n2, SUPERTOROID_segments, SUPERTOROID_parimeter_divisions);
        break;  
      case BLOCK:
        Reference.objectEditor.builder.createBlock(BLOCK_x_length, BLOCK_y_length, BLOCK_z_length, BLOCK_complexity);
        break;  
      case PLATONIC_SOLIDS:
        // The solid is passed as its 0 to 4 index, set by the checkboxes in processCheckBox.
        Reference.objectEditor.builder.createPlatonicSolid(PLATONIC_SOLIDS_shape, PLATONIC_SOLIDS_radius);
        break;  
      case SPRING:
        // The arguments are in the builder's order: turns come third, ahead of r1 and r2, unlike
        // the order of the panel rows.
        Reference.objectEditor.builder.createSpring(SPRING_coil_radius, SPRING_period_length, SPRING_number_of_turns, SPRING_r1, SPRING_r2, SPRING_segments, SPRING_divisions);
        break;
      case TEAR_DROP:
        Reference.objectEditor.builder.createTearDrop(TEAR_DROP_radius, TEAR_DROP_height, TEAR_DROP_segments, TEAR_DROP_divisions);
        break;  
    }   
    
    // Runs after the shape is built, and only when the shared toner checkbox is checked.
    if (USE_RANDOM_TONER) Reference.colorWindow.applyRandomToner();
  }
  
}
