/*
 * Holds text and a position, and draws it there with the double coordinates truncated to whole
 * pixels.
 */
package syralor.megas.knnbot.util.graphics;

import java.awt.Graphics2D;

public class PaintableString {
  
  private String m_s;
  private double m_x;
  private double m_y;
  
  public PaintableString(String s, double x, double y) {
    m_s = s;
    m_x = x;
    m_y = y;
  }
  
  public void paint(Graphics2D g2d) {
    g2d.drawString(m_s, (int)m_x, (int)m_y);
  }
  
}
