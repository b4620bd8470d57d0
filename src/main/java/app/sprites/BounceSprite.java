package app.sprites;

import framework.Entity;

public class BounceSprite extends Entity {
	public static float defaultWidth = 1f;
	public static float defaultHeight = 4f;
	float elapsed = 0;
	int enabled;
	public float targetY;
	
	public BounceSprite(float x, float y) {
		super (x, y, defaultWidth, defaultHeight);
		velocity.y = 0;
		velocity.x = 0;
		enabled = 1;
		targetY = -1;
	}

	/**
	 * Sets the velocity and re-enables movement.
	 */
	public void setVelocity (float x, float y) {
		velocity.set(x, y);
		enabled = 1;
	}
	
	public void move (float deltaTime) {
		if (enabled == 0) return;
		// A targetY of -1 means there is no target.
		if (targetY != -1) {
			// Move vertically toward the target y, stopping on it
			if (position.y != targetY) {
				float diff = position.y - targetY;
				// At 5 units per second, a 0.02 s frame moves 0.1. The clamps below stop it
				// overshooting and jittering around the target.
				float amt = 5*deltaTime;
				if (diff > 0) {
					position.y -= amt;
					if (position.y < targetY) position.y = targetY;
				} else {
					position.y += amt;
					if (position.y > targetY) position.y = targetY;
				}
			}
		}
		position.add (velocity.x * deltaTime, velocity.y * deltaTime);

		// x is kept between 9.5 and 11.5.
		if (position.x > 11.5f) {
			// move back to the edge and reverse x-axis velocity
			velocity.x = -velocity.x;
			position.x = 11.5f;
		} else if (position.x < 9.5f) {
			// move back to the edge and reverse x-axis velocity
			velocity.x = -velocity.x;
			position.x = 9.5f;
		}

		// With defaultHeight 4 the y range is 3.5 to 6. Changing the static defaultHeight moves
		// these limits for every instance.
		if (position.y > 8-defaultHeight/2) {
			// move back to the edge and reverse y-axis velocity
			position.y = 8-defaultHeight/2;
			velocity.y = -velocity.y;
		} else if (position.y < 1.5f+defaultHeight/2) {
			// move back to the edge and reverse y-axis velocity
			position.y = 1.5f+defaultHeight/2;
			velocity.y = -velocity.y;
		}

		// Update the bounding box to the new position
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
		elapsed += deltaTime;
	}

}
