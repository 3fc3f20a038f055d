package syralor.megas.knnbot.util;

public class Vector { //2d vector in robocode's frame: heading 0 is up (+y), headings grow clockwise, angles in degrees
  private double m_x;
  private double m_y;
  
  public Vector(double x, double y) {
    m_x = x;
    m_y = y;
  }
  
  public Vector(Vector v) { //copy
    this(v.getX(), v.getY());
  }
  
  public static Vector normalVector(double heading) { //unit vector pointing along heading
    double radians = Math.toRadians(heading);
    return new Vector(Math.sin(radians), Math.cos(radians));
  }
  
  public double getX() {
    return m_x;
  }
  
  public double getY() {
    return m_y;
  }
  
  public Vector add(Vector v) {
    return new Vector(m_x + v.getX(), m_y + v.getY());
  }
  
  public Vector subtract(Vector v) {
    return new Vector(m_x - v.getX(), m_y - v.getY());
  }
  
  public Vector scalarMultiply(double s) {
    return new Vector(m_x * s, m_y * s);
  }
  
  public double angleTo(Vector v) { //signed turn from this heading to v's heading, positive is clockwise
    return AngleUtils.absAngle(v.heading() - heading());
  }
  
  public Vector rotate(double degrees) { //clockwise, length kept
    double radians = Math.toRadians(degrees);
    return new Vector(m_x * Math.cos(radians) + m_y * Math.sin(radians),
        m_y * Math.cos(radians) - m_x * Math.sin(radians));
  }
  
  private double heading() {
    return Math.toDegrees(Math.atan2(m_x, m_y));
  }
}
