package zyx.utils.move;

import zyx.utils.Bot;
import zyx.utils.Range;

public class SurfingSpot implements Comparable<SurfingSpot> {
	// Preferred direction when dangers are equal
	public static int target_direction_;
	
	public Range window_;
	public double danger_;
	public int run_time_;
	public int direction_;
	public int time_;
	public Bot bot_;

	public void SetSpot(Range window, double danger, int run_time, int direction, Bot bot, double time) {
		window_ = window;
		danger_ = danger;
		run_time_ = run_time;
		direction_ = direction;
		bot_ = bot;
		// The pass time is truncated to a whole tick.
		time_ = (int) time;
	}
	
	/**
	 * Orders by danger rounded to steps of 1e-05, so that near dangers tie. Ties prefer
	 * target_direction_, then the shorter run time.
	 */
	public int compareTo(SurfingSpot o) {
		long danger = Math.round(danger_ / 1e-05), o_danger = Math.round(o.danger_ / 1e-05);
		if (danger != o_danger)
			return danger < o_danger ? -1 : 1;
		if (direction_ != o.direction_)
			return direction_ == target_direction_ ? -1 : 1;
		return Integer.compare(run_time_, o.run_time_);
	}
}
