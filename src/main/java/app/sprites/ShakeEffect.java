/*
 * Runs one timed shake per activation. After threshold plus 0.5 of summed time it picks an
 * amplitude in (-20, 20) and enters phase 1, where offset takes a new random value in [0, 1) on
 * each update. After threshold plus 1.5 it returns to phase 0, and reset() clears active, so
 * another shake needs active set again.
 */
package app.sprites;

import java.util.Random;
import framework.Entity;

public class ShakeEffect extends Entity {
	int	  active;
	float timer;
	int	  phase;
	float	offset;
	float	threshold;
	float	amplitude;

	Random random;

	public ShakeEffect(float i, float j) {
		super(i, j, 1f, 1f);
		active = 0;
		timer = 0;
		phase = 0;
		offset = 0;
		threshold = 0;
		amplitude = 0;
		random = new Random();
	}

	public void reset() {
		active = 0;
		offset = 0;
		timer = 0;
	}

	public void update(float deltaTime) {
		if (active == 0) {
			return;
		}

		timer += deltaTime;
		
		// pick a random shake amplitude
		if (timer > threshold + 0.5f && phase == 0) {
			amplitude = random.nextFloat() * 20f;
			if (random.nextFloat() > 0.5f) {
				amplitude = -amplitude;
			}
			phase = 1;
		}

		// reset
		if (timer > threshold + 1.5f && phase == 1) {
			phase = 0;
			timer = 0;
			reset();
		}

		// setup offset
		if (phase == 1) {
			offset = random.nextFloat();
		} else {
			offset = 0;
		}
	}
}
