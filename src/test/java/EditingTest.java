/*
 * Exercises the object editor through the same input path a user takes: keys, clicks and drags go
 * through JCadDriver, and results are read from Reference.spaceObject and the editor's selection
 * arrays. The scene is emptied before each test, and most tests start from block(), which builds a
 * 48-polygon block and leaves it all selected. sx and sy turn studio coordinates into screen
 * points in the X/Y view, so clicks land on known geometry whatever that view's position or scale.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The editing jobs, driven as a user drives them: polygons, selection, vertexes, transform,
 * colour, tool-box and components.
 */
public class EditingTest {

    /**
     * The editor instance, taken from Reference once the application has started.
     */
    static ObjectEditor editor;

    @BeforeClass
    public static void start() throws Exception {
        JCadDriver.start();
        editor = Reference.objectEditor;
    }

    @Before
    public void emptyScene() {
        JCadDriver.emptyScene();
    }

    // Screen position of a studio point in the X/Y view (window Z), raised to the front
    static int sx(float x) { JCWindow z = Reference.gui.getWindow("Z"); return z.xPosition + z.w / 2 + Math.round(x * Renderer.scale[2] / z.antiAliasedLevel); }
    /**
     * Like sx, but screen y grows downward, so the scaled value is subtracted from the centre;
     * with scale 20, antialias level 2 and y = 4, the point sits 40 pixels above the view's
     * centre.
     */
    static int sy(float y) { JCWindow z = Reference.gui.getWindow("Z"); return z.yPosition + z.h / 2 - Math.round(y * Renderer.scale[2] / z.antiAliasedLevel); }

    /**
     * Builds the block and checks that all 48 polygons end up selected, the state later steps
     * count on.
     */
    static void block() {
        JCadDriver.block();
        assertEquals(48, editor.numberOfSelectedPolygons);
    }

    // Adds a polygon with 'a' and three clicks in the X/Y view
    static void addPolygon(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Raises the X/Y view first so the clicks reach it and not a window lying over it.
        JCadDriver.raise("Z");
        JCadDriver.type('a');
        JCadDriver.click(sx(x1), sy(y1));
        JCadDriver.click(sx(x2), sy(y2));
        JCadDriver.click(sx(x3), sy(y3));
    }

    static void selectAllVertexesByRectangle() {
        // Clears both selections, then drags from (-8, 8) to (8, -8) in studio units, a rectangle
        // covering the block, which selects its 144 vertexes, three per polygon.
        editor.deselectAllPolygons();
        editor.deselectAllVertexes();
        JCadDriver.raise("Z");
        JCadDriver.drag(sx(-8), sy(8), sx(8), sy(-8));
    }

    @Test
    public void addPolygonWithThreeClicksAndCancelWithEscape() {
        JCadDriver.raise("Z");
        // Samples a pixel inside the triangle-to-be, to compare after the polygon is drawn.
        int before = JCadDriver.pixel(sx(1), sy(1));
        JCadDriver.type('a');
        JCadDriver.click(sx(0), sy(0));
        JCadDriver.click(sx(4), sy(0));
        JCadDriver.click(sx(0), sy(4));
        assertEquals(1, Reference.spaceObject.numberOfPolygons);
        Polygon p = Reference.spaceObject.polygon[0];
        assertTrue(p.selected);
        assertEquals(4, p.v2.x, 0.01);
        assertEquals(4, p.v3.y, 0.01);
        // A new polygon takes grey 100, 100, 100 at full alpha and is appended as the last polygon
        // of the first selected component.
        assertEquals(new JCColor(100, 100, 100, 255).color, p.color.color);
        assertEquals(p, editor.getFirstSelectedComponent().polygon[editor.getFirstSelectedComponent().numberOfPolygons - 1]);
        assertNotEquals(before, JCadDriver.pixel(sx(1), sy(1)));

        // A second polygon is cancelled with Escape after one click, so the two later clicks must
        // not finish it and the count stays at one.
        JCadDriver.type('a');
        JCadDriver.click(sx(-4), sy(-4));
        JCadDriver.key(KeyEvent.VK_ESCAPE);
        JCadDriver.click(sx(-2), sy(-4));
        JCadDriver.click(sx(-4), sy(-2));
        assertEquals(1, Reference.spaceObject.numberOfPolygons);
    }

