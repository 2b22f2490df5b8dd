/*
 * Extends Wave with one virtual-bullet slot per gun, starting null, plus the real bullet, chosen
 * gun, a mode and the last guess factor.
 */
package zyx.utils.wave;

import robocode.Bullet;

import zyx.utils.Bot;
import zyx.utils.Snapshot;
import zyx.utils.geometry.Point;
import zyx.utils.gun.VBullet;
import zyx.utils.gun.VGun;

public class ShootingWave extends Wave {
  // Fields
  public VBullet[] bullets_;
  public Bullet bullet_;
  public VGun gun_;
  public int mode_;
  public double last_gf_;

  // Constructor
  public ShootingWave(Snapshot snapshot, Point location, long time,
                      double power, int guns, Bot target, int direction) {
    super(snapshot, location, time, power, target, direction);
    // A negative guns count makes this allocation throw.
    bullets_ = new VBullet[guns];
  }
}
