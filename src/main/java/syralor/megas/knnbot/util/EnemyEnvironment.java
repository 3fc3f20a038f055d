/*
 * Holds a snapshot of six numbers describing an enemy's movement and surroundings, and measures
 * how far apart two snapshots are. The constructor captures the values once. difference reads the
 * other instance's values through its private getters, which Java allows within the same class.
 * Printing of the per-feature differences is held back through the Console stop counter.
 */
package syralor.megas.knnbot.util;

public class EnemyEnvironment {
  private double m_lateralVelocity;
  private double m_lateralAcceleration;
  private double m_approachVelocity;
  private double m_lastGuessFactor;
  private double m_forwardRadiansToWall;
  private double m_backwardRadiansToWall;
  
  public EnemyEnvironment(double enemyLateralVelocity, //passing in environment information
      double enemyLateralAcceleration, double enemyApproachVelocity, 
      double lastGuessFactor, double forwardRadiansToWall, 
      double backwardRadiansToWall) {
    m_lateralVelocity = enemyLateralVelocity;
    m_lateralAcceleration = enemyLateralAcceleration;
    m_approachVelocity = enemyApproachVelocity;
    m_lastGuessFactor = lastGuessFactor;
    m_forwardRadiansToWall = forwardRadiansToWall;
    m_backwardRadiansToWall = backwardRadiansToWall;
  }
  
  private double lateralVelocity() { //getter
    return m_lateralVelocity;
  }
  
  private double lateralAcceleration() { //getter
    return m_lateralAcceleration;
  }
  
  private double approachVelocity() { //getter
    return m_approachVelocity;
  }
  
  private double getLastGuessFactor() { //getter
    return m_lastGuessFactor;
  }
  
  private double getForwardRadiansToWall() { //getter
    return m_forwardRadiansToWall;
  }
  
  private double getBackwardRadiansToWall() { //getter
    return m_backwardRadiansToWall;
  }
  
  public double difference(EnemyEnvironment e) { //getting difference between environments
    // Silences the debug lines below; popStop must run afterwards to undo this, and an outer stop
    // still keeps printing off.
    Console.pushStop();
    double lateralVelocityDifference = e.lateralVelocity() - m_lateralVelocity;
    Console.println(lateralVelocityDifference+"");
    double lateralAccelerationDifference = e.lateralAcceleration() - m_lateralAcceleration;
    Console.println(lateralAccelerationDifference+"");
    double approachVelocityDifference = e.approachVelocity() - m_approachVelocity;
    Console.println(approachVelocityDifference+"");
    double lastGuessFactorDifference = e.getLastGuessFactor() - m_lastGuessFactor;
    Console.println(lastGuessFactorDifference+"");
    double forwardRadiansToWallDifference = e.getForwardRadiansToWall() - m_forwardRadiansToWall;
    Console.println(forwardRadiansToWallDifference+"");
    double backwardRadiansToWallDifference = e.getBackwardRadiansToWall() - m_backwardRadiansToWall;
    Console.println(backwardRadiansToWallDifference+"");
    Console.popStop();
    // Euclidean distance with all six features unweighted and unscaled, so features with wider
    // ranges count for more; e.g. differences of 3 and 4 with the rest zero give 5, and identical
    // environments give 0. Squaring drops the sign, so a.difference(b) equals b.difference(a).
    return Math.sqrt(lateralVelocityDifference*lateralVelocityDifference + //returning difference formula
        lastGuessFactorDifference*lastGuessFactorDifference + 
        lateralAccelerationDifference*lateralAccelerationDifference + 
        approachVelocityDifference*approachVelocityDifference + 
        forwardRadiansToWallDifference*forwardRadiansToWallDifference + 
        backwardRadiansToWallDifference*backwardRadiansToWallDifference);
  }
}
