package zyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import robocode.control.snapshot.BulletState;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;
import robocode.control.snapshot.RobotState;
import robocode.util.Utils;

/**
 * The jobs a battle carries, each read from battles that zyx.ExampleBot fights in the real
 * engine.
 */
public class BattleTest {
  private static Battle duck_;
  private static Battle fire_;
  private static Battle challenge_;

  @BeforeClass
  public static void Fight() {
    duck_ = new Battle(2, "zyx.ExampleBot*,sample.SittingDuck");
    fire_ = new Battle(4, "zyx.ExampleBot*,sample.Fire");
    challenge_ = new Battle(1, "zyx.TcBot*,zyx.McBot*");
  }

  /**
   * Each bullet a robot fired, as first seen in one of the states (any, when none is named), with
   * the turn it was seen in.
   */
  private static HashMap<IBulletSnapshot, ITurnSnapshot> Bullets(Battle battle, int owner,
      BulletState... states) {
    List<BulletState> wanted = Arrays.asList(states);
    HashSet<Integer> seen = new HashSet<Integer>();
    HashMap<IBulletSnapshot, ITurnSnapshot> bullets =
        new HashMap<IBulletSnapshot, ITurnSnapshot>();
    for (ITurnSnapshot turn : battle.turns_) {
      for (IBulletSnapshot bullet : turn.getBullets()) {
        if (bullet.getOwnerIndex() == owner && !bullet.isExplosion()
            && (wanted.isEmpty() || wanted.contains(bullet.getState()))
            && seen.add(turn.getRound() * 100000 + bullet.getBulletId())) {
          bullets.put(bullet, turn);
        }
      }
    }
    return bullets;
  }

  /**
   * Turns after the first 50 ticks of a round, in which both robots live.
   */
  private static ArrayList<ITurnSnapshot> Fighting(Battle battle) {
    ArrayList<ITurnSnapshot> turns = new ArrayList<ITurnSnapshot>();
    for (ITurnSnapshot turn : battle.turns_) {
      if (turn.getTurn() > 50 && turn.getRobots()[0].getState() != RobotState.DEAD
          && turn.getRobots()[1].getState() != RobotState.DEAD) {
        turns.add(turn);
      }
    }
    return turns;
  }

  private static double Bearing(IRobotSnapshot from, IRobotSnapshot to) {
    return Math.atan2(to.getX() - from.getX(), to.getY() - from.getY());
  }

  private static int Count(String text, String part) {
    return text.split(part, -1).length - 1;
  }

  /**
   * It scans, aims and hits. The random gun does not always win: its misses cost more energy than
   * its hits bring back.
   */
  @Test
  public void StartsAndHitsSittingDuck() {
    assertTrue(duck_.results_[0].getBulletDamage() > 0);
    // Elements are made once per battle: one gun added for both rounds
    assertEquals(1, Count(duck_.output_.toString(), "Adding gun: Random"));
    assertEquals(1, Count(duck_.output_.toString(), "Switching to gun: Random"));
  }

  @Test
  public void RadarStaysOnEnemy() {
    ArrayList<ITurnSnapshot> turns = Fighting(duck_);
    int locked = 0;
    for (ITurnSnapshot turn : turns) {
      IRobotSnapshot me = turn.getRobots()[0];
      double off = Utils.normalRelativeAngle(
          me.getRadarHeading() - Bearing(me, turn.getRobots()[1]));
      if (Math.abs(off) < Math.PI / 4) {
        locked++;
      }
    }
    assertTrue(locked > 0.95 * turns.size());
  }

  /**
   * Against SittingDuck the power is capped at 1.9 beyond short range, and drops with its energy;
   * tc_ fires at 3 and mc_ fires nothing.
   */
  @Test
  public void FirePowerRules() {
    double min = 3;
    double max = 0;
    HashMap<IBulletSnapshot, ITurnSnapshot> bullets = Bullets(duck_, 0);
    for (IBulletSnapshot bullet : bullets.keySet()) {
      IRobotSnapshot[] robots = bullets.get(bullet).getRobots();
      if (Math.hypot(robots[0].getX() - robots[1].getX(), robots[0].getY() - robots[1].getY())
          > 100) {
        max = Math.max(max, bullet.getPower());
      }
      min = Math.min(min, bullet.getPower());
    }
    assertEquals(1.9, max, 1e-9);
    assertTrue(min < 1.9);
    max = 0;
    for (IBulletSnapshot bullet : Bullets(challenge_, 0).keySet()) {
      max = Math.max(max, bullet.getPower());
    }
    assertEquals(3, max, 1e-9);
    assertTrue(Bullets(challenge_, 1).isEmpty());
  }

  @Test
  public void RandomGunSpreadsBullets() {
    double low = Double.POSITIVE_INFINITY;
    double high = Double.NEGATIVE_INFINITY;
    HashMap<IBulletSnapshot, ITurnSnapshot> bullets = Bullets(duck_, 0);
    for (IBulletSnapshot bullet : bullets.keySet()) {
      ITurnSnapshot turn = bullets.get(bullet);
      double off = Utils.normalRelativeAngle(
          bullet.getHeading() - Bearing(turn.getRobots()[0], turn.getRobots()[1]));
      low = Math.min(low, off);
      high = Math.max(high, off);
    }
    assertTrue(low < -0.2 && high > 0.2);
  }

  /**
   * Fire's bullets that hit us or our bullets are matched to the waves detected from its energy
   * drops. A shot the radar could not see, such as the last one of a dying Fire, may be missed.
   */
  @Test
  public void DetectsEnemyFireAndMatchesHits() {
    int hits = Bullets(fire_, 1, BulletState.HIT_VICTIM, BulletState.HIT_BULLET).size();
    assertTrue(hits >= 2);
    assertTrue(3 * Count(fire_.output_.toString(), "Missed a wave") <= hits);
  }

  /**
   * With no wave, against SittingDuck, the robot keeps moving and keeps its distance (it settles
   * between 350 and 450 in the open, nearer along a wall).
   */
  @Test
  public void OrbitsWithNoWave() {
    ArrayList<ITurnSnapshot> turns = Fighting(duck_);
    double distance = 0;
    double speed = 0;
    for (ITurnSnapshot turn : turns) {
      IRobotSnapshot me = turn.getRobots()[0];
      IRobotSnapshot duck = turn.getRobots()[1];
      distance += Math.hypot(me.getX() - duck.getX(), me.getY() - duck.getY());
      speed += Math.abs(me.getVelocity());
    }
    assertTrue(distance > 200 * turns.size());
    assertTrue(speed > 0.5 * turns.size());
  }

  /**
   * Surfing Fire's head-on waves, few of its bullets hit.
   */
  @Test
  public void SurfingDodgesFire() {
    int bullets = Bullets(fire_, 1).size();
    int hits = Bullets(fire_, 1, BulletState.HIT_VICTIM).size();
    assertTrue(bullets > 10);
    assertTrue(hits < bullets / 3);
  }
}
