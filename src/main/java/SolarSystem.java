/**
 * The planetary system shown in the Solar System window: a star, its planets and their moons.
 */
class SolarSystem {

    /**
     * Root of the tree: the star has no parent, planets take the star and moons take their planet.
     */
    World star;
    /**
     * Spectral class letters, hottest first.
     */
    String[] classLetter = { "O", "B", "A", "F", "G", "K", "M" };
    /**
     * Indexes classLetter, here "G".
     */
    int starClass = 4;

    public SolarSystem() {
        star = new World(null, "Sun", "A yellow dwarf star.", 5778, 696000, 0, 0);
        World p;
        new World(star, "Mercury", "A small rocky planet without air.", 440, 2440, 57.9E06, 0.4);
        new World(star, "Venus", "A rocky planet under thick clouds.", 737, 6052, 108.2E06, 2.1);
        // p keeps the planet just made so its moons can be attached; planets without moons are not
        // kept.
        p = new World(star, "Earth", "A rocky planet with oceans and life.", 288, 6371, 149.6E06, 4.0);
        // Moon objects are not kept in any field here.
        new World(p, "Moon", "A grey cratered moon.", 250, 1737, 384400, 1.0);
        p = new World(star, "Mars", "A cold red desert planet.", 210, 3390, 227.9E06, 5.5);
        new World(p, "Phobos", "A small irregular moon.", 233, 11, 9376, 0.3);
        new World(p, "Deimos", "A small irregular moon.", 233, 6, 23460, 3.3);
        p = new World(star, "Jupiter", "A gas giant with bands of cloud.", 165, 69911, 778.5E06, 1.3);
        new World(p, "Io", "A moon of many volcanoes.", 110, 1822, 421700, 0.5);
        new World(p, "Europa", "An icy moon over a hidden ocean.", 102, 1561, 671034, 2.5);
        new World(p, "Ganymede", "The largest moon, of ice and rock.", 110, 2634, 1070412, 4.2);
        new World(p, "Callisto", "A dark cratered icy moon.", 134, 2410, 1882709, 5.9);
        p = new World(star, "Saturn", "A gas giant with broad rings.", 134, 58232, 1432.0E06, 3.1);
        new World(p, "Titan", "An icy moon under an orange haze.", 94, 2575, 1221870, 1.7);
        p = new World(star, "Uranus", "An ice giant tipped on its side.", 76, 25362, 2867.0E06, 4.7);
        new World(p, "Titania", "An icy moon of canyons.", 70, 789, 435910, 0.9);
        p = new World(star, "Neptune", "A windy blue ice giant.", 72, 24622, 4515.0E06, 0.2);
        new World(p, "Triton", "An icy moon on a backward orbit.", 38, 1353, 354759, 2.8);
    }

    /**
     * Writes a distance in km with thousands separators, e.g. 149,600,000 km.
     */
    static String thousands(double distance) {
        // Locale.ROOT groups with commas whatever the user's locale; the long cast drops any
        // fraction, so 1737.9 becomes "1,737 km".
        return String.format(java.util.Locale.ROOT, "%,d km", (long) distance);
    }

} // end SolarSystem