    @Test
    public void selectByClickRectangleAndPerspectiveView() {
        block();
        editor.deselectAllPolygons();
        JCadDriver.raise("Z");
        // A click at (2, 2) picks exactly one polygon of the block.
        JCadDriver.click(sx(2), sy(2));
        assertEquals(1, editor.numberOfSelectedPolygons);
        // With every component hidden, a click in a view selects nothing
        for (int i = 0; i < editor.numberOfComponents; i++) JCadDriver.checkBox("COM", "VIEW_COMPONENT" + i);
        editor.deselectAllPolygons();
        JCadDriver.raise("Z");
        JCadDriver.click(sx(3), sy(3));
        assertEquals(0, editor.numberOfSelectedPolygons);
        // Toggling each view box a second time makes the components visible again for the rest of
        // the test.
        for (int i = 0; i < editor.numberOfComponents; i++) JCadDriver.checkBox("COM", "VIEW_COMPONENT" + i);

        selectAllVertexesByRectangle();
        assertEquals(144, editor.numberOfSelectedVertexes);
        for (int i = 0; i < editor.numberOfSelectedVertexes; i++) assertTrue(editor.selectedVertex[i].selected);
        // The rectangle is repeated after a Shift tap and then with Shift held by a queued press
        // and release; the count stays at 144 because those vertexes are already selected.
        JCadDriver.key(KeyEvent.VK_SHIFT);
        JCadDriver.jcad.userIOBuffer.addKeyPressedEvent(KeyEvent.VK_SHIFT);
        JCadDriver.drag(sx(-8), sy(8), sx(8), sy(-8));
        JCadDriver.jcad.userIOBuffer.addKeyReleasedEvent(KeyEvent.VK_SHIFT);
        // One more frame processes the queued release before the count is read.
        JCadDriver.frame();
        assertEquals(144, editor.numberOfSelectedVertexes);

        // Deselect mode without a modifier drops only the vertexes in the rectangle
        JCadDriver.checkBox("SEL", "deselectVertexMode");
        JCadDriver.raise("Z");
        // The rectangle ends at x = 0.5, so the vertexes inside it are dropped and only those to
        // its right, which the loop checks as x > 0, stay selected.
        JCadDriver.drag(sx(-8), sy(8), sx(0.5f), sy(-8));
        assertTrue(editor.numberOfSelectedVertexes > 0 && editor.numberOfSelectedVertexes < 144);
        for (int i = 0; i < editor.numberOfSelectedVertexes; i++) assertTrue(editor.selectedVertex[i].x > 0);
        // Back to select mode so later steps and tests start in it.
        JCadDriver.checkBox("SEL", "selectVertexMode");

        editor.deselectAllPolygons();
        JCWindow per = JCadDriver.raise("PER");
        // The polygon map is indexed at twice the window's resolution, hence map[2y][2x]; the scan
        // stops at the first window pixel showing a polygon, and a click there must select exactly
        // that polygon.
        Polygon[][] map = editor.perspectiveViewPolygonSelector.getPolygonMap();
        int px = -1, py = -1;
        for (int y = 0; y < per.h && px < 0; y++) for (int x = 0; x < per.w && px < 0; x++) if (map[2 * y][2 * x] != null) { px = x; py = y; }
        JCadDriver.click(per.xPosition + px, per.yPosition + py);
        assertEquals(1, editor.numberOfSelectedPolygons);
        assertEquals(map[2 * py][2 * px], editor.selectedPolygon[0]);
        // Near the top-left corner no polygon is expected, so the click clears the selection.
        JCadDriver.click(per.xPosition + 3, per.yPosition + 3);
        assertEquals(0, editor.numberOfSelectedPolygons);
    }

