package zyx.utils.abstraction;

import robocode.Bullet;

public class BulletHit {
  // Our bullet met theirs
  public static final int BULLET_HIT = 0;
  // A bullet met a robot
  public static final int ROBOT_HIT = 1;
  public Bullet bullet_;
  public int type_;

  public BulletHit(Bullet bullet, int type) {
    bullet_ = bullet;
    type_ = type;
  }
}
