/*
 * Exercises JCTable as scenes use it: insert takes space-separated NAME=value pairs and returns
 * the row's autonumbered ID. select takes column, operator, value triples joined by AND or OR, and
 * returns rows read back with typed getters. update and delete take an assignment list or a
 * condition. Each test starts from freshly copied data files.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/**
 * The table rules that saving and opening scenes rest on.
 */
public class JCTableTest {

    @Before
    public void freshData() throws Exception {
        // Restores the shipped data files and removes what earlier tests wrote, so rows inserted
        // in one test never show up in another.
        TestData.fresh();
    }

    @Test
    public void insertNumbersRowsAndTheTwoConditionSelectFindsOne() {
        JCTable table = new JCTable("spaceobject");
        int first = table.insert("EDITOR=1 PRIVATE=1 NAME=one GAME_CODE=DEFAULT HELP=true MOVEMENT=2.5");
        int second = table.insert("EDITOR=1 PRIVATE=1 NAME=two GAME_CODE=DEFAULT HELP=false MOVEMENT=1.0");
        table.insert("EDITOR=2 PRIVATE=1 NAME=two GAME_CODE=DEFAULT HELP=false");
        // IDs are handed out consecutively.
        assertEquals(first + 1, second);

        // Row three has NAME two but EDITOR 2, so only the second row meets both conditions.
        JCRow[] found = table.select("EDITOR", "=", "1", "AND", "NAME", "=", "two");
        assertEquals(1, found.length);
        assertEquals(second, found[0].getInt("ID"));
        // Compares only the first letter, so the stored form of false may be short or spelled out.
        assertEquals("f", found[0].getString("HELP").substring(0, 1));
        // The int overload of select matches the ID column, and the float comes back exactly.
        assertEquals(2.5f, table.select("ID", "=", first)[0].getFloat("MOVEMENT"), 0f);
    }

    @Test
    public void updateByIdChangesOnlyThatRowAndDeleteRemovesIt() {
        JCTable table = new JCTable("window");
        int a = table.insert("WINDOW_CODE=FIL XPOS=10 YPOS=20 WIDTH=100 HEIGHT=50 VISIBLE=1 FILE_ID=7");
        int b = table.insert("WINDOW_CODE=TER XPOS=30 YPOS=40 WIDTH=100 HEIGHT=50 VISIBLE=1 FILE_ID=7");
        // Assignments first, then the condition; the ID is passed as text here.
        table.update("XPOS=99 YPOS=98", "ID", "=", "" + a);
        assertEquals(99, table.select("ID", "=", a)[0].getInt("XPOS"));
        assertEquals(30, table.select("ID", "=", b)[0].getInt("XPOS"));

        table.delete("ID", "=", "" + a);
        assertEquals(0, table.select("ID", "=", a).length);
        // Row b still carries FILE_ID 7, so exactly one row remains.
        assertEquals(1, table.select("FILE_ID", "=", 7).length);
        // The autonumber keeps counting after a delete
        assertEquals(b + 1, table.insert("WINDOW_CODE=CMD XPOS=1 YPOS=1 WIDTH=1 HEIGHT=1 VISIBLE=1 FILE_ID=8"));
    }

    @Test
    public void stringSelectsCompareTextAndOrKeepsTheSideThatMatched() {
        JCTable table = new JCTable("PEOPLE");
        table.insert("FIRST_NAME=Al LAST_NAME=Berg YEAR_OF_BIRTH=1970");
        table.insert("FIRST_NAME=Ann LAST_NAME=Varley YEAR_OF_BIRTH=1980");
        // Every row, whatever the first column holds
        assertEquals(2, table.select().length);
        // <> compares text; neither last name is Bolt, so both rows match.
        assertEquals(2, table.select("LAST_NAME", "<>", "Bolt").length);

        JCTable files = new JCTable("spaceobject");
        int id = files.insert("EDITOR=1 NAME=one");
        // EDITOR 2 matches nothing, but OR still returns the row whose NAME matched.
        JCRow[] either = files.select("EDITOR", "=", "2", "OR", "NAME", "=", "one");
        assertEquals(1, either.length);
        assertEquals(id, either[0].getInt("ID"));
    }

    @Test
    public void storedTextReadsBackTheSameByNameAndByIndex() {
        JCTable table = new JCTable("component");
        // The ~ in the stored name reads back as a space and the ë survives, and a select on the
        // spaced text finds the row.
        table.insert("SPACEOBJECT=1 NAME=Zo\u00eb~front_part VISIBLE=T");
        JCRow row = table.select("SPACEOBJECT", "=", 1)[0];
        assertEquals("Zo\u00eb front_part", row.getString("NAME"));
        // Reading column index 2 gives the same text as reading by name.
        assertEquals(row.getString("NAME"), row.getString(2));
        assertEquals(1, table.select("NAME", "=", "Zo\u00eb front_part").length);
    }
}
