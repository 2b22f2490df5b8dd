/*
 * Base for virtual guns that ignore wave feedback, because both hit and passed-wave hooks are
 * empty.
 */
package zyx.utils.gun;

import zyx.utils.Range;
import zyx.utils.wave.ShootingWave;

public abstract class SimpleVGun extends VGun {

	public SimpleVGun(double weight) {
		super(weight);
	}

	public void UpdateHit(ShootingWave wave, Range corners) { };
	public void UpdateSpot(ShootingWave wave) { };
}
