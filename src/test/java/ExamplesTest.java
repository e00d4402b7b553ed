/*
 * Captures what two console programs print and compares it with fixed text; TestData.fresh resets
 * the data before each test so the database query sees the same rows every time.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;

/**
 * The console examples print what their jobs promise.
 */
public class ExamplesTest {

    @Before
    public void freshData() throws Exception {
        TestData.fresh();
    }

    /**
     * Swaps System.out for an in-memory stream, restores it in finally even when the program
     * throws, and turns CRLF line ends into \n so one expected string fits any platform.
     */
    private static String output(Runnable program) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            program.run();
        } finally {
            System.setOut(old);
        }
        return out.toString().replace("\r\n", "\n");
    }

    @org.junit.Test
    public void databaseExamplePrintsThePeopleBornBefore1974() {
        assertEquals("Anna Berg\nSam Varley\nLena Ostrova\n", output(() -> DatabaseExample.main(new String[0])));
    }

    @org.junit.Test
    public void testPrintsTheStringToolsResults() {
        String sentence = "This is just any old sentence in which I am going to look for text and modify the sentence in various ways.";
        assertEquals("[TestMynameisRobin]\n" + sentence + "\n"
                + "Spaces removed: '" + sentence.replace(" ", "") + "'\n"
                + "find 'sky': -1\nfind 'GOING': 44\nfind 'going': 44\nfind 'op': -1\nfind 'this': 0\nfind '.': 106\n"
                + "removeRepeatedCharacters:  This is Fun \n", output(() -> Test.main(new String[0])));
    }
}
