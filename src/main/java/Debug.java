/**
 * Static print helpers gated by two flags: print and println write to standard output only when
 * terminalPrinting is set, and error writes to standard error only when errorLogging is set.
 */
public class Debug {
  public static boolean terminalPrinting=false;
  public static boolean errorLogging=true;

  public final static void print(String s) {
    if(terminalPrinting) System.out.print(s);
  }

  public final static void println(String s) {
    if(terminalPrinting) System.out.println(s);
  }

  public final static void error(String s) {
    if(errorLogging) System.err.println(s);
  }
}
