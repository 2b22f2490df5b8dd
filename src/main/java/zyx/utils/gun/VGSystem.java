package zyx.utils.gun;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedList;

import robocode.Rules;

import zyx.utils.Range;
import zyx.utils.Snapshot;
import zyx.utils.abstraction.AbstractBot;
import zyx.utils.abstraction.BulletHit;
import zyx.utils.abstraction.Element;
import zyx.utils.abstraction.Elements;
import zyx.utils.debug.Painter;
import zyx.utils.geometry.Point;
import zyx.utils.geometry.Rectangle;
import zyx.utils.wave.ShootingWave;
import zyx.utils.wave.WaveHit;

public class VGSystem extends Element {
	private static final double HIT_RADIUS = 0.01;
	private static final double SWITCH_PRICE = 5;
	
	private LinkedList<VGun> guns_ = new LinkedList<VGun>();
	private LinkedList<ShootingWave> waves_;
	
	public ShootingWave next_wave_;
	
	public double fire_power_;
	
	private int num_bullets_;
	private int last_bullet_;
	
	private int direction_ = 1;
	
	private boolean added_wave_;
	
	public VGSystem() {
		// -1 means no gun mode has been chosen yet, so no switch price applies.
		last_bullet_ = -1;
	}
	
	public void AddGun(VGun gun) {
		guns_.add(gun);
		System.out.printf("Adding gun: %s\n", gun.name_);
		gun.SetVGSystem(this);
		// The total across all guns sizes each wave's bullets_ array, so every gun must be added
		// before the first wave is created.
		num_bullets_ += gun.Modes();
	}

	public void Init(AbstractBot robot) {
		super.Init(robot);
		Elements.Init(guns_, robot);
		waves_ = new LinkedList<ShootingWave>();
		added_wave_ = false;
	}
	
	public void Run() {
		// Real hits go first so that a wave hit by our bullet is removed before UpdateWaves scores
		// it as passed.
		ProcessHits();
		UpdateWaves();
		CreateWave();
	}

	private void ProcessHits() {
		Snapshot now = robot_.Now();
		if (now.my_hits_ == null)
			return;
		for (BulletHit hit : now.my_hits_) {
			// Find the matching wave
			Iterator<ShootingWave> iterator = waves_.iterator();
			while (iterator.hasNext()) {
				ShootingWave wave = iterator.next();
				if (wave.bullet_ != hit.bullet_)
					continue;
				
				// Get the guess factor of the hit
				double factor = wave.Factor(new Point(hit.bullet_));
				// Widens the hit to a ±0.01 guess-factor window, e.g. a hit at 0.40 gives [0.39,
				// 0.41].
				Range corners = new Range(factor - HIT_RADIUS,
											factor + HIT_RADIUS);

				// Update the hit statistics
				for (VBullet bullet : wave.bullets_) {
					bullet.gun_.UpdateHit(wave, corners);
				}

				// Each real bullet resolves at most one wave, which is then dropped without a pass
				// update.
				iterator.remove();
			}
		}					
	}
	
	private void UpdateWaves() {
		Snapshot now = robot_.Now();
		if (now.enemy_ == null)
			return;
		
		Rectangle brect = new Rectangle(now.enemy_);
		Iterator<ShootingWave> iterator = waves_.iterator();
		while (iterator.hasNext()) {
			ShootingWave wave = iterator.next();
			
			// Update the wave and check for hits
			wave.Update(now.time_);

			// Display it
			Painter.Add(wave, Color.RED);
			
			// ALL_IN below means the wave has fully passed the enemy's box. Only then are virtual
			// bullets scored against the accumulated gf_ range.
			WaveHit hit = wave.Hit(brect);
			wave.gf_.Update(hit.bbox_);
			// Display the bullets
			for (VBullet bullet : wave.bullets_)
				Painter.Add(new Point(wave, wave.Angle(bullet.factor_), wave.radius_),
							3, Color.YELLOW);

			// The wave has passed the enemy
			if (hit.state_ == WaveHit.ALL_IN) {
				// Update the guns
				for (VBullet bullet : wave.bullets_) {
					bullet.Update(wave.gf_);
					bullet.gun_.UpdateSpot(wave);
				}
				
				iterator.remove();
			}
		}
	}

