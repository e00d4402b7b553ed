/**
 * Keeps a scrolling text log in a "TER" window of the shared window collection and repaints it
 * after each change. Slot 0 always holds the paragraph being written. Text is appended to it, and
 * ending a line shifts every used paragraph one slot older and starts a fresh prefixed paragraph.
 * Ordinary prints skip a string equal to the last one printed, and every print does nothing while
 * messages are blocked. The enforce variants also show the window, raise it and push a screen
 * update at once.
 */
class TerminalWindow {
    JCWindowCollection mainGUI;
    JCWindow window;
    
    private VirtualScreen v;
    
    /**
     * Index 0 is the newest paragraph, and higher indices are older, up to numberOfParagraphs - 1.
     */
    String[] text;
    String lastMessagePrinted = "";
    int numberOfParagraphs; //number of paragraphs used, including the one under construction.
    
    final int maximumNumberOfParagraphs = 100;
    private String windowID;
    final int lowerBorder = 5;
    final int paragraphSeparationWidth = 7; //distance between paragraphs, in pixels
    final int lineSpacing = 10;
    final int leftBorder = 10;
    final int rightBorder = 5;
    final int upperBorder = 10;
    final String paragraphPrefix = ">";
    
    private boolean messagesBlocked;

    public TerminalWindow(JCWindowCollection mainGUI, VirtualScreen v) {
        this.messagesBlocked = false;
        this.mainGUI = mainGUI;
        this.v = v;
        this.text = new String[maximumNumberOfParagraphs];

        text[0] = paragraphPrefix;
        numberOfParagraphs = 1;
        windowID = "TER";
        window = mainGUI.addWindow(60, 10, 500, 600, windowID, 1, "Terminal", 650, 300, 200, 250, true);
        Environment.windowColors.restoreWindowColor("TER");
        drawWindow();
    }
    
    public void blockMessages() {
        messagesBlocked = true;
    }
    
    public void unblockMessages() {
        messagesBlocked = false;
    }

    public void print(String s) {
        if (s.equals(lastMessagePrinted)) return;
        printIncludingRepeated(s);
    }
    
    public void println(String s) {
        if (s.equals(lastMessagePrinted)) return;
        printlnIncludingRepeated(s);
    }
    
    public void printlnIncludingRepeated(String s) {
        if (messagesBlocked) return;
        
        text[0] += s;
        moveParagraphsUp();
        drawWindow();
        // Only these two print paths record lastMessagePrinted; blocked messages and the enforce
        // variants leave it unchanged.
        lastMessagePrinted = s;
    }
    
    public void printIncludingRepeated(String s) {
        if (messagesBlocked) return;
        
        text[0] += s;
        drawWindow();
        lastMessagePrinted = s;
    }
    
    /**
     * Prints the message and forces the terminal window to be visible, on top and redrawn right away.
     */
    public void printlnEnforce(String s) {
        if (messagesBlocked) return;
        
        text[0] += s;
        moveParagraphsUp();
        window.setVisibility(true);
        Reference.commandWindow.update(window.nameID, true);
        Reference.gui.moveWindowToTop(window.nameID);
        
        drawWindow();
        
        // Squares are computed in int arithmetic and only the sum is widened to double for the
        // square root.
        Reference.virtualScreen.repeatedUpdateThroughSubframes();
    }
    
    public void printEnforce(String s) {
        if (messagesBlocked) return;
        
        text[0] += s;
        window.setVisibility(true);
        Reference.commandWindow.update(window.nameID, true);
        Reference.gui.moveWindowToTop(window.nameID);
        
        drawWindow();
        
        Reference.virtualScreen.repeatedUpdateThroughSubframes();
    }
    
    public void printlnHelp(String target) {
        if (Helper.help) this.println(target + " Type 'h' to toggle help.");
    }
    
    public void newParagraph() {
        moveParagraphsUp();
        drawWindow();
    }
    
    public void destroy() {
        mainGUI.destroyWindow(windowID);
    }
    
    private void moveParagraphsUp() {
        for (int a=numberOfParagraphs;a>0;a--) { //note, numberOfParagraphs is always at least 1 (at creation)
            text[a] = text[a-1];
        }
        
        text[0] = paragraphPrefix;
        numberOfParagraphs++;
        // Clamping at 99 keeps the shift loop's highest write at text[99], inside the 100-slot
        // array. Once the log is full, the oldest paragraph drops out of the shown range on each
        // shift.
        if (numberOfParagraphs > maximumNumberOfParagraphs-1) numberOfParagraphs = maximumNumberOfParagraphs-1;
    }
    
    public void setVisibility(boolean v) {
        window.setVisibility(v);
        drawWindow();
    }
    
    public void drawWindow() {
        int a = 0, y;
        
        v.setColor(new JCColor(255,255,255,255));
        window.clearContentArea(v);

        // Drawing starts near the bottom and moves upward, so the newest paragraph sits lowest.
        y = window.h + (window.borderWidth + window.titleHeight) - lowerBorder + lineSpacing;
        
        do {
            // Each paragraph raises y by its line count plus one line, so a one-line paragraph
            // raises it 20 pixels, followed by the 7-pixel gap. The do-while always draws
            // paragraph 0 and stops once y reaches the upper border or no paragraphs remain.
            y -= (paragraphLines(text[a]) + 1)*lineSpacing;
            writeParagraphAtPointer(text[a], y);
            y -= paragraphSeparationWidth;
            a++;
        } while (y > upperBorder && a < numberOfParagraphs);
        
        window.updated = true;
        window.drawBorder(v);
        window.renderingRequired = true;
    }
    
    private int paragraphLines(String text) {
        int width = (window.w - rightBorder) - leftBorder;
        // This drawString overload takes no target window, and its int result is used as the line
        // count at the same wrap width that writeParagraphAtPointer uses.
        return v.drawString(width, text, leftBorder, 0);
    }
    
    private void writeParagraphAtPointer(String text, int y) {
        int width = (window.w - rightBorder) - leftBorder;
        v.drawString(window.window, width, text, leftBorder, y, false);
    }
}
