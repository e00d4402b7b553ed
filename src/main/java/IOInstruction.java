/**
 * Holds one input event. type takes one of the eleven constants, and each constructor fills only
 * the fields its kind uses, leaving the rest at their zero defaults.
 */
class IOInstruction {
  public static final int mouseEntered=1,mouseExited=2,mousePressed=3,mouseReleased=4,mouseClicked=5,mouseDoubleClicked=6,mouseDragged=7,mouseMoved=8,keyTyped=9,keyPressed=10,keyReleased=11;
  
  public int type;
  public int x,y;
  public char key;
  public int keyCode;
  
  public IOInstruction(int type,int x,int y) {
    this.type=type;
    this.x=x;
    this.y=y;
  }
  
  public IOInstruction(int type,int keyCode) {
    this.type=type;
    this.keyCode=keyCode;
  }
  
  public IOInstruction(int type,char key) {
    this.type=type;
    this.key=key;
  }
}
