/**
 * Holds the program's shared objects in static fields so any class can reach them through
 * Reference. The constructor builds them all in one order. Objects that take others as arguments,
 * or reach them through Reference in their constructors, depend on that order. For example,
 * SelectionWindow's constructor uses Reference.gui and Reference.commandWindow, so both are
 * created before it.
 */
class Reference {
    
    public static JCad jcad;
    public static MouseDrag mouseDrag;
    public static VirtualScreen virtualScreen;
    public static JCWindowCollection gui;
    public static SpaceObject spaceObject;
    public static ObjectEditor objectEditor;
    public static Renderer renderer;
    public static SolarSystem solarSystem;
    public static User loggedInUser;
    public static JCadDatabase database;
    public static TerminalWindow terminal;
    public static SystemWindow systemWindow;
    public static JCADInterfaceProcesses interfaceProcesses;
    public static ImportExportRoutines importExportRoutines;
    public static SelectionWindow selectionWindow;
    public static TransformWindow transformWindow;
    public static CommandWindow commandWindow;
    public static GeometryWindow geometryWindow;
    public static ColorWindow colorWindow;
    public static LightWindow lightWindow;
    public static AnimationWindow animationWindow;
    public static ToolboxWindow toolboxWindow;
    
    
    
    /**
     * Each construction replaces every static field, so a second Reference would silently swap out
     * all shared objects.
     */
    public Reference(JCad jcad) {
        
        Reference.jcad = jcad;
        virtualScreen = new VirtualScreen();
        // gui and virtualScreen come first because the renderer and terminal receive them, and
        // SelectionWindow calls addWindow on gui.
        gui = new JCWindowCollection();
        commandWindow = new CommandWindow();
        spaceObject = new SpaceObject();
        // spaceObject must exist before the editor and renderer that are given it.
        objectEditor = new ObjectEditor(spaceObject);
        renderer = new Renderer(spaceObject, gui, virtualScreen);
        solarSystem = new SolarSystem();
        loggedInUser = new User("DefaultUser", "Administrator");
        // The database takes the user, gui and editor, so all three are created before it.
        database = new JCadDatabase(loggedInUser, gui, objectEditor);
        terminal = new TerminalWindow(gui, virtualScreen);
        interfaceProcesses = new JCADInterfaceProcesses();
        importExportRoutines = new ImportExportRoutines();
        mouseDrag = new MouseDrag();
        selectionWindow = new SelectionWindow();
        transformWindow = new TransformWindow();
        geometryWindow = new GeometryWindow();
        colorWindow = new ColorWindow();
        lightWindow = new LightWindow();
        animationWindow = new AnimationWindow();
        toolboxWindow = new ToolboxWindow();
    }
    
} // end Reference
