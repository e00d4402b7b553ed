/**
 * A pixel position on the virtual screen.
 */
class ScreenPosition {

    private int x, y;

    public ScreenPosition() {
        this(0, 0);
    }

    public ScreenPosition(int x, int y) {
        setPosition(x, y);
    }

    public int getX() { return x; }
    public int getY() { return y; }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

} // end ScreenPosition
