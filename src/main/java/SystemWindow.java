/**
 * This class uses the following buttons in the "SYS" window of mainGUI:
 * SYS_UP, SYS_DOWN, SYS_LEFT, SYS_RIGHT, SYS_ZOOM_PLUS, SYS_ZOOM_MINUS, SYS_WORLD_INFO
 */
class SystemWindow {
    JCWindowCollection mainGUI;
    /**
     * The star is the root of a star, planet and moon tree that update, centering and clicking all
     * walk exactly two levels deep.
     */
    SolarSystem systemToDisplay;
    JCWindow window;
    VirtualScreen v;
    /**
     * This world gets the box and the name label. It starts as the star and changes only through
     * mouseClicked, and zooming recenters the view on it.
     */
    World selectedWorld;
    
    /**
     * When true, each click prints the newly selected world's details to the terminal.
     */
    boolean showWorldInfo;

    /**
     * This is drawing pixels (at anti-aliased resolution) per unzoomed unit. One unzoomed unit is
     * 2E06 of the world's position and radius units, as the divisions in update show.
     */
    double zoomFactor = 1.0;
    double xOffset = 0.0, yOffset = 0.0; //offset in unzoomed units. These are displayed multiplied by zoomFactor.
    /**
     * This is the distance in drawing pixels per scroll step. The scroll methods divide it by
     * zoomFactor, so a step looks the same size at any zoom.
     */
    double scrollSpeed = 10.0; 

    /**
     * The constructor selects the star and draws once, so content and buttons exist from the
     * start.
     */
    public SystemWindow(JCWindow window, VirtualScreen v, SolarSystem systemToDisplay, JCWindowCollection mainGUI) {
        this.window = window;
        this.systemToDisplay = systemToDisplay;
        this.mainGUI = mainGUI;
        this.v = v;

        selectedWorld = systemToDisplay.star;
        showWorldInfo = false;

        update();

        Reference.gui.destroyWindow(window.nameID);
    }

    public void scrollUp() {
        // Example: at zoomFactor 2 the offset grows by 5 unzoomed units, which update multiplies
        // back to 10 pixels. A larger yOffset draws everything lower, so the view pans up.
        yOffset = yOffset + scrollSpeed / zoomFactor;
        update();
    }

    public void scrollDown() {
        yOffset = yOffset - scrollSpeed / zoomFactor;
        update();
    }

    public void scrollLeft() {
        // A larger xOffset shifts the drawing right, so the view pans left.
        xOffset = xOffset + scrollSpeed / zoomFactor;
        update();
    }

    public void scrollRight() {
        xOffset = xOffset - scrollSpeed / zoomFactor;
        update();
    }

    public void zoomPlus() {
        zoomFactor = zoomFactor * 1.26; //about the cube root of 2 (that is, doubles every three calls)
        // Recentering reads the new zoomFactor, so it must run after the multiply and before
        // update draws.
        centerSelectedWorld();
        update();
    }

    public void zoomMinus() {
        zoomFactor = zoomFactor / 1.26;  //about the cube root of 2 (that is, halves every three calls)
        centerSelectedWorld();
        update();
    }

    public void toggleWorldInfo() {
        showWorldInfo = !showWorldInfo;
        update();
        
        String s;
        if (showWorldInfo) {
            s = "World information on (see Terminal window)";
        } else {
            s = "World information off";
        }
        // This looks up the SYS window by name; the local hides the field of the same name.
        JCWindow window = mainGUI.getWindow("SYS");
        window.deleteTextElement("WORLD_INFO");
        // update deletes the WORLD_INFO text at its end, so this label is added after calling
        // update. The label vanishes again on the next redraw from a scroll, zoom or click.
        window.addTextElement("WORLD_INFO", s, 4, 24, new JCColor(160, 160, 160, 200));
        
        if (showWorldInfo) printWorldInformationWindow();
    }

