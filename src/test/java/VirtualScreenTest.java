/*
 * Starts the program once, then checks the shared VirtualScreen's drawing calls by drawing into
 * fresh ScreenData buffers and counting or sampling their pixels. It also checks update() by
 * filling live windows and reading the composited desktop pixels. The outline, line, pixel and
 * text calls draw in the current colour, so each test sets it first. The window tests create,
 * restack and destroy their own windows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The drawing rules that the windows rest on: extents of boxes, lines and text, and how update()
 * lays the windows over the desktop.
 */
public class VirtualScreenTest {

    /**
     * Filled only after JCadDriver.start(), so every test uses the running program's instance.
     */
    static VirtualScreen v;

    @BeforeClass
    public static void start() throws Exception {
        JCadDriver.start();
        v = Reference.virtualScreen;
    }

    /**
     * Counts non-zero entries. A new buffer counts 0, and buffers are indexed point[y][x].
     */
    static int set(ScreenData s) {
        int n = 0;
        for (int[] row : s.point) for (int c : row) if (c != 0) n++;
        return n;
    }

    @Test
    public void boxesCoverExactlyTheirSizeAndStayInTheBuffer() {
        ScreenData s = new ScreenData(20, 20);
        v.setColor(JCColor.red);
        v.JCDrawRectangle(s, 2, 3, 4, 5);
        assertEquals(JCColor.red.color, s.point[3][2]);
        assertEquals(JCColor.red.color, s.point[7][5]);
        assertEquals(0, s.point[3][6]);
        assertEquals(0, s.point[5][3]);
        // A 4 by 5 outline is 4 + 4 + 3 + 3 = 14 pixels, with corners at (2,3) and (5,7).
        assertEquals(14, set(s));

        ScreenData f = new ScreenData(20, 20);
        v.JCDrawFilledRectangle(f, 0, 0, 0, 5, JCColor.white);
        assertEquals(0, set(f));
        v.JCDrawFilledRectangle(f, 15, 15, 10, 10, JCColor.white);
        // The 10 by 10 box at (15,15) is clipped to the 5 by 5 part left inside the 20 by 20
        // buffer.
        assertEquals(25, set(f));
        // The filled box used its own colour and left the current one
        v.JCDrawPixel(f, 0, 0);
        assertEquals(JCColor.red.color, f.point[0][0]);
    }

    @Test
    public void linesIncludeBothEndsAndClipFarPoints() {
        ScreenData s = new ScreenData(10, 10);
        v.setColor(JCColor.white);
        v.JCLine(s, 1, 1, 4, 1, false);
        // Both ends are drawn, so x from 1 to 4 gives 4 pixels.
        assertEquals(4, set(s));
        v.JCLine(s, 7, 7, 7, 7, false);
        assertEquals(JCColor.white.color, s.point[7][7]);
        // Endpoints far outside the buffer are clipped without failing, and the vertical line
        // still reaches rows 0 and 9.
        v.JCLine(s, -100000, -5, 100000, 5, false);
        v.JCLine(s, 5, -1000000, 5, 1000000, true);
        assertEquals(JCColor.white.color, s.point[0][5]);
        assertEquals(JCColor.white.color, s.point[9][5]);
    }

    @Test
    public void textWrapsWordsCountsBreaksAndUnderlines() {
        // The result counts line breaks. "ghi" no longer fits in 60, "^" forces a break, a word
        // too long for one line is split twice, and width 0 gives none.
        assertEquals(0, v.drawString(60, "abc def", 0, 10));
        assertEquals(1, v.drawString(60, "abc def ghi", 0, 10));
        assertEquals(1, v.drawString(200, "abc^def", 0, 10));
        assertEquals(2, v.drawString(60, "abcdefghijklmnopqrstuvwxy", 0, 10));
        assertEquals(0, v.drawString(0, "a", 0, 10));

        ScreenData s = new ScreenData(30, 20);
        v.setColor(JCColor.white);
        // In Java source "\\_" is a backslash and an underscore, which marks the F as underlined.
        v.drawString(s, 30, "F\\_i", 0, 10, false);
        // The glyphs stand in rows 3 to 9, the underline of F in row 10, and none under i
        assertEquals(0, s.point[2][0]);
        assertEquals(JCColor.white.color, s.point[3][0]);
        assertEquals(JCColor.white.color, s.point[10][4]);
        assertEquals(0, s.point[10][8]);
    }

    @Test
    public void trianglesFillInsideTheClipAndRecordThePolygon() {
        ScreenData s = new ScreenData(100, 100);
        Polygon[][] map = new Polygon[100][100];
        Polygon p = new Polygon(new Vertex(0, 0, 0), new Vertex(1, 0, 0), new Vertex(0, 1, 0), JCColor.white);
        v.setColor(JCColor.green);
        v.renderPolygon(s, -1000, -1000, 5000, -1000, -1000, 5000, true, 50, 40, p, map);
        // The triangle covers the whole 50 by 40 clip, so 2000 pixels are set, and the map holds p
        // up to (49,39) but not at row 40.
        assertEquals(50 * 40, set(s));
        assertEquals(p, map[39][49]);
        assertEquals(null, map[40][10]);
    }

    @Test
    public void updateLaysWindowsBackToFrontBlendedByAlpha() {
        JCWindow a = Reference.gui.addWindow("TA", 2, "A", 500, 400, 60, 60, true);
        JCWindow b = Reference.gui.addWindow("TB", 2, "B", 520, 420, 60, 60, true);
        JCadDriver.frames(2);
        v.JCDrawFilledRectangle(a.window, a.borderWidth, a.borderWidth + a.titleHeight, 60, 60, new JCColor(255, 0, 0, 255));
        v.JCDrawFilledRectangle(b.window, b.borderWidth, b.borderWidth + b.titleHeight, 60, 60, new JCColor(0, 0, 255, 128));
        v.update();
        // Only opaque red A covers (505,405). At (530,430) B, with alpha 128, lies over A, giving
        // red about 255 × 127/255 = 127 and blue about 128.
        assertEquals(0xFF0000, JCadDriver.pixel(505, 405));
        int mixed = JCadDriver.pixel(530, 430);
        assertEquals(127, (mixed >> 16) & 255, 2);
        assertEquals(128, mixed & 255, 2);
        Reference.gui.moveWindowToTop("TA");
        v.update();
        // Once A is on top, its opaque red hides B.
        assertEquals(0xFF0000, JCadDriver.pixel(530, 430));
        Reference.gui.destroyWindow("TA");
        Reference.gui.destroyWindow("TB");
        int windows = Reference.gui.numberOfWindows();
        // The window count drops by 2 only after a frame has run.
        JCadDriver.frame();
        assertEquals(windows - 2, Reference.gui.numberOfWindows());
    }

    @Test
    public void antiAliasedContentIsAveraged() {
        JCWindow per = Reference.gui.getWindow("PER");
        Reference.gui.moveWindowToTop("PER");
        per.windowVisible = true;
        ScreenData c = per.preAntiAliasedContent;
        c.point[0][0] = 0xFFFFFFFF; c.point[0][1] = 0xFF000000; c.point[1][0] = 0xFF000000; c.point[1][1] = 0xFF000000;
        v.update();
        // One white and three black pixels in the 2 by 2 block average to 255/4 ≈ 63, which is
        // 0x3F in each channel.
        assertEquals(0x3F3F3F, JCadDriver.pixel(per.xPosition, per.yPosition));
        assertTrue(Environment.furtherRendering <= 0);
    }
}
