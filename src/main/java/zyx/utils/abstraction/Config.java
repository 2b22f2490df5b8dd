package zyx.utils.abstraction;

public class Config {
  // Targeting challenge: fire at full power
  public boolean tc_;
  // Movement challenge: fire nothing
  public boolean mc_;
}
