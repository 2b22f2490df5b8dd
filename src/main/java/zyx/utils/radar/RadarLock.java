package zyx.utils.radar;

import robocode.util.Utils;

import zyx.utils.Snapshot;
import zyx.utils.abstraction.Element;

public class RadarLock extends Element {
  // Method
  @Override
  public void Run() {
    Snapshot now = robot_.Now();

    // Turn 1.99 times the bearing to the enemy
    if (now.enemy_!=null) {
      // Turning just under twice the offset carries the radar past the enemy, so the next sweep
      // still crosses it.
      robot_.setTurnRadarRightRadians(
        Utils.normalRelativeAngle(
            now.bearing_ - robot_.getRadarHeadingRadians()) * 1.99);
    }

    // Turn infinity if frame ends
    if (robot_.getRadarTurnRemainingRadians() == 0) {
      robot_.setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
    }
  }
}