    @Test
    public void moveVertexesByButtonsKeysAndBoxes() {
        block();
        selectAllVertexesByRectangle();
        // Follows the first selected vertex: OBJ_X_PLUS moves it by the MOVEMENT step, 1 at first,
        // then 2.5 once the box is changed.
        float x = editor.selectedVertex[0].x, y = editor.selectedVertex[0].y;
        JCadDriver.button("VER", "OBJ_X_PLUS");
        assertEquals(x + 1, editor.selectedVertex[0].x, 1e-4);
        JCadDriver.enter("VER", "MOVEMENT", "2.5");
        JCadDriver.button("VER", "OBJ_Y_MINUS");
        assertEquals(y - 2.5, editor.selectedVertex[0].y, 1e-4);
        // Entering a Z value places every selected vertex exactly at it.
        JCadDriver.enter("VER", "VER_Z", "7");
        for (int i = 0; i < editor.numberOfSelectedVertexes; i++) assertEquals(7, editor.selectedVertex[i].z, 0);
        // Puts the step back to 1.0, since the box keeps its value for later tests.
        JCadDriver.enter("VER", "MOVEMENT", "1.0");
    }

    @Test
    public void deleteSelectedPolygonsWithTheKeyAndTheButton() {
        block();
        editor.deselectAllPolygons();
        JCadDriver.raise("Z");
        // The click at (2, -2) selects one polygon, and Delete takes the scene from 48 to 47.
        JCadDriver.click(sx(2), sy(-2));
        JCadDriver.key(KeyEvent.VK_DELETE);
        assertEquals(47, Reference.spaceObject.numberOfPolygons);
        // Five more selected and deleted with the button take both the scene and the component
        // from 47 to 42.
        for (int i = 0; i < 5; i++) editor.selectPolygon(Reference.spaceObject.polygon[i]);
        JCadDriver.button("COL", "DELETE_POLYGON");
        assertEquals(42, Reference.spaceObject.numberOfPolygons);
        assertEquals(42, editor.getFirstSelectedComponent().numberOfPolygons);
    }

    @Test
    public void transformFlipsAndScalesAboutTheCentre() {
        block();
        Polygon p = Reference.spaceObject.polygon[0];
        float x = p.v1.x, z = p.v1.z;
        selectAllVertexesByRectangle();
        // FLIP_X mirrors about x = 0, so v1.x changes sign.
        JCadDriver.button("TRA", "FLIP_X");
        assertEquals(-x, p.v1.x, 1e-4);
        JCadDriver.enter("TRA", "SCALE_FACTOR", "2");
        // Scaling by 2 doubles x about 0 and z about 5; z = 6 becomes 5 + 2 * (6 - 5) = 7.
        JCadDriver.button("TRA", "SCA_PLUS");
        assertEquals(-2 * x, p.v1.x, 1e-3);
        assertEquals(5 + 2 * (z - 5), p.v1.z, 1e-3);
    }

    @Test
    public void propertiesSetColourChannelsAndReverseDirection() {
        block();
        Polygon p = Reference.spaceObject.polygon[0];
        // Setting one channel leaves the others at the block's grey 100 and alpha 255.
        JCadDriver.enter("COL", "COL_R", "200");
        assertEquals(200, p.color.red());
        assertEquals(100, p.color.green());
        assertEquals(100, p.color.blue());
        assertEquals(255, p.color.alpha());
        JCadDriver.enter("COL", "COL_A", "120");
        assertEquals(200, p.color.red());
        assertEquals(120, p.color.alpha());
        Vertex v1 = p.v1, v3 = p.v3;
        // Flipping swaps v1 and v3, which reverses the vertex order.
        JCadDriver.button("COL", "FLIP_POLYGONS");
        assertTrue(p.v1 == v3 && p.v3 == v1);
    }

