package zyx.utils.wave;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import zyx.utils.FakeRobot;
import zyx.utils.geometry.Point;
import zyx.utils.geometry.Rectangle;

public class WaveTest {
  private FakeRobot robot_ = new FakeRobot();

  /**
   * A power-3 wave (speed 11) fired at tick 0 from (400, 100) at a robot at (400, 500).
   */
  private Wave Wave(int direction) {
    robot_.x_ = 400;
    robot_.y_ = 500;
    return new Wave(null, new Point(400, 100), 0, 3, robot_.Bot(), direction);
  }

  @Test
  public void FactorInvertsAngle() {
    for (int direction : new int[] { 1, -1 }) {
      Wave wave = Wave(direction);
      assertEquals(0.3, wave.Factor(wave.Angle(0.3)), 1e-9);
      assertEquals(direction, wave.Factor(new Point(wave, wave.mea_, 100)), 1e-9);
    }
  }

  /**
   * The box spans y 482..518 and x 382..418: the near corners are 382.4 away, the far 418.4.
   */
  @Test
  public void HitBeforeAcrossAndAfter() {
    Wave wave = Wave(1);
    Rectangle box = new Rectangle(new Point(400, 500));

    wave.Update(30);
    WaveHit hit = wave.Hit(box);
    assertEquals(WaveHit.ALL_OUT, hit.state_);
    assertEquals((Math.hypot(18, 418) - 330) / 11, hit.pass_time_, 1e-9);
    assertEquals(Double.POSITIVE_INFINITY, hit.bbox_.window_[0], 0);

    // Radius 396: the near corners are inside but were already inside radius 385, so only the
    // crossings of the sides at y = 100 + sqrt(396^2 - 18^2) feed bbox_.
    wave.Update(36);
    hit = wave.Hit(box);
    assertEquals(WaveHit.HITTING, hit.state_);
    double factor = Math.atan2(18, Math.sqrt(396 * 396 - 18 * 18)) / wave.mea_;
    assertEquals(-factor, hit.bbox_.window_[0], 1e-9);
    assertEquals(factor, hit.bbox_.window_[1], 1e-9);
    double corner = Math.atan2(18, 382) / wave.mea_ + 0.05;
    assertEquals(-corner, hit.corners_.window_[0], 1e-9);
    assertEquals(corner, hit.corners_.window_[1], 1e-9);

    wave.Update(40);
    hit = wave.Hit(box);
    assertEquals(WaveHit.ALL_IN, hit.state_);
    assertEquals(0, hit.pass_time_, 0);
  }
}
