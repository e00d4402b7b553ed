/*
 * Drives the viewing windows (LOC, CAM, LIG, DIS and the Z and PER views) through JCadDriver
 * clicks, keys and typed text. Each effect is checked in editor, renderer and light state or in
 * the views' pre-anti-aliased pixels. One JCad instance is shared by the whole class, so several
 * tests click a box a second time or re-enter 0 to put the Locator, camera and display options
 * back for the tests that follow.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewing jobs: Locator and guidelines, camera, view buttons, display options, lights.
 */
public class ViewingTest {

    /**
     * Set once after start and shared by every test.
     */
    static ObjectEditor editor;

    @BeforeClass
    public static void start() throws Exception {
        JCadDriver.start();
        editor = Reference.objectEditor;
    }

    @Test
    public void locatorBoxesMoveItAndWhatIsLockedToIt() {
        // With light 1 and the camera locked to the Locator, setting LOC_X must move all three to
        // 3.5.
        JCadDriver.checkBox("LIG", "LIGHT_1_LOCK");
        JCadDriver.checkBox("CAM", "CAM_LOCATOR");
        JCadDriver.enter("LOC", "LOC_X", "3.5");
        assertEquals(3.5f, editor.locator.x, 0);
        assertEquals(3.5f, Reference.lightWindow.getLightX(1), 0);
        assertEquals(3.5f, Reference.renderer.getCameraX(), 0);
        JCadDriver.enter("LOC", "LOC_Y", "abc");
        assertTrue(Reference.terminal.lastMessagePrinted.startsWith("Invalid number 'abc'"));
        // Unlocks before resetting X to 0, so the light and camera stay at 3.5.
        JCadDriver.checkBox("CAM", "CAM_LOCATOR");
        JCadDriver.checkBox("LIG", "LIGHT_1_LOCK");
        JCadDriver.enter("LOC", "LOC_X", "0");

        // Pressing another box takes what was typed into the first
        JCWindow loc = JCadDriver.raise("LOC");
        JCInputBox x = loc.getInputBox("LOC_X"), y = loc.getInputBox("LOC_Y");
        // Clicking the Y box after typing into X must commit the 2 without Enter; Escape then
        // leaves Y unchanged.
        JCadDriver.click(loc.xPosition + x.x + 2, loc.yPosition + x.y + 2);
        JCadDriver.key(KeyEvent.VK_BACK_SPACE);
        JCadDriver.type('2');
        JCadDriver.click(loc.xPosition + y.x + 2, loc.yPosition + y.y + 2);
        JCadDriver.key(KeyEvent.VK_ESCAPE);
        assertEquals(2f, editor.locator.x, 0);
        JCadDriver.enter("LOC", "LOC_X", "0");
    }

    @Test
    public void guidelinesAreMadeMovedDeletedAndHidden() {
        int n = editor.numberOfGuidelines;
        JCadDriver.checkBox("DIS", "ShowLocator");
        JCadDriver.enter("LOC", "LOC_X", "3");
        JCWindow view = Reference.gui.getWindow("Z");
        // The guideline's column in view Z, multiplied by antiAliasedLevel because the
        // pre-anti-aliased buffer is that many times larger; row 50 is sampled there.
        int column = new Guideline(0, 3).windowPositionOfGuideline(view) * view.antiAliasedLevel;
        int before = view.preAntiAliasedContent.point[50][column];
        JCadDriver.button("LOC", "X_GUIDELINE");
        assertEquals(n + 1, editor.numberOfGuidelines);
        // A changed pixel in that column shows that the new guideline was drawn.
        assertNotEquals(before, view.preAntiAliasedContent.point[50][column]);
        JCadDriver.checkBox("DIS", "ShowLocator");
        JCadDriver.enter("LOC", "LOC_X", "0");

        JCWindow z = JCadDriver.raise("Z");
        // A click in the view's top strip at x offset 150 adds a guideline, expected on axis 0 at
        // 10.
        JCadDriver.click(z.xPosition + 150, z.yPosition + 3);
        assertEquals(n + 2, editor.numberOfGuidelines);
        Guideline g = editor.guideline[n + 1];
        assertEquals(0, g.axis);
        assertEquals(10, g.value, 0.01);

        JCadDriver.drag(z.xPosition + 150, z.yPosition + 150, z.xPosition + 160, z.yPosition + 150);
        // A 10-pixel drag moves it from 10 to about 12, i.e. roughly 0.2 units per pixel at this
        // zoom.
        assertEquals(12, editor.guideline[n + 1].value, 0.3);
        // Dropping it 40 pixels past the view's right edge deletes it.
        JCadDriver.drag(z.xPosition + 160, z.yPosition + 150, z.xPosition + z.w + 40, z.yPosition + 150);
        assertEquals(n + 1, editor.numberOfGuidelines);

        JCadDriver.checkBox("DIS", "ShowGuidelines");
        // Hiding guidelines takes them out of the count, and showing them again brings back the
        // same number.
        assertEquals(0, editor.numberOfGuidelines);
        JCadDriver.checkBox("DIS", "ShowGuidelines");
        assertEquals(n + 1, editor.numberOfGuidelines);
    }

