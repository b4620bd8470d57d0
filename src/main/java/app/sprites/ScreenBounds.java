/*
 * Holds a 1x1 entity with a 480 by 320 screen size and zeroed hit, progress, speed factor, lives
 * and score counters; it has no methods.
 */
package app.sprites;

import framework.Entity;

public class ScreenBounds extends Entity {
	public float screenWidth;
	public float screenHeight;
	int 		hits;
	float 		progress;
	float 		speedFactor;
	int 		lives;
	int 		score;
	
	public ScreenBounds(float x, float y) {
		super(x, y, 1, 1);
		screenWidth 	= 480;
		screenHeight 	= 320;
		hits 			= 0;
		progress 		= 0;
		speedFactor 	= 0;
		lives 			= 0;
		score 			= 0;
	}
}
