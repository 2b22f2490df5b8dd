/*
 * Records one tick of a duel: the own robot's state, the scanned enemy's state, bullet hits, and
 * two normalized feature vectors. The constructor builds me_, including its link to the previous
 * own state. Bullet handlers add to lazily created hit lists and to delta_energy_. onScannedRobot
 * builds the enemy from the scan, ties it to the previous snapshot's enemy and to me_, then calls
 * Normalize. Normalize scales the enemy's features into targeting_normal_ and the own robot's
 * features into surfing_normal_.
 */
package zyx.utils;

import java.util.ArrayList;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

import zyx.utils.abstraction.AbstractBot;
import zyx.utils.abstraction.BulletHit;

public class Snapshot {
  /**
   * Indices into both feature vectors; ATTRIBUTES is their length.
   */
  public static final int BULLET_TRAVEL_TIME = 0;
  public static final int LATERAL_VELOCITY = 1;
  public static final int APPROACH_VELOCITY = 2; 
  public static final int ACCELERATION = 3;
  public static final int TIME_ACCELERATION = 4; 
  public static final int TIME_AHEAD = 5; 
  public static final int TIME_BACK = 6;
  public static final int ROTATION =7;
  public static final int ATTRIBUTES = 8;    
  public Bot me_;
  public Bot enemy_;
  public long time_;
  public double bearing_;
  public double reverse_bearing_;
    public double distance_;  
    public double shot_distance_;
    public double delta_energy_;
    public ArrayList<BulletHit> my_hits_;
    public ArrayList<BulletHit> enemy_hits_;
  public double[] surfing_normal_;
  public double[] targeting_normal_;
  
  public Snapshot(AbstractBot robot, long time) {
    this.time_ = robot.getTime();
    // The gap from the given time to now divides the heading change when the per-tick rotation is
    // computed.
    this.me_ = new Bot(robot, this.time_ - time);    
  }
  
    public void onBulletHitBullet(BulletHitBulletEvent event) {
      // Both bullets belong to the same robot
      if (event.getBullet().getName().equals(
          event.getHitBullet().getName())) {
        return;
      }
      if (my_hits_ == null) {
        my_hits_ = new ArrayList<BulletHit>();        
      }
      if (enemy_hits_ == null) {
        enemy_hits_ = new ArrayList<BulletHit>();
      }
      my_hits_.add(new BulletHit(event.getBullet(), 
          BulletHit.BULLET_HIT));
      enemy_hits_.add(new BulletHit(event.getHitBullet(),
          BulletHit.BULLET_HIT));
    }

    public void onBulletHit(BulletHitEvent event) {
      if (my_hits_ == null) {
        my_hits_ = new ArrayList<BulletHit>();        
      }
      my_hits_.add(new BulletHit(event.getBullet(), 
          BulletHit.ROBOT_HIT));
      // Each hit subtracts the bullet's damage here, while onHitByBullet adds the shooter's energy
      // bonus.
      delta_energy_ -= Rules.getBulletDamage(
          event.getBullet().getPower());
    }
    
    public void onHitByBullet(HitByBulletEvent event) {
      if (enemy_hits_ == null) {
        enemy_hits_ = new ArrayList<BulletHit>();
      }
      enemy_hits_.add(new BulletHit(event.getBullet(), 
          BulletHit.ROBOT_HIT));
      delta_energy_ += Rules.getBulletHitBonus(
            event.getBullet().getPower());
    }
    
    public void onHitRobot(HitRobotEvent event) {
    }
  
  public void onScannedRobot(ScannedRobotEvent event,
      Snapshot ago) {
    // Absolute bearing to the enemy; its reverse is the enemy's bearing to this robot.
    bearing_ = Utils.normalRelativeAngle(me_.heading_
        + event.getBearingRadians());
    reverse_bearing_ = Utils.normalRelativeAngle(bearing_ + Math.PI);
    distance_ = event.getDistance();
    enemy_ = new Bot(me_, bearing_, event);
    // Without a previous enemy record, the acceleration and rotation features stay zero.
    if (ago != null && ago.enemy_ != null) {
      enemy_.UpdateTimeRelative(ago.enemy_, time_ - ago.time_);
    }
    // Relative velocities must be set before Normalize reads them; each bot is given the bearing
    // from the other bot toward it.
    me_.UpdateEnemyRelative(enemy_, reverse_bearing_);
    enemy_.UpdateEnemyRelative(me_, bearing_);  
    Normalize();
  }
  