    @Test
    public void cameraButtonsKeysAndBoxesMoveTheCamera() {
        float z = Reference.renderer.getCameraZ(), x = Reference.renderer.getCameraX(), y = Reference.renderer.getCameraY();
        JCadDriver.button("CAM", "CAM_F");
        // Passes if CAM_F changed any of the three coordinates.
        assertTrue(Reference.renderer.getCameraX() != x || Reference.renderer.getCameraY() != y || Reference.renderer.getCameraZ() != z);

        JCadDriver.enter("CAM", "CAM_X", "12.5");
        assertEquals(12.5f, Reference.renderer.getCameraX(), 0);
        // The box keeps the text as typed after commit.
        assertEquals("12.5", Reference.gui.getWindow("CAM").getInputBox("CAM_X").text);

        float before = Reference.renderer.getCameraX() + Reference.renderer.getCameraY() + Reference.renderer.getCameraZ();
        JCadDriver.jcad.userIOBuffer.addKeyPressedEvent(KeyEvent.VK_PERIOD);
        // Holding the key over five frames moves the camera, because a frame runs
        // processButtonsAndKeysThatAreHeld only while the screen has changed or further rendering
        // is pending.
        JCadDriver.frames(5);
        JCadDriver.jcad.userIOBuffer.addKeyReleasedEvent(KeyEvent.VK_PERIOD);
        JCadDriver.frames(2);
        assertNotEquals(before, Reference.renderer.getCameraX() + Reference.renderer.getCameraY() + Reference.renderer.getCameraZ(), 1e-3);
        // The release clears the held-forward flag, so the camera stops.
        assertFalse(Environment.moveCameraForwards);

        // A locked camera move carries the Locator, and its boxes show where it went
        JCadDriver.checkBox("CAM", "CAM_LOCATOR");
        JCadDriver.button("CAM", "CAM_F");
        JCWindow loc = Reference.gui.getWindow("LOC");
        // The Locator boxes show the camera's coordinates as Java's float-to-string text.
        assertEquals("" + Reference.renderer.getCameraX(), loc.getInputBox("LOC_X").text);
        assertEquals("" + Reference.renderer.getCameraY(), loc.getInputBox("LOC_Y").text);
        assertEquals("" + Reference.renderer.getCameraZ(), loc.getInputBox("LOC_Z").text);
        JCadDriver.checkBox("CAM", "CAM_LOCATOR");
        // Unlocks before zeroing the Locator, so the camera stays where it is.
        for (String box : new String[] { "LOC_X", "LOC_Y", "LOC_Z" }) JCadDriver.enter("LOC", box, "0");
    }

