/*
 * Queues GUI mouse and keyboard events as IOInstruction objects and later replays them, oldest
 * first, in a single call to process(). Each replayed event goes to a handler that updates shared
 * Environment state and calls into the GUI, mouse drag, object editor and interface process
 * components. The add methods only enqueue, with two exceptions that act at once: double clicks
 * are detected at enqueue time from Environment's last click position and time, and an ESC key
 * press sets a flag. Nothing is handled until process() drains the queue.
 */
import java.awt.event.KeyEvent;
import java.util.Vector;

/****************************************
		UserIOBuffer

    The objects of this class process GUI user IO.

****************************************/


class UserIOBuffer {


  /**
   * Shared event queue: the add methods append at the end and process() takes from the front, so
   * events are handled in arrival order.
   */
  public Vector instructions = new Vector();


////////////////////////////////
// Constants
////////////////////////////////

  static public final int minimumGuaranteedBufferSize = 20;



  public UserIOBuffer() {

    // Preallocates room for twenty instructions; the Vector still grows past that if more events
    // arrive before process() runs.
    instructions.ensureCapacity(minimumGuaranteedBufferSize);

    } // End constructor


  // Methods that add instructions to the buffer
  public void addMouseEnteredEvent(int x, int y) {
    instructions.add(new IOInstruction(IOInstruction.mouseEntered,x,y));
    }


  public void addMouseExitedEvent(int x, int y) {
    instructions.add(new IOInstruction(IOInstruction.mouseExited,x,y));
    }


  public void addMousePressedEvent(int x, int y) {
    instructions.add(new IOInstruction(IOInstruction.mousePressed,x,y));
    }


  public void addMouseReleasedEvent(int x, int y) {
    instructions.add(new IOInstruction(IOInstruction.mouseReleased,x,y));
    }


  public void addMouseClickedEvent(int x, int y) {

    boolean isDoubleClick;
    long currentTime = Environment.currentTime();

    // A click counts as the second half of a double click only if it lands on exactly the same
    // pixel and within Global.maximumDoubleClickTime of the stored click. For example, two clicks
    // at (10,20) with a gap below that limit form a double click.
    if (x == Environment.mouseXLastClicked && y == Environment.mouseYLastClicked && (currentTime - Environment.timeWhenMouseLastClicked) < Global.maximumDoubleClickTime) {

      isDoubleClick = true;
      // Zeroing the stored time means a third click is measured against time 0 instead of the
      // second click, so it starts a new pair.
      Environment.timeWhenMouseLastClicked = 0;

      }

    else {

      // A single click becomes the reference point that a following click is compared against.
      isDoubleClick = false;
      Environment.mouseXLastClicked = x;
      Environment.mouseYLastClicked = y;
      Environment.timeWhenMouseLastClicked = currentTime;

      }

    if (isDoubleClick)
      instructions.add(new IOInstruction(IOInstruction.mouseDoubleClicked,x,y));

    else
      instructions.add(new IOInstruction(IOInstruction.mouseClicked,x,y));

    }


  public void addMouseDraggedEvent(int x, int y) {
    instructions.add(new IOInstruction(IOInstruction.mouseDragged,x,y));
    }


  public void addMouseMovedEvent(int x, int y) {
    instructions.add(new IOInstruction(IOInstruction.mouseMoved,x,y));
    }



  public void addKeyTypedEvent(char key) {
    instructions.add(new IOInstruction(IOInstruction.keyTyped,key));
    }


  public void addKeyPressedEvent(int keyCode) {
    instructions.add(new IOInstruction(IOInstruction.keyPressed,keyCode));

    // Set at enqueue time so other code can react to ESC before the key event itself is processed.
    if (keyCode == KeyEvent.VK_ESCAPE)
      Environment.ESCKeyPressedDuringThisCycle = true;

    }


  public void addKeyReleasedEvent(int keyCode) {
    instructions.add(new IOInstruction(IOInstruction.keyReleased,keyCode));
    }


  public void clear() {

    // Clear the IO buffer
    IOInstruction instructionObject;

    // Removes the head repeatedly until the queue is empty; queued events are discarded without
    // being handled.
    while (instructions.isEmpty() != true) {
      instructionObject = (IOInstruction) instructions.firstElement();
      instructions.removeElement(instructionObject);
      }

    } // End clear


////////////////////////////////
// End methods
////////////////////////////////

