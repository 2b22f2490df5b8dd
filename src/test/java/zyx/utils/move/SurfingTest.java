package zyx.utils.move;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import zyx.ExampleSurfing;
import zyx.utils.Bot;
import zyx.utils.FakeRobot;
import zyx.utils.Snapshot;

public class SurfingTest {
  private Snapshot now_;

  /**
   * Tick 10 of a round in which the enemy has not fired: its gun cools for 20 more ticks.
   */
  private FakeRobot robot_ = new FakeRobot() {
    @Override
    public Snapshot Now() {
      return now_;
    }

    @Override
    public long getTime() {
      return 10;
    }

    @Override
    public double getGunCoolingRate() {
      return 0.1;
    }

    @Override
    public void MoveBot(double angle, double distance) { }
  };

  /**
   * From the corner (40, 40), orbiting the enemy at (200, 40) one way for 20 ticks ends about 190
   * off the ideal distance, the other way 345: it keeps the nearer direction.
   */
  @Test
  public void OrbitKeepsTheDirectionNearerTheIdealDistance() {
    robot_.x_ = 40;
    robot_.y_ = 40;
    now_ = new Snapshot(robot_, 9);
    now_.enemy_ = new Bot(now_.me_);
    now_.enemy_.x_ = 200;
    ExampleSurfing surfing = new ExampleSurfing();
    surfing.Init(robot_);
    surfing.Run();
    assertEquals(1, surfing.last_chosen_direction_);
  }
}
