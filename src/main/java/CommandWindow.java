/**
 * Builds the command window, which lists the tool windows under group headings with a checkbox
 * beside each, and keeps those checkboxes in step with window visibility. Callers show, hide or
 * toggle a window by its short name through update or toggleWindow. Those set the window's
 * visibility, then tick or clear the matching checkbox, while updateCheckbox changes only the
 * checkbox. The animation entries depend on windowActive, which is read both when building and
 * when updating.
 */
class CommandWindow {

  /**
   * The constructor reads this before anything can change it, so the constructor always builds the
   * shorter window without the Animation row and checkbox. update also skips AniWindow while this
   * is false.
   */
  public boolean windowActive=false;

  public CommandWindow() {

    // For the Animation window
    int height=293;
    // Each extra list row needs 12 more units of height.
    if(windowActive) height+=12;

    Reference.gui.addWindow("CMD",2,"J-Cad",680,15,83,height,true);
    // Labels step 12 per row and 14 after the last row of a group, which leaves a gap before the
    // next heading.
    int t=15;
    Reference.gui.getWindow("CMD").addTextElement("","Storage",3,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","F\\_ile",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","E\\_x/Import",15,t,JCColor.lightYellow); t+=14;
    Reference.gui.getWindow("CMD").addTextElement("","Polygons",3,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","P\\_roperties",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","M\\_ove",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","S\\_election",15,t,JCColor.lightYellow); t+=14;
    Reference.gui.getWindow("CMD").addTextElement("","Tools",3,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","C\\_omponents",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","Lo\\_cator",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","T\\_ransform",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","G\\_eometry",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","Tool-b\\_ox",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","Termin\\_al",15,t,JCColor.lightYellow); t+=12;
    if(windowActive) {
      Reference.gui.getWindow("CMD").addTextElement("","An\\_imation",15,t,JCColor.lightYellow); t+=12;
    }
    Reference.gui.getWindow("CMD").addTextElement("","D\\_isplay",15,t,JCColor.lightYellow); t+=14;
    Reference.gui.getWindow("CMD").addTextElement("","Camera",3,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","Camer\\_a",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","L\\_ight",15,t,JCColor.lightYellow); t+=14;
    Reference.gui.getWindow("CMD").addTextElement("","Views",3,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","W\\_ Camera",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","Z\\_ X/Y View",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","Y\\_ X/Z View",15,t,JCColor.lightYellow); t+=12;
    Reference.gui.getWindow("CMD").addTextElement("","X\\_ Y/Z View",15,t,JCColor.lightYellow);
    // Checkboxes begin at 20, seven units above the first item label at 27, and take the same
    // steps. The extra 14 on a group's last box jumps over the heading row, so each box stays
    // level with its item. Example: the import label sits at 39 and its box at 32; the next box
    // jumps 26 to 58, beside the properties label at 65.
    t=20;
    Reference.gui.getWindow("CMD").addCheckBox("FilWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("ImpWindow",3,t,true);   t+=12+14;
    Reference.gui.getWindow("CMD").addCheckBox("ColWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("VerWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("SelWindow",3,t,true);   t+=12+14;
    Reference.gui.getWindow("CMD").addCheckBox("ComWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("LocWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("TraWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("GeoWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("TooWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("TerWindow",3,t,true);   t+=12;
    if(windowActive) {
      Reference.gui.getWindow("CMD").addCheckBox("AniWindow",3,t,true);   t+=12;
    }
    Reference.gui.getWindow("CMD").addCheckBox("DisWindow",3,t,true);   t+=12+14;
    Reference.gui.getWindow("CMD").addCheckBox("CamWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("LigWindow",3,t,true);   t+=12+14;
    Reference.gui.getWindow("CMD").addCheckBox("PerWindow",3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("XYWindow" ,3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("XZWindow" ,3,t,true);   t+=12;
    Reference.gui.getWindow("CMD").addCheckBox("YZWindow" ,3,t,true);
  }

  /**
   * Inverts the current visibility. The named window must exist, because its state is read first.
   */
  public void toggleWindow(String name) {
    if(Reference.gui.getWindow(name).windowVisible)
         update(name,false);
    else update(name, true);
  }

  /**
   * Syncs only the checkbox, for callers that have already set the window's visibility.
   */
  public void updateCheckbox(String name,boolean b) {
    update(name,b,false);
  }

  /**
   * Sets the visibility and the checkbox together.
   */
  public void update(String name,boolean b) {
    update(name,b,true);
  }

  /**
   * When toggle is set, the named window's visibility changes first, and then the short name is
   * mapped to its checkbox. Names with no mapping change visibility only.
   */
  private void update(String name,boolean b,boolean toggle) {
    // first, get the command window object
    JCWindow commandWindow=Reference.gui.getWindow("CMD");
    if(toggle) Reference.gui.getWindow(name).setVisibility(b);
    if(name.equals("COM")) commandWindow.getCheckBox("ComWindow").selected(b);
    if(name.equals("VER")) commandWindow.getCheckBox("VerWindow").selected(b);
    if(name.equals("CAM")) commandWindow.getCheckBox("CamWindow").selected(b);
    if(name.equals("POL")) commandWindow.getCheckBox("PolWindow").selected(b);
    if(name.equals("COL")) commandWindow.getCheckBox("ColWindow").selected(b);
    if(name.equals("TRA")) commandWindow.getCheckBox("TraWindow").selected(b);
    if(name.equals("LOC")) commandWindow.getCheckBox("LocWindow").selected(b);
    if(name.equals("SEL")) commandWindow.getCheckBox("SelWindow").selected(b);
    if(name.equals("DIS")) commandWindow.getCheckBox("DisWindow").selected(b);
    if(name.equals("FIL")) commandWindow.getCheckBox("FilWindow").selected(b);
    // View windows are named by one axis letter and map to the checkbox of the other two axes, for
    // example Z to XYWindow.
    if(name.equals("Z"))   commandWindow.getCheckBox("XYWindow").selected(b);
    if(name.equals("Y"))   commandWindow.getCheckBox("XZWindow").selected(b);
    if(name.equals("X"))   commandWindow.getCheckBox("YZWindow").selected(b);
    if(name.equals("PER")) commandWindow.getCheckBox("PerWindow").selected(b);
    if(name.equals("IMP")) commandWindow.getCheckBox("ImpWindow").selected(b);
    // The terminal is also redrawn whenever its state is set.
    if(name.equals("TER")) {commandWindow.getCheckBox("TerWindow").selected(b); Reference.terminal.drawWindow();}
    if(name.equals("GEO")) commandWindow.getCheckBox("GeoWindow").selected(b);
    if(name.equals("TOO")) commandWindow.getCheckBox("TooWindow").selected(b);
    if(name.equals("LIG")) commandWindow.getCheckBox("LigWindow").selected(b);
    if(windowActive) {
      if(name.equals("ANI")) commandWindow.getCheckBox("AniWindow").selected(b);
    }
  }
}
