/**
 * A window with its own pixel buffer sized for its maximum content plus border and title bar. Its
 * interface elements live in fixed-capacity arrays whose counts mark the used slots.
 */
class JCWindow{

 //True X size of window
 public int w;
 public int h; 
 //Maximum window size allowed by user
 public int maxWidth;
 public int maxHeight;
 //Minimum window size and size of window at start of program
 public int minWidth;
 public int minHeight;
 public int xPosition; 
 public int yPosition;
 public int xPrevPosition; 
 public int yPrevPosition;
 String title; //Title of window
 String nameID; //Name for window that is unique for the program. No two windows should ever have this same name.
 public int style;
 public boolean resizable; 
 public int antiAliasedLevel;
 public boolean useAntiAliasedContent; 
 public boolean hasInterfaceElements;
 public ScreenData window; //Virtual pixel data at maximum window size
 public ScreenData preAntiAliasedContent; //Virtual pixel data at maximum window size scaled up by antiAliasedLevel
 public ScreenData temporalSupersample[]; 
 public ScreenData rememberedPostTimeSupersampledScreenData;
 public int subframes = 0;
 public int depth; //Depth at which this window is placed.
 public boolean updated; //Virtual pixel data is up-to-date with all variable data (updated in draw if not)
 public boolean renderingRequired;
 public int oldW; 
 public int oldH;
 public int oldX;
 public int oldY;
 boolean titleVisible; //User can change to hide or show title of window
 boolean windowVisible;
 public boolean toBeDestroyed; //Window is ready for removal and is no longer updated.
 JCColor windowBGColor;
 JCColor titleTextColor; //Used for text of buttons as well.
 JCColor titleBGColor;
 JCColor buttonColor;
 JCColor inputBoxColor; //User can select something to type into the box.
 JCColor checkBoxColor;
 String windowText;
 JCButton button[];
 JCInputBox inputBox[];
 JCCheckBox checkBox[];
 JCTextElement textElement[];
 int numberOfButtons;
 int numberOfInputBoxes; 
 int numberOfCheckBoxes; 
 int numberOfTextElements;
 static int maximumNumberOfButtons = 80;
 static int maximumNumberOfInputBoxes = 29;
 static int maximumNumberOfCheckBoxes = 29;
 static int maximumNumberOfTextElements = 30;

 public int borderWidth;
 int borderPatternThickness; 
 int borderBitmap[][][];
 int cornerBitmap[][][];
 public int titleHeight;

 //Default colors (used first)
 static JCColor defaultTitleTextColor = new JCColor(0, 0, 0,255);
 static JCColor defaultTitleBGColor = new JCColor(255, 255, 220,255);
 static JCColor defaultInputBoxColor = new JCColor(255, 255, 220,255); 
 static JCColor defaultCheckBoxColor = new JCColor(255, 255, 220,255); 
 static JCColor defaultWindowBGColor = new JCColor(110, 130, 170,255);

 public int subframe;

 //Construct a more complex window
 public JCWindow( int minWidth, int minHeight, int maxWidth, int maxHeight, String nameID, int style, String title, int xPosition, int yPosition, int initialWidth, int initialHeight ) {
  this( nameID, style, title, xPosition, yPosition, initialWidth, initialHeight );
  resizable = true;
  this.minWidth = minWidth;
  this.minHeight = minHeight;
  this.maxWidth = maxWidth;
  this.maxHeight = maxHeight;
  //Resize the maximum virtual pixel data
  window = new ScreenData( this.maxWidth+2*borderWidth , this.maxHeight+2*borderWidth+titleHeight);  // added width of border to this

 }

