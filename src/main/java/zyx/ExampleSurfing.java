package zyx;

import java.util.ArrayList;

import zyx.utils.Bot;
import zyx.utils.Gauss;
import zyx.utils.Range;
import zyx.utils.Snapshot;
import zyx.utils.move.AbstractTrueSurfing;
import zyx.utils.wave.SurfingWave;

/**
 * Rates a factor window by how near its centre lies to the factors at which enemy bullets hit us
 * and to the wave's linear and circular targeting factors.
 */
public class ExampleSurfing extends AbstractTrueSurfing {
  private ArrayList<Double> hits_ = new ArrayList<Double>();

  @Override
  protected SurfingWave CreateWave(Snapshot snapshot, Bot enemy, long time, double power, Bot me,
      int direction) {
    return new SurfingWave(snapshot, enemy, time, power, me, direction) { };
  }

  @Override
  protected void UpdateHits(SurfingWave wave, double factor) {
    hits_.add(factor);
  }

  @Override
  protected void UpdateSpot(SurfingWave wave, Range corners) { }

  @Override
  protected double Danger(SurfingWave wave, Range corners) {
    double center = (corners.window_[0] + corners.window_[1]) / 2;
    double width = (corners.window_[1] - corners.window_[0]) / 2;
    double danger = Gauss.Evaluate(center, wave.linear_factor_, width)
        + Gauss.Evaluate(center, wave.circular_factor_, width);
    for (double hit : hits_) {
      danger += Gauss.Evaluate(center, hit, width);
    }
    return danger;
  }
}
