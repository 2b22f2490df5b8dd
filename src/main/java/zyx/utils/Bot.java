/*
 * Holds one robot's state at a tick as a point plus motion features, and simulates its movement.
 * Instances are copied, built from the own robot, or built from a scan. UpdateTimeRelative and
 * UpdateEnemyRelative then add the features that need a previous state or the opponent's bearing.
 * NextMe predicts the own robot's next position, while Orbit advances this instance one tick in
 * place using OrbitAngle and Smooth.
 */
package zyx.utils;

import java.awt.Color;

import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

import zyx.utils.abstraction.AbstractBot;
import zyx.utils.debug.Painter;
import zyx.utils.geometry.Circle;
import zyx.utils.geometry.Geometry;
import zyx.utils.geometry.Point;

public class Bot extends Point {
  private static final double WALL_STICK = 180;
  public double energy_;
  public double heading_;
  public double velocity_;
  public int time_ahead_;
  public int time_back_;
  public double lateral_velocity_;
  public double approach_velocity_;
  public double rotation_;
  /**
   * Set by UpdateTimeRelative to -2 when speed dropped and 1 when it rose; an unchanged speed
   * keeps the old value, which is 0 for a new Bot.
   */
  public int acceleration_;
  public int time_acceleration_;
  
  public Bot(Bot bot) {
    super(bot);
    this.energy_ = bot.energy_;
    this.heading_ = bot.heading_;
    this.velocity_ = bot.velocity_;
    this.time_ahead_ = bot.time_ahead_;
    this.time_back_ = bot.time_back_;
    this.lateral_velocity_ = bot.lateral_velocity_;
    this.approach_velocity_ = bot.approach_velocity_;
    this.acceleration_ = bot.acceleration_;
    this.time_acceleration_ = bot.time_acceleration_;
    this.rotation_ = bot.rotation_;
  }
  
  public Bot(AbstractBot robot, long elapsed) {
    super(robot);
    this.energy_ = robot.getEnergy();
    this.heading_ = robot.getHeadingRadians();
    this.velocity_ = robot.getVelocity();
    UpdateWallDistance();
    if (robot._1ago_ != null) {
      UpdateTimeRelative(robot._1ago_.me_, elapsed);
    }
  }
  
  public Bot(Bot me, double bearing, ScannedRobotEvent event) {
    super(me, bearing, event.getDistance());
    this.energy_ = event.getEnergy();
    this.heading_ = event.getHeadingRadians();
    this.velocity_ = event.getVelocity();
    UpdateWallDistance();
  }
  
  public void UpdateWallDistance() {
    // Fresh Point copies keep the simulated walk from moving this bot.
    time_ahead_ = WallDistance(new Point(this),
        heading_, velocity_);
    time_back_ = WallDistance(new Point(this),
        Utils.normalRelativeAngle(heading_ + Math.PI), -velocity_);    
    // Moving backwards: swap ahead and back
    if (velocity_ < 0) {
      // XOR swap of the two ints, so that time_ahead_ refers to the direction of travel.
      time_ahead_ ^= time_back_;
      time_back_  ^= time_ahead_;
      time_ahead_ ^= time_back_;
    }
  }
  
  /**
   * Counts ticks until the point leaves the field while speeding up. Velocity rises by
   * DECELERATION while negative, then by ACCELERATION up to MAX_VELOCITY, e.g. 1, 2, ... 8 from
   * rest. A point already outside gives 0.
   */
  private int WallDistance(Point point, double heading, double velocity) {
    int time = 0;
    double dx = Math.sin(heading);
    double dy = Math.cos(heading);
    while (AbstractBot.field_.Inside(point)) {
      velocity = Range.CapHigh(velocity
          + ((velocity < 0.0) ? Rules.DECELERATION : Rules.ACCELERATION), Rules.MAX_VELOCITY);
      point.MovePoint(dx, dy, velocity);
      time++;
    }
    return time;   
  }
  
  public void UpdateTimeRelative(Bot bot, long elapsed) {
    if (Math.abs(velocity_ - bot.velocity_) > 1e-9) {
      acceleration_ = Math.abs(velocity_) < Math.abs(bot.velocity_) ? -2 : 1;
    }  
    // Average heading change per tick across the gap between the two states; elapsed must be
    // positive.
    rotation_ = Utils.normalRelativeAngle(
        heading_ - bot.heading_) / elapsed;
    if (acceleration_ == bot.acceleration_) {
      time_acceleration_ = bot.time_acceleration_ + 1;
    } else {
      time_acceleration_ = 0;
    }
  }