 //Construct a simple window
 public JCWindow( String nameID, int style, String title, int xPosition, int yPosition, int minWidth, int minHeight) {
  resizable = false;
  this.style = style;
  borderWidth = JCWindowStyles.getBorderWidth( this.style );
  borderPatternThickness = JCWindowStyles.getBorderPatternThickness( this.style );
  titleHeight = JCWindowStyles.getTitleHeight( this.style );
  borderBitmap = new int[borderPatternThickness][borderWidth][4];
  borderBitmap = JCWindowStyles.getBorderBitmap( this.style );
  cornerBitmap = new int[borderWidth][borderWidth][4];
  cornerBitmap = JCWindowStyles.getCornerBitmap( this.style );

  updated = false;
  windowVisible = true;
  titleVisible = true;

  this.title = null;

  windowBGColor = JCWindowStyles.getBackgroundColor( this.style );
  titleTextColor = new JCColor( defaultTitleTextColor );
  titleBGColor = new JCColor( defaultTitleBGColor );
  inputBoxColor = new JCColor( defaultInputBoxColor );
  checkBoxColor = new JCColor( defaultCheckBoxColor );

  button = new JCButton[maximumNumberOfButtons];
  inputBox = new JCInputBox[maximumNumberOfInputBoxes];
  checkBox = new JCCheckBox[maximumNumberOfCheckBoxes];
  textElement = new JCTextElement[maximumNumberOfTextElements];
  numberOfButtons=0;
  numberOfInputBoxes =0; 
  numberOfCheckBoxes =0; 
  numberOfTextElements =0;

  this.minWidth = minWidth;
  this.minHeight = minHeight;
  this.maxWidth=minWidth;
  this.maxHeight = minHeight;

  this.antiAliasedLevel=1;
  this.useAntiAliasedContent = false;
  this.hasInterfaceElements = true;

  //Constructs the maximized buffer for the window. Call consists of the total width and height including the border around the window and its title bar
  window = new ScreenData( this.maxWidth+2*borderWidth , this.maxHeight+2*borderWidth+titleHeight);  //added width of border to this

  depth=0;
  // A null title hides the title bar; drawBorder only measures the title while titleVisible is
  // true.
  if (title == null) {
   this.title = null;
   titleVisible = false;
  } else this.title = title;

  this.nameID = nameID;
  this.xPosition = xPosition; 
  this.yPosition = yPosition; 
  oldX = xPosition; 
  oldY = yPosition; 
  this.xPrevPosition = xPosition; 
  this.yPrevPosition = yPosition; 
  w = minWidth; 
  h = minHeight; 
  oldW=0; 
  oldH=0; 

 }

 /**
  * Switches the content area to drawing at antiAliasedLevel times the resolution. Buffers are
  * sized from maxWidth and maxHeight as they stand at the call, without border or title margins.
  * At level 2, a 300 by 200 maximum gives a 600 by 400 preAntiAliasedContent. With fewer than 2
  * subframes, the temporalSupersample array holds only null entries (none for 0) and
  * rememberedPostTimeSupersampledScreenData is not allocated. A negative count throws
  * NegativeArraySizeException.
  */
 public void useAntiAliasedContentAreaAndNoInterfaceElements( int antiAliasedLevel, int subframes) {
  this.antiAliasedLevel=antiAliasedLevel;
  this.useAntiAliasedContent = true;
  this.subframes = subframes;
  temporalSupersample = new ScreenData[this.subframes];
  if( subframes >= 2 ) {
   for( int i = 0; i < this.subframes; i++ ) {
    temporalSupersample[i] = new ScreenData( maxWidth, maxHeight );
   }
   rememberedPostTimeSupersampledScreenData = new ScreenData( maxWidth, maxHeight );
  }
  subframe = 0;
  this.preAntiAliasedContent = new ScreenData( maxWidth*antiAliasedLevel, maxHeight*antiAliasedLevel);
  this.hasInterfaceElements = false;
 }

 /**
  * hasInterfaceElements must be set after the call, because the called method clears it.
  */
 public void useAntiAliasedContentAreaWithInterfaceElements( int antiAliasedLevel, int subframes ) {
  useAntiAliasedContentAreaAndNoInterfaceElements(  antiAliasedLevel, subframes );
  this.hasInterfaceElements = true;
 }

 //Function allows changing of viewing of window
 public void setVisibility( boolean windowVisible ) {
  this.windowVisible = windowVisible;
  // Only showing a window brings it to the front. The command window checkbox follows both ways,
  // and updated is cleared to force a redraw.
  if (this.windowVisible==true) Reference.gui.moveWindowToTop( nameID );
  Reference.commandWindow.updateCheckbox( nameID, this.windowVisible );
  updated = false;
 }

 //Function allows changing of background color of window
 public void changeBackgroundColor( JCColor windowBGColor ) {
  // Stores the given object, not a copy, and does not mark the window for redraw.
  this.windowBGColor = windowBGColor;
 }

