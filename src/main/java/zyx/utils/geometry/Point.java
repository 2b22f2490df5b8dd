/*
 * A mutable 2D point built from coordinates, a robot, a bullet, or another point moved along a
 * bearing.
 */
package zyx.utils.geometry;

import robocode.Bullet;

import zyx.utils.abstraction.AbstractBot;

/**
 * A point in Robocode's coordinates: angle 0 points up (+y) and grows clockwise.
 */
public class Point {
  public double x_;
  public double y_;

  public Point(double x, double y) {
    x_ = x;
    y_ = y;
  }

  public Point(Point p) {
    this(p.x_, p.y_);
  }

  public Point(AbstractBot robot) {
    this(robot.getX(), robot.getY());
  }

  public Point(Bullet bullet) {
    this(bullet.getX(), bullet.getY());
  }

  public Point(Point origin, double angle, double distance) {
    // The origin is copied first, so it is left unchanged.
    this(origin);
    MovePoint(angle, distance);
  }

  public void MovePoint(double angle, double distance) {
    // sin goes to x and cos to y, so angle 0 moves up: moving (0, 0) by π/2 and 10 gives (10, 0).
    MovePoint(Math.sin(angle), Math.cos(angle), distance);
  }

  public void MovePoint(double dx, double dy, double distance) {
    x_ += dx * distance;
    y_ += dy * distance;
  }

  public double distance(Point p) {
    return Math.sqrt(Geometry.SquareDistance(this, p));
  }
}
