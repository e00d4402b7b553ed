import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Solar System window is drawn once and removed in this edition; its world information still
 * gives a whole sentence for the star, a planet and a moon.
 */
public class SolarSystemTest {

    @BeforeClass
    public static void start() throws Exception {
        JCadDriver.start();
    }

    static String describe(World world) {
        Reference.systemWindow.selectedWorld = world;
        Reference.systemWindow.printWorldInformationWindow();
        return Reference.terminal.lastMessagePrinted;
    }

    @Test
    public void worldInformationNamesTheStarPlanetAndMoon() {
        World sun = Reference.solarSystem.star;
        World earth = sun.child[2];
        assertEquals("Sun, type-G star. A yellow dwarf star. Mean temperature 5778 degrees K, radius 696000 km, 8 major planets.", describe(sun));
        assertEquals("Earth, third planet of Sun. A rocky planet with oceans and life. Mean temperature 288 degrees K, radius 6371 km, "
                + "1 major moon, 149,600,000 km to Sun.", describe(earth));
        assertEquals("Moon, first moon of Earth. A grey cratered moon. Mean temperature 250 degrees K, radius 1737 km, 384,400 km to Earth.",
                describe(earth.child[0]));
    }
}
