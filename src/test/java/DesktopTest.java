/*
 * Drives the running application through JCadDriver and checks window fields such as position,
 * depth, size and visibility against pixel counts read back from the screen. All tests share one
 * desktop, so some put things back when they finish: the drag test drags the command window home,
 * and the hide test ends with the file window shown. Colour checks count pixels of one RGB value
 * inside a rectangle and compare the count with a threshold, not an exact number.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JCad starts, draws its desktop, and its windows move, rise and hide as a user asks.
 */
public class DesktopTest {

    /**
     * RGB values for JCadDriver.count: TITLE_TAB is looked for in the strip above a window, and
     * WHITE inside the terminal.
     */
    static final int TITLE_TAB = 0xFFFFDC, WHITE = 0xFFFFFF;

    /**
     * Runs once before every test in the class, and every test reads Reference.gui, which needs
     * the started application.
     */
    @BeforeClass
    public static void start() throws Exception {
        JCadDriver.start();
    }

    @Test
    public void startShowsTheCommandWindowAndTheWelcomeText() {
        JCWindow cmd = Reference.gui.getWindow("CMD");
        assertTrue(cmd.windowVisible);
        // The title tab over the window's centre, and the labels inside it
        assertTrue(JCadDriver.count(cmd.xPosition, cmd.yPosition - 12, cmd.w, 10, TITLE_TAB) > 50);
        // The band from the window's top edge down 40 pixels must hold more than 50 pixels of this
        // colour.
        assertTrue(JCadDriver.count(cmd.xPosition, cmd.yPosition, cmd.w, 40, 0xFFFFE6) > 50);
        JCWindow ter = Reference.gui.getWindow("TER");
        // Raising the terminal and running two frames draws it on top before its pixels are
        // counted.
        Reference.gui.moveWindowToTop("TER");
        JCadDriver.frames(2);
        assertTrue(JCadDriver.terminalText().contains("Welcome to "));
        assertTrue(JCadDriver.count(ter.xPosition, ter.yPosition, ter.w, ter.h, WHITE) > 300);
        assertFalse(Environment.screenHasChanged);
    }

    @Test
    public void dragMovesAWindowAndPressRaisesIt() {
        JCWindow cmd = Reference.gui.getWindow("CMD");
        int x = cmd.xPosition, y = cmd.yPosition;
        // Grabbing the tab 8 pixels above the window's top edge at its middle and moving by (-100,
        // +50) must move the window by the same amount and make it the top window, depth 0.
        JCadDriver.drag(x + cmd.w / 2, y - 8, x + cmd.w / 2 - 100, y - 8 + 50);
        assertEquals(x - 100, cmd.xPosition);
        assertEquals(y + 50, cmd.yPosition);
        assertEquals(0, cmd.depth);
        assertTrue(JCadDriver.count(cmd.xPosition, cmd.yPosition - 12, cmd.w, 10, TITLE_TAB) > 50);
        // The old tab spot, 60 pixels in from the old left edge, must show no tab colour after the
        // move.
        assertEquals(0, JCadDriver.count(x + 60, y - 12, 20, 10, TITLE_TAB));
        // Drags the window back so later tests find it where it started.
        JCadDriver.drag(cmd.xPosition + cmd.w / 2, cmd.yPosition - 8, x + cmd.w / 2, y - 8);

        JCWindow ter = Reference.gui.getWindow("TER");
        // A press 3 pixels above the terminal's bottom edge, still inside it, must raise it to
        // depth 0.
        JCadDriver.press(ter.xPosition + 20, ter.yPosition + ter.h - 3);
        JCadDriver.release(ter.xPosition + 20, ter.yPosition + ter.h - 3);
        assertEquals(0, ter.depth);
    }

