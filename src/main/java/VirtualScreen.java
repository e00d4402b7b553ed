import java.awt.image.DataBufferInt;

/**
 * The program's pixel layer. Windows draw into their own ScreenData buffers (point[y][x] holding
 * packed ARGB ints) with the methods here; drawing writes the colour's int, alpha included, and
 * never blends. update() lays the visible windows over the desktop, blended by each pixel's alpha,
 * and shows the result in JCad's image.
 */
class VirtualScreen {

    // Set by work that polls ESC, so that the "Please wait" box offers to cancel it
    public boolean cancelOption = false;

    // The current drawing colour
    private int color = JCColor.white.color;

    // The composed 800 by 600 screen, as packed RGB
    private int[] screen = new int[Global.screenResolutionX * Global.screenResolutionY];

    // Anti-aliased content averaged down, reused from window to window
    private ScreenData averaged;

    public VirtualScreen() {
    }

    // C O L O U R

    public void setColor(JCColor c) {
        color = c.color;
    }

    public void setColor(int r, int g, int b, int a) {
        color = FastColorUtilities.color(r, g, b, a);
    }

    // P I X E L S   A N D   B O X E S

    public void JCDrawPixel(ScreenData s, int x, int y) {
        JCDrawPixelWithCropping(s, x, y);
    }

    public void JCDrawPixelWithCropping(ScreenData s, int x, int y) {
        if (x >= 0 && y >= 0 && x < s.width && y < s.height) s.point[y][x] = color;
    }

