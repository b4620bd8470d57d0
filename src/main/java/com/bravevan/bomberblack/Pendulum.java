/*
 * Fades an alpha value linearly while tick is called each frame: start with direction 0 falls from
 * 1 to 0, any other direction rises from 0 to 0.8, and running drops to 0 at the end.
 */
package com.bravevan.bomberblack;

import framework.Entity;

public class Pendulum extends Entity {
	int running = 0;
	float time = 0.0f;
	float duration = 0.0f;
	float alpha = 0;
	float direction;
	public Pendulum(float x, float y) {
		super(x, y, 1.0f, 1.0f);

	}

	
	/**
	 * Leaves alpha where the sweep ends: 0 after falling, 0.8 after rising.
	 */
	public void reset() {
		this.running = 0;
		if(this.direction == 0)
      this.alpha = 0;
		else  this.alpha = 0.8f;
		this.time = 0.0f;
		
	}
	public void start(float duration, int direction) {
		this.duration = duration;
		this.direction = direction;
		this.time = 0.0f; 
		this.alpha = direction == 0 ? 1.0f : 0f;
		this.running = 1;
		
	}

	public void tick(float deltaTime) {
		if (this.running == 0)
			return;
		this.time += deltaTime;
		if(this.direction == 0) {
			
			// The rate is 1 / duration per second, so a 0.5-second fade loses 0.034 per
			// 0.017-second frame.
			this.alpha -= 1.0f / this.duration * deltaTime;
			if(this.alpha <= 0) reset();
			return;
		}  else {
			// At the same rate, stopping at 0.8 takes 0.8 of the duration.
			this.alpha += 1.0f / this.duration * deltaTime;
			if(this.alpha >= 0.8f) reset();
			return;
		}
	}

}
