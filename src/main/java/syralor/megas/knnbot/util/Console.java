/*
 * Gates console output with a static counter. Each pushStop silences println and print until
 * matching popStop calls bring the count back to zero.
 */
package syralor.megas.knnbot.util;

public class Console {
  
  private static int s_stopStack = 0;
  
  public static void println(String s) { //printing
    if(isPrinting()) {
      System.out.println(s);
    }
  }
  
  public static void print(String s) { //printing
    if(isPrinting()) {
      System.out.print(s);
    }
  }
  
  public static boolean isPrinting() { //checking if should be printing
    if(s_stopStack == 0) {
      return true;
    }
    return false;
  }
  
  public static void pushStop() {
    s_stopStack ++;
  }
  
  public static void popStop() {
    // Clamps at zero, so an extra pop cannot go negative.
    s_stopStack = Math.max(0, --s_stopStack);
  }
  
}
