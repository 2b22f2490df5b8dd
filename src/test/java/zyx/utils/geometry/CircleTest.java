package zyx.utils.geometry;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class CircleTest {
  /**
   * Radius 5 about the origin meets x = 3 at y = -4 and y = 3 at x = 4; the other crossings lie
   * off the box's sides.
   */
  @Test
  public void IntersectionWithBox() {
    Circle circle = new Circle(new Point(0, 0), 5);
    ArrayList<Point> points = circle.Intersection(new Rectangle(3, -10, 10, 13));
    assertEquals(2, points.size());
    assertEquals(3, points.get(0).x_, 1e-9);
    assertEquals(-4, points.get(0).y_, 1e-9);
    assertEquals(4, points.get(1).x_, 1e-9);
    assertEquals(3, points.get(1).y_, 1e-9);
  }
}
