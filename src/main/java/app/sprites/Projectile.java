/*
 * Moves a 0.8-sized entity only while launched is 1: horizontal velocity loses 5 per second down
 * to 0, vertical velocity stays at 4, and x is clamped to 15.
 */
package app.sprites;

import java.util.Random;
import framework.Entity;

public class Projectile extends Entity {
	float   time;
	float   speed;
	int     lifeCount;
	int     launched;
	int     active;
	public final Random random;

	public Projectile(float x, float y) {
		super(x, y, 0.8f, 0.8f);
		time = 0;
		velocity.y = 4;
		velocity.x = 0;
		speed = -5;
		lifeCount = 0;
		launched = 0;
		active = 1;
		random = new Random();
	}

	public void update(float delta) {	
		if (active == 0) {
			return;
		}
		
		if (launched == 1) {
			velocity.add(speed * delta, 0);  // slow down horizontally
			// never move backwards
			if (velocity.x < 0) {
				velocity.x = 0;
			}
			position.add(velocity.x * delta, velocity.y * delta);
		}
		
		// keep within the right edge
		if (position.x > 15f)
		{
			velocity.x = 0;
			position.x = 15f;
		}	
		
		// Keeps the bounds centred on position; at x 15 the lower-left corner sits at 14.6.
		bounds.lowerLeft.set(position).sub(bounds.width / 2f, bounds.height / 2f);
		
		time += delta;
	}
}
