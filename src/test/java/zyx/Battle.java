/*
 * Runs one battle in its constructor: the engine calls onTurnEnded each turn and onBattleCompleted
 * at the end, filling the public fields before the constructor returns; the listener is then
 * removed and the engine closed.
 */
package zyx;

import java.util.ArrayList;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSpecification;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.BattleErrorEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.ITurnSnapshot;

/**
 * Runs a battle on 800x600 in the real Robocode engine and keeps what the tests read: every turn,
 * the first robot's output and the results.
 */
public class Battle extends BattleAdaptor {
  public ArrayList<ITurnSnapshot> turns_ = new ArrayList<ITurnSnapshot>();
  public StringBuilder output_ = new StringBuilder();
  public BattleResults[] results_;

  public Battle(int rounds, String robots) {
    RobocodeEngine engine = new RobocodeEngine(this);
    // Robots are named as a comma-separated list of class names, resolved from the engine's local
    // repository.
    RobotSpecification[] specs = engine.getLocalRepository(robots);
    engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(800, 600), specs),
        true);
    engine.removeBattleListener(this);
    engine.close();
  }

  @Override
  public void onTurnEnded(TurnEndedEvent event) {
    turns_.add(event.getTurnSnapshot());
    output_.append(event.getTurnSnapshot().getRobots()[0].getOutputStreamSnapshot());
  }

  @Override
  public void onBattleCompleted(BattleCompletedEvent event) {
    // Indexed results follow robot index order, so results_[0] belongs to the first robot named.
    results_ = event.getIndexedResults();
  }

  @Override
  public void onBattleError(BattleErrorEvent event) {
    System.out.println(event.getError());
  }
}
