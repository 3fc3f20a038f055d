/*
 * Converts Robocode scan data into absolute positions, line-of-sight velocity components and
 * escape angles, and bundles them into an EnemyEnvironment. getEnemyRobotEnvironment is the main
 * path: it finds the enemy's orbital direction first, then uses that sign to orient lateral
 * acceleration and the two wall measurements. Robocode angles run clockwise from north, so x uses
 * sine and y uses cosine throughout. radiansToWall checks points against the battlefield bounds
 * held on the bot class.
 */
package syralor.megas.knnbot.util;

import syralor.megas.knnbot.KnnBot;

import robocode.AdvancedRobot;
import robocode.Robot;
import robocode.Rules;
import robocode.ScannedRobotEvent;

public class RobotUtils {

  private static final double DEGREES_TURN = 1.0;
  
  public static Vector robotPosition(Robot ar) {
    return new Vector(ar.getX(), ar.getY());
  }
  
  public static Vector robotPosition(Robot scannerRobot, ScannedRobotEvent e) { //scanning
    // Absolute bearing is relative bearing plus own heading; e.g. bearing 0 with heading 90°
    // points east, giving an offset of (distance, 0).
    double absB = e.getBearingRadians() + Math.toRadians(scannerRobot.getHeading()); //absolute location angle
    double eDist = e.getDistance();
    double enx = Math.sin(absB) * eDist; //offsets
    double eny = Math.cos(absB) * eDist;
    return new Vector(scannerRobot.getX() + enx, scannerRobot.getY() + eny); //offset from scanning robot
  }
  
  public static Vector robotFuturePosition(Vector currentPosition, double velocity, double heading, double time) {
    // Straight-line projection with heading in degrees, assuming velocity and heading stay
    // constant for the whole time.
    return new Vector(currentPosition.getX() + Math.sin(Math.toRadians(heading))*velocity*time, currentPosition.getY() + Math.cos(Math.toRadians(heading))*velocity*time);
  }
  
  public static Vector robotGunVector(AdvancedRobot r) {
    return Vector.normalVector(r.getGunHeading());
  }
  
  public static double guessFactorToAngle(double guessFactor, double bulletPower, int orbitalDirection) { //guess factor transfer from number from -1 to 1
    // Scales the maximum escape angle in degrees by the guess factor and the orbit sign; an
    // orbital direction of 0 yields 0.
    return theoreticalMaxEscapeAngle(Rules.getBulletSpeed(bulletPower)) * guessFactor * orbitalDirection;
  }
  
  public static double theoreticalMaxEscapeAngle(double bulletVelocity) { //velocity
    // asin of max robot speed over bullet speed; e.g. power 3 gives speed 11, so asin(8/11) is
    // about 46.7°.
    return Math.toDegrees(Math.asin(Rules.MAX_VELOCITY / bulletVelocity));
  }
  
  public static EnemyEnvironment getEnemyRobotEnvironment(Robot scannerRobot, ScannedRobotEvent e, double enemyLastVelocity, double lastGuessFactor) {
    int orbitalDirection = enemyOrbitalDirection(scannerRobot, e);
    // Lateral speed is stored unsigned, while acceleration is multiplied by the orbit sign, so it
    // reads relative to the current orbit direction.
    double enemyLateralVelocity = Math.abs(lateralVelocity(scannerRobot, e));
    double enemyLateralAcceleration = lateralAcceleration(scannerRobot, e, enemyLastVelocity) * orbitalDirection;
    double enemyApproachVelocity = approachVelocity(scannerRobot, e);
    double forwardRadiansToWall = radiansToWall(scannerRobot, e, orbitalDirection);
    double backwardRadiansToWall = radiansToWall(scannerRobot, e, -orbitalDirection);
    return new EnemyEnvironment(enemyLateralVelocity, enemyLateralAcceleration, enemyApproachVelocity, lastGuessFactor, forwardRadiansToWall, backwardRadiansToWall);
  }
  
  public static double lateralVelocity(Robot scannerRobot, ScannedRobotEvent e) { //velocity mapping
    double absBearing = e.getBearingRadians() + Math.toRadians(scannerRobot.getHeading());
    // Enemy velocity component perpendicular to the scanner-to-enemy line; e.g. an enemy due north
    // heading east gives +velocity, meaning clockwise around the scanner.
    return e.getVelocity() * Math.sin(e.getHeadingRadians() - absBearing);
  }
  
  public static double lateralAcceleration(Robot scannerRobot, ScannedRobotEvent e, double robotLastVelocity) { //acceleration mapping
    double absBearing = e.getBearingRadians() + Math.toRadians(scannerRobot.getHeading());
    // The change in speed since the last reading is projected with the present heading, so heading
    // changes between scans are not separated out.
    return (e.getVelocity() - robotLastVelocity) * Math.sin(e.getHeadingRadians() - absBearing);
  }
  
  public static double approachVelocity(Robot scannerRobot, ScannedRobotEvent e) { //velocity mapping
    return -Math.cos(e.getHeadingRadians() - (e.getBearingRadians() + Math.toRadians(scannerRobot.getHeading()))) * e.getVelocity(); //positive is approaching, negative is retreating
  }
  
  public static double radiansToWall(Robot scannerRobot, ScannedRobotEvent e, int orbitalDirection) { //scanning
    Vector scannerPosition = robotPosition(scannerRobot);
    // Rotates the enemy's offset around the scanner one degree per step, counting radians until
    // the point leaves the battlefield or 360 steps (about 2π) are done. An enemy already outside
    // the bounds gives 0; with orbital direction 0 the offset never turns, so the result is the
    // full 2π.
    double radiansCounter = 0; 
    Vector projectedPosition = robotPosition(scannerRobot, e).subtract(scannerPosition);
    for(int counter = 0; KnnBot.BATTLEFIELD_BOUNDS.contains(projectedPosition.add(scannerPosition).getX(), projectedPosition.add(scannerPosition).getY()) && counter < 360; counter ++) {
      projectedPosition = projectedPosition.rotate(DEGREES_TURN*orbitalDirection);
      radiansCounter += Math.toRadians(DEGREES_TURN);
    }
    return radiansCounter;
  }
  
  public static int enemyOrbitalDirection(Robot scannerRobot, ScannedRobotEvent e) {
    double enemyAbsoluteBearing = e.getBearingRadians() + Math.toRadians(scannerRobot.getHeading());
    double enemyLateralVelocity = e.getVelocity() * Math.sin(e.getHeadingRadians() - enemyAbsoluteBearing);
    // Zero lateral velocity, from standing still or moving straight toward or away, gives 0, which
    // zeroes the lateral acceleration and the guess-factor angle downstream.
    if(enemyLateralVelocity > 0) {
      return 1;
    } else if(enemyLateralVelocity < 0) {
      return -1;
    } else {
      return 0;
    }
  }
  
}