    @Test
    public void resizingACornerChangesTheSize() {
        JCWindow ter = Reference.gui.getWindow("TER");
        int w = ter.w, h = ter.h;
        // Pressing 2 pixels past the bottom-right corner and dragging by (+30, -20) adds 30 to the
        // width and takes 20 from the height; a 400 by 300 window becomes 430 by 280.
        JCadDriver.drag(ter.xPosition + w + 2, ter.yPosition + h + 2, ter.xPosition + w + 32, ter.yPosition + h - 18);
        assertEquals(w + 30, ter.w);
        assertEquals(h - 20, ter.h);
    }

    @Test
    public void doubleClickOnTheTitleTabHidesAWindowAndTheCheckBoxOrLetterShowsIt() {
        // 'f' toggles the file window, so the state after the first press is unknown; the second
        // press is checked against it, and a third is typed only if the window ended hidden.
        JCadDriver.type('f');
        JCWindow fil = Reference.gui.getWindow("FIL");
        boolean shown = fil.windowVisible;
        JCadDriver.type('f');
        assertEquals(!shown, fil.windowVisible);
        if (!fil.windowVisible) JCadDriver.type('f');
        assertTrue(fil.windowVisible);

        int x = fil.xPosition + fil.w / 2, y = fil.yPosition - 8;
        // Clearing the last-click time before queueing two clicks at one point lets them be read
        // as a double click on the tab.
        Environment.timeWhenMouseLastClicked = 0;
        JCadDriver.jcad.userIOBuffer.addMouseClickedEvent(x, y);
        JCadDriver.jcad.userIOBuffer.addMouseClickedEvent(x, y);
        JCadDriver.frames(2);
        assertFalse(fil.windowVisible);
        // The command window's FilWindow check box follows the hidden state, and a click 2 pixels
        // inside the box shows the window again.
        JCCheckBox box = Reference.gui.getWindow("CMD").getCheckBox("FilWindow");
        assertFalse(box.selected);

        JCWindow cmd = Reference.gui.getWindow("CMD");
        JCadDriver.click(cmd.xPosition + box.x + 2, cmd.yPosition + box.y + 2);
        assertTrue(fil.windowVisible);
        assertTrue(box.selected);
    }

    @Test
    public void theGeometryCheckBoxFollowsItsWindow() {
        JCWindow geo = Reference.gui.getWindow("GEO");
        assertEquals(geo.windowVisible, Reference.gui.getWindow("CMD").getCheckBox("GeoWindow").selected);
    }

    @Test
    public void hoveringAButtonReachesTheScreenAndTheLoopThenIdles() {
        Reference.gui.moveWindowToTop("FIL");
        JCadDriver.frames(2);
        JCWindow fil = Reference.gui.getWindow("FIL");
        JCButton save = fil.getButton("FIL_SAVE");
        // Counts black pixels over the save button before and after the pointer moves onto it; a
        // different count shows the hover state reached the screen.
        int before = JCadDriver.count(fil.xPosition + save.x, fil.yPosition + save.y, save.length, save.height, 0);
        JCadDriver.jcad.userIOBuffer.addMouseMovedEvent(fil.xPosition + save.x + 3, fil.yPosition + save.y + 3);
        JCadDriver.frames(2);
        assertTrue(save.mouseIsOver);
        int after = JCadDriver.count(fil.xPosition + save.x, fil.yPosition + save.y, save.length, save.height, 0);
        assertTrue(before != after);
        assertFalse(Environment.screenHasChanged);
    }

    @Test
    public void twentySavesInARowFreeTheRebuiltWindows() {
        JCadDriver.enter("FIL", "FIL_NAME", "many");
        // Each save rebuilds windows, so after two frames none may still be marked for
        // destruction, and the window count must stay under 25.
        for (int i = 0; i < 20; i++) JCadDriver.button("FIL", "FIL_SAVE");
        assertTrue(JCadDriver.terminalText().contains("Object updated"));
        JCadDriver.frames(2);
        for (int i = 0; i < Reference.gui.numberOfWindows(); i++) assertFalse(Reference.gui.getWindow(i).toBeDestroyed);
        assertTrue(Reference.gui.numberOfWindows() < 25);
    }
}