 //Add a button to the window.
 public void addButton( String name, int x, int y, int length, int height) {
  // When all slots are used the button is silently dropped. Names are not checked for duplicates,
  // so lookups and deletes act on the first match only.
  if (numberOfButtons>=maximumNumberOfButtons) return;
  button[numberOfButtons] = new JCButton( this, name, x, y, length, height );
  numberOfButtons++;
 }

 //Add a button with text to the window.
 public void addButton( String name, int x, int y, int length, int height, String text, int type ) {
  if (numberOfButtons>=maximumNumberOfButtons) return;
  button[numberOfButtons] = new JCButton( this, name, x, y, length, height, text, type );
  numberOfButtons++;
 }

 //Delete a button
 public boolean deleteButton( String name) {
  //the following checks whether a button of the correct name exists 
  for( int i = 0; i < numberOfButtons; i++ ) {
   if( button[i].name.equals( name )) { //the button name has been matched
    // Shifts later buttons down to keep entries contiguous; only indices below numberOfButtons are
    // valid.
    for( int j = i; j < numberOfButtons-1; j++ ) {
     button[j] = button[j+1];
    }
    numberOfButtons--;
    return true;
   }
  }
  //If we get to here the button can't have been found
  return false; 
 }

 public JCButton getButton( String name) {
  for( int i = 0; i < numberOfButtons; i++ ) {
   if( button[i].name.equals( name )) { 
    return button[i];
   }
  }
  return null; //the button has not been found
 }

 //Add a text input box
 public void addInputBox( String name, int x, int y, int length, String text ) {
  if (numberOfInputBoxes >= maximumNumberOfInputBoxes) return;
  inputBox[numberOfInputBoxes] = new JCInputBox( this, name, x, y, length, text );
  numberOfInputBoxes++;
 }

 //Delete input box struct
 public boolean deleteInputBox( String name) {
  for( int i = 0; i < numberOfInputBoxes; i++ ) {
   if( inputBox[i].name.equals( name )) { //the input box name has been matched
    for( int j = i; j < numberOfInputBoxes-1; j++ ) {
     inputBox[j] = inputBox[j+1];
    } 
    numberOfInputBoxes--;
    return true;
   }
  }
  return false;
 }

 public JCInputBox getInputBox( String name) {
  for( int i = 0; i < numberOfInputBoxes; i++ ) {
   if( inputBox[i].name.equals( name )) { 
    return inputBox[i];
   }
  } 
  return null;
 }

 public JCCheckBox addCheckBox( String name, int x, int y, boolean selected ) {
  // Unlike the other add methods, this reports a full array by returning null.
  if( numberOfCheckBoxes >= maximumNumberOfCheckBoxes ) return null;
  checkBox[numberOfCheckBoxes] = new JCCheckBox( this, name, x, y, selected );
  numberOfCheckBoxes++;
  return checkBox[numberOfCheckBoxes-1];
 }

 public JCCheckBox getCheckBox( String name ) {
  for(int i = 0; i<numberOfCheckBoxes; i++) {
   if(checkBox[i].name.equals(name)) {
    return checkBox[i];
   }
  }
  return null;
 }

 public boolean deleteCheckBox( String name ) {
  for( int i = 0; i<numberOfCheckBoxes; i++) {
   if(checkBox[i].name.equals(name)) {
    for( int j = i; j < numberOfCheckBoxes-1; j++) {
     checkBox[j]=checkBox[j+1];
    }
    numberOfCheckBoxes--;
    return true;
   }
  }
  return false;
 }

 //add a block of text at a given location in the window
 public void addTextElement( String nameID, String text, int x, int y, JCColor color ) {
  if ( numberOfTextElements >= maximumNumberOfTextElements ) return; 

  textElement[numberOfTextElements] = new JCTextElement( nameID, text, x, y, color );
  numberOfTextElements++;
  // Adding text marks the window for redraw; adding buttons, input boxes or check boxes does not.
  updated = false;
 }

 //delete a block of text
 public boolean deleteTextElement( String nameID ) {
  for( int i = 0; i<numberOfTextElements; i++ ) {
   if(textElement[i].nameID.equals(nameID)) {
    for( int j = i; j < numberOfTextElements-1; j++) {
     textElement[j] = textElement[j+1];
    }
    numberOfTextElements--;
    return true;
   }
  }
  return false;
 }

