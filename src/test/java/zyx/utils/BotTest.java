package zyx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zyx.utils.geometry.Point;

public class BotTest {
  private FakeRobot robot_ = new FakeRobot();

  private Bot Bot(double x, double y, double heading, double velocity) {
    robot_.x_ = x;
    robot_.y_ = y;
    robot_.heading_ = heading;
    robot_.velocity_ = velocity;
    return robot_.Bot();
  }

  /**
   * Driving up forward and driving up backwards are the same move, so they give the same ticks.
   */
  @Test
  public void WallDistanceSwapsWhenDrivingBackwards() {
    Bot forward = Bot(400, 300, 0, 8);
    Bot backward = Bot(400, 300, Math.PI, -8);
    // 36 steps of 8 take y from 300 past 582
    assertEquals(36, forward.time_ahead_);
    assertEquals(forward.time_ahead_, backward.time_ahead_);
    assertEquals(forward.time_back_, backward.time_back_);
    assertTrue(forward.time_back_ > forward.time_ahead_);
  }

  @Test
  public void NextMeBrakesAndReverses() {
    robot_.distance_remaining_ = 0;
    assertEquals(306, Bot(400, 300, 0, 8).NextMe(robot_).y_, 1e-9);
    assertEquals(300, Bot(400, 300, 0, -1).NextMe(robot_).y_, 1e-9);
    robot_.distance_remaining_ = -100;
    assertEquals(301, Bot(400, 300, 0, 3).NextMe(robot_).y_, 1e-9);
  }

  /**
   * Orbiting (400, 700) clockwise from (400, 300) heads west; facing east, the bot backs up.
   */
  @Test
  public void OrbitDrivesBackwardsPastNinetyDegrees() {
    Bot bot = Bot(400, 300, Math.PI / 2, 0);
    bot.Orbit(new Point(400, 700), 1, false);
    assertEquals(-1, bot.velocity_, 0);
    assertEquals(Math.PI / 2, bot.heading_, 1e-9);
    assertEquals(399, bot.x_, 1e-9);
  }

  /**
   * At (60, 500) the orbit of (460, 500) points north, off the field; the stick slides to where
   * it meets the top of smooth_field_ (y = 575).
   */
  @Test
  public void SmoothKeepsTheStickInside() {
    Bot bot = Bot(60, 500, 0, 0);
    double angle = bot.OrbitAngle(new Point(460, 500), 1);
    assertNotEquals(0, angle, 0.1);
    Point stick = new Point(bot, angle, 180);
    assertEquals(575, stick.y_, 1e-6);
    assertTrue(stick.x_ > 60);
  }
}
