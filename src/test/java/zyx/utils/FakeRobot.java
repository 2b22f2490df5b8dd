/*
 * Stands in for an engine robot: its getters return public fields a test sets, energy is fixed at
 * 100, and the constructor writes the static field_ and smooth_field_ that onStatus would
 * otherwise set.
 */
package zyx.utils;

import java.util.List;

import zyx.utils.abstraction.AbstractBot;
import zyx.utils.abstraction.Element;
import zyx.utils.geometry.Rectangle;

/**
 * A robot outside the engine whose state a test sets; it also sets the 800x600 field.
 */
public class FakeRobot extends AbstractBot {
  public double x_ = 400;
  public double y_ = 300;
  public double heading_;
  public double velocity_;
  public double distance_remaining_;
  public double turn_remaining_;

  public FakeRobot() {
    // These are the values onStatus computes for 800x600: 18 in from each edge, so 800 - 36 = 764
    // and 600 - 36 = 564.
    field_ = new Rectangle(18, 18, 764, 564);
    smooth_field_ = new Rectangle(25, 25, 750, 550);
  }

  public Bot Bot() {
    return new Bot(this, 1);
  }

  @Override
  protected List<Element> CreateElements() {
    return null;
  }

  @Override
  public double getX() {
    return x_;
  }

  @Override
  public double getY() {
    return y_;
  }

  @Override
  public double getHeadingRadians() {
    return heading_;
  }

  @Override
  public double getVelocity() {
    return velocity_;
  }

  @Override
  public double getEnergy() {
    return 100;
  }

  @Override
  public double getDistanceRemaining() {
    return distance_remaining_;
  }

  @Override
  public double getTurnRemainingRadians() {
    return turn_remaining_;
  }
}
