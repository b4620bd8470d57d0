/*
 * Runs the splash screen: a background and a logo that pulses between 0.9 and 1.2 times its size,
 * drawn in one batch. update waits for Assets.loaded and loads the regions once. After elapsed
 * passes 1.2 it shrinks both sprites and starts music if enabled, then hands over to a GameScreen
 * when the scale drops below 0.05.
 */
package app.sprites;

import android.opengl.GLES10;

import com.bravevan.bomberblack.Assets;
import com.bravevan.bomberblack.GameScreen;
import com.bravevan.bomberblack.MainActivity;
import engine.Screen;
import framework.GameHost;
import graphics.Camera;
import graphics.SpriteBatch;

public class MenuScreen extends Screen {

	Camera camera = new Camera(host, 320, 480);
	SpriteBatch sprites = new SpriteBatch(host, 2000);
	float elapsed;
	float scale;
	int regionsLoaded;
	float pulse;
	int pulseDirection;
	int musicStarted;
	
	public MenuScreen(GameHost game) {
		super(game);
		elapsed = 0;
		scale	= 1;
		regionsLoaded = 0;
		pulse 	= 0.9f;
		pulseDirection 	= 1;
		musicStarted	= 0;

		if (!GameSettings.hintsEnabled) {
			MainActivity.instance.onSplashShown();
		}
	}

	@Override
	public void update(float deltaTime) {
		// Steps are fixed per update and do not use deltaTime: elapsed reaches 1.2 after about 71
		// updates, and scale falls from 1 to below 0.05 after 56 shrink steps.
		elapsed += 0.017f;		
		pulse += 0.00085000007f * pulseDirection;
		if (pulse < 0.9f) {
			pulse = 0.9f;
			pulseDirection = 1;
		} else if (pulse > 1.2f) {
			pulse = 1.2f;
			pulseDirection = -1;
		}
		// wait for load
		if (Assets.loaded) {
			if (regionsLoaded == 0) {
				// Regions load once. Clearing the flag and setting regionsLoaded stop a second load.
				Assets.loadRegions(Assets.game);
				regionsLoaded = 1;
				Assets.loaded = Boolean.FALSE;
			}
		}
		// create new screen
		if (scale < 0.05f) {
			host.setScreen(new GameScreen(host, 0, 1, Boolean.TRUE));
			return;
		} else {
			// scale down
			if (regionsLoaded == 1) { 				
				if (elapsed > 1.2f) {
					scale -= 0.017f;
					if (scale < 0.0f) {
						scale = 0.0f;
					}
					// start music
					if (GameSettings.musicEnabled && musicStarted == 0) {
						musicStarted = 1;
						Assets.music.play();
					}			
				}
			}
		}
	}
	
	@Override
	public void present(float deltaTime) {
		try {
			GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			camera.apply();
			GLES10.glEnable(GLES10.GL_BLEND);
			GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			sprites.beginBatch(Assets.lsItemsTexture);
			// Centred on the 320x480 camera view and 10 units larger each way, so no edge shows.
			sprites.drawSprite(160, 240, 330, 490, Assets.lsRegion100x266, scale);
			sprites.drawSprite(160, 220, 150 * pulse, 80 * pulse, Assets.lsRegion48x12, scale);
			sprites.endBatch();
			GLES10.glDisable(GLES10.GL_BLEND);
		} catch (Exception e) {
			// drawing errors are ignored
		}
	}	

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	@Override
	public void onShow() {

	}

	@Override
	public void dispose() {
	}	

}