  /**
   * Velocity components across (sine) and along (cosine) the given bearing; velocity 8 at 30
   * degrees off the bearing gives lateral 4 and approach about 6.93.
   */
  public void UpdateEnemyRelative(Bot bot, double bearing) {
    lateral_velocity_ = velocity_ * Math.sin(heading_ - bearing);
    approach_velocity_ = velocity_ * Math.cos(heading_ - bearing);
  }
  
  /**
   * Predicts the own next position with the turn capped by MaxTurn. Velocity drops toward zero by
   * DECELERATION when no distance remains; otherwise it moves by 1 toward the sign of the
   * remaining distance, or by 2 when braking. E.g. velocity 3 with negative distance gives 1.
   */
  public Point NextMe(AbstractBot robot) {
    double heading = heading_
        + Range.CapCentered(robot.getTurnRemainingRadians(), MaxTurn());
    double velocity = velocity_;
    if (robot.getDistanceRemaining() == 0.0) {
      if (velocity < 0) {
        velocity = Range.CapHigh(velocity + Rules.DECELERATION, 0);
      } else if (velocity > 0) {
        velocity = Range.CapLow(velocity - Rules.DECELERATION, 0);
      }
    } else {
      int dir = (int) Math.signum(robot.getDistanceRemaining());
      if ((dir * velocity) < 0) {
        dir *= 2;
      }
      velocity = Range.CapCentered(velocity + dir, Rules.MAX_VELOCITY);
    }
    return new Point(this, heading, velocity);
  }
  
  public double MaxTurn() {
    return (Rules.MAX_TURN_RATE_RADIANS
        - 0.01308996938995747 * Math.abs(velocity_));
  }
  
  /**
   * Steps this bot one orbit tick in place. A turn over 90 degrees becomes driving backwards, so
   * the turn before the MaxTurn cap is at most 90 degrees. Reversing changes velocity by 2, e.g. 8
   * becomes 6.
   */
  public void Orbit(Point center, int direction, boolean stop) {
    double turn = Utils.normalRelativeAngle(
        OrbitAngle(center, direction) - heading_);
    int move_dir = 1;
    if (Math.abs(turn) > Math.PI / 2) {
      move_dir = -1;
      turn = Utils.normalRelativeAngle(turn + Math.PI);
    }
    turn = Range.CapCentered(turn, MaxTurn());
    if (stop) {
      if (velocity_ < 0.0) {
        velocity_ = Range.CapHigh(velocity_ + Rules.DECELERATION, 0.0);
      } else if (velocity_ > 0.0) {
        velocity_ = Range.CapLow(velocity_ - Rules.DECELERATION, 0.0);
      }
    } else {
      velocity_ += (velocity_ * move_dir) < 0.0 ?
          2 * move_dir : move_dir;
      velocity_ = Range.CapCentered(velocity_, Rules.MAX_VELOCITY);      
    }
    heading_ = Utils.normalRelativeAngle(heading_ + turn);
    MovePoint(heading_, velocity_);
  }
  
  /**
   * Adds p half-turns to the angle from the center to this bot: 0.5 is perpendicular, lower heads
   * away from the center and higher heads toward it. E.g. distance 300 gives p 0.45, which is 81
   * degrees.
   */
  public double OrbitAngle(Point center, int direction) {
    double p = 0.5;
    double d = distance(center);
    if (d < 250) {
      p = 0.35;
    } else if (d < 350) {
      p = 0.45;
    } else if (d > 550) {
      p = 0.65;
    } else if (d > 450) {
      p = 0.55;
    }
    return Smooth(center, Geometry.Angle(center, this) 
        + p * Math.PI * direction);
  }
  
  /**
   * Keeps the angle if the point WALL_STICK ahead lies inside the smoothing field. Otherwise it
   * takes the clearance-circle crossing nearest in direction, with near-ties going to the crossing
   * nearer the center. If there are no crossings, it returns the normalized angle.
   */
  private double Smooth(Point center, double angle) {
    if (AbstractBot.smooth_field_.Inside(
        new Point(this, angle, WALL_STICK))) {
      return angle;
    }
    angle = Utils.normalRelativeAngle(angle);
    double smooth_angle = angle;
    double best_error = Double.POSITIVE_INFINITY;
    double best_error2 = Double.POSITIVE_INFINITY;
    Circle shield = new Circle(this, WALL_STICK);
    for (Point point: shield.Intersection(AbstractBot.smooth_field_)) {
      Painter.Add(point, 3, Color.WHITE);
      double pangle = Geometry.Angle(this, point);
      double error = Math.abs(
          Utils.normalRelativeAngle(pangle - angle));
      double error2 = Geometry.SquareDistance(point, center);
      if (error < best_error
          || ((Math.abs(error - best_error) < 1e-5)
          && (error2 < best_error2))) {
        best_error = error;
        best_error2 = error2;
        smooth_angle = pangle;
      }  
    }
    return smooth_angle;
  }
}
