/*
 * Small helpers for bearings and squared distances.
 */
package zyx.utils.geometry;

public class Geometry {
  /**
   * Absolute bearing from one point to another.
   */
  public static double Angle(Point from, Point to) {
    // Putting x before y in atan2 gives 0 for straight up and π/2 for +x.
    return Math.atan2(to.x_ - from.x_, to.y_ - from.y_);
  }

  public static double Square(double v) {
    return v * v;
  }

  public static double SquareDistance(Point a, Point b) {
    return Square(a.x_ - b.x_) + Square(a.y_ - b.y_);
  }
}
