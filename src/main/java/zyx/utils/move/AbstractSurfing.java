/*
 * Wave-surfing movement that runs once per tick. It matches enemy bullet hits to tracked waves,
 * detects enemy shots from energy drops to add waves, and advances the waves to pick the two that
 * will pass soonest. If a wave is pending it surfs; if not, it rams a zero-energy enemy, orbits at
 * a set distance, or heads to the field center when no enemy is seen. Enemy gun heat is estimated
 * from the last detected shot, so energy drops during cooling are not taken as shots. Subclasses
 * build waves, learn from hits and passed waves, and surf.
 */
package zyx.utils.move;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import robocode.Rules;

import zyx.utils.Bot;
import zyx.utils.Range;
import zyx.utils.RollingAverage;
import zyx.utils.Snapshot;
import zyx.utils.abstraction.AbstractBot;
import zyx.utils.abstraction.BulletHit;
import zyx.utils.debug.Painter;
import zyx.utils.geometry.Geometry;
import zyx.utils.geometry.Point;
import zyx.utils.geometry.Rectangle;
import zyx.utils.wave.SurfingWave;
import zyx.utils.wave.WaveHit;

public abstract class AbstractSurfing extends BotMove {
	/**
	 * Distance, in pixels, that Distance tries to hold from the enemy while no wave is tracked.
	 */
	private static final double IDEAL_DISTANCE = 400;
	
	/**
	 * last_direction_ holds direction_ from before the previous tick's update. CreateWave runs
	 * before it is refreshed, so a new wave gets my lateral direction from two ticks ago, matching
	 * the _2ago_ position it is built from.
	 */
	protected int last_chosen_direction_ = 1, last_direction_;
	/**
	 * Sign of my lateral velocity, +1 or -1; it keeps its old value while that velocity is zero.
	 */
	protected int direction_ = 1;
	
	protected ArrayList<SurfingWave> waves_;
	
	protected SurfingWave surf_wave1_;
	protected SurfingWave surf_wave2_;
	
	/**
	 * Time and gun heat of the last detected enemy shot, which feed GunHeat; Init sets heat 3 at
	 * time 0, the heat a Robocode gun starts a round with.
	 */
	private long last_shot_;
	private double last_heat_;
	
	/**
	 * Rolling average of detected shot powers, used for the assumed wave in UpdateWaves.
	 */
	private double average_fire_power_;
	private int shots_;
	
		
	public void Init(AbstractBot robot) {
		super.Init(robot);
		waves_ = new ArrayList<SurfingWave>();
		last_shot_ = 0;
		last_heat_ = 3;
	}
	
	public void Run() {
		Snapshot _2ago_ = robot_._2ago_;
		Snapshot _1ago_ = robot_._1ago_;
		Snapshot now = robot_.Now();
		
		// Hits are handled first, so waves that already struck me are removed before UpdateWaves
		// can choose them for surfing.
		ProcessHits(now.enemy_hits_);
		CreateWave(_2ago_, _1ago_, now);
		UpdateWaves(now);
		
		if (surf_wave1_ == null) {
			if (now.enemy_ != null)
				if (now.enemy_.energy_ == 0)
					Ram(now);
				else
					Distance();
			else
				Position();
		}
		else
			Surf();
		
		last_direction_ = direction_;
		if (now.enemy_ != null && now.me_.lateral_velocity_ != 0)
			direction_ = now.me_.lateral_velocity_ < 0 ? -1 : 1;
	}
	
	/**
	 * Example: a power 3 shot gives heat 1 + 3/5 = 1.6; with cooling 0.1, ten ticks later this
	 * returns 0.6.
	 */
	public double GunHeat() {
		return Math.max(0, last_heat_ - (robot_.getTime() - last_shot_) * robot_.getGunCoolingRate());
	}
	
	/**
	 * Rounds up, so a heat of 0.25 with cooling 0.1 yields 3 ticks.
	 */
	public int CoolGunTime() {
		return (int) Math.ceil(GunHeat() / robot_.getGunCoolingRate());
	}
	
	private void Position() {
		robot_.MoveBot(Geometry.Angle(robot_.Now().me_, AbstractBot.field_.center_), Double.POSITIVE_INFINITY);
	}
	
	/**
	 * Simulates orbiting both ways for the ticks until the enemy gun cools. It flips the orbit
	 * when the current path ends more than 50 off the ideal distance and the reverse path ends
	 * nearer to it. Example: 120 off against 30 off flips; 40 off never flips.
	 */
	private void Distance() {
		// First check if going the opposite direction is closer
		Snapshot now = robot_.Now();
		Bot current = new Bot(now.me_);
		Bot reverse = new Bot(now.me_);
		// When the gun is already cool, T is 0, both bots stay put, dc equals dr and no flip
		// happens.
		int T = CoolGunTime();
		for (int i = 0; i < T; i++) {
			current.Orbit(now.enemy_, last_chosen_direction_, false);
			reverse.Orbit(now.enemy_, -last_chosen_direction_, false);
		}

		double dc = Math.abs(current.distance(now.enemy_) - IDEAL_DISTANCE);
		double dr = Math.abs(reverse.distance(now.enemy_) - IDEAL_DISTANCE);
		if (dc > 50 && (dc - dr > 100 || dc > dr)) { 
			last_chosen_direction_ = -last_chosen_direction_;
		}

		
		robot_.MoveBot(now.me_.OrbitAngle(now.enemy_, last_chosen_direction_), Double.POSITIVE_INFINITY);
	}
	