  public void process() {

    int type, x, y, keyCode;
    char key;

    IOInstruction instructionObject;

    // Both flags are reset at the start of every processing pass, so they only reflect what
    // happens during this pass.
    Reference.virtualScreen.cancelOption = false;
    Environment.ESCKeyPressedDuringThisCycle = false;

    while (true) {

      // The emptiness check is made on every iteration, so any instruction added while a handler
      // runs is also processed in this same pass.
      if (instructions.isEmpty())
        return;

      // Process GUI instructions
      instructionObject = (IOInstruction) instructions.firstElement();
      instructions.removeElement(instructionObject);

      type = instructionObject.type;
      x = instructionObject.x;
      y = instructionObject.y;
      key = instructionObject.key;
      keyCode = instructionObject.keyCode;

      switch (type) {

        // Enter and exit events are queued but deliberately do nothing here.
        case IOInstruction.mouseEntered:
          break;

        case IOInstruction.mouseExited:
          break;

        case IOInstruction.mousePressed:
          mousePressed(x,y);
          break;

        case IOInstruction.mouseReleased:
          mouseReleased(x,y);
          break;

        case IOInstruction.mouseDoubleClicked:
          mouseDoubleClicked(x,y);
          break;

        case IOInstruction.mouseClicked:
          mouseClicked(x,y);
          break;

        case IOInstruction.mouseDragged:
          // Drag events bypass the local handlers and go directly to the drag component, which
          // tracks what the press engaged.
          Reference.mouseDrag.process(x,y);
          break;

        case IOInstruction.mouseMoved:
          mouseMoved(x,y);
          break;

        case IOInstruction.keyTyped:
          keyTyped(key);
          break;

        case IOInstruction.keyPressed:
          keyPressed(keyCode);
          break;

        case IOInstruction.keyReleased:
          keyReleased(keyCode);
          break;

        default: break;

        } // End switch

      } // End while

    } // End process


public void mouseMoved(int x, int y) {

  // The latest pointer position is stored globally for other components to read.
  Environment.mouseX = x;
  Environment.mouseY = y;

  int windowID = Reference.gui.windowThatMouseIsOver(x,y);

  if (windowID == -1) { // no window

    if (Environment.buttonLastMovedOver != null) {
      Environment.buttonLastMovedOver.mouseIsOver = false;
      // Marking the parent window as not updated makes it redraw without the hover highlight.
      Environment.buttonLastMovedOver.parent.updated = false;
      Environment.buttonLastMovedOver = null;
      }

    return;

    } // End no window

  JCWindow window = Reference.gui.getWindow(windowID);

  // The view windows named X, Y and Z also feed movement to the polygon creator, for example to
  // show a pending edge.
  if (window.nameID.equals("X") || window.nameID.equals("Y") || window.nameID.equals("Z")) {
    Reference.objectEditor.polygonCreator.mouseMovedWithinViewWindow(window,x,y);
    }

  JCButton button = Reference.gui.buttonThatMouseIsOver(x,y);

  if (button != null) {

    // Hover flags change only when the pointer moves onto a different button, so moving within one
    // button causes no repeated redraws.
    if (button != Environment.buttonLastMovedOver) {

      button.mouseIsOver = true;

      if (Environment.buttonLastMovedOver != null) {

        Environment.buttonLastMovedOver.mouseIsOver = false;
        Environment.buttonLastMovedOver.parent.updated = false;

        }

      Environment.buttonLastMovedOver = button;
      window.updated = false;

      }
    
    } // End if a button

  else { // no button

    if (Environment.buttonLastMovedOver != null) {

      Environment.buttonLastMovedOver.mouseIsOver = false;
      Environment.buttonLastMovedOver.parent.updated = false;
      Environment.buttonLastMovedOver = null;
      }

    }

  } // End mouseMoved


  private void mousePressed(int x, int y) {

    int windowID;
    windowID = Reference.gui.windowThatMouseIsOver(x,y);
    if (windowID == -1) { // no window
      return;
      }

    Environment.screenHasChanged = true;

    // Raises the window before any hit tests, so the later button and checkbox lookups see it on
    // top.
    Reference.gui.moveWindowToTop(windowID);

    Helper.windowIntroduction(windowID);

    // A previously selected input box is processed and deselected once something else is pressed

    JCInputBox inputBoxSelected = Reference.gui.inputBoxThatMouseIsOver(x,y);

    if (Environment.inputBoxSelected != null) {

      if (Environment.inputBoxSelected != inputBoxSelected) {

        // A previously selected input box is committed when the press lands anywhere other than
        // that same box. The lookup is then repeated because processing may rebuild the window's
        // input boxes.
        Reference.interfaceProcesses.processInputBox(Environment.inputBoxSelected);
        Environment.inputBoxSelected = null;
        // Processing may rebuild the window's input boxes
        inputBoxSelected = Reference.gui.inputBoxThatMouseIsOver(x,y);

        }

      } // End if an input box was selected

    if (inputBoxSelected != null)
      Environment.inputBoxSelected = inputBoxSelected;

    // Now check for buttons, checkBoxes, windows corners (for resize) and then just windows (for move)

    JCButton buttonSelected;

    // Check for buttons
    buttonSelected = Reference.gui.buttonThatMouseIsOver(x,y);

    // Controls are tested in a fixed order: buttons, then checkboxes, then the window body. The
    // early returns mean a button always wins over anything underneath it.
    if (buttonSelected != null) {

      Reference.interfaceProcesses.processButton(buttonSelected,x,y);
      return;

      }

    // Check for any checkBoxes
    JCCheckBox checkBox = Reference.gui.checkBoxThatMouseIsOver(x,y);

    if (checkBox != null) {

      // The state is flipped before processCheckBox runs, so the handler sees the new value.
      checkBox.invertSelectedState();
      Reference.interfaceProcesses.processCheckBox(checkBox);
      return;

      }

    // Check for windows
    JCWindow window = Reference.gui.getWindow(windowID);
    String windowID_NameID = window.nameID;

    if (windowID_NameID.equals("X") || windowID_NameID.equals("Y") || windowID_NameID.equals("Z")) {

      boolean pressedOverViewWindow;

      // The test is strict, so a press exactly on a window edge falls to the resize or move branch
      // instead of starting a drag inside the view.
      if (x - window.xPosition > 0 && x - window.xPosition < window.w && y - window.yPosition > 0 && y - window.yPosition < window.h)
        pressedOverViewWindow = true;
      else
        pressedOverViewWindow = false;

      if (pressedOverViewWindow) {
        Reference.mouseDrag.mousePressedOverViewWindow(window,x,y);
        return;
        }

      else {

        int corner = Reference.gui.getWindow(windowID).cornerThatMouseIsOver(x,y);

        // A corner value above zero starts a resize, but only on resizable windows; every other
        // press on the frame moves the window.
        if (corner > 0 && Reference.gui.getWindow(windowID).resizable)
          Reference.mouseDrag.engageWindowResize(windowID,corner,x,y);
        else
          Reference.mouseDrag.engageWindowMove(windowID,x,y);

        }

      } // End if x, y or z window

    else {

      int cornerThatMouseIsOver = Reference.gui.getWindow(windowID).cornerThatMouseIsOver(x,y);
  
      if (cornerThatMouseIsOver > 0 && Reference.gui.getWindow(windowID).resizable)
        Reference.mouseDrag.engageWindowResize(windowID,cornerThatMouseIsOver,x,y);
      else
        Reference.mouseDrag.engageWindowMove(windowID,x,y);

      return;

      }

    } // End mousePressed