    private void centerSelectedWorld() {
        World star = systemToDisplay.star;

        // The offsets become the negated position in unzoomed units, so update places the selected
        // world at the window centre.
        if (selectedWorld == star) {
            xOffset = 0.0;
            yOffset = 0.0;
            System.err.println("CENTERING STAR");
        } else if (selectedWorld.parent == systemToDisplay.star) {
            // Example: a planet 3E08 units along x at zoom 1 gives xPixels 150 and xOffset -150,
            // so update computes planetx 0 and draws the planet at wHalf. The int cast snaps the
            // position to a whole drawing pixel at the current zoom.
            int xPixels = (int) ((selectedWorld.xPositionRelativeToParent() / 2E06) * zoomFactor);
            int yPixels = (int) ((selectedWorld.yPositionRelativeToParent() / 2E06) * zoomFactor);
            xOffset = -xPixels / zoomFactor;
            yOffset = -yPixels / zoomFactor;
            System.err.println("CENTERING PLANET");
        } else {
            World parent = selectedWorld.parent;
            // A moon's position is its planet's position plus its own, summing exactly the two
            // levels that update draws.
            int xPixels = (int) (((parent.xPositionRelativeToParent() + selectedWorld.xPositionRelativeToParent()) / 2E06) * zoomFactor);
            int yPixels = (int) (((parent.yPositionRelativeToParent() + selectedWorld.yPositionRelativeToParent()) / 2E06) * zoomFactor);
            xOffset = -xPixels / zoomFactor;
            yOffset = -yPixels / zoomFactor;
            System.err.println("CENTERING MOON");
        }

        System.err.println("Radius of selectedWorld = " + selectedWorld.radius);
    }