 /**
  * Coordinates are relative to xPosition and yPosition only. Both edges are inclusive, so a button
  * spans length+1 pixels across. The first match in array order wins.
  */
 public JCButton buttonThatMouseIsOver( int mouseX, int mouseY ) {
  for( int i = 0; i< numberOfButtons; i++ ) {
   if ((mouseX >= xPosition + button[i].x  ) && 
           ( mouseX <= xPosition + button[i].x+button[i].length ) && 
           ( mouseY >= yPosition + button[i].y ) && 
           ( mouseY <= yPosition + button[i].y + button[i].height)) {
    return button[i];
   }
  }
  return null;
 }

 public JCInputBox inputBoxThatMouseIsOver( int mouseX, int mouseY ) {
  for( int i = 0; i< numberOfInputBoxes; i++ ) {
   if ((mouseX >= xPosition + inputBox[i].x  ) && 
           ( mouseX <= xPosition + inputBox[i].x+inputBox[i].length ) && 
           ( mouseY >= yPosition + inputBox[i].y ) && 
           ( mouseY <= yPosition + inputBox[i].y + inputBox[i].height)) {
    return inputBox[i];
   }
  }
  return null;
 }

 public JCCheckBox checkBoxThatMouseIsOver( int mouseX, int mouseY ) {
  JCCheckBox checkBox = null;
  for( int i = 0; i< numberOfCheckBoxes; i++ ) {
   if ((mouseX >= xPosition + this.checkBox[i].x  ) && 
           ( mouseX <= xPosition + this.checkBox[i].x + this.checkBox[i].length ) && 
           ( mouseY >= yPosition + this.checkBox[i].y ) && 
           ( mouseY <= yPosition + this.checkBox[i].y + this.checkBox[i].height )) {
    checkBox = this.checkBox[i];
    break;
   }
  }
  return checkBox;
 }

 //Determine which corner on the window mouse is over
 public int cornerThatMouseIsOver( int mouseX, int mouseY ){
  // Corner codes are 1 bottom-right, 2 top-right, 3 top-left, 4 bottom-left and 0 for none. Tests
  // run in that order and count any point beyond both edges, however far away.
  if (( mouseX >= xPosition+w ) && ( mouseY >= yPosition+h )) return 1;
  if (( mouseX >= xPosition+w ) && ( mouseY <= yPosition    )) return 2;
  if (( mouseX <= xPosition  ) && ( mouseY <= yPosition    )) return 3;
  if (( mouseX <= xPosition  ) && ( mouseY >= yPosition +h )) return 4;
  return 0;
 }

 //Clears the content area to background color
 public void clearContentArea( VirtualScreen screen ) {
  // Anti-aliased windows clear the content area to transparent black; their background colour goes
  // into preAntiAliasedContent instead.
  if (this.useAntiAliasedContent==true){
   screen.JCDrawFilledRectangle( window, borderWidth, borderWidth+titleHeight, w, h, JCColor.transparantBlack);
  } else {
   screen.JCDrawFilledRectangle( window, borderWidth, borderWidth+titleHeight, w, h, this.windowBGColor ); 
  }
 }

 public void clearPreAntiAliasedContent( VirtualScreen screen){
  // Covers only the current size scaled up, so w of 100 at level 3 fills 300 pixels across.
  screen.JCDrawFilledRectangle( preAntiAliasedContent, 0, 0, w*this.antiAliasedLevel, h*this.antiAliasedLevel, windowBGColor ); 
 }

