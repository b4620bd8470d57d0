/*
 * Zero-size entity that starts with a y velocity of 4.25.
 */
package app.sprites;

import framework.Entity;

public class FixedSprite extends Entity {
	float elapsed = 0;

	public FixedSprite(float x, float y) {
		super(x, y, 0, 0);
		velocity.y = 4.25f;
		velocity.x = 0;
	}
}