    public void update() {
        SolarSystem solarSystem = systemToDisplay;

        ScreenData preAntiAliasedContent = window.preAntiAliasedContent;
        int aa = window.antiAliasedLevel;
        // Drawing happens at anti-aliased resolution, which is the window size times
        // antiAliasedLevel. For example, a width of 300 at level 2 gives w 600 and a centre at
        // 300.
        int w = window.w * aa;
        int h = window.h * aa;
        int wHalf = w / 2;
        int hHalf = h / 2;

        //Reset window for drawing
        window.clearPreAntiAliasedContent(v);

        //Draw grid
        double gridSpacing = 20.0 * zoomFactor;
        // The grid phase follows the star's screen position, so the lines stay fixed to the system
        // while panning. Example: hHalf 300, yOffset 0 and zoom 1 give spacing 20 and 300 % 20 =
        // 0, so the first line is at the top. Java's % keeps the sign, so a negative start lies
        // above the top edge.
        double y = (hHalf + (yOffset * zoomFactor)) % gridSpacing;
        double x = (wHalf + (xOffset * zoomFactor)) % gridSpacing;
        v.setColor(new JCColor(5, 5, 5, 255));
        while (y < h) {
            v.JCLine(preAntiAliasedContent, 0, (int) y, w - 1, (int) y, false);
            y += gridSpacing;
        }
        while (x < w) {
            v.JCLine(preAntiAliasedContent, (int) x, 0, (int) x, h - 1, false);
            x += gridSpacing;
        }

        //Go through all objects for drawing
        boolean selected = false;
        int counter = 0;
        World star = solarSystem.star;
        if (selectedWorld == star) {
            selected = true;
        } else {
            selected = false;
        }
        // The star sits at the centre shifted by the pan offset, and its radius is drawn
        // unenlarged.
        drawSpaceObject(preAntiAliasedContent, (wHalf + (int) (xOffset * zoomFactor)), (hHalf + (int) (yOffset * zoomFactor)),
                (star.radius / 2E06) * zoomFactor, selected, true);
        for (int s = 0; s < star.numberOfChildren; s++) {
            World planet = star.child[s];
            // planetx and planety already include the pan offset, so the moon positions below are
            // added to them without adding the offset again.
            int planetx = (int) ((planet.xPositionRelativeToParent() / 2E06) * zoomFactor + (xOffset * zoomFactor));
            int planety = (int) ((planet.yPositionRelativeToParent() / 2E06) * zoomFactor + (yOffset * zoomFactor));
            double planetR = (planet.radius / 2E06) * zoomFactor;

            for (int t = 0; t < planet.numberOfChildren; t++) {
                World moon = planet.child[t];
                int moonx = (int) ((moon.xPositionRelativeToParent() / 2E06) * zoomFactor);
                int moony = (int) ((moon.yPositionRelativeToParent() / 2E06) * zoomFactor);
                // Moons are drawn at five times their scaled radius, unlike planets and the star.
                double moonR = (moon.radius / 2E06) * zoomFactor * 5.0;
                if (selectedWorld == moon) {
                    selected = true;
                } else {
                    selected = false;
                }
                // Moons are drawn before their planet, so the planet paints over any moon it
                // overlaps.
                drawSpaceObject(preAntiAliasedContent, (wHalf + planetx + moonx), (hHalf + planety + moony), moonR, selected, false);
            }

            if (selectedWorld == planet) {
                selected = true;
            } else {
                selected = false;
            }
            drawSpaceObject(preAntiAliasedContent, (wHalf + planetx), (hHalf + planety), planetR, selected, false);
        }

        //Cause JCWindowCollection to reflect changes
        window.renderingRequired = true;
        
        //Set up required buttons
        mainGUI.getWindow("SYS").deleteButton("SYS_UP");
        mainGUI.getWindow("SYS").deleteButton("SYS_DOWN");
        mainGUI.getWindow("SYS").deleteButton("SYS_LEFT");
        mainGUI.getWindow("SYS").deleteButton("SYS_RIGHT");
        mainGUI.getWindow("SYS").deleteButton("SYS_ZOOM_PLUS");
        mainGUI.getWindow("SYS").deleteButton("SYS_ZOOM_MINUS");
        mainGUI.getWindow("SYS").deleteButton("SYS_WORLD_INFO");
        // Buttons are deleted and re-added on each redraw at positions from the current window.w
        // and window.h, in window pixels rather than anti-aliased ones. For example, a width of
        // 400 puts the 11-pixel SYS_UP at x 195, centred on 200.
        mainGUI.getWindow("SYS").addButton("SYS_UP", window.w / 2 - 5, 3, 11, 11, "", JCButton.ARROW_UP);
        mainGUI.getWindow("SYS").addButton("SYS_DOWN", window.w / 2 - 5, window.h - 10, 11, 11, "", JCButton.ARROW_DOWN);
        mainGUI.getWindow("SYS").addButton("SYS_LEFT", -1, window.h / 2 - 5, 11, 11, "", JCButton.ARROW_LEFT);
        mainGUI.getWindow("SYS").addButton("SYS_RIGHT", window.w - 10, window.h / 2 - 5, 11, 11, "", JCButton.ARROW_RIGHT);
        mainGUI.getWindow("SYS").addButton("SYS_ZOOM_PLUS", window.w - 10, -1, 11, 11, "", JCButton.ZOOM_PLUS);
        mainGUI.getWindow("SYS").addButton("SYS_ZOOM_MINUS", window.w - 19, -1, 11, 11, "", JCButton.ZOOM_MINUS);
        mainGUI.getWindow("SYS").addButton("SYS_WORLD_INFO", -1, -1, 11, 11, "", JCButton.WORLD_INFO);
        // This clears the world info label on every redraw; toggleWorldInfo adds it back after
        // calling update.
        mainGUI.getWindow("SYS").deleteTextElement("WORLD_INFO");
    }
    
