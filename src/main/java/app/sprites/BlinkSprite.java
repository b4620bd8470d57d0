/*
 * Entity that, while active, flips phase between 1 and 0 every period seconds. When repeatCount is
 * not -1, it counts each 0-to-1 flip and calls reset after that many cycles, which sets it
 * inactive. start arms it, and reset stops it.
 */
package app.sprites;

import framework.Entity;

public class BlinkSprite extends Entity {
	public float width = 0.2f;
	public float height = 0.2f;
	int phase = 0;
	float timer = 0;
	float period = 1.0f;
	int active = 0;
	int repeatCount = -1;
	int cycleCount = 0;
	int unused = 0;

	float totalTime = 0;

	public BlinkSprite(float x, float y) {
		super(x, y, 1, 1);
	}

	public void reset() {
		active = 0;
		phase = 0;
		totalTime = 0;
	}

	public void start (float startX, float startY, float w, float h, float p, int repeats) {
		active = 1;
		phase = 1;
		totalTime = 0;
		// With repeats equal to 1, only the state restarts: size, position and period keep their
		// earlier values.
		if (repeats == 1) return;
		width = w;
		height = h;
		position.set(startX, startY);
		period = p;
	}

	public boolean isActive() {
		if (active == 0) return false;
		else return true;
	}

	public void update(float deltaTime) {
		if (active == 0) return;
		timer += deltaTime;
		totalTime += deltaTime;
		if (timer >= period) {
			timer = 0;
			if (phase == 0) {
				phase = 1;
				if (repeatCount != -1) {
					cycleCount++;
					if (cycleCount == repeatCount) {
						cycleCount = 0;
						reset();
					}
				}
			} else {
				phase = 0;
			}
		}
	}
}
