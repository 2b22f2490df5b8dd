/*
 * Base for virtual guns that hold one aiming factor and one hit count per mode, with the count
 * scaled by weight_ when read. The constructor calls SetUp before sizing factors_ and scores_ from
 * Modes(), so SetUp must assign modes_.
 */
package zyx.utils.gun;

import zyx.utils.Range;
import zyx.utils.abstraction.Element;
import zyx.utils.wave.ShootingWave;

public abstract class VGun extends Element {
	
	protected VGSystem vg_system_;

	public String name_;
	public String[] modes_;
	public double[] factors_;

	private double[] scores_;

	public double weight_;
	
	public double Score(int mode) {
		return scores_[mode] * weight_; 
	}

	public VGun(double weight) {
		weight_ = weight;

		SetUp();

		factors_ = new double[Modes()];
		scores_ = new double[Modes()];
	}
	
	public void SetVGSystem(VGSystem vg_system) {
		vg_system_ = vg_system;
	}
	
	public int Modes() {
		return modes_.length;
	}
	
	/**
	 * Misses add zero, so an unweighted score is a plain hit count that never decreases.
	 */
	public void UpdateScore(int mode, boolean hit) {
		scores_[mode] += hit ? 1 : 0;
	}
	
	public abstract void SetUp();

	public abstract void UpdateSpot(ShootingWave wave);

	public abstract void UpdateHit(ShootingWave wave, Range corners);
}
