package zyx.utils.geometry;

import java.util.ArrayList;

public class Circle extends Point {
  public double radius_;

  public Circle(Point center) {
    this(center, 0);
  }

  public Circle(Point center, double radius) {
    super(center);
    radius_ = radius;
  }

  public ArrayList<Point> Intersection(Rectangle r) {
    return Intersection(r, Geometry.Square(radius_));
  }

  /**
   * Points where the circle of that squared radius about this centre crosses the sides of r.
   */
  public ArrayList<Point> Intersection(Rectangle r, double square_radius) {
    ArrayList<Point> points = new ArrayList<Point>();
    Point low = r.corners_[0];
    Point high = r.corners_[2];
    for (double x : new double[] { low.x_, high.x_ }) {
      for (double y : Crossings(x - x_, y_, low.y_, high.y_, square_radius)) {
        points.add(new Point(x, y));
      }
    }
    for (double y : new double[] { low.y_, high.y_ }) {
      for (double x : Crossings(y - y_, x_, low.x_, high.x_, square_radius)) {
        points.add(new Point(x, y));
      }
    }
    return points;
  }

  /**
   * Along a side at offset from the centre, the coordinates center ± root that lie on the side.
   */
  private static ArrayList<Double> Crossings(double offset, double center, double low,
      double high, double square_radius) {
    ArrayList<Double> crossings = new ArrayList<Double>();
    double square_root = square_radius - Geometry.Square(offset);
    if (square_root < 0) {
      return crossings;
    }
    double root = Math.sqrt(square_root);
    for (double v : new double[] { center - root, center + root }) {
      if (v >= low && v <= high) {
        crossings.add(v);
      }
    }
    return crossings;
  }
}
