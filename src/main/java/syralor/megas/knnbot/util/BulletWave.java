package syralor.megas.knnbot.util;

import syralor.megas.knnbot.KnnBot;

import robocode.Bullet;

/**
 * Follows one bullet outward from where it was fired and checks it only by its distance from that
 * origin.
 */
public class BulletWave {
  private Vector m_origin;
  private Vector m_bulletPosition;
  private Vector m_bulletVelocity;
  private int lastTickCount = 0;
  /**
   * Half of the robot's width, so the hit band is 36 units wide and centred on the robot's
   * distance.
   */
  private final double HALF_ROBOT_DIMENSION = 18;
  
  public BulletWave(Vector origin, Bullet bullet) {
    m_origin = origin;
    m_bulletPosition = new Vector(origin);
    m_bulletVelocity = new Vector(Math.sin(bullet.getHeadingRadians()),
        Math.cos(bullet.getHeadingRadians())).scalarMultiply(bullet.getVelocity());
    lastTickCount = KnnBot.TICK_COUNT;
  }
  
  private Vector getOrigin() {
    return m_origin;
  }
  
  public boolean intersects(Vector robotPosition) {
    //check if bullet intersects robot envelope
    
    int timePassed = KnnBot.TICK_COUNT - lastTickCount; //utilizing past ticks to update bullet position
    // Each call moves the bullet by every tick since the last call, so calls must follow the tick
    // order.
    m_bulletPosition = m_bulletPosition.add(m_bulletVelocity.scalarMultiply(timePassed));

    double robotXDifference = robotPosition.getX() - m_origin.getX(); //from origin to robot
    double robotYDifference = robotPosition.getY() - m_origin.getY();
    double robotDistance = Math.sqrt(robotXDifference*robotXDifference + robotYDifference*robotYDifference);
    
    double bulletXDifference = m_bulletPosition.getX() - m_origin.getX(); //from origin to bullet
    double bulletYDifference = m_bulletPosition.getY() - m_origin.getY();
    double bulletDistance = Math.sqrt(bulletXDifference*bulletXDifference + bulletYDifference*bulletYDifference);

    // Reset so the next call adds only the ticks that pass after this one.
    lastTickCount = KnnBot.TICK_COUNT; //prep lastTickCount for next use
    
    // Only distances are compared, not direction, so any robot this far from the origin counts as
    // hit.
    if(robotDistance-HALF_ROBOT_DIMENSION < bulletDistance && bulletDistance < robotDistance+HALF_ROBOT_DIMENSION) { //checking if between the far and close ends of the robot
      return true;
    } else {
      return false;
    }
  }
  
}
