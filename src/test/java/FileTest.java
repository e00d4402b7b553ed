/*
 * Checks file-level features through the running application: scenes saved to and opened from
 * database tables, import and export in six formats, animation keyframes, colours read from
 * colors.cfg, and the please-wait box. Each test begins from an empty scene, and several write
 * files into the working directory. Save and open are checked by changing editor, camera and
 * window state between the two calls and expecting the saved values back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saving and opening scenes, import and export, animation keyframes, colors.cfg and the wait box.
 */
public class FileTest {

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

    /**
     * Finds a saved scene's row by its label in the file window: the matching text element's ID
     * carries the row number after its first eight characters; -1 means no such scene.
     */
    static int fileButton(String name) {
        JCWindow fil = Reference.gui.getWindow("FIL");
        for (int i = 0; i < fil.numberOfTextElements; i++) {
            if (fil.textElement[i].text.equals(name)) return Integer.parseInt(fil.textElement[i].nameID.substring(8));
        }
        return -1;
    }

    @Test
    public void saveOpenAndDeleteAScene() {
        JCadDriver.block();
        Polygon first = Reference.spaceObject.polygon[0];
        float x = first.v1.x;
        int color = first.color.color;
        // State saved along with the polygons: a component name, two guidelines, the guideline
        // display, locator y, camera z and a window position.
        JCadDriver.enter("COM", "COMPONENT0", "body");
        JCadDriver.button("LOC", "Z_GUIDELINE");
        JCadDriver.button("LOC", "X_GUIDELINE");
        JCadDriver.checkBox("DIS", "ShowGuidelines");
        JCadDriver.enter("LOC", "LOC_Y", "2.5");
        JCadDriver.enter("CAM", "CAM_Z", "-33.5");
        Reference.gui.getWindow("CAM").xPosition = 321;
        JCadDriver.enter("FIL", "FIL_NAME", "scene one");
        JCadDriver.button("FIL", "FIL_SAVE");
        int row = fileButton("scene one");
        assertTrue(row >= 0);

        // Changes every saved setting again, so the open below has to restore each one.
        emptyScene();
        JCadDriver.checkBox("DIS", "ShowGuidelines");
        JCadDriver.enter("LOC", "LOC_Y", "0");
        JCadDriver.enter("CAM", "CAM_Z", "5");
        Reference.gui.getWindow("CAM").xPosition = 40;
        JCadDriver.button("FIL", "FIL_OPEN" + row);
        assertEquals(48, Reference.spaceObject.numberOfPolygons);
        assertEquals(x, Reference.spaceObject.polygon[0].v1.x, 0);
        assertEquals(color, Reference.spaceObject.polygon[0].color.color);
        assertEquals("body", Reference.gui.getWindow("COM").getInputBox("COMPONENT0").text);
        assertEquals(2.5f, editor.locator.y, 0);
        assertEquals(-33.5f, Reference.renderer.getCameraZ(), 0);
        assertEquals(321, Reference.gui.getWindow("CAM").xPosition);
        // The guideline display is expected off after opening; switching it on shows the two saved
        // guidelines.
        assertFalse(editor.showGuidelines);
        JCadDriver.checkBox("DIS", "ShowGuidelines");
        assertEquals(2, editor.numberOfGuidelines);

        // Saving again under the name updates the row, and Del removes it
        JCadDriver.button("FIL", "FIL_SAVE");
        assertEquals(row, fileButton("scene one"));
        // Saving under an existing name keeps one row for it in the spaceobject table.
        assertEquals(1, new JCTable("spaceobject").select("NAME", "=", "scene one").length);
        // The delete button's intProperty holds the scene's id, used to count its 48 rows in the
        // polygon table, which the delete then removes.
        int id = Reference.gui.getWindow("FIL").getButton("FIL_DEL" + row).intProperty;
        assertEquals(48, new JCTable("polygon").select("SPACEOBJECT", "=", id).length);
        JCadDriver.button("FIL", "FIL_DEL" + row);
        assertEquals(-1, fileButton("scene one"));
        assertEquals(0, new JCTable("polygon").select("SPACEOBJECT", "=", id).length);
    }

