/*
 * Queues shapes and strings from anywhere in the bot and renders them in one pass when paint
 * receives a Graphics2D. The queues are then emptied, so each item is drawn once. init must run
 * before any queueing or painting because the lists are null until then; repeat init calls are
 * ignored.
 */
package syralor.megas.knnbot.util.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;

public class GraphicsBuffer {

  private static ArrayList<Shape> s_toDraw;
  private static ArrayList<Shape> s_toFill;
  private static ArrayList<PaintableString> s_strings;
  
  private static boolean s_hasBeenInitialized = false;
  
  public static void init() {
    if(!s_hasBeenInitialized) {
      s_toDraw = new ArrayList<Shape>();
      s_toFill = new ArrayList<Shape>();
      s_strings = new ArrayList<PaintableString>();
      s_hasBeenInitialized = true;
    }
  }
  
  public static void draw(Shape s) { //outline
    s_toDraw.add(s);
  }
  
  public static void fill(Shape s) { //filled shape
    s_toFill.add(s);
  }
  
  public static void displayString(PaintableString ps) {
    s_strings.add(ps);
  }
  
  public static void paint(Graphics2D g2d) {
    // Outlines and fills share this color; strings are painted last, so they appear over the
    // shapes.
    g2d.setColor(Color.blue);
    for(Shape s : s_toDraw) {
      g2d.draw(s);
    }
    for(Shape s : s_toFill) {
      g2d.fill(s);
    }
    for(PaintableString s : s_strings) {
      s.paint(g2d);
    }
    s_toDraw.clear();
    s_toFill.clear();
    s_strings.clear();
  }
  
}