 //Draws border of window (x width for frame and 'h' thickness for title) for maximised window. Also draws resize and move bar (or title bar). Depends on graphics of JCWindowStyles interface element.
 public void drawBorder( VirtualScreen screen ) {
  //Draws left and right sides.
  for( int i = 0; i < h/borderPatternThickness; i+=1 ) { //For rows of border pattern to cover entrire h of window.
   for( int j = 0; j < borderPatternThickness; j+=1 ) { //For remaining thickness of border turn pattern being overlaid.
    for( int k = 0; k < borderWidth; k+=1 ) { //For remaining pixels along a full side of the turn being overlaid.
     screen.setColor(  borderBitmap[j][k][0], borderBitmap[j][k][1], borderBitmap[j][k][2], borderBitmap[j][k][3]  );
     // Side rows start below the top border and title, at borderWidth+titleHeight.
     screen.JCDrawPixel( window, k, borderWidth+titleHeight+(i*borderPatternThickness+j) );
     // Column k is mirrored, so pattern column 0 is the outermost pixel on both sides. With w of
     // 100 and borderWidth of 3, k of 0 lands at x 105, the last column of the frame.
     screen.JCDrawPixel( window, w+2*borderWidth-k-1, borderWidth+titleHeight+(i*borderPatternThickness+j) );
    }
   }
  }
  //Draws top and bottom. Depends on graphics of JCWindowStyles interface element.
  if (borderPatternThickness>1) for( int i = 0; i < w/borderPatternThickness; i+=1    ) { //For columns of border pattern to cover entrire w of window.
   for( int j = 0; j < borderPatternThickness; j+=1 ) { //For remaining thickness of border turn pattern being overlaid.
    for( int k = 0; k < borderWidth; k+=1                  ) { //For remaining pixels along a full side of the turn being overlaid. 
     screen.setColor(  borderBitmap[j][k][0], borderBitmap[j][k][1], borderBitmap[j][k][2], borderBitmap[j][k][3]  );
     screen.JCDrawPixel( window, borderWidth+(i*borderPatternThickness+j), titleHeight+k  );
     // Bottom rows mirror the top ones, so pattern row 0 is the outermost line at both edges.
     screen.JCDrawPixel( window, borderWidth+(i*borderPatternThickness+j), h+2*borderWidth+titleHeight-k-1 );
    }
   }
  }
  else for( int i = 0; i < borderWidth; i++ ) {      

    final int color = FastColorUtilities.color( 
            borderBitmap[0][i][0],
            borderBitmap[0][i][1],
            borderBitmap[0][i][2],
            borderBitmap[0][i][3]);

    screen.fastHorizontalLine( 
            window, 
            borderWidth, 
            titleHeight+i, 
            w, 
             
            color  );

    screen.fastHorizontalLine( 
            window, 
            borderWidth, 
            h+borderWidth * 2 + titleHeight-i-1, 
            w, color  );

  }

  //Draws corners. Depends on graphics of JCWindowStyles interface element.
  for( int i = 0; i < borderWidth; i+=1 ) {
   for( int j = 0; j < borderWidth; j+=1 ) {
    screen.setColor( cornerBitmap[i][j][0], cornerBitmap[i][j][1], cornerBitmap[i][j][2], cornerBitmap[i][j][3] );
    // One corner bitmap is mirrored across both axes to fill all four corners.
    screen.JCDrawPixel( window,            j,            titleHeight+i  );
    screen.JCDrawPixel( window, w+2*borderWidth-j-1,            titleHeight+i  );
    screen.JCDrawPixel( window,            j,   h+2*borderWidth+titleHeight-i-1 );
    screen.JCDrawPixel( window, w+2*borderWidth-j-1,   h+2*borderWidth+titleHeight-i-1 );
   }
  }

  if (titleVisible==true){

   //Draw rectangle for title
   final int titleBarHorizontalSpace = titleBarHorizontalSpace();
   final int titleBarVerticalSpace = titleBarVerticalSpace();
   final int titleBarHeight = titleBarHeight();
   final int titleBarWidth = titleBarWidth();
   final int titleBarSag = titleBarSag();

   //Draws wipe for old title bar
   screen.JCDrawFilledRectangle( window, 0, 0, w+2*borderWidth, titleHeight, new JCColor( Global.environmentBackgroundColor ));
   screen.setColor( JCColor.black );
   // The black outline one pixel down and right acts as a shadow under the outline drawn in the
   // title text colour.
   screen.JCDrawRectangle( window, 1+borderWidth+w/2-titleBarWidth/2,             1+titleBarSag, titleBarWidth-2,   titleBarHeight );
   screen.setColor( titleTextColor );
   screen.JCDrawRectangle( window,   borderWidth+w/2-titleBarWidth/2,                 titleBarSag, titleBarWidth-2,   titleBarHeight );
   screen.JCDrawFilledRectangle( window, 1+borderWidth+w/2-titleBarWidth/2, 1+titleBarSag, titleBarWidth-4, titleBarHeight-2,   titleBGColor ); 
   screen.setColor( titleTextColor );
   screen.drawString( window, w-2*borderWidth, title, borderWidth+w/2-titleBarWidth/2+titleBarHorizontalSpace, titleBarSag+borderWidth+titleHeight-titleBarVerticalSpace+3,false);
  }

 }

