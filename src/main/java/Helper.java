/**
 * Prints user guidance to the shared terminal: a global help flag that can be switched on and off
 * with a confirmation message, an introduction for a window chosen by its identifier, and a fixed
 * product and ordering text. All output goes through Reference.terminal, and window lookup goes
 * through Reference.gui, so both must be set before any method here is called. Because the flag is
 * public and static, any code that reads it sees the value last set by toggleHelp.
 */
class Helper {
  /**
   * Starts true, so help stays on until the first toggleHelp call.
   */
  public static boolean help = true;

  /**
   * Flips the flag and reports the new state, so two calls restore the start: true becomes false
   * and prints the "will not be shown" line, then false becomes true and prints "Showing help."
   */
  public static void toggleHelp() {
    if (help) {
      help = false;
      Reference.terminal.println("Help will not be shown.");
    } else {
      help = true;
      Reference.terminal.println("Showing help.");
    }
  }

  /**
   * index is passed straight to getWindow, so its valid range is whatever the gui accepts. The
   * window's nameID is matched against three-letter codes by exact, case-sensitive equality. A
   * code that matches nothing prints nothing, and a null nameID would throw at the first equals
   * call.
   */
  public static void windowIntroduction(int index) {
    String nameID;
    
    nameID = Reference.gui.getWindow(index).nameID;

    // Only the first matching branch runs, so each code yields at most one message; for example, a
    // window whose nameID is "POL" prints only the polygon text.
    if (nameID.equals("LOC")) {
      Reference.terminal.printlnHelp("The Locator is single point in 3D space that acts as a '3D cursor' for various applications. Its position is shown in each Orthogonal View window with a vertical and horizontal line and these lines can be dragged. The locator window can be used to create guideline planes in precise locations.");
    } else if (nameID.equals("CMD")) {
      Reference.terminal.printlnHelp("The J-Cad window controls which other windows are shown. Windows can also be opened and closed by pressing the letters shown underlined in this window. Windows can also be closed conveniently by double-clicking their title-bar.");
    } else if (nameID.equals("COM")) {
      Reference.terminal.printlnHelp("Components are collections of polygons that can be hidden or selected quickly as a group. All vertexes and polygons within a component are selected by clicking 'Sel'. New polygons are added to the currently selected components. Multiple components are selected by holding SHIFT. The check box toggles the component's visibility.^^Components are useful for replicating large sections of your object, repeatedly replicating and applying transformations, or blocking out certain parts of your object to simplify editing.");
    } else if (nameID.equals("VER")) {
      Reference.terminal.printlnHelp("The Vertex Mover will move all selected vertexes by the distance given by 'Movement'. Holding CTRL while pressing the up, down, left, right, '<' and '>' keys may be used a short-cut. Another way to move vertexes is by dragging them directly within the Orthogonal View windows."); 
    } else if (nameID.equals("POL")) {
      Reference.terminal.printlnHelp("The polygon window allows you to add a new polygon or delete the selected polygons. Type 'a' as a short-cut to add polygons.");
    } else if (nameID.equals("COL")) {
      Reference.terminal.printlnHelp("The color window allows all selected polygons to be colored. Enter red, green, blue and alpha values manually or press the mouse button over a 'Pad' button and move the mouse up (down) to increase (decrease) values.");
    } else if (nameID.equals("TRA")) {
      Reference.terminal.printlnHelp("The transformations apply to all selected vertexes. Transformations about the 'Centre' refer to the arithmetic centre of all selected vertexes. Scaling selected vertexes about their centre has useful applications.");
    } else if (nameID.equals("CAM")) {
      Reference.terminal.printlnHelp("The Perspective View camera may be moved anywhere in 3D-space using a farmiliar flight-simulator control model. As a short-cut you may press the up, down, left and right cursor keys to change orientation, '<' to move backwards and '>' to move fowards. You may also pivot the camera by pressing the ; and ' keys.");
    } else if (nameID.equals("CON")) {
      Reference.terminal.printlnHelp("The control window allows options to be changed that apply to the object, tranformation, color and camera windows. Adjust one of the options for information.");
    } else if (nameID.equals("GEO")) {
      Reference.terminal.printlnHelp("The Geometry window allows various geometric objects to be created and positioned relative to the Locator. The Transform window should be used to rotate or flip the object relative to the Locator to obtain the correct orientation.");
    }
  }

  /**
   * Uses plain println like toggleHelp, not the printlnHelp call used for the window
   * introductions.
   */
  public static void printOrderInformation() {
    Reference.terminal.println("J-Cad Starter is demonstration product that is freely available to the public. The latest version of J-Cad Starter can be downloaded from www.vendor.example/jcad.^^J-Cad Starter is fully functional although it has limited desktop space, rendering options and geometric shapes. J-Cad Professional also includes MPEG animation features and is available for viewing and purchase at www.vendor.example/jcad/pro.^^J-Cad Starter and J-Cad Professional are continually evolving products and I encourage you to email your ideas and comments to ideas@vendor.example. Your ideas may be found in the next version.");
  }
}
