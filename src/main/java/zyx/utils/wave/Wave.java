/*
 * Circle centred on a firing point, growing by bullet speed each tick. Fire-time bearing and
 * maximum escape angle let Angle and Factor convert between absolute angles and ±1 guess factors
 * signed by direction_; Hit tests a bot rectangle.
 */
package zyx.utils.wave;

import robocode.Rules;
import robocode.util.Utils;

import zyx.utils.Bot;
import zyx.utils.Range;
import zyx.utils.Snapshot;
import zyx.utils.geometry.Circle;
import zyx.utils.geometry.Geometry;
import zyx.utils.geometry.Point;
import zyx.utils.geometry.Rectangle;

public class Wave extends Circle {
	// Fields
	// Basic
  public long time_;
	public double bearing_;

	// Speed & Angle
  public double power_;
  public double velocity_;
  public double mea_;

  // Travel direction
  public int direction_;

	// Source Snapshot
	public Snapshot snapshot_;

	// Factors
	public Range gf_;

	// Constructor
  public Wave(Snapshot snapshot, Point location, long time,
              double power, Bot target, int direction) {
    super(location);

		// Set snapshot
		snapshot_ = snapshot;

    // Set time
    time_ = time;

    // Set fire power
    SetFirePower(power);

    // Set angle
    bearing_ = Utils.normalRelativeAngle(Geometry.Angle(this, target));

		// Set wave direction
		direction_ = direction;

		// Range of factors
    gf_ = new Range();
  }

	// Methods
	public void SetFirePower(double power) {
    // Align gun power between 0.1 and 3
    power_ = Range.CapLowHigh(power, Rules.MIN_BULLET_POWER, Rules.MAX_BULLET_POWER);

    // Set velocity
    velocity_ = Rules.getBulletSpeed(power_);

    // Set max escape factor
    mea_  = Math.asin(Rules.MAX_VELOCITY / velocity_);
  }

	// Increase circle's radius
  public void Update(long time) {
    radius_ = (time - time_) * velocity_;
  }

  /**
   * Inverse of Factor; at power 3 the speed is 11 and mea_ is asin(8/11), about 0.815, so factor 1
   * with direction 1 gives bearing_ + 0.815.
   */
  public double Angle(double factor) {
    return bearing_ + direction_ * factor * mea_;
  }

	public double Factor(Point point) {
		return Factor(Geometry.Angle(this, point));
	}

  public double Factor(double angle) {
    return direction_ * Utils.normalRelativeAngle(angle - bearing_) / mea_;
  }

	public WaveHit Hit(Rectangle bot) {
    // Create result
    WaveHit rv = new WaveHit();

    double radius  = Geometry.Square(radius_);
    // Squared radius one tick earlier; inside corners beyond it lie in the band crossed this tick
    // and feed bbox_.
    double last_radius = Geometry.Square(radius_ - velocity_);

    for(Point corner: bot.corners_) {
      double d = Geometry.SquareDistance(this, corner);
      double f = Factor(corner);
			rv.corners_.Update(f);

      // If hit
      if (d <= radius) {
        if ((last_radius < d)) rv.bbox_.Update(f);

        // The first corner sets ALL_IN or ALL_OUT; a later corner on the other side turns it to
        // HITTING, which then stays.
        if (rv.state_ == WaveHit.UNKOWN) rv.state_ = WaveHit.ALL_IN;
        else if (rv.state_ == WaveHit.ALL_OUT) rv.state_ = WaveHit.HITTING;
      }
      // If miss
      else {
        if (rv.state_ == WaveHit.UNKOWN) rv.state_ = WaveHit.ALL_OUT;
        else if (rv.state_ == WaveHit.ALL_IN) rv.state_ = WaveHit.HITTING;

        // Ticks until the wave reaches this outside corner; pass_time_ keeps the largest and stays
        // 0 when none is outside.
        double t = (Math.sqrt(d) - radius_) / velocity_;
        rv.pass_time_ = Math.max(t, rv.pass_time_);
      }
    }

    for (Point i: Intersection(bot, radius)) {
			rv.bbox_.Update(Factor(i));
		}

		// Expand bounding box to avoid error
		rv.corners_.window_[0] -= 0.05;
		// Only corners_ is widened; bbox_ is left as computed.
		rv.corners_.window_[1] += 0.05;

		return rv;
	}
}
