package zyx;

/**
 * ExampleBot in the movement-challenge mode.
 */
public class McBot extends ExampleBot {
  public McBot() {
    config_.mc_ = true;
  }
}