    // Outline of a w by h box: columns x and x+w-1, rows y and y+h-1
    public void JCDrawRectangle(ScreenData s, int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) return;
        fill(s, x, y, w, 1, color);
        fill(s, x, y + h - 1, w, 1, color);
        fill(s, x, y, 1, h, color);
        fill(s, x + w - 1, y, 1, h, color);
    }

    public void JCDrawRectangleWithCropping(ScreenData s, int x, int y, int w, int h) {
        JCDrawRectangle(s, x, y, w, h);
    }

    public void JCDrawFilledRectangle(ScreenData s, int x, int y, int w, int h, JCColor c) {
        fill(s, x, y, w, h, c.color);
    }

    public void fastHorizontalLine(ScreenData s, int x, int y, int length, int argb) {
        fill(s, x, y, length, 1, argb);
    }

    // Fills w by h pixels from x, y with the given colour, cropped to the buffer
    private void fill(ScreenData s, int x, int y, int w, int h, int argb) {
        int x1 = Math.max(x, 0), x2 = Math.min(x + w, s.width);
        int y1 = Math.max(y, 0), y2 = Math.min(y + h, s.height);
        for (int j = y1; j < y2; j++) {
            int[] row = s.point[j];
            for (int i = x1; i < x2; i++) row[i] = argb;
        }
    }

    // L I N E S   A N D   D I S C S

    /**
     * A one-pixel line that includes both ends. It is clipped to the buffer first, so the ends may
     * lie far outside it, whatever crop says.
     */
    public void JCLine(ScreenData s, int x1, int y1, int x2, int y2, boolean crop) {
        double t0 = 0, t1 = 1;
        double dx = x2 - x1, dy = y2 - y1;
        double[] p = { -dx, dx, -dy, dy };
        double[] q = { x1, s.width - 1 - x1, y1, s.height - 1 - y1 };
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0) {
                if (q[i] < 0) return;
            } else {
                double t = q[i] / p[i];
                if (p[i] < 0) { if (t > t1) return; if (t > t0) t0 = t; }
                else { if (t < t0) return; if (t < t1) t1 = t; }
            }
        }
        int ax = (int) Math.round(x1 + t0 * dx), ay = (int) Math.round(y1 + t0 * dy);
        int bx = (int) Math.round(x1 + t1 * dx), by = (int) Math.round(y1 + t1 * dy);
        int sx = ax < bx ? 1 : -1, sy = ay < by ? 1 : -1;
        int ex = Math.abs(bx - ax), ey = -Math.abs(by - ay), err = ex + ey;
        while (true) {
            JCDrawPixelWithCropping(s, ax, ay);
            if (ax == bx && ay == by) return;
            int e2 = 2 * err;
            if (e2 >= ey) { err += ey; ax += sx; }
            if (e2 <= ex) { err += ex; ay += sy; }
        }
    }

    // A filled disc of the given radius in the given colour, clipped to the buffer
    public void JCCircle(ScreenData s, int x, int y, int radius, JCColor c, boolean crop) {
        for (int j = -radius; j <= radius; j++) {
            int half = (int) Math.sqrt(radius * radius - j * j);
            fill(s, x - half, y + j, 2 * half + 1, 1, c.color);
        }
    }

    // P O L Y G O N S

    /**
     * Fills the triangle in the current colour, inside 0..clipW-1 by 0..clipH-1. When p and map are
     * given, each filled pixel also records p in map[y][x].
     */
    public void renderPolygon(ScreenData s, float x1, float y1, float x2, float y2, float x3, float y3,
            boolean crop, int clipW, int clipH, Polygon p, Polygon[][] map) {
        float[] xs = { x1, x2, x3 }, ys = { y1, y2, y3 };
        int width = Math.min(clipW, s.width), height = Math.min(clipH, s.height);
        int top = (int) Math.max(0, Math.floor(Math.min(y1, Math.min(y2, y3))));
        int bottom = (int) Math.min(height - 1, Math.ceil(Math.max(y1, Math.max(y2, y3))));
        for (int y = top; y <= bottom; y++) {
            double sampleY = y + 0.5, left = Double.MAX_VALUE, right = -Double.MAX_VALUE;
            for (int e = 0; e < 3; e++) {
                double ya = ys[e], yb = ys[(e + 1) % 3], xa = xs[e], xb = xs[(e + 1) % 3];
                if (ya == yb || sampleY < Math.min(ya, yb) || sampleY >= Math.max(ya, yb)) continue;
                double x = xa + (sampleY - ya) * (xb - xa) / (yb - ya);
                left = Math.min(left, x);
                right = Math.max(right, x);
            }
            int from = (int) Math.max(0, Math.ceil(left - 0.5));
            int to = (int) Math.min(width - 1, Math.floor(right - 0.5));
            for (int x = from; x <= to; x++) {
                s.point[y][x] = color;
                if (p != null && map != null && y < map.length && x < map[y].length) map[y][x] = p;
            }
        }
    }

    // T E X T

    /**
     * Draws text with JCFont_SmallFont: x is the left column of the first glyph and y the row just
     * under the glyphs. Words wrap within width, '^' starts a new line, a backslash before u, d, l or r draws an arrow and
     * a backslash before _ underlines the character before it. Returns the number of line breaks made.
     */
    public int drawString(ScreenData s, int width, String text, int x, int y, boolean b) {
        return layoutString(s, width, text, x, y, color);
    }

    // Measures the same layout as above and draws nothing
    public int drawString(int width, String text, int x, int y) {
        return layoutString(null, width, text, x, y, color);
    }

    public void drawStringDoubleSize(ScreenData s, String text, int x, int y) {
        for (int i = 0; i < text.length(); i++) {
            drawGlyph(s, text.charAt(i), x + i * 2 * JCFont_SmallFont.defaultSpacing, y, 2, false, color);
        }
    }

    private int layoutString(ScreenData s, int width, String text, int x, int y, int argb) {
        if (text == null) return 0;
        int lineLength = Math.max(1, (width + 1) / JCFont_SmallFont.defaultSpacing);
        int breaks = 0, column = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '^') { breaks++; column = 0; i++; continue; }
            if (c == ' ') {
                if (column >= lineLength) { breaks++; column = 0; }
                else column++;
                i++;
                continue;
            }
            // Gather the next word: its glyphs and which of them are underlined
            StringBuilder word = new StringBuilder();
            StringBuilder underline = new StringBuilder();
            while (i < text.length() && text.charAt(i) != ' ' && text.charAt(i) != '^') {
                c = text.charAt(i++);
                if (c == '\\' && i < text.length()) {
                    char e = text.charAt(i);
                    if (e == '_') { if (underline.length() > 0) underline.setCharAt(underline.length() - 1, '1'); i++; continue; }
                    if (e == 'u') { c = JCFont_SmallFont.UP; i++; }
                    else if (e == 'd') { c = JCFont_SmallFont.DOWN; i++; }
                    else if (e == 'l') { c = JCFont_SmallFont.LEFT; i++; }
                    else if (e == 'r') { c = JCFont_SmallFont.RIGHT; i++; }
                }
                word.append(c);
                underline.append('0');
            }
            if (column > 0 && column + word.length() > lineLength) { breaks++; column = 0; }
            for (int k = 0; k < word.length(); k++) {
                if (column >= lineLength) { breaks++; column = 0; }
                if (s != null) drawGlyph(s, word.charAt(k), x + column * JCFont_SmallFont.defaultSpacing,
                        y + breaks * JCFont_SmallFont.defaultHeight, 1, underline.charAt(k) == '1', argb);
                column++;
            }
        }
        return breaks;
    }

    // Draws one glyph at the given size; y is the row just under it, where an underline goes
    private void drawGlyph(ScreenData s, char c, int x, int y, int size, boolean underline, int argb) {
        String bitmap = JCFont_SmallFont.getCharacter(c);
        int rows = JCFont_SmallFont.rows, cols = JCFont_SmallFont.cols;
        for (int r = 0; r < rows; r++) {
            for (int k = 0; k < cols; k++) {
                if (bitmap.charAt(r * cols + k) == '1') fill(s, x + k * size, y - (rows - r) * size, size, size, argb);
            }
        }
        if (underline) fill(s, x, y, cols * size, size, argb);
    }

    // C O M P O S I T I O N

    /**
     * Composes the screen: the desktop colour, then each visible window from back to front, blended
     * by alpha. Anti-aliased content is averaged down first, and over several subframes in time.
     * The result goes into JCad's image, and the frame is repainted.
     */
    public void update() {
        java.util.Arrays.fill(screen, Global.environmentBackgroundColor & 0xFFFFFF);
        JCWindowCollection gui = Reference.gui;
        boolean furtherRenderingUsed = false;
        for (int n = 0; n < gui.numberOfWindows(); n++) {
            JCWindow win = gui.getWindow(gui.depthSortedSequence.get(n));
            if (win.useAntiAliasedContent && win.subframes >= 2) {
                if (win.renderingRequired) Environment.furtherRendering = Math.max(Environment.furtherRendering, win.subframes);
                furtherRenderingUsed = true;
            }
            if (!win.windowVisible || win.toBeDestroyed) continue;
            if (win.useAntiAliasedContent) {
                ScreenData content = antiAliasedContent(win);
                blend(content, win.w, win.h, win.xPosition, win.yPosition);
            }
            blend(win.window, win.w + 2 * win.borderWidth, win.h + 2 * win.borderWidth + win.titleHeight,
                    win.xPosition - win.borderWidth, win.yPosition - win.borderWidth - win.titleHeight);
        }
        for (int n = 0; n < gui.numberOfWindows(); n++) gui.getWindow(n).renderingRequired = false;
        if (furtherRenderingUsed && Environment.furtherRendering > 0) Environment.furtherRendering--;
        Environment.screenHasChanged = false;
        show();
    }

    // The window's preAntiAliasedContent averaged aa by aa, then over its last subframes
    private ScreenData antiAliasedContent(JCWindow win) {
        int aa = win.antiAliasedLevel;
        if (averaged == null || averaged.width < win.w || averaged.height < win.h) averaged = new ScreenData(win.maxWidth, win.maxHeight);
        ScreenData target = win.subframes >= 2 ? win.temporalSupersample[win.subframe] : averaged;
        int w = Math.min(win.w, target.width), h = Math.min(win.h, target.height);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = 0; j < aa; j++) {
                    for (int i = 0; i < aa; i++) {
                        int c = win.preAntiAliasedContent.point[y * aa + j][x * aa + i];
                        a += c >>> 24; r += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
                    }
                }
                int n = aa * aa;
                target.point[y][x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        if (win.subframes < 2) return target;
        win.subframe = (win.subframe + 1) % win.subframes;
        ScreenData result = win.rememberedPostTimeSupersampledScreenData;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int f = 0; f < win.subframes; f++) {
                    int c = win.temporalSupersample[f].point[y][x];
                    a += c >>> 24; r += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
                }
                int n = win.subframes;
                result.point[y][x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return result;
    }

    // Lays the top-left w by h pixels of s over the screen at (dx, dy), blended by alpha
    private void blend(ScreenData s, int w, int h, int dx, int dy) {
        int width = Global.screenResolutionX, height = Global.screenResolutionY;
        for (int y = 0; y < h; y++) {
            int screenY = dy + y;
            if (screenY < 0 || screenY >= height || y >= s.height) continue;
            int[] row = s.point[y];
            for (int x = 0; x < w; x++) {
                int screenX = dx + x;
                if (screenX < 0 || screenX >= width || x >= s.width) continue;
                int c = row[x];
                int a = c >>> 24;
                if (a == 0) continue;
                int i = screenY * width + screenX;
                if (a == 255) { screen[i] = c & 0xFFFFFF; continue; }
                int d = screen[i];
                int r = ((d >> 16) & 255) + ((((c >> 16) & 255) - ((d >> 16) & 255)) * a) / 255;
                int g = ((d >> 8) & 255) + ((((c >> 8) & 255) - ((d >> 8) & 255)) * a) / 255;
                int b = (d & 255) + (((c & 255) - (d & 255)) * a) / 255;
                screen[i] = (r << 16) | (g << 8) | b;
            }
        }
    }

    // Copies the composed screen into JCad's image and repaints the frame
    private void show() {
        if (Reference.jcad == null || Reference.jcad.bi == null) return;
        int[] image = ((DataBufferInt) Reference.jcad.bi.getRaster().getDataBuffer()).getData();
        System.arraycopy(screen, 0, image, 0, Math.min(screen.length, image.length));
        // Long work that updates the screen keeps the wait box on it
        if (JCad.waitMessageBeingDisplayed) drawWaitBox(image);
        Reference.jcad.repaint();
    }

    // One update per subframe, so that what long work prints shows at once
    public void repeatedUpdateThroughSubframes() {
        for (int i = 0; i < Math.max(1, Global.subFrames); i++) update();
    }

    // Rebuilds the temporal buffers of the anti-aliased windows for Global.subFrames
    public void changeSubframes() {
        for (int n = 0; n < Reference.gui.numberOfWindows(); n++) {
            JCWindow win = Reference.gui.getWindow(n);
            if (!win.useAntiAliasedContent) continue;
            win.subframes = Global.subFrames;
            win.subframe = 0;
            win.temporalSupersample = new ScreenData[win.subframes];
            for (int i = 0; i < win.subframes && win.subframes >= 2; i++) win.temporalSupersample[i] = new ScreenData(win.maxWidth, win.maxHeight);
            if (win.subframes >= 2) win.rememberedPostTimeSupersampledScreenData = new ScreenData(win.maxWidth, win.maxHeight);
            win.renderingRequired = true;
        }
        Environment.viewWindowsRequestedForUpdateNextCycle();
    }

    // Repaints everything, after the desktop colour has changed
    public void resetVirtualScreen() {
        for (int n = 0; n < Reference.gui.numberOfWindows(); n++) Reference.gui.getWindow(n).updated = false;
        Reference.terminal.drawWindow();
        Environment.screenHasChanged = true;
    }

    // W A I T   M E S S A G E

    // Shows a "Please wait" box over the screen while the main loop is held up by long work
    public void displayWaitPleaseWaitMessage() {
        if (Reference.jcad == null || Reference.jcad.bi == null) return;
        drawWaitBox(((DataBufferInt) Reference.jcad.bi.getRaster().getDataBuffer()).getData());
        Reference.jcad.repaint();
    }

    private void drawWaitBox(int[] image) {
        ScreenData box = new ScreenData(170, cancelOption ? 40 : 28);
        fill(box, 0, 0, box.width, box.height, JCColor.white.color);
        fill(box, 1, 1, box.width - 2, box.height - 2, new JCColor(60, 60, 90, 255).color);
        // The timer's thread draws this, so the current colour is left alone
        layoutString(box, box.width - 20, "Please wait", 10, 18, JCColor.white.color);
        if (cancelOption) layoutString(box, box.width - 20, "Press ESC to cancel", 10, 30, JCColor.white.color);
        int x0 = (Global.screenResolutionX - box.width) / 2, y0 = (Global.screenResolutionY - box.height) / 2;
        for (int y = 0; y < box.height; y++) {
            for (int x = 0; x < box.width; x++) image[(y0 + y) * Global.screenResolutionX + x0 + x] = box.point[y][x] & 0xFFFFFF;
        }
    }

    // Removes the box by asking for a full repaint
    public void removeWaitPleaseWaitMessage() {
        Environment.screenHasChanged = true;
    }

} // end VirtualScreen