    @Test
    public void importReadsTheFormatsAndRefusesBadRequests() throws Exception {
        // A raw line holds nine coordinates, one triangle; the CSV has a header, CRLF line ends,
        // and colour channels before the coordinates.
        Files.writeString(Paths.get("two.raw"), "0 0 0 1 0 0 0 1 0\n1 1 1 2 1 1 1 2 1\n");
        Files.writeString(Paths.get("one.csv"), "red,green,blue,alpha,x1,y1,z1,x2,y2,z2,x3,y3,z3\r\n10,20,30,40,0,0,0,1,0,0,0,1,0\r\n");
        JCadDriver.enter("IMP", "IMPORT_NAME", "two.raw");
        // IMPORT2 reads raw and IMPORT5 reads CSV, the same numbering the round-trip test uses.
        JCadDriver.button("IMP", "IMPORT2");
        assertEquals(2, Reference.spaceObject.numberOfPolygons);
        assertEquals(2f, Reference.spaceObject.polygon[1].v2.x, 0);
        assertTrue(Reference.terminal.lastMessagePrinted.startsWith("2 polygons"));
        JCadDriver.enter("IMP", "IMPORT_NAME", "one.csv");
        JCadDriver.button("IMP", "IMPORT5");
        assertEquals(3, Reference.spaceObject.numberOfPolygons);
        assertEquals(new JCColor(10, 20, 30, 40).color, Reference.spaceObject.polygon[2].color.color);

        // A missing file, an empty name and no selected component each print a message and add
        // nothing, so the count stays at 3.
        JCadDriver.enter("IMP", "IMPORT_NAME", "missing.raw");
        JCadDriver.button("IMP", "IMPORT2");
        assertEquals("Cannot open file 'missing.raw'.", Reference.terminal.lastMessagePrinted);
        JCadDriver.enter("IMP", "IMPORT_NAME", "");
        JCadDriver.button("IMP", "IMPORT2");
        assertEquals("Please enter an import file name.", Reference.terminal.lastMessagePrinted);
        editor.deselectAllComponents();
        JCadDriver.enter("IMP", "IMPORT_NAME", "two.raw");
        JCadDriver.button("IMP", "IMPORT2");
        assertTrue(Reference.terminal.lastMessagePrinted.contains("only one component selected"));
        assertEquals(3, Reference.spaceObject.numberOfPolygons);
        JCadDriver.button("COM", "SELECT_COMPONENT0");
    }

    @Test
    public void importStopsAtThePolygonLimit() throws Exception {
        StringBuilder raw = new StringBuilder();
        // Writes one line more than the polygon limit; the import must stop at the limit and print
        // the overflow message.
        for (int i = 0; i <= Global.maximumNumberOfPolygons; i++) raw.append(i % 100).append(" 0 0 1 0 0 0 1 0\n");
        Files.writeString(Paths.get("many.raw"), raw);
        JCadDriver.enter("IMP", "IMPORT_NAME", "many.raw");
        JCadDriver.button("IMP", "IMPORT2");
        assertEquals(Global.maximumNumberOfPolygons, Reference.spaceObject.numberOfPolygons);
        assertTrue(JCadDriver.terminalText().contains("Maximum number of polygons exceeded."));
    }

    @Test
    public void eachExportImportsBackToTheSamePolygons() throws Exception {
        // The Export column is not built in this edition; the test adds its name box
        JCWindow imp = Reference.gui.getWindow("IMP");
        if (imp.getInputBox("EXPORT_NAME") == null) imp.addInputBox("EXPORT_NAME", 78, 21, 163, "");
        JCadDriver.block();
        JCadDriver.enter("COL", "COL_R", "200");
        JCadDriver.enter("COL", "COL_B", "51");
        // Keeps the block's polygons so each round trip compares with them; every import is
        // appended after the existing polygons, at index before + i.
        Polygon[] original = new Polygon[48];
        System.arraycopy(Reference.spaceObject.polygon, 0, original, 0, 48);
        String[] file = { "out.dxf", "out.raw", "outc.raw", "out.3dmf", "out.csv", "out.tsv" };
        // Only formats flagged true carry colour, so red 200 and blue 51 are checked, within 1,
        // just for those.
        boolean[] colour = { false, false, true, true, true, true };
        ImportExportRoutines io = Reference.importExportRoutines;
        for (int f = 0; f < 6; f++) {
            // Export writes the selected polygons, so the originals are selected again on each
            // pass.
            for (Polygon p : original) editor.selectPolygon(p);
            imp.getInputBox("EXPORT_NAME").text = file[f];
            switch (f) {
                case 0: io.exportDXF(); break;
                case 1: io.exportRAWDefault(); break;
                case 2: io.exportRAWColor(); break;
                case 3: io.exportQD3D(); break;
                case 4: io.exportCSV(); break;
                case 5: io.exportTSV(); break;
            }
            editor.deselectAllPolygons();
            int before = Reference.spaceObject.numberOfPolygons;
            JCadDriver.enter("IMP", "IMPORT_NAME", file[f]);
            // Import buttons are numbered in the file array's order, IMPORT1 to IMPORT6.
            JCadDriver.button("IMP", "IMPORT" + (f + 1));
            assertEquals(file[f], 48, Reference.spaceObject.numberOfPolygons - before);
            for (int i = 0; i < 48; i++) {
                Polygon a = original[i], b = Reference.spaceObject.polygon[before + i];
                assertEquals(file[f], a.v1.x, b.v1.x, 1e-4);
                assertEquals(file[f], a.v2.y, b.v2.y, 1e-4);
                assertEquals(file[f], a.v3.z, b.v3.z, 1e-4);
                if (colour[f]) {
                    assertEquals(file[f], 200, b.color.red(), 1);
                    assertEquals(file[f], 51, b.color.blue(), 1);
                }
            }
        }
        // With nothing selected the export is refused and the named file keeps its polygons
        editor.deselectAllPolygons();
        long size = Files.size(Paths.get("out.tsv"));
        io.exportTSV();
        assertEquals(size, Files.size(Paths.get("out.tsv")));
    }

