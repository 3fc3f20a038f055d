/*
 * Records a start and an end position and reports the displacement between them. getPositionChange
 * returns null, with a console message, until both positions are set.
 */
package syralor.megas.knnbot.util;

public class PositionTracker {
  
  protected Vector m_startingPosition = null;
  protected Vector m_endingPosition = null;
  
  public void setStartingPosition(Vector startingPosition) {
    m_startingPosition = startingPosition;
  }
  
  public void setEndingPosition(Vector endingPosition) {
    m_endingPosition = endingPosition;
  }
  
  public Vector getStartingPosition() {
    return m_startingPosition;
  }
  
  public Vector getEndingPosition() {
    return m_endingPosition;
  }
  
  /**
   * Computed as ending minus starting, so swapping the two setters reverses the result.
   */
  public Vector getPositionChange() {
    if(m_startingPosition != null && m_endingPosition != null) {
      return m_endingPosition.subtract(m_startingPosition);
    } else {
      Console.println("Null position change");
      return null;
    }
  }
  
}
