package zyx.utils.abstraction;

/**
 * A part of the robot: Init starts each round, Run does one tick.
 */
public abstract class Element {
  protected AbstractBot robot_;

  public void Init(AbstractBot robot) {
    robot_ = robot;
  }

  public abstract void Run();
}
