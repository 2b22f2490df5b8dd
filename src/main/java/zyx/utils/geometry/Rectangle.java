/*
 * An axis-aligned box stored as width, height, centre and four corners, counter-clockwise from the
 * lower left, so corners_[0] is the minimum corner and corners_[2] the maximum.
 */
package zyx.utils.geometry;

public class Rectangle {
  private static final double BOT_SIZE = 36;
  public double width_;
  public double height_;
  public Point center_;
  public Point[] corners_;

  /**
   * x and y are the lower-left corner.
   */
  public Rectangle(double x, double y, double width, double height) {
    Set(x, y, width, height);
  }

  /**
   * A robot's box about center.
   */
  public Rectangle(Point center) {
    Set(center);
  }

  public void Set(Point center) {
    // A 36-wide box centred on center: at (400, 500) it spans x 382..418 and y 482..518.
    Set(center.x_ - BOT_SIZE / 2, center.y_ - BOT_SIZE / 2, BOT_SIZE, BOT_SIZE);
  }

  private void Set(double x, double y, double width, double height) {
    width_ = width;
    height_ = height;
    center_ = new Point(x + width / 2, y + height / 2);
    // Set builds new Point objects, so points from an earlier Set are not moved.
    corners_ = new Point[] { new Point(x, y), new Point(x + width, y),
        new Point(x + width, y + height), new Point(x, y + height) };
  }

  public boolean Inside(Point p) {
    // Edges count as inside.
    return p.x_ >= corners_[0].x_ && p.x_ <= corners_[2].x_
        && p.y_ >= corners_[0].y_ && p.y_ <= corners_[2].y_;
  }
}
