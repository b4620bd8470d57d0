/*
 * Fades a text entity in while timeLeft counts down and out once it reaches zero, each at 4 alpha
 * per second, and sets active to 0 when alpha hits 0; updates do nothing while active is 0.
 */
package app.sprites;

import framework.Entity;

public class FadeText extends Entity {	
	float timeLeft;
	float alpha;
	float fadingOut;
	
	public int active;
	float elapsed;
	String text;	
	public float startScaleX;
	public float startScaleY;
	public int state;
	
	public FadeText() {
		super(0, 0, 1, 1);
		startScaleX = 0.2f;
		startScaleY = 0.2f;
		active 		= 0;
		elapsed 	= 0;
		text		= "";
		alpha 		= 1;
		fadingOut	= 0;
		state		= 0;
	}
	
	public void update(float delta) {
		if (active == 0) {
			return;
		}
		elapsed += delta;
		timeLeft -= delta;
		if (timeLeft <= 0) {
			timeLeft = 0;
			fadingOut = 1;
		}
		// fade out once time is up, otherwise fade in
		if (fadingOut == 1) {		
			alpha -= delta * 4;
			if (alpha <= 0) {
				active 	= 0;
				alpha 	= 0;
			}
		} else {
			if (alpha < 1) {
				alpha += delta * 4;
				if (alpha > 1) {
					alpha = 1;
				}
			}
		}		
	}
}