	/**
	 * Caps only ever lower the base power. For example, enemy energy 10 gives (10+2)/6 = 2. The
	 * 1.9 long-range cap then makes it 1.9, and our own energy 6 caps it again to 1.5. A
	 * config_.mc_ setting yields 0, which stops waves from being added.
	 */
	private void UpdateFirePower() {
		if (AbstractBot.config_.tc_)
			fire_power_ = Rules.MAX_BULLET_POWER;
		else if (AbstractBot.config_.mc_)
			fire_power_ = 0;
		else {
			Snapshot now = robot_.Now();
			
			if (now.enemy_ == null)
				fire_power_ = 1.9;
			else {
				// Base power
				if (now.enemy_.energy_ == 0) fire_power_ = Rules.MIN_BULLET_POWER;
				else if (now.enemy_.energy_ > 3.9) fire_power_ = (now.enemy_.energy_ + 2) / 6;
				else fire_power_ = now.enemy_.energy_ / 4;
				
				// Short range
				if (now.shot_distance_ < 80) UpdateFirePower(3);
				else UpdateFirePower(1.9);
				
				// TODO Predict enemy gun heat
			}
		}
		
		// Should never waste energy
		UpdateFirePower(robot_.getEnergy() / 4);
		
	}

	/**
	 * Can only lower fire_power_, never raise it.
	 */
	private void UpdateFirePower(double max_power) {
		fire_power_ = Math.min(fire_power_, max_power);
	}
	
	private void CreateWave() {
		Snapshot now = robot_.Now();

		// If the enemy is not there, return
		if (now.enemy_ == null) {
			// Clearing this keeps a stale pending wave from being fired when the enemy reappears.
			added_wave_ = false;
			return;
		}

		// Updating the dancing direction
		if (now.enemy_.lateral_velocity_ != 0)
			direction_ = now.enemy_.lateral_velocity_ < 0 ? -1 : 1;
		
		// Setting the fire bullet
		if (next_wave_ != null && added_wave_)
			next_wave_.bullet_ = robot_.setFireBullet(next_wave_.power_);
		
		// The wave starts from next tick's position at time_ + 1. The bullet queued by
		// setFireBullet on the next call leaves from there.
		Point next_me = robot_.NextMe();
		// Must be stored before UpdateFirePower, which reads shot_distance_ for the short-range
		// cap.
		now.shot_distance_ = next_me.distance(now.enemy_);
		
		UpdateFirePower();

		// Create the new wave
		next_wave_ = new ShootingWave(now, next_me, now.time_ + 1,
						fire_power_, num_bullets_, now.enemy_, direction_);

		int gun_index = 0;
		int best_bullet = -1;
		String best_gun = "";
		String best_mode = "";
		double best_factor = 0;
		double best_score = Double.NEGATIVE_INFINITY;
		// Stays -1 when there is no previous choice, so any mode may win.
		double beat_score = -1;

		// Score the current gun has to be beaten by to switch
		int i = 0;
		// Looks up the current mode's score plus SWITCH_PRICE. With a current score of 12, a rival
		// needs more than 17 to take over.
		for (VGun gun : guns_) {
			int modes = gun.Modes();
			for (int m = 0; m < modes; ++m) {
				if (gun_index++ != last_bullet_)
					continue;
				
				beat_score = gun.Score(m) + SWITCH_PRICE;
				break;
			}
		}

		
		// Run must come before the VBullet is built, since the bullet copies the factor that Run
		// just set.
		for (VGun gun : guns_) {
			gun.Run();
				
			int modes = gun.Modes();
			// The current mode is taken first as the default while best_score is still negative.
			// Another mode replaces it only by beating both the best so far and beat_score. Every
			// mode still gets a virtual bullet, indexed globally by i.
			for (int m = 0; m < modes; ++m) {
				// Choose the best one
				if ( (best_score < 0 && last_bullet_ == i) ||
					( gun.Score(m) > best_score &&
						gun.Score(m) > beat_score)) {
							best_bullet = i;
							best_gun = gun.name_;
							next_wave_.gun_ = gun;
							next_wave_.mode_ = m;
							best_mode = gun.modes_[m];
							best_factor = gun.factors_[m];
							best_score = gun.Score(m);
				}
				
				// Add any bullet to the target wave
				next_wave_.bullets_[i++] = new VBullet(gun, m);
			}
		}
						
		// If no mode qualified, the previous choice is kept.
		if (best_bullet == -1)
			best_bullet = last_bullet_;
		
		if (last_bullet_ != best_bullet) {
			last_bullet_ = best_bullet;
			System.out.printf("Switching to gun: %s, using mode: %s\n",
								best_gun, best_mode);
		}
		
		robot_.AimGun(next_wave_.Angle(best_factor));
		
		// Fire the bullet if we are cooled
		added_wave_ = false;
		if (fire_power_ == 0)
			return;
		// A wave is queued only when the gun will be cool by next tick. added_wave_ then tells the
		// next call to fire it.
		if (robot_.getGunHeat() < robot_.getGunCoolingRate()) {
			waves_.add(next_wave_);
			added_wave_ = true;
		}
	}
}