    public void drawSpaceObject(ScreenData data, int x, int y, double radius, boolean selected, boolean star) {
        // No else follows, so a tiny star also gets the sub-pixel shading below drawn over its
        // dot. (x / 2) * 2 rounds toward zero to an even coordinate, so 7 becomes 6.
        if ((radius < 1) && star) { //a tiny star is drawn as a 2x2 dot
            v.setColor(255, 255, 255, 255);
            v.JCDrawRectangleWithCropping(data, (x / 2) * 2, (y / 2) * 2, 2, 2);
        }

        if (radius < .25) { //single dim pixel, brightness growing with radius
            // Example: radius 0.1 gives 105 * 0.4 + 150 = 192, and the shade approaches 255 as the
            // radius nears 0.25.
            int s = (int) (105.0 * radius * 4.0) + 150;
            v.setColor(s, s, s, 255);
            v.JCLine(data, x, y, x, y, true);
        } else if (radius < .5) { //white pixel plus a gray neighbour
            v.setColor(255, 255, 255, 255);
            v.JCLine(data, x, y, x, y, true);
            // The neighbour's shade rises from 0 at radius 0.25 toward 255 at 0.5; for example,
            // 0.375 gives 127.
            int s = (int) (255.0 * ((radius - .25) * 4.0));
            v.setColor(s, s, s, 255);
            v.JCLine(data, x + 1, y, x, y, true);
        } else if (radius < 1) {
            v.setColor(255, 255, 255, 255);
            v.JCLine(data, x, y, x, y, true);
            v.JCLine(data, x, y + 1, x, y, true);
            // Here the pixel and the one below it are white, and the right neighbour's shade rises
            // from 0 at radius 0.5 toward 255 at 1; for example, 0.75 gives 127.
            int s = (int) (255.0 * ((radius - .5) * 2.0));
            v.setColor(s, s, s, 255);
            v.JCLine(data, x + 1, y, x, y, true);
        } else {
            // From radius 1 up, the circle's radius is truncated, so 1.9 draws as 1.
            v.JCCircle(data, x, y, (int) radius, new JCColor(255, 255, 255, 255), true);
        }

        if (selected) {
            int s = (int) radius;
            v.setColor(255, 130, 130, 255);
            // The box spans x - s - 5 to x + s + 5, a 5-pixel margin around the truncated radius,
            // and its width of 2s + 11 counts both edge pixels.
            v.JCDrawRectangleWithCropping(data, x - s - 5, y - s - 5, s * 2 + 11, s * 2 + 11);

            v.setColor(85, 50, 50, 255);
            // The label goes right of and above the object, at even coordinates. It reads
            // selectedWorld's name, which matches because selected is passed true only for that
            // world.
            v.drawStringDoubleSize(data, selectedWorld.name, ((x + s + 10) / 2) * 2, ((y - s - 40) / 2) * 2);
        }
    }
    
    public void printWorldInformationWindow() {
        String s;
        
        //Name
        s = selectedWorld.name;
        
        //World type
        if (selectedWorld.parent == null) { //the star itself
            // A null parent marks the star, and classLetter is indexed by starClass.
            s += (", type-" + systemToDisplay.classLetter[systemToDisplay.starClass] + " star");
        } else if (selectedWorld.parent == systemToDisplay.star) { //a planet:
            // The ordinal word is chosen by the world's index among its siblings, so index 0
            // selects PlanetDescriber.order[0].
            s += (", " + PlanetDescriber.order[childNumber(selectedWorld)] + " planet of " + selectedWorld.parent.name);
        } else { //a moon:
            s += (", " + PlanetDescriber.order[childNumber(selectedWorld)] + " moon of " + selectedWorld.parent.name);
        }
        
        //Description
        s += (". " + selectedWorld.description);
        
        //Temperature information
        s += (" Mean temperature "+(int)selectedWorld.temperature+" degrees K");
        
        //Size information
        s += (", radius "+(int)selectedWorld.radius+" km");
        // Planets get a moon count and the star gets a planet count; moons get no count.
        if (selectedWorld.parent == systemToDisplay.star) {
            if (selectedWorld.numberOfChildren == 0) {
                s += (", no major moons");
            } else if (selectedWorld.numberOfChildren == 1) {
                s += (", 1 major moon");
            } else {
                s += (", "+selectedWorld.numberOfChildren+" major moons");
            }
        } else if (selectedWorld.parent == null) {
            if (selectedWorld.numberOfChildren == 0) {
                s += (", no major planets");
            } else if (selectedWorld.numberOfChildren == 1) {
                s += (", 1 major planet");
            } else {
                s += (", "+selectedWorld.numberOfChildren+" major planets");
            }
        }
        
        //Orbit information
        if (selectedWorld != systemToDisplay.star) {
            // The star has no parent, so it gets no distance clause.
            s += (", "+SolarSystem.thousands(selectedWorld.distanceToParent)+" to "+selectedWorld.parent.name);
        }
        
        s += ".";
        
        // The terminal's println skips a string equal to the last one printed, so reselecting the
        // same world does not repeat its line.
        Reference.terminal.println(s);
    }
    