  private void mouseReleased(int x, int y) {

    // The drag is ended first, then any button held down since the press is released and
    // forgotten.
    Reference.mouseDrag.release(x,y);

    if (Environment.buttonLastPressed != null) {

      Environment.buttonLastPressed.release();
      Environment.buttonLastPressed = null;

      }

    } // End mouseReleased


  private void mouseDoubleClicked(int x, int y) {

    int windowID;

    windowID = Reference.gui.windowThatMouseIsOver(x,y);

    if (windowID == -1) // no window
      return;

    JCWindow window = Reference.gui.getWindow(windowID);

    // Double clicks over the command window are ignored.
    if (window.nameID.equals("CMD")) // command window
      return;

    Reference.gui.windowDoubleClicked(window,x,y);

    } // End mouseDoubleClicked


  /**
   * Clicks over buttons are skipped because the matching press already ran the button's action in
   * mousePressed.
   */
  private void mouseClicked(int x, int y) {
    // Called from process

    // Check to see if the click was over a button - ignore if so
    if (Reference.gui.buttonThatMouseIsOver(x,y) != null)
      return;

    int windowID;

    windowID = Reference.gui.windowThatMouseIsOver(x,y);

    if (windowID == -1) // no window
      return;

    JCWindow window = Reference.gui.getWindow(windowID);

    if (window.nameID.equals("X") || window.nameID.equals("Y") || window.nameID.equals("Z")) { // view window

      // While the polygon creator is engaged it takes view window clicks; otherwise they go to the
      // object editor.
      if (PolygonCreator.state != PolygonCreator.NOT_ENGAGED)
        Reference.objectEditor.polygonCreator.mouseClickedOverViewWindow(window,x,y);
      else
        Reference.objectEditor.mouseClicked(window,x,y);

      }

  
    if (window.nameID.equals("PER")) { // perspective view window
      Reference.objectEditor.perspectiveViewPolygonSelector.mouseClickedOverPerspectiveView(x,y);
      }

    if (window.nameID.equals("SYS")) // systemWindow
      Reference.systemWindow.mouseClicked(x,y);

    } // End mouseClicked


private void keyTyped(char key) {
  Reference.interfaceProcesses.processKeyboardChar(key);
  } // End keyTyped


/**
 * Modifier flags are set before processKeyboardPress, so the handler sees, for example, Shift as
 * already held.
 */
public void keyPressed(int keyCode) {

  // special
  if (keyCode == KeyEvent.VK_SHIFT)
    Environment.shiftKeyPressed = true;

  if (keyCode == KeyEvent.VK_ALT)
    Environment.altKeyPressed = true;

  if (keyCode == KeyEvent.VK_CONTROL)
    Environment.ctrlKeyPressed = true;


  Reference.interfaceProcesses.processKeyboardPress(keyCode);

  } // End keyPressed


public void keyReleased(int keyCode) {

  // special
  if (keyCode == KeyEvent.VK_SHIFT)
    Environment.shiftKeyPressed = false;

  // Modifier flags are cleared before processKeyboardRelease runs.
  if (keyCode == KeyEvent.VK_ALT)
    Environment.altKeyPressed = false;

  if (keyCode == KeyEvent.VK_CONTROL)
    Environment.ctrlKeyPressed = false;

  Reference.interfaceProcesses.processKeyboardRelease(keyCode);

  } // End keyReleased


} // End class UserIOBuffer