 //Horizontal space around title bar.
 public final int titleBarHorizontalSpace(){
  return 5;
 }

 //Vertical space around title bar.
 public final int titleBarVerticalSpace(){
  return 4;
 }

 //Height of title bar.
 public final int titleBarHeight(){
  // With a vertical space of 4 this is 15.
  return 7+ 2*titleBarVerticalSpace();
 }

 //Width of title bar.
 public final int titleBarWidth(){
  // Charges six pixels per character plus the margin on both sides, so a five-letter title gives
  // 40. Throws NullPointerException when title is null, so titleVisible must stay false while it
  // is.
  return title.length()*6+2*titleBarHorizontalSpace();
 }

 //Distance that title bar sags from best possible fit.
 public final int titleBarSag(){
  return 2;
 }

 //Draws the window content area, its text elements, buttons, input boxes and check boxes, and then its border.
 public boolean drawWindow( ) {  
  final VirtualScreen virtualScreen = Reference.virtualScreen;
  Debug.print( "[Updating window " + nameID + "] ");
  // Returns false without drawing once the window is marked for removal.
  if (toBeDestroyed) { 
   Debug.print( "Window to be destroyed will not be updated. " );
   return false;
  }

  // Order matters: the content area is cleared first, then elements are drawn over it. The border
  // goes last so it covers anything spilling past the content area.
  clearContentArea( virtualScreen );

  //Draw guideline select regions for guide windows
  if( nameID.equals( "X" ) || nameID.equals( "Y" ) || nameID.equals( "Z" ) ) {
   JCColor selectedGuidelineColor = new JCColor( 0, 0, 0, Global.guidelineSelectRegionDarkness );
   int guidelineSelectRegionWidth = Global.guidelineSelectRegionWidth;
   virtualScreen.JCDrawFilledRectangle( window, borderWidth, borderWidth+titleHeight, 
                                       w,             guidelineSelectRegionWidth, selectedGuidelineColor  );
   virtualScreen.JCDrawFilledRectangle( window, borderWidth, borderWidth+titleHeight+h-7,
                                       w,             guidelineSelectRegionWidth, selectedGuidelineColor  );
   virtualScreen.JCDrawFilledRectangle( window, borderWidth               , borderWidth+titleHeight, 
                                       guidelineSelectRegionWidth, h,             selectedGuidelineColor  );
   virtualScreen.JCDrawFilledRectangle( window, borderWidth+w-7, borderWidth+titleHeight, 
                                       guidelineSelectRegionWidth, h, selectedGuidelineColor  );

  } 

  for( int i = 0; i < numberOfTextElements; i++ ) { 
   drawTextElement( virtualScreen, i ); 
  }

  for( int i = 0; i < numberOfButtons; i++ ) {
   drawButton( virtualScreen, i ); 
  }

  for( int i = 0; i < numberOfInputBoxes; i++) {
   drawInputBox( virtualScreen, i );
  }

  for( int i = 0; i < numberOfCheckBoxes; i++) {
   drawCheckBox( virtualScreen, i );
  }

  //Remember current position as previous position
  this.xPrevPosition = this.xPosition;
  this.yPrevPosition = this.yPosition;

  drawBorder( virtualScreen );

  return true;
 }

 public boolean drawTextElement( VirtualScreen screen, int i) {
  // The shadow is drawn first, one pixel down and right in black, so the coloured text sits on top
  // of it.
  if( textElement[i].shadow ) { 
   screen.setColor( JCColor.black );
   screen.drawString( window, w-borderWidth-textElement[i].x, textElement[i].text,   borderWidth+textElement[i].x+1, borderWidth+titleHeight+textElement[i].y+1,   false);
  }
  screen.setColor( textElement[i].textColor );
  screen.drawString( window, w-borderWidth-textElement[i].x, textElement[i].text,   borderWidth+textElement[i].x,   borderWidth+titleHeight+textElement[i].y,   false);
  return true;
 }