    @Test
    public void toolboxBisectsSimplifiesAndMakesBlocks() {
        block();
        // Bisection must add polygons to the block's 48.
        JCadDriver.button("TOO", "APPLY_BISECT");
        assertTrue(Reference.spaceObject.numberOfPolygons > 48);

        emptyScene();
        block();
        // Three simplification passes take the block to 42, and the selection must then list only
        // polygons still in the scene, each flagged selected.
        JCadDriver.enter("TOO", "ITERATIONS_SIMPLIFICATION", "3");
        JCadDriver.button("TOO", "APPLY_SIMPLIFICATION");
        assertEquals(42, Reference.spaceObject.numberOfPolygons);
        assertEquals(42, editor.numberOfSelectedPolygons);
        for (int i = 0; i < editor.numberOfSelectedPolygons; i++) {
            Polygon s = editor.selectedPolygon[i];
            assertTrue(s.selected);
            boolean present = false;
            for (int j = 0; j < Reference.spaceObject.numberOfPolygons; j++) present |= Reference.spaceObject.polygon[j] == s;
            assertTrue(present);
        }

        emptyScene();
        addPolygon(0, 0, 4, 0, 0, 4);
        // A block built from one lone triangle gives 8 polygons.
        JCadDriver.button("TOO", "APPLY_CREATE_BLOCK");
        assertEquals(8, Reference.spaceObject.numberOfPolygons);

        // An edge shared with an unselected polygon is an outer edge of the block
        emptyScene();
        addPolygon(0, 0, 4, 0, 0, 4);
        addPolygon(4, 0, 4, 4, 0, 4);
        editor.deselectAllPolygons();
        editor.selectPolygon(Reference.spaceObject.polygon[1]);
        JCadDriver.button("TOO", "APPLY_CREATE_BLOCK");
        // With one of two triangles selected, the scene ends with 9 polygons.
        assertEquals(9, Reference.spaceObject.numberOfPolygons);
    }

    @Test
    public void componentsNewCopyJoinDelete() {
        int components = editor.numberOfComponents;
        // The new component lands at index components and is selected, so block() fills it.
        JCadDriver.button("COM", "CREATE_COMPONENT");
        assertEquals(components + 1, editor.numberOfComponents);
        assertTrue(editor.component[components].isSelected);
        block();
        assertEquals(48, editor.component[components].numberOfPolygons);
        // Copying duplicates the component with its 48 polygons, 96 in all.
        JCadDriver.button("COM", "COPY_COMPONENT");
        assertEquals(components + 2, editor.numberOfComponents);
        assertEquals(96, Reference.spaceObject.numberOfPolygons);
        JCadDriver.button("COM", "SELECT_COMPONENT" + components);
        // Shift held across the second select adds to the selection instead of replacing it; the
        // frame processes the queued release.
        JCadDriver.jcad.userIOBuffer.addKeyPressedEvent(KeyEvent.VK_SHIFT);
        JCadDriver.button("COM", "SELECT_COMPONENT" + (components + 1));
        JCadDriver.jcad.userIOBuffer.addKeyReleasedEvent(KeyEvent.VK_SHIFT);
        JCadDriver.frame();
        assertEquals(2, editor.numberOfSelectedComponents());
        // Joining merges the two components into one, and deleting that one removes all 96
        // polygons.
        JCadDriver.button("COM", "JOIN_COMPONENT");
        assertEquals(components + 1, editor.numberOfComponents);
        JCadDriver.button("COM", "DELETE_COMPONENT");
        assertEquals(components, editor.numberOfComponents);
        assertEquals(0, Reference.spaceObject.numberOfPolygons);
        // Reselects component 0 for whatever runs next.
        JCadDriver.button("COM", "SELECT_COMPONENT0");
    }
}
