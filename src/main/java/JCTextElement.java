/**
 * A piece of text drawn in a window at x, y, with a black shadow unless shadow is cleared.
 */
class JCTextElement {

    String nameID;
    String text;
    int x, y;
    JCColor textColor;
    boolean shadow = true;

    public JCTextElement(String nameID, String text, int x, int y, JCColor color) {
        this.nameID = nameID;
        this.text = text;
        this.x = x;
        this.y = y;
        this.textColor = color;
    }

} // end JCTextElement