  private void Normalize() {
    targeting_normal_ = new double[ATTRIBUTES];
    // Estimates the previous speed by undoing the acceleration class, e.g. speed 8 after +1 gives
    // 7. The rotation range is bounded by the turn limit at that speed.
    double last_velocity = Range.CapCentered(
        Math.abs(enemy_.velocity_) - enemy_.acceleration_,
        Rules.MAX_VELOCITY);
    double max_turn = (Rules.MAX_TURN_RATE_RADIANS
        - 0.01308996938995747 * last_velocity);    
    // shot_distance_ is not assigned in this class, so this feature uses whatever value is set on
    // the public field, 0 by default.
    targeting_normal_[BULLET_TRAVEL_TIME] = 
        Range.Normalize(shot_distance_, 0.0, 800.0);
    targeting_normal_[LATERAL_VELOCITY] =
        Range.Normalize(Math.abs(enemy_.lateral_velocity_),
            0.0, Rules.MAX_VELOCITY);
    targeting_normal_[APPROACH_VELOCITY] =
        Range.Normalize(enemy_.approach_velocity_,
            -Rules.MAX_VELOCITY, Rules.MAX_VELOCITY);
    // The -2 to 1 range matches the values UpdateTimeRelative assigns to acceleration_.
    targeting_normal_[ACCELERATION] =
        Range.Normalize(enemy_.acceleration_,
            -Rules.DECELERATION, Rules.ACCELERATION); 
    targeting_normal_[TIME_ACCELERATION] = 
        Range.Normalize(enemy_.time_acceleration_, 
            0.0, 12.0);
    // Wall-distance ticks are scaled over 0 to 40, and time acceleration over 0 to 12.
    targeting_normal_[TIME_AHEAD] = Range.Normalize(enemy_.time_ahead_, 
        0.0, 40.0);
    targeting_normal_[TIME_BACK] = Range.Normalize(enemy_.time_back_,
        0.0, 40.0);
    targeting_normal_[ROTATION] = Range.Normalize(enemy_.rotation_, 
        -max_turn, max_turn);    

    // The same scaling, applied to the own robot's features.
    surfing_normal_ = new double[ATTRIBUTES];
    last_velocity = Range.CapCentered(
        Math.abs(me_.velocity_) - me_.acceleration_,
        Rules.MAX_VELOCITY);
    max_turn = (Rules.MAX_TURN_RATE_RADIANS
        - 0.01308996938995747 * last_velocity);
    
    surfing_normal_[BULLET_TRAVEL_TIME] = 
        Range.Normalize(shot_distance_, 0.0, 800.0);
    surfing_normal_[LATERAL_VELOCITY] =
        Range.Normalize(Math.abs(me_.lateral_velocity_),
            0.0, Rules.MAX_VELOCITY);
    surfing_normal_[APPROACH_VELOCITY] =
        Range.Normalize(me_.approach_velocity_,
            -Rules.MAX_VELOCITY, Rules.MAX_VELOCITY);
    surfing_normal_[ACCELERATION] =
        Range.Normalize(me_.acceleration_,
            -Rules.DECELERATION, Rules.ACCELERATION); 
    surfing_normal_[TIME_ACCELERATION] = 
        Range.Normalize(me_.time_acceleration_, 
            0.0, 12.0);
    surfing_normal_[TIME_AHEAD] = Range.Normalize(me_.time_ahead_, 
        0.0, 40.0);
    surfing_normal_[TIME_BACK] = Range.Normalize(me_.time_back_,
        0.0, 40.0);
    surfing_normal_[ROTATION] = Range.Normalize(me_.rotation_, 
        -max_turn, max_turn);    
  }
}
