/*
 * Unnormalized Gaussian that peaks at 1 when x equals b, with w setting its width.
 */
package zyx.utils;

import zyx.utils.geometry.Geometry;

public class Gauss {
  public static double Evaluate(double x, double b, double w) {
      return Math.exp(-Geometry.Square(x - b)
          / (2.0 * w * w));
  }
}