 //Draw a button
 public boolean drawButton( VirtualScreen screen, int i ) {
  int buttonIsPressed;
  // A pressed button is drawn one pixel right and down.
  if( button[i].isPressed( )) buttonIsPressed = 1;
  else buttonIsPressed = 0;
  int x = borderWidth+button[i].x+buttonIsPressed;
  int y = borderWidth+titleHeight+button[i].y+buttonIsPressed;

  switch (button[i].type) { 
   case JCButton.TEXT_BUTTON: {
    JCColor buttonTextColor, buttonBGColor;
    // Hovering swaps the text and background colours.
    if (button[i].mouseIsOver) {
     buttonTextColor = button[i].bgColor;
     buttonBGColor = titleTextColor;
    } else {
     buttonTextColor = titleTextColor;
     buttonBGColor = button[i].bgColor;
    }
    screen.setColor( buttonTextColor );
    screen.JCDrawRectangle( window, x, y, button[i].length, button[i].height );
    screen.JCDrawFilledRectangle( window, x+1, y+1, button[i].length-2, button[i].height-2, buttonBGColor );
    if (button[i].text != null) {
     screen.setColor( buttonTextColor );
     String text = button[i].text;
     screen.drawString( window, button[i].length, text, x+4, y+button[i].height-3, false );
    }
    break;
   }

   //Symbol buttons
   case JCButton.ARROW_UP: case JCButton.ARROW_DOWN: case JCButton.ARROW_LEFT: case JCButton.ARROW_RIGHT:
   case JCButton.ZOOM_PLUS: case JCButton.ZOOM_MINUS: case JCButton.WORLD_INFO: case JCButton.OFFSET_PAD: {
    JCColor borderColor, bgColor;  
    if( button[i].mouseIsOver ){
     borderColor = new JCColor( 255, 255, 255, 180);
     bgColor = new JCColor( 90, 90, 0, 120);
    } else {
     borderColor = new JCColor( 200, 200, 250, 90 );
     bgColor = new JCColor( 20, 20, 0, 120);
    }
    screen.setColor( borderColor );
    screen.JCDrawRectangle( window, borderWidth+button[i].x+1+buttonIsPressed, borderWidth+titleHeight+button[i].y+1+buttonIsPressed, button[i].length-2, button[i].height-2 );
    screen.JCDrawFilledRectangle( window, borderWidth+button[i].x+2+buttonIsPressed, borderWidth+titleHeight+button[i].y+2+buttonIsPressed, button[i].length-4, button[i].height-4, bgColor );
    screen.setColor( borderColor ); 
    // WORLD_INFO is drawn as a line with a dot above it.
    if ( button[i].type == JCButton.ARROW_LEFT) {
     screen.JCDrawPixel( window, x-1+button[i].length/2, y+  button[i].height/2);
     screen.JCDrawPixel( window, x+button[i].length/2,   y+1+button[i].height/2);
     screen.JCDrawPixel( window, x+button[i].length/2,   y-1+button[i].height/2);
     screen.JCDrawPixel( window, x+1+button[i].length/2, y+2+button[i].height/2);
     screen.JCDrawPixel( window, x+1+button[i].length/2, y-2+button[i].height/2);
    }
    if  (button[i].type == JCButton.ARROW_RIGHT) {
     screen.JCDrawPixel( window, x+1+button[i].length/2, y+  button[i].height/2);
     screen.JCDrawPixel( window, x+button[i].length/2,   y+1+button[i].height/2);
     screen.JCDrawPixel( window, x+button[i].length/2,   y-1+button[i].height/2);
     screen.JCDrawPixel( window, x-1+button[i].length/2, y+2+button[i].height/2);
     screen.JCDrawPixel( window, x-1+button[i].length/2, y-2+button[i].height/2);
    }
    if ( button[i].type == JCButton.ARROW_UP) {
     screen.JCDrawPixel( window, x+button[i].length/2,  y-1+button[i].height/2);
     screen.JCDrawPixel( window, x+1+button[i].length/2,y+  button[i].height/2);
     screen.JCDrawPixel( window, x-1+button[i].length/2,y+  button[i].height/2);
     screen.JCDrawPixel( window, x+2+button[i].length/2,y+1+button[i].height/2);
     screen.JCDrawPixel( window, x-2+button[i].length/2,y+1+button[i].height/2);
    }
    if  (button[i].type == JCButton.ARROW_DOWN) {
     screen.JCDrawPixel( window, x+button[i].length/2,  y+1+button[i].height/2);
     screen.JCDrawPixel( window, x+1+button[i].length/2,y+  button[i].height/2);
     screen.JCDrawPixel( window, x-1+button[i].length/2,y+  button[i].height/2);
     screen.JCDrawPixel( window, x+2+button[i].length/2,y-1+button[i].height/2);
     screen.JCDrawPixel( window, x-2+button[i].length/2,y-1+button[i].height/2);
    }

    if ( button[i].type == JCButton.ZOOM_PLUS) {
     screen.JCLine( window, x+button[i].length/2, y+3, x+button[i].length/2, y+button[i].height-4, false );
     screen.JCLine( window, x+3, y+button[i].height/2, x+button[i].length-4, y+button[i].height/2, false );
    }
    if ( button[i].type == JCButton.ZOOM_MINUS) {
     screen.JCLine( window, x+3, y+button[i].height/2, x+button[i].length-4, y+button[i].height/2, false );
    }

    if ( button[i].type == JCButton.WORLD_INFO) {
     screen.JCLine( window, x+button[i].length/2, y+5, x+button[i].length/2, y+button[i].height-4, false );
     screen.JCDrawPixel( window, x+button[i].length/2, y+3 );
    }

    //Letter P symbol
    if ( button[i].type == JCButton.OFFSET_PAD) {
     screen.JCLine( window, x-2+button[i].length/2, y+3, x-2+button[i].length/2, y+button[i].height-4, false );
     screen.JCDrawPixel( window, x-1+button[i].length/2, y+3);
     screen.JCDrawPixel( window, x+0+button[i].length/2, y+3);
     screen.JCDrawPixel( window, x+1+button[i].length/2, y+3);
     screen.JCDrawPixel( window, x+2+button[i].length/2, y+4);
     screen.JCDrawPixel( window, x+2+button[i].length/2, y+5);
     screen.JCDrawPixel( window, x+1+button[i].length/2, y+6);
     screen.JCDrawPixel( window, x-1+button[i].length/2, y+6);
     screen.JCDrawPixel( window, x+0+button[i].length/2, y+6);
    }
    break;
   }
  }
  return true;
 }

