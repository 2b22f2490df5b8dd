package zyx.utils.move;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SurfingSpotTest {
  private SurfingSpot Spot(double danger, int run_time, int direction) {
    SurfingSpot spot = new SurfingSpot();
    spot.SetSpot(null, danger, run_time, direction, null, 0);
    return spot;
  }

  /**
   * Lower danger first; dangers that round to the same step of 1e-5 tie and go to
   * target_direction_, then to the shorter run.
   */
  @Test
  public void OrdersByDangerThenDirectionThenRunTime() {
    SurfingSpot.target_direction_ = -1;
    SurfingSpot worst = Spot(2, 0, -1);
    SurfingSpot other_direction = Spot(1, 0, 1);
    SurfingSpot long_run = Spot(1 + 1e-6, 5, -1);
    SurfingSpot best = Spot(1, 3, -1);
    SurfingSpot[] spots = { worst, other_direction, long_run, best };
    Arrays.sort(spots);
    assertArrayEquals(new SurfingSpot[] { best, long_run, other_direction, worst }, spots);
  }

  /**
   * A chain of near dangers sorts without a cycle, and equal spots compare equal.
   */
  @Test
  public void OrderIsTotal() {
    SurfingSpot.target_direction_ = -1;
    SurfingSpot[] spots = { Spot(0, 5, 1), Spot(0.6e-5, 3, 1), Spot(1.2e-5, 0, -1) };
    Arrays.sort(spots);
    for (int i = 0; i < spots.length; i++) {
      for (int j = i + 1; j < spots.length; j++) {
        assertTrue(spots[i].compareTo(spots[j]) < 0);
      }
    }
    assertEquals(0, Spot(1, 3, -1).compareTo(Spot(1, 3, -1)));
  }
}
