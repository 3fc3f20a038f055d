/*
 * Wraps a degree angle past ±180 one turn toward zero, e.g. 270 becomes -90.
 */
package syralor.megas.knnbot.util;

public class AngleUtils {
  private AngleUtils() {
    
  }
  
  public static double absAngle(double angle) {
    if(Math.abs(angle) > 180) {
      angle += 360 * -(angle / Math.abs(angle));
    }
    
    return angle;
  }
}
