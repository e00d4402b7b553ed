/**
 * Words used to describe worlds.
 */
abstract class PlanetDescriber {

    static final String[] order = { "first", "second", "third", "fourth", "fifth", "sixth", "seventh", "eighth",
        "ninth", "tenth", "eleventh", "twelfth", "thirteenth", "fourteenth", "fifteenth", "sixteenth" };

} // end PlanetDescriber
