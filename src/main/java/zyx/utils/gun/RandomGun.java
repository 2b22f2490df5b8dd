/*
 * A single-mode virtual gun whose Run picks a uniformly random guess factor in [-1, 1).
 */
package zyx.utils.gun;

public class RandomGun extends SimpleVGun {

	public RandomGun(double weight) {
		super(weight);
	}

	public void SetUp() {
		name_ = "Random";
		modes_= new String[] { "Normal" };
	}

	public void Run() {
		factors_[0] = Math.random() * 2 - 1;
	}
}
