package zyx.utils;

/**
 * A window {low, high}. The empty window is {+inf, -inf}: the first Update sets it, and merging it
 * into another changes nothing.
 */
public class Range {
  public double[] window_;

  public Range() {
    this(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
  }

  public Range(double low, double high) {
    window_ = new double[] { low, high };
  }

  public Range(Range other) {
    this(other.window_[0], other.window_[1]);
  }

  public void Update(double v) {
    Update(v, v);
  }

  public void Update(Range other) {
    Update(other.window_[0], other.window_[1]);
  }

  private void Update(double low, double high) {
    window_[0] = Math.min(window_[0], low);
    window_[1] = Math.max(window_[1], high);
  }

  /**
   * 0 inside the window, ends included; -1 below, 1 above.
   */
  public int Test(double v) {
    if (v < window_[0]) {
      return -1;
    }
    return v > window_[1] ? 1 : 0;
  }

  public static double CapLow(double v, double low) {
    return Math.max(v, low);
  }

  public static double CapHigh(double v, double high) {
    return Math.min(v, high);
  }

  public static double CapLowHigh(double v, double low, double high) {
    return CapHigh(CapLow(v, low), high);
  }

  public static double CapCentered(double v, double bound) {
    return CapLowHigh(v, -bound, bound);
  }

  public static double Normalize(double v, double low, double high) {
    return (v - low) / (high - low);
  }
}
