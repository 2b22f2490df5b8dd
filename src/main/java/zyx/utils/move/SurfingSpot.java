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
	 * Orders by danger, treating gaps within 1e-05 as equal. Ties prefer target_direction_, then
	 * the shorter run time. Never returns 0.
	 */
	public int compareTo(SurfingSpot o) {
		if (Math.abs(danger_ - o.danger_) > 1e-05)
			return danger_ < o.danger_ ? -1 : 1;
		if (direction_ != o.direction_)
			return direction_ == target_direction_ ? -1 : 1;
		return run_time_ < o.run_time_ ? -1 : 1;
	}
}
