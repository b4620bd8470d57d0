/*
 * Splash screen that draws a backdrop, a pulsing logo and text on a 320 by 480 view, with a
 * Pendulum-driven fade overlay at the start. update moves alpha back and forth between 0.4 and
 * 0.9, ticks the fade and drains input each frame. A back press sets a flag that makes the next
 * update switch to a GameScreen. present draws everything in one blended batch.
 */
package com.bravevan.bomberblack;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import geometry.Vec2;
import framework.GameHost;
import framework.Input;
import graphics.Camera;
import graphics.SpriteBatch;
import engine.Screen;

public class SplashScreen extends Screen {
	Camera viewport = new Camera (host, 320, 480);
	Vec2 tmpPoint = new Vec2();
	SpriteBatch spriteBatch = new SpriteBatch (host,2000);
	GL10 gl;
	List<Input.TouchEvent> pointers;
	Input.TouchEvent pointer;
	int pointerCount;
	int elapsedFrames = 0;
	/**
	 * Set by onBackPressed and read at the top of update, so the screen switch happens during a
	 * normal update rather than inside the callback.
	 */
	int startRequested = 0;
	int pointerIndex;
	Random random = new Random();
	float alpha;
	float alphaStep;
	Pendulum fadeIn;

	public SplashScreen(GameHost game) {
		super (game);

		fadeIn = new Pendulum (2f,0f);
		fadeIn.start (0.5f, 0);

		alpha = 1;
		alphaStep = -1;
	}

	@Override
	public void onBackPressed () {
		startRequested = 1;
	}

	@Override
	public void pause () {
	}

	@Override
	public void resume () {
	}

	@Override
	public void update(float deltaTime) {
		if (startRequested == 1) {
			host.setScreen(new GameScreen (host,0,1,true));
			// Returns right after switching, so this screen does no more work that frame.
			return;
		}

		fadeIn.tick(deltaTime);
		// alpha moves 0.2 per second. Starting at 1 and falling, it reaches 0.4 after 3 seconds,
		// then turns and climbs to 0.9 in 2.5 seconds.
		alpha += deltaTime*0.2*alphaStep;
		if (alpha < 0.4f)  {
			alpha = 0.4f;
			alphaStep = 1;
		} else if (alpha > 0.9f) {
			alpha = 0.9f;
			alphaStep = -1;
		}

		pointers = host.getInput().getTouchEvents();
		// Key events are fetched and ignored, so they are drained each frame.
		host.getInput().getKeyEvents();
		pointerCount = pointers.size();
		for (pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
			pointer = pointers.get(pointerIndex);
			if (pointer.type == 1) {
				tmpPoint.set (pointer.x, pointer.y);
				viewport.touchToWorld (tmpPoint);
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		// Any exception while drawing is swallowed, so a failed frame simply stops drawing without
		// an error.
		try {
			gl = host.getGL();
			gl.glClear(gl.GL_COLOR_BUFFER_BIT);
			gl.glEnable(gl.GL_TEXTURE_2D);
			viewport.apply();

			gl.glEnable (gl.GL_BLEND);
			gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
			spriteBatch.beginBatch(Assets.itemsTexture);
			spriteBatch.drawSprite (160, 400, 320, 320, Assets.region160x476);
			spriteBatch.drawSprite (160, 80, 320, 320, Assets.region160x476);
			spriteBatch.drawSprite (160, 240, 320, 480, Assets.region770x110, 0.97f);
			spriteBatch.drawSprite(160, 296, 180, 68, Assets.region1510x374, alpha);
			Assets.smallFont.drawTextAlpha(spriteBatch, "copyright (c) 2019", 58, 160+77, 12, 12, alpha*0.7f);
			spriteBatch.drawSprite (160, 200, 270, 34, Assets.region1090x800, alpha);
			Assets.smallFont.drawTextAlpha(spriteBatch, "www.studio.example", 40, 160+40, 12, 12, alpha*0.7f);
			Assets.smallFont.drawTextAlpha(spriteBatch, "\"dedicated to you dad\"", 32, 160-90, 12, 12, alpha*0.7f);

			// The overlay is drawn only while the fade Pendulum is still running.
			if (fadeIn.running != 0) {
				// Drawn slightly larger than the 320 by 480 view so its edges stay off screen,
				// with the fade's alpha.
				spriteBatch.drawSprite (160, 240 , 326, 490, Assets.region1090x800, fadeIn.alpha);
			}

			spriteBatch.endBatch();
			gl.glDisable(gl.GL_BLEND);

		} catch (Exception et) {}
	}

	@Override
	public void dispose() {
	}
}
