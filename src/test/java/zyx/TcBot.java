package zyx;

/**
 * ExampleBot in the targeting-challenge mode.
 */
public class TcBot extends ExampleBot {
  public TcBot() {
    config_.tc_ = true;
  }
}
