/*
 * Surfing wave that, when built, simulates snapshot_.me_ moving from the target's position until
 * the wave arrives, once in a straight line and once turning, and stores each end point as a guess
 * factor.
 */
package zyx.utils.wave;

import zyx.utils.Bot;
import zyx.utils.Range;
import zyx.utils.Snapshot;
import zyx.utils.abstraction.AbstractBot;
import zyx.utils.geometry.Point;

public abstract class SurfingWave extends Wave {
  // Fields
  public double linear_factor_;
  public double circular_factor_;

  // Constructor
  public SurfingWave(Snapshot snapshot, Point location, long time,
                     double power, Bot target, int direction) {
    super(snapshot, location, time, power, target, direction);

    linear_factor_ = LinearFactor(new Point(target));
    circular_factor_ = CircularFactor(new Point(target));
  }

  // Methods
  private double LinearFactor(Point predicted) {
    double enemy_heading = snapshot_.me_.heading_;
    double enemy_velocity = snapshot_.me_.velocity_;

    // Simulate
    double t = 0;
    // Steps tick by tick until the radius t * velocity_ reaches the point; at zero velocity,
    // distance 110 and bullet speed 11 it loops nine times and the factor is 0.
    while (++t * velocity_ < distance(predicted)) {
      // Predict location
      predicted.x_ += Math.sin(enemy_heading) * enemy_velocity;
      predicted.y_ += Math.cos(enemy_heading) * enemy_velocity;

      // Check out stepping off the field
      if (!AbstractBot.field_.Inside(predicted)) {
        // Leaving the field clamps both coordinates into 18 to size plus 18 and ends the
        // simulation.
        predicted.x_ = Range.CapLowHigh(
          predicted.x_, 18.0, AbstractBot.field_.width_ + 18.0);
        predicted.y_ = Range.CapLowHigh(
          predicted.y_, 18.0, AbstractBot.field_.height_ + 18.0);
        break;
      }
    }

    return Factor(predicted);
  }

  private double CircularFactor(Point predicted) {
    double enemy_heading = snapshot_.me_.heading_;
    double enemy_velocity = snapshot_.me_.velocity_;
    double enemy_omega = snapshot_.me_.rotation_;

    // Simulate
    double t = 0;
    // Same stepping as LinearFactor, but the heading turns by rotation_ after each move, so the
    // first step uses the starting heading.
    while (++t * velocity_ < distance(predicted)) {
      // Predict location
      predicted.x_ += Math.sin(enemy_heading) * enemy_velocity;
      predicted.y_ += Math.cos(enemy_heading) * enemy_velocity;

      // Rotate
      enemy_heading += enemy_omega;

      // Check out stepping off the field
      if (!AbstractBot.field_.Inside(predicted)) {
        predicted.x_ = Range.CapLowHigh(
          predicted.x_, 18.0, AbstractBot.field_.width_ + 18.0);
        predicted.y_ = Range.CapLowHigh(
          predicted.y_, 18.0, AbstractBot.field_.height_ + 18.0);
        break;
      }
    }

    // Calculate factor
    return Factor(predicted);
  }
}
