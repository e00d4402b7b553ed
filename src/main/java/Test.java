/**
 * Runs StringTools helpers on fixed sample strings and prints each result to standard output for
 * checking by eye. The calls cover character removal, case-insensitive searches for several
 * substrings including a period, and collapsing repeated spaces. It reads no arguments and checks
 * nothing automatically.
 */
class Test {
    public static void main(String[] args) {
        System.out.println("[" + StringTools.characterRemove("   Test My name is Robin   ", ' ') + "]");
        
        String g = "This is just any old sentence in which I am going to look for text and modify the sentence in various ways.";
        
        System.out.println(g);
        System.out.println("Spaces removed: '"+StringTools.characterRemove(g,' ')+"'");
        System.out.println("find 'sky': "+StringTools.findIgnoreCase(g,"sky"));
        System.out.println("find 'GOING': "+StringTools.findIgnoreCase(g,"GOING"));
        System.out.println("find 'going': "+StringTools.findIgnoreCase(g,"going"));
        System.out.println("find 'op': "+StringTools.findIgnoreCase(g,"op"));
        System.out.println("find 'this': "+StringTools.findIgnoreCase(g,"this"));
        System.out.println("find '.': "+StringTools.findIgnoreCase(g,"."));
        System.out.println("removeRepeatedCharacters: "+StringTools.removeRepeatedCharacters("   This is   Fun    ",' '));
    }
}