    @Test
    public void keyframesPlayBetweenLightsAndCamera() {
        // The animation window stays hidden, and the test drives it by calling its handlers with
        // its own buttons.
        AnimationWindow ani = Reference.animationWindow;
        JCWindow window = Reference.gui.getWindow("ANI");
        assertFalse(window.windowVisible);
        JCadDriver.enter("CAM", "CAM_X", "0");
        // Inserting with camera x at 0 gives two keyframes; after moving the camera to 20,
        // visiting keyframe 0 brings x back to 0.
        ani.processButton(window.getButton("INSERT_KEYFRAME%0"));
        assertEquals(2, ani.keyframes.size());
        JCadDriver.enter("CAM", "CAM_X", "20");
        ani.processButton(Reference.gui.getWindow("ANI").getButton("VISIT_KEYFRAME%0"));
        assertEquals(0f, Reference.renderer.getCameraX(), 0);
        // Five frames of playback leave the camera partway, strictly between 0 and 20.
        ani.processButton(Reference.gui.getWindow("ANI").getButton("PLAY"));
        JCadDriver.frames(5);
        float x = Reference.renderer.getCameraX();
        assertTrue(x > 0 && x < 20);
        ani.processButton(Reference.gui.getWindow("ANI").getButton("STOP"));
        JCInputBox sub = Reference.gui.getWindow("ANI").getInputBox("SUBFRAMES");
        sub.text = "3";
        // Three subframes resize the perspective window's temporal supersample array to three; the
        // value is set back to one afterwards.
        ani.processInputBox(sub);
        assertEquals(3, Global.subFrames);
        assertEquals(3, Reference.gui.getWindow("PER").temporalSupersample.length);
        JCadDriver.frames(6);
        sub = Reference.gui.getWindow("ANI").getInputBox("SUBFRAMES");
        sub.text = "1";
        ani.processInputBox(sub);
        // Thirty more inserts stop at maximumNumberOfKeyframes.
        for (int i = 0; i < 30; i++) {
            ani.insertKeyframe(0);
            JCadDriver.frame();
        }
        assertEquals(AnimationWindow.maximumNumberOfKeyframes, ani.keyframes.size());
        ani.processButton(Reference.gui.getWindow("ANI").getButton("VISIT_KEYFRAME%0"));
        // After the visited first keyframe is deleted, the current keyframe must be the one now at
        // index 0.
        ani.processButton(Reference.gui.getWindow("ANI").getButton("DELETE_KEYFRAME%0"));
        assertEquals(0, ani.keyframes.indexOf(AnimationWindow.currentKeyframe));
    }

    @Test
    public void colorsCfgColoursWindowsAndTheDesktop() throws Exception {
        // Gives the file window a colour with alpha and the desktop a background without one; the
        // test expects both to show after a save and an open.
        Files.writeString(Paths.get("colors.cfg"), "file = 10,20,30,255\nbackground = 40,50,60\n");
        JCadDriver.button("FIL", "FIL_SAVE");
        JCadDriver.button("FIL", "FIL_OPEN0");
        JCadDriver.frames(3);
        JCWindow fil = Reference.gui.getWindow("FIL");
        assertEquals(new JCColor(10, 20, 30, 255).color, fil.windowBGColor.color);
        // Pixel (790, 590) must hold the background 40, 50, 60 packed as one RGB value.
        assertEquals(0x28323C, JCadDriver.pixel(790, 590));
        assertTrue(JCadDriver.count(fil.xPosition, fil.yPosition, fil.w, fil.h, 0x0A141E) > 100);
        // Deletes the file so it does not colour later tests.
        Files.delete(Paths.get("colors.cfg"));
    }

    @Test
    public void pleaseWaitShowsWithItsCancelLine() {
        // With the cancel option on, the wait box covers over 100 white pixels near the screen's
        // middle; after removal and two frames the checked colour must be gone from there.
        Reference.virtualScreen.cancelOption = true;
        Reference.virtualScreen.displayWaitPleaseWaitMessage();
        assertTrue(JCadDriver.count(300, 270, 200, 60, 0xFFFFFF) > 100);
        Reference.virtualScreen.removeWaitPleaseWaitMessage();
        JCadDriver.frames(2);
        assertEquals(0, JCadDriver.count(390, 290, 20, 20, 0x3C3C5A));
    }
}