    @Test
    public void viewButtonsPanWhileHeldAndZoom() {
        JCWindow z = JCadDriver.raise("Z");
        JCButton up = z.getButton("PROJ_Z_UP");
        // Index 2 holds the offset and scale that the Z view's buttons change.
        float offset = Renderer.offsetY[2];
        JCadDriver.press(z.xPosition + up.x + 3, z.yPosition + up.y + 3);
        JCadDriver.frames(5);
        JCadDriver.release(z.xPosition + up.x + 3, z.yPosition + up.y + 3);
        // The threshold works out to 2 / scale; at a scale of 4 the offset must grow by more than
        // 0.5.
        assertTrue(Renderer.offsetY[2] > offset + 2 * 10 / 10f / Renderer.scale[2]);
        float scale = Renderer.scale[2];
        JCButton zoom = z.getButton("PROJ_Z_Z+");
        JCadDriver.click(z.xPosition + zoom.x + 3, z.yPosition + zoom.y + 3);
        assertTrue(Renderer.scale[2] > scale);
    }

    @Test
    public void displayBoxesHideTheGridAndShowStars() {
        JCWindow z = JCadDriver.raise("Z");
        int grid = 0x141428;
        // Pixels are stored with an opaque alpha byte, so the grid colour is compared with 0xFF
        // added on top.
        int before = countIn(z.preAntiAliasedContent, 0xFF000000 | grid);
        assertTrue(before > 0);
        JCadDriver.checkBox("DIS", "ShowGrid");
        assertEquals(0, countIn(z.preAntiAliasedContent, 0xFF000000 | grid));
        JCadDriver.checkBox("DIS", "ShowGrid");

        JCWindow per = Reference.gui.getWindow("PER");
        int black = countIn(per.preAntiAliasedContent, 0xFF000000);
        JCadDriver.checkBox("DIS", "ShowStars");
        // Drawing stars replaces some black background pixels in the perspective view.
        assertTrue(countIn(per.preAntiAliasedContent, 0xFF000000) < black);
        JCadDriver.checkBox("DIS", "ShowStars");
    }

    static int countIn(ScreenData s, int argb) {
        int n = 0;
        for (int[] row : s.point) for (int c : row) if (c == argb) n++;
        return n;
    }

    @Test
    public void lightsAndRenderingModesChangeTheShading() {
        // A block gives the light something to shade; deselecting it and redrawing keeps selection
        // colouring out of the sums.
        JCadDriver.block();
        editor.deselectAllPolygons();
        JCadDriver.frames(2);
        JCWindow per = Reference.gui.getWindow("PER");
        int[] before = shading(per);
        JCadDriver.checkBox("LIG", "LIGHT_0_ENABLED");
        int[] lit = shading(per);
        // Enabling light 0 must change the summed red.
        assertTrue(lit[0] != before[0]);
        JCadDriver.enter("LIG", "AMBIENT_RED", "60");
        assertTrue(shading(per)[0] != lit[0]);
        JCadDriver.checkBox("LIG", "HILIGHT_REVERSE_SIDE");
        assertEquals(2, Reference.lightWindow.renderingMode);
        // A number in exponent form keeps its exponent in the five-character box
        JCadDriver.enter("LIG", "LIGHT_2_X", "1E-05");
        // The exponent keeps its digit, "1E-05" becoming "1E-5", which fits the five-character
        // box.
        assertEquals("1E-5", Reference.gui.getWindow("LIG").getInputBox("LIGHT_2_X").text);
        // Puts light 2's X back to 100.
        JCadDriver.enter("LIG", "LIGHT_2_X", "100");
    }

    // The summed red and green of the perspective view's content
    static int[] shading(JCWindow per) {
        // Re-renders view 3 first, so the sums reflect the current settings without waiting for
        // more frames.
        Reference.renderer.updateViewWindow(3);
        int r = 0, g = 0;
        // Bits 16 to 23 of each pixel give red and bits 8 to 15 give green.
        for (int[] row : per.preAntiAliasedContent.point) for (int c : row) { r += (c >> 16) & 255; g += (c >> 8) & 255; }
        return new int[] { r, g };
    }
}
