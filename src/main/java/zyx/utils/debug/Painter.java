/*
 * Collects circles with their colour and fill flag in three parallel lists, one entry per Add, and
 * draws them on paint until Clear empties all three; the lists must keep the same length because
 * Paint reads them by one shared index.
 */
package zyx.utils.debug;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

import zyx.utils.geometry.Circle;
import zyx.utils.geometry.Point;

/**
 * Shapes added during a tick, drawn when Robocode paints the robot and forgotten by Clear.
 */
public class Painter {
  private static ArrayList<Circle> circles_ = new ArrayList<Circle>();
  private static ArrayList<Color> colors_ = new ArrayList<Color>();
  // Dots are filled, rings are not
  private static ArrayList<Boolean> filled_ = new ArrayList<Boolean>();

  public static void Add(Circle circle, Color color) {
    Add(circle, circle.radius_, color, false);
  }

  public static void Add(Point point, double radius, Color color) {
    Add(point, radius, color, true);
  }

  private static void Add(Point point, double radius, Color color, boolean filled) {
    circles_.add(new Circle(point, radius));
    colors_.add(color);
    filled_.add(filled);
  }

  public static void Clear() {
    circles_.clear();
    colors_.clear();
    filled_.clear();
  }

  public static void Paint(Graphics2D g) {
    for (int i = 0; i < circles_.size(); ++i) {
      Circle c = circles_.get(i);
      // Graphics ovals take the bounding box's top-left corner and a diameter, so the centre is
      // shifted by the radius: centre (20, 20) with radius 3 gives a box at (17, 17) of size 6.
      int x = (int) Math.round(c.x_ - c.radius_);
      int y = (int) Math.round(c.y_ - c.radius_);
      int d = (int) Math.round(2 * c.radius_);
      g.setColor(colors_.get(i));
      if (filled_.get(i)) {
        g.fillOval(x, y, d, d);
      } else {
        g.drawOval(x, y, d, d);
      }
    }
  }
}