	private void  Ram(Snapshot now) {
		// Heads straight along the enemy bearing at unbounded distance.
		robot_.MoveBot(now.bearing_, Double.POSITIVE_INFINITY);
	}
	
	private void ProcessHits(ArrayList<BulletHit> enemy_hits) {
		if (enemy_hits == null)
			return;

		StringBuilder sb = new StringBuilder();
		
		// Process all hits
		for (BulletHit hit : enemy_hits) {
			Point bullet = new Point(hit.bullet_);
			double min_distance = Double.POSITIVE_INFINITY;
			SurfingWave hit_wave = null;
			Snapshot now = robot_.Now();

			// Find the most likely wave that hit me
			for (SurfingWave wave : waves_) {
				sb.append(String.format("v diff: %.12f\n", Math.abs(hit.bullet_.getVelocity() - wave.velocity_)));
				// Only waves whose speed is within 0.1 of the bullet's can match, which ties the
				// hit to a fire power.
				if (Math.abs(hit.bullet_.getVelocity() - wave.velocity_) > 0.1) continue;
				
				// Each candidate is set to the previous tick before its ring is compared with the
				// bullet position.
				wave.Update(now.time_ - 1);
				
				double distance = Math.abs(wave.distance(bullet) - wave.radius_);
				sb.append(String.format("distance: %.12f %.12f %.12f %.12f\n", distance,
											wave.velocity_, wave.distance(bullet), wave.radius_));
				// The bullet must lie within two ticks of travel from the ring; a power 2 bullet
				// moves 14 per tick, so it must be closer than 28.
				if (distance < min_distance && distance < wave.velocity_*2) {
					min_distance = distance;
					hit_wave = wave;
				}
			}
			
			if (hit_wave != null) {
				// Remove the hit wave from the list and update the surfing
				UpdateHits(hit_wave, hit_wave.Factor(bullet));

				// Removing the wave keeps a later hit from matching it, and keeps UpdateWaves from
				// also scoring it as passed.
				waves_.remove(hit_wave);
			}
			else
				System.out.printf("Missed a wave\n%s\n", sb);
		}
	}

	private void CreateWave(Snapshot _2ago_, Snapshot _1ago_, Snapshot now) {
		if (_2ago_ == null || _2ago_.enemy_ == null)
			return;
		if (_1ago_.enemy_ == null || now.enemy_ == null)
			return;
				
		// Check for fired bullet
		double drop = _1ago_.enemy_.energy_ + now.delta_energy_ - now.enemy_.energy_;
		if (drop + 1e-09 < Rules.MIN_BULLET_POWER ||
			GunHeat() - 1e-09 > robot_.getGunCoolingRate())
			return;
		
		// For small energy bots, we might loose some drop
		drop = Math.min(drop, Rules.MAX_BULLET_POWER);
				
		// Add the new wave
		waves_.add(CreateWave(_2ago_, _1ago_.enemy_,
				now.time_ - 1, drop, _2ago_.me_, last_direction_));
		last_shot_ = (now.time_ - 1);
		last_heat_ = Rules.getGunHeat(drop);
		// shots_ counts detections; the count passed to Roll is capped at 3.
		average_fire_power_ = RollingAverage.Roll(average_fire_power_, drop, Math.min(shots_++, 3));
	}
	
	private void UpdateWaves(Snapshot now) {
		Rectangle brect= new Rectangle(now.me_);
		// Both surf waves are cleared each tick and rebuilt below, so a removed wave is never left
		// selected.
		surf_wave2_ = null;
		surf_wave1_ = null;
		double time1 = Double.POSITIVE_INFINITY;
		double time2 = Double.POSITIVE_INFINITY;
		
		Iterator<SurfingWave> iterator = waves_.iterator();
		while (iterator.hasNext()) {
			// Update the wave
			SurfingWave wave = iterator.next();
			wave.Update(now.time_);
			
			// Display the wave
			Painter.Add(wave, Color.BLUE);

			// Evaluate our bot in the wave
			WaveHit hit = wave.Hit(brect);
			// gf_ accumulates my covered span over every tick, so UpdateSpot gets the whole span
			// once the wave has fully passed.
			wave.gf_.Update(hit.bbox_);
			
			// If the wave passed us, update the spot
			if (hit.state_ == WaveHit.ALL_IN) {
				UpdateSpot(wave, wave.gf_);
				iterator.remove();
				continue;
			}

			// Get the 2 most adjacent waves
			if (hit.pass_time_ < time1) {
				time2 = time1;
				surf_wave2_ = surf_wave1_;
				time1 = hit.pass_time_;
				surf_wave1_ = wave;
			}
			else if (hit.pass_time_ < time2) {
				time2 = hit.pass_time_;
				surf_wave2_ = wave;
			}
		}
		
		// With only one real wave, a second is assumed, fired now at the average power. It is
		// never added to waves_.
		if (surf_wave1_ != null && surf_wave2_ == null && robot_._1ago_ != null && now.enemy_ != null)
			surf_wave2_ = CreateWave(robot_._1ago_, now.enemy_, now.time_, average_fire_power_, robot_._1ago_.me_, direction_);
	}	
	
	protected abstract void UpdateHits(SurfingWave wave, double factor);

	protected abstract void UpdateSpot(SurfingWave wave, Range corners);

	protected abstract SurfingWave CreateWave(Snapshot snapshot, Bot enemy, long time, double power, Bot me, int direction);

	protected abstract void Surf();
}
