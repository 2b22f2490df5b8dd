/*
 * Folds a new sample into an average that is weighted as average_count samples, e.g. average 2,
 * sample 5, count 3 gives 2.75.
 */
package zyx.utils;

public class RollingAverage {    
  public static void Roll(double[] bins, int i, double factor,
      int average_count) {
    bins[i] = (bins[i] * average_count + factor) / (average_count + 1);
  }
  
  public static double Roll(double average, double factor,
      int average_count) {
    return (average * average_count + factor) / (average_count + 1);
  }
}
