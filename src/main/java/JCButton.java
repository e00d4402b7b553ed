/**
 * Holds one clickable button: the name used for dispatch, optional label text, position and size,
 * colors, kind and pressed state. press and release set the pressed flag and mark the owning
 * window as not updated. The constructors chain, so every full button gets parent, name and
 * geometry, and the eight-argument form adds text and kind.
 */
class JCButton {
    
    String name;
    String text;
    int x;
    int y;
    int length;
    int height;
    /**
     * Built from the static defaults through JCColor's constructor; the static fields are
     * initialized when the class loads, before any instance.
     */
    JCColor borderColor = new JCColor(defaultBorderColor);
    JCColor bgColor = new JCColor(defaultBGColor);
    JCColor textColor = new JCColor(defaultTextColor);
    
    private boolean isPressed = false;
    public boolean mouseIsOver = false;
    public JCWindow parent;
    /**
     * One of the constants below; the shorter constructors leave it as TEXT_BUTTON.
     */
    int type = TEXT_BUTTON;
    int intProperty;
    
    static JCColor defaultBorderColor = new JCColor(255, 255, 255, 255);
    static JCColor defaultBGColor = new JCColor(255, 255, 220, 255);
    static JCColor defaultTextColor = new JCColor(255, 255, 255, 255);
    static final int TEXT_BUTTON = 0;
    static final int ARROW_UP = 1;
    static final int ARROW_DOWN = 2;
    static final int ARROW_LEFT = 3;
    static final int ARROW_RIGHT = 4;
    static final int ZOOM_PLUS = 5;
    static final int ZOOM_MINUS = 6;
    static final int WORLD_INFO = 7;
    static final int OFFSET_PAD = 8;
    
    /**
     * Leaves parent null, so press and release throw NullPointerException until parent is
     * assigned.
     */
    public JCButton () {
        
    }
    
    public JCButton (JCWindow parent, String name, int x, int y, int length, int height) {
        
        this();
        this.parent = parent;
        this.name = name;
        this.x = x;
        this.y = y;
        this.length = length;
        this.height = height;
        
    }
    
    public JCButton (JCWindow parent, String name, int x, int y, int length, int height, String text, int type) {
        
        this(parent, name, x, y, length, height);
        this.type = type;
        this.text = text;
        
    }
    
    public void press () {
        
        isPressed = true;
        parent.updated = false;
        
    }
    
    public void release () {
        
        isPressed = false;
        parent.updated = false;
        
    }
    
    public boolean isPressed () {
        
        return isPressed;
        
    }
    
}
