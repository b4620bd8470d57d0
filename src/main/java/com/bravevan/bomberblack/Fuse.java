/*
 * Keeps an on/off timer at a position; tick advances it only while active and switches it off once
 * past 1.5 seconds.
 */
package com.bravevan.bomberblack;

import framework.Entity;

public class Fuse extends Entity {

	float time = 0.0f;
	int active;
	public Fuse(float x, float y) {
		super(x, y, 2.0f, 1.8f);
		this.time = 0.0f;
		this.active = 0;
	}

	public void reset() {
		this.active = 0;
		this.time = 0.0f;
	}
	public void startAt(float x, float y) {
		this.position.x = x;
		this.position.y = y;
		this.active = 1;
		this.time = 0.0f;
	}

	public void tick(float deltaTime) {
		if (this.active == 0)
			return;
		// reset runs before the add, so an expired fuse stays inactive with time equal to that
		// frame's delta until startAt zeroes it.
		if (this.time > 1.5) {
           reset();
		}
		this.time += deltaTime;
	}

}