 //draw a imput box

 public boolean drawInputBox( VirtualScreen screen, int i ) {
  screen.setColor( titleTextColor);
  screen.JCDrawRectangle( window, borderWidth+inputBox[i].x, borderWidth+titleHeight+inputBox[i].y, inputBox[i].length, inputBox[i].height );
  screen.JCDrawFilledRectangle( window, borderWidth+inputBox[i].x+1, borderWidth+titleHeight+inputBox[i].y+1, inputBox[i].length-2, inputBox[i].height-2, inputBoxColor );
  if (inputBox[i].text != null) {
   String text = inputBox[i].text;
   //Append a cursor while the blink state is on
   if (inputBox[i].blinkState) {
    // concat returns a new string, so the stored text never gains the cursor.
    text = text.concat("|");
   }
   screen.setColor( titleTextColor );
   screen.drawString( window, inputBox[i].length, text, borderWidth+inputBox[i].x+4, borderWidth+titleHeight+inputBox[i].y+inputBox[i].height-3, false );
  }
  return true;
 }

 //Draw a check box
 public boolean drawCheckBox( VirtualScreen screen, int i ) {
  screen.setColor( titleTextColor );
  screen.JCDrawRectangle( window, borderWidth+checkBox[i].x, borderWidth+titleHeight+checkBox[i].y, checkBox[i].length, checkBox[i].height );
  screen.JCDrawFilledRectangle( window, borderWidth+checkBox[i].x+1, borderWidth+titleHeight+checkBox[i].y+1, checkBox[i].length-2, checkBox[i].height-2, checkBoxColor );
  // A selected box is marked with an X made of its two diagonals.
  if( checkBox[i].selected ) {
   screen.setColor( titleTextColor );
   screen.JCLine( window, borderWidth+checkBox[i].x+1, borderWidth+titleHeight+checkBox[i].y+1, 
                   borderWidth+checkBox[i].x+checkBox[i].length-2, borderWidth+titleHeight+checkBox[i].y+checkBox[i].height-2, true );
   screen.JCLine( window, borderWidth+checkBox[i].x+checkBox[i].length-2, borderWidth+titleHeight+checkBox[i].y+1, 
                   borderWidth+checkBox[i].x+1, borderWidth+titleHeight+checkBox[i].y+checkBox[i].height-2, true );
  }
  return true;
 }

}
