/*
 * True surfing against the wave that passes soonest. For each orbit direction it simulates running
 * one more tick at a time, up to 80 ticks, and at each tick simulates braking to a stop. It
 * records a spot holding the guess-factor window covered until stopped and that window's danger.
 * Spots are sorted by danger. When a second wave exists, each stopped bot is simulated against it
 * too, 0.7 of its lowest danger is added, and the lowest total wins. The spot array is reused each
 * tick, with current_spot_ counting the filled entries.
 */
package zyx.utils.move;

import java.awt.Color;
import java.util.Arrays;

import zyx.utils.Bot;
import zyx.utils.Range;
import zyx.utils.Snapshot;
import zyx.utils.debug.Painter;
import zyx.utils.geometry.Rectangle;
import zyx.utils.wave.SurfingWave;
import zyx.utils.wave.WaveHit;

public abstract class AbstractTrueSurfing extends AbstractSurfing {
	private static final int FIRST_TICKS = 80;
	private static final int SECOND_TICKS = 60;
	private static final int OPTIONS = 2;

	/**
	 * 80 ticks times 2 directions gives 160, enough for both Surf calls at one spot per tick.
	 */
	private SurfingSpot[] spots_ = new SurfingSpot[FIRST_TICKS*OPTIONS]; 
	private int current_spot_;
	
	public AbstractTrueSurfing() {
		for (int i = 0; i < spots_.length; ++i)
			spots_[i] = new SurfingSpot();
	}

	
	protected void Surf() {
		Snapshot now = robot_.Now();
		current_spot_ = 0;
		
		// Surf wave 1
		Painter.Add(surf_wave1_, Color.WHITE);
		Surf(new Bot(now.me_), -1);
		Surf(new Bot(now.me_), 1);

		// Sorting the spots from best to worst
		SurfingSpot.target_direction_ = last_chosen_direction_;
		
		// Only this tick's entries are sorted; older ones past current_spot_ are ignored. Each
		// Surf call adds at least one spot, so spots_[0] is always filled.
		Arrays.sort(spots_, 0, current_spot_);
		SurfingSpot target = spots_[0];
		
		if (surf_wave2_ != null) {
			// Surfing according to danger and subsequent danger :)
			Painter.Add(surf_wave2_, Color.BLACK);
			double target_danger = Double.POSITIVE_INFINITY;
			for (int i = 0; i < current_spot_; i++) {
				double danger = spots_[i].danger_;
				// Spots are in ascending danger order, so the loop stops at the first whose own
				// danger already exceeds the best total.
				if (danger > target_danger) break;
				
				double sd = SecondSurf(spots_[i].bot_, spots_[i].time_);
				danger += sd * 0.7;
				if (danger < target_danger) {
					target = spots_[i];
					target_danger = danger;
				}
			}
		}

		// A run time of 0 means braking at once, so the distance is 0 rather than unbounded.
		robot_.MoveBot(now.me_.OrbitAngle(surf_wave1_, last_chosen_direction_ = target.direction_),
									target.run_time_ > 0 ? Double.POSITIVE_INFINITY : 0);
	}

	private void Surf(Bot bot, int direction) {
		Rectangle brect = new Rectangle(0, 0, 0, 0);
		int t = 0;
		// t counts ticks spent running before braking; t2 is the absolute time that the wave is
		// set to.
		int t2 = (int) robot_.Now().time_;
		
		while (t < FIRST_TICKS) {
			// Update the wave
			surf_wave1_.Update(t2);

			// Inspect the corners
			brect.Set(bot);
			bot.Orbit(surf_wave1_, direction, false);
			
			WaveHit hit = surf_wave1_.Hit(brect);						
			
			// Simulate moving to a stop
			Bot stop = new Bot(bot);
			int t3 = t2 + 1;
			Range corners = new Range(hit.corners_);
			// Braking is simulated until the bot halts, uniting the corner factors of every tick
			// into one window.
			while (stop.velocity_ != 0) {
				// Update the wave
				surf_wave1_.Update(t3++);

				stop.Orbit(surf_wave1_, direction, true);
				// Inspect the corners
				brect.Set(stop);
				
				hit = surf_wave1_.Hit(brect);						
				corners.Update(hit.corners_);
			}
			
			// Add the spot into the donuts
			spots_[current_spot_++].SetSpot(corners, Danger(surf_wave1_, corners),
					t, direction, new Bot(stop), (t2 + hit.pass_time_));
			
			// If the wave has passed, we can't go further!
			if (hit.state_ == WaveHit.ALL_IN) return;
			
			++t; ++t2;
		}
	}
	
	/**
	 * From a spot's stopped bot and its time, orbits both ways for up to 60 ticks against the
	 * second wave. It keeps the lowest single-tick danger and stops once either side is no longer
	 * wholly outside the wave.
	 */
	private double SecondSurf(Bot left, int time) {
		double danger = Double.POSITIVE_INFINITY;
		Rectangle brect = new Rectangle(0, 0, 0, 0);
		Bot right = new Bot(left);
		int t = 0;
		int t2 = time;
		
		while (t < SECOND_TICKS) {
			// Update the wave
			surf_wave2_.Update(t2);

			// Inspect the corners
			left.Orbit(surf_wave2_, -1, false);
			brect.Set(left);
			WaveHit hit_left = surf_wave2_.Hit(brect);						
			
			right.Orbit(surf_wave2_, 1, false);
			brect.Set(right);
			WaveHit hit_right = surf_wave2_.Hit(brect);						
			
			danger = Math.min(danger, Math.min(Danger(surf_wave2_, hit_left.corners_),
											Danger(surf_wave2_, hit_right.corners_)));
			
			// Once the wave reaches either side, we can't go further!
			if (hit_left.state_ != WaveHit.ALL_OUT || hit_right.state_ != WaveHit.ALL_OUT) break;
			
			++t; ++t2;
		}
		
		return danger;
	}


	protected abstract double Danger(SurfingWave wave, Range corners);
}
