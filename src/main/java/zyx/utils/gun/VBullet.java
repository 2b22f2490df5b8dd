/*
 * Captures one gun mode's guess factor when a wave is built; Update later credits that mode when
 * Range.Test on the factor returns zero.
 */
package zyx.utils.gun;

import zyx.utils.Range;

public class VBullet {
	public VGun gun_;
	public int mode_;
	
	public double factor_;
	
	public VBullet(VGun gun, int mode) { 
		gun_ = gun;
		mode_= mode;
		
		factor_ = gun.factors_[mode];
	}
	
	public void Update(Range guess_factor) {
		gun_.UpdateScore(mode_, guess_factor.Test(factor_) == 0);
	}
}