    /**
     * This returns the index of child in its parent's child array, or -1 if it is absent. child
     * must have a non-null parent, so the star cannot be passed.
     */
    public int childNumber(World child) {
        World parent = child.parent;
        
        for (int a=0;a<parent.numberOfChildren;a++) if (parent.child[a] == child) return a;
        return -1;
    }
    
    public void mouseClicked(int mouseX, int mouseY) {
        // The nearest drawn centre wins, and object sizes are ignored. Comparisons are strict, so
        // on a tie the star beats a planet and a planet beats its moons.
        double minDistanceToSelection = 1e10;
        World star = systemToDisplay.star;
        double d;
        
        ScreenData preAntiAliasedContent = window.preAntiAliasedContent;
        int aa = window.antiAliasedLevel;
        int w = window.w * aa;
        int h = window.h * aa;
        int wHalf = w / 2;
        int hHalf = h / 2;
        
        //convert to window coordinates at anti-aliased resolution:
        int x = (mouseX - window.xPosition)*aa;
        int y = (mouseY - window.yPosition)*aa;
        System.err.println("x = "+x+", y = "+y);
        
        //See if the star is selected
        d = distance((wHalf + (int) (xOffset * zoomFactor)), (hHalf + (int) (yOffset * zoomFactor)), x, y);
        if (d < minDistanceToSelection) {
            minDistanceToSelection = d;
            selectedWorld = star;
        }
        
        //See if any planet is selected:
        for (int a = 0; a < star.numberOfChildren; a++) {
            World planet = star.child[a];
            // These positions repeat the formulas in update, so clicks hit the drawn centres only
            // while both stay the same.
            int planetx = (int) ((planet.xPositionRelativeToParent() / 2E06) * zoomFactor + (xOffset * zoomFactor));
            int planety = (int) ((planet.yPositionRelativeToParent() / 2E06) * zoomFactor + (yOffset * zoomFactor));
            
            d = distance((wHalf + planetx), (hHalf + planety), x, y);
            if (d < minDistanceToSelection) {
                minDistanceToSelection = d;
                selectedWorld = planet;
            }
            
            for (int b = 0; b < planet.numberOfChildren; b++) {
                World moon = planet.child[b];

                int moonx = (int) ((moon.xPositionRelativeToParent() / 2E06) * zoomFactor);
                int moony = (int) ((moon.yPositionRelativeToParent() / 2E06) * zoomFactor);
                
                d = distance((wHalf + planetx + moonx), (hHalf + planety + moony), x, y);
                if (d < minDistanceToSelection) {
                    minDistanceToSelection = d;
                    selectedWorld = moon;
                }
            }
        }
        
        // The info is printed before redrawing, and update does not change selectedWorld.
        if (showWorldInfo) printWorldInformationWindow();
        
        update();
    }

    private double distance(int x, int y, int x2, int y2) {
        return Math.sqrt((x2 - x) * (x2 - x) + (y2 - y) * (y2 - y));
    }
}
