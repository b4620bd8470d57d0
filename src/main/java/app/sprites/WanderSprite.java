package app.sprites;

import framework.Entity;

/**
 * Moves at constant velocity inside x 1 to 3 and y 2 to 7.5, bouncing off each edge.
 */
public class WanderSprite extends Entity {
	float elapsed = 0;
	int enabled;
	
	public WanderSprite(float x, float y) {
		super (x, y, 0.8f, 0.8f);
		velocity.y = 0f;
		velocity.x = 0f;
		enabled = 1;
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
		// Velocity is in units per second, so each step scales with deltaTime.
		position.add (velocity.x * deltaTime, velocity.y * deltaTime);

		if (position.x > 3f) {
			// move back to the edge and reverse x-axis velocity
			velocity.x = -velocity.x;
			position.x = 3f;
		} else if (position.x < 1f) {
			// move back to the edge and reverse x-axis velocity
			velocity.x = -velocity.x;
			position.x = 1f;
		} 

		if (position.y > 7.5f) {
			// move back to the edge and reverse y-axis velocity
			position.y = 7.5f;
			velocity.y = -velocity.y;
		} else if (position.y < 2f) {
			// move back to the edge and reverse y-axis velocity
			position.y = 2f;
			velocity.y = -velocity.y;
		}

		// Update the bounding box to the new position
		bounds.lowerLeft.set(position).sub(bounds.width/2, bounds.height/2);
		
		elapsed += deltaTime;
	}
}
