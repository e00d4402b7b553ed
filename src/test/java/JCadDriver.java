import java.awt.event.KeyEvent;

/**
 * Test helper: starts JCad as its main does (one per test JVM), and drives it by queueing events
 * in its UserIOBuffer as the frame's listeners do, then running the main loop's steps.
 */
class JCadDriver {

    static JCad jcad;

    static JCad start() throws Exception {
        TestData.fresh();
        jcad = new JCad();
        Reference.database.fileWindow.open("default");
        jcad.graphicsInitialized = true;
        Reference.virtualScreen.update();
        frames(3);
        return jcad;
    }

    // One pass of JCad.begin's loop
    static void frame() {
        Environment.lastFramePeriod = 10;
        if (Reference.mouseDrag.mode == MouseDrag.NOTHING_BEING_DRAGGED) Reference.gui.destroyTerminallyIllWindows();
        jcad.userIOBuffer.process();
        Reference.animationWindow.playAnimation();
        Reference.gui.drawWindows();
        if (Environment.screenHasChanged || Environment.furtherRendering > 0) {
            Environment.processButtonsAndKeysThatAreHeld();
            Reference.virtualScreen.update();
        }
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    static void press(int x, int y) {
        jcad.userIOBuffer.addMousePressedEvent(x, y);
        frame();
    }

    static void release(int x, int y) {
        jcad.userIOBuffer.addMouseReleasedEvent(x, y);
        frame();
    }

    static void click(int x, int y) {
        Environment.timeWhenMouseLastClicked = 0;
        jcad.userIOBuffer.addMouseMovedEvent(x, y);
        jcad.userIOBuffer.addMousePressedEvent(x, y);
        jcad.userIOBuffer.addMouseReleasedEvent(x, y);
        jcad.userIOBuffer.addMouseClickedEvent(x, y);
        frames(2);
    }

    static void drag(int x1, int y1, int x2, int y2) {
        jcad.userIOBuffer.addMousePressedEvent(x1, y1);
        jcad.userIOBuffer.addMouseDraggedEvent((x1 + x2) / 2, (y1 + y2) / 2);
        jcad.userIOBuffer.addMouseDraggedEvent(x2, y2);
        jcad.userIOBuffer.addMouseReleasedEvent(x2, y2);
        frames(2);
    }

    static void type(char c) {
        int code = KeyEvent.getExtendedKeyCodeForChar(c);
        jcad.userIOBuffer.addKeyPressedEvent(code);
        jcad.userIOBuffer.addKeyTypedEvent(c);
        jcad.userIOBuffer.addKeyReleasedEvent(code);
        frames(2);
    }

    static void key(int code) {
        jcad.userIOBuffer.addKeyPressedEvent(code);
        jcad.userIOBuffer.addKeyReleasedEvent(code);
        frames(2);
    }

    // Shows a window in front of the others
    static JCWindow raise(String window) {
        JCWindow w = Reference.gui.getWindow(window);
        Reference.gui.moveWindowToTop(window);
        w.setVisibility(true);
        frames(2);
        return w;
    }

    // Deletes every polygon of the scene
    static void emptyScene() {
        ObjectEditor editor = Reference.objectEditor;
        for (int i = 0; i < Reference.spaceObject.numberOfPolygons; i++) editor.selectPolygon(Reference.spaceObject.polygon[i]);
        if (editor.numberOfSelectedPolygons > 0) editor.deleteSelectedPolygons();
        editor.deselectAllVertexes();
        frames(2);
    }

    // A grey block of 48 polygons from the Geometry window, all selected
    static void block() {
        GeometryWindow geo = Reference.geometryWindow;
        if (geo.menuItemSelected != 7) checkBox("GEO", geo.menuItemName[7]);
        if (geo.USE_RANDOM_TONER) checkBox("GEO", "USE_RANDOM_TONER");
        button("GEO", "GEO_CREATE_" + geo.menuItemName[7]);
    }

    // Types text into an input box of a window and commits it with Enter
    static void enter(String window, String box, String text) {
        JCInputBox b = Reference.gui.getWindow(window).getInputBox(box);
        raise(window);
        click(Reference.gui.getWindow(window).xPosition + b.x + 2, Reference.gui.getWindow(window).yPosition + b.y + 2);
        for (int i = 0; i < 40; i++) key(KeyEvent.VK_BACK_SPACE);
        for (char c : text.toCharArray()) type(c);
        key(KeyEvent.VK_ENTER);
        key(KeyEvent.VK_ESCAPE);
    }

    // Presses a window's button as a user does
    static void button(String window, String name) {
        JCWindow w = raise(window);
        JCButton b = w.getButton(name);
        click(w.xPosition + b.x + 2, w.yPosition + b.y + 2);
    }

    // Clicks a window's check box as a user does
    static void checkBox(String window, String name) {
        JCWindow w = raise(window);
        JCCheckBox b = w.getCheckBox(name);
        click(w.xPosition + b.x + 2, w.yPosition + b.y + 2);
    }

    // The screen's RGB at x, y
    static int pixel(int x, int y) {
        return jcad.bi.getRGB(x, y) & 0xFFFFFF;
    }

    // How many pixels of the region have the colour
    static int count(int x, int y, int w, int h, int rgb) {
        int n = 0;
        for (int j = y; j < y + h; j++) for (int i = x; i < x + w; i++) if (pixel(i, j) == rgb) n++;
        return n;
    }

    static String terminalText() {
        StringBuilder s = new StringBuilder();
        for (int i = Reference.terminal.numberOfParagraphs - 1; i >= 0; i--) s.append(Reference.terminal.text[i]).append('\n');
        return s.toString();
    }
}
