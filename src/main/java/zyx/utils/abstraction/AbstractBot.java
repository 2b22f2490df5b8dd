package zyx.utils.abstraction;

import java.awt.Graphics2D;
import java.util.List;

import robocode.AdvancedRobot;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.util.Utils;

import zyx.utils.Snapshot;
import zyx.utils.debug.Painter;
import zyx.utils.geometry.Point;
import zyx.utils.geometry.Rectangle;

/**
 * Keeps a Snapshot a tick and runs the robot's elements: radar, movement, gun.
 */
public abstract class AbstractBot extends AdvancedRobot {
  // Where a robot's centre can be
  public static Rectangle field_;
  // The box Bot.Smooth keeps its stick in, a little inside field_
  public static Rectangle smooth_field_;
  private static final double SMOOTH_MARGIN = 25;
  public static Config config_ = new Config();
  // Made once per battle, since Robocode builds a new robot object every round
  private static List<Element> elements_;

  public Snapshot _1ago_;
  public Snapshot _2ago_;
  private Snapshot now_;

  /**
   * The robot's elements, in the order radar, movement, gun.
   */
  protected abstract List<Element> CreateElements();

  public Snapshot Now() {
    return now_;
  }

  public Point NextMe() {
    return Now().me_.NextMe(this);
  }

  @Override
  public void run() {
    setAdjustGunForRobotTurn(true);
    setAdjustRadarForGunTurn(true);
    if (elements_ == null) {
      elements_ = CreateElements();
    }
    Elements.Init(elements_, this);
    while (true) {
      // The tick's paint has drawn the last tick's shapes
      Painter.Clear();
      for (Element element : elements_) {
        element.Run();
      }
      execute();
    }
  }

  /**
   * Head for the absolute angle, driving backwards when it is more than 90 degrees off, as
   * Bot.Orbit simulates.
   */
  public void MoveBot(double angle, double distance) {
    double turn = Utils.normalRelativeAngle(angle - getHeadingRadians());
    if (Math.abs(turn) > Math.PI / 2) {
      turn = Utils.normalRelativeAngle(turn + Math.PI);
      distance = -distance;
    }
    setTurnRightRadians(turn);
    setAhead(distance);
  }

  public void AimGun(double angle) {
    setTurnGunRightRadians(Utils.normalRelativeAngle(angle - getGunHeadingRadians()));
  }

  /**
   * StatusEvent comes first each tick, and the round's first one before run(), so the field is
   * set here.
   */
  @Override
  public void onStatus(StatusEvent event) {
    if (now_ == null) {
      double width = getBattleFieldWidth();
      double height = getBattleFieldHeight();
      field_ = new Rectangle(18, 18, width - 36, height - 36);
      smooth_field_ = new Rectangle(SMOOTH_MARGIN, SMOOTH_MARGIN,
          width - 2 * SMOOTH_MARGIN, height - 2 * SMOOTH_MARGIN);
    }
    _2ago_ = _1ago_;
    _1ago_ = now_;
    now_ = new Snapshot(this, _1ago_ == null ? getTime() - 1 : _1ago_.time_);
  }

  @Override
  public void onScannedRobot(ScannedRobotEvent event) {
    Now().onScannedRobot(event, _1ago_);
  }

  @Override
  public void onBulletHit(BulletHitEvent event) {
    Now().onBulletHit(event);
  }

  @Override
  public void onHitByBullet(HitByBulletEvent event) {
    Now().onHitByBullet(event);
  }

  @Override
  public void onBulletHitBullet(BulletHitBulletEvent event) {
    Now().onBulletHitBullet(event);
  }

  @Override
  public void onHitRobot(HitRobotEvent event) {
    Now().onHitRobot(event);
  }

  @Override
  public void onPaint(Graphics2D g) {
    Painter.Paint(g);
  }
}
