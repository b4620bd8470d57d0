package com.bravevan.bomberblack;

import android.opengl.GLES10;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import geometry.Vec2;
import graphics.Camera;
import graphics.SpriteBatch;
import graphics.TextureRegion;
import engine.Game;

/**
 * Draws one frame of the table from gameState, using a camera 8 units wide and 12 tall. The loop
 * counters index and subIndex are fields shared by every draw method here, so none of these
 * methods may be called from inside another one's loop.
 */
public class GameRenderer {

	Game surface;
	Camera viewport;
	SpriteBatch spriteBatch;
	TextureRegion region;

	Vec2 scratchPoint;
	PinballTable gameState;

	float scrollSpeed = 3f;
	float scrollOffset = 0;

	GL10 gl;
	float scrollTimer = 0;

	int index;
	int subIndex;

	float offsetX;
	Random random;

	public GameRenderer(Game surface, SpriteBatch spriteBatch,
	                             PinballTable gameState) {
		this.surface = surface;
		this.gameState = gameState;
		this.viewport = new Camera(surface, 8f, 12f);
		this.spriteBatch = spriteBatch;
		this.random = new Random();
		this.offsetX = 0;
		this.scratchPoint = new Vec2 (0,0);
	}

	public void render () {
		viewport.apply();
		// This is the left edge of the view. The camera is 8 wide, so a centre at x 4 gives
		// offsetX 0 and a centre at x 5 gives 1.
		offsetX = (viewport.position.x-4f);
		drawScene();
	}

	public void drawScene() {
		gl = surface.getGL();
		// Blending is on only for this batch and is turned off again after endBatch, so other
		// drawing starts with it disabled.
		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.beginBatch(Assets.atlas);

		// Drawing goes back to front: backgrounds first, then units, targets, plunger and effects,
		// so later sprites cover earlier ones.
		if (GameScreen.activeScreen.hitCount == 0) {
			// Centred on the camera at 4 + offsetX so the full-screen background follows
			// horizontal scrolling, while the overlay stays at world x 4.
			spriteBatch.drawSprite (4 + offsetX, 6, 8, 12, Assets.background);
			spriteBatch.drawSprite (4, 7.35f, 8, 8.3f, Assets.overlay);
		} else {
			spriteBatch.drawSprite (4 + offsetX, 6, 8, 12, Assets.altBackground);
		}
		drawUnits();
		drawTargets();

		Wanderer plunger = gameState.plunger;
		// Direction 1 uses the positive width; any other direction uses the negative width for the
		// opposite facing.
		if (plunger.direction == 1) {
			spriteBatch.drawSprite (plunger.position.x, plunger.position.y, 0.9f, 0.3f, Assets.plungerImage);
		} else {
			spriteBatch.drawSprite (plunger.position.x, plunger.position.y, -0.9f, 0.3f, Assets.plungerImage);
		}

		if (gameState.powerLevel != 0) {
			if (gameState.powerLevel > 3) {
				spriteBatch.drawSprite (4, 5.6f, (gameState.powerLevel/10) * 5 , 0.1f, Assets.particle);
			} else {
				spriteBatch.drawSprite (4, 5.6f, (gameState.powerLevel/10) * 5 , 0.1f, Assets.altParticle);
			}
			// The hint text appears above level 2, one step before the bar image changes above 3.
			if (gameState.powerLevel > 2) {
				Assets.font.drawText (spriteBatch, "TAP TAP FAST", 2.625f, 5.2f, 0.25f, 0.3f);
			}
		}

		if (gameState.leftEmitter.active != 0) {
			if (gameState.leftEmitter.particleCount != 0) {
				for (index = 0; index < gameState.leftEmitter.particleCount; index++) {
					spriteBatch.drawRotated(gameState.leftEmitter.particles[index].x, gameState.leftEmitter.particles[index].y, 0.28f, 0.26f, 45f, Assets.particle);
				}
			} else {
				spriteBatch.drawRotated (gameState.leftEmitter.position.x, gameState.leftEmitter.position.y, gameState.leftEmitter.width, gameState.leftEmitter.height, 90f, Assets.particle);
			}

		}

		if (gameState.rightEmitter.active != 0) {
			if (gameState.rightEmitter.particleCount != 0) {
				for (index = 0; index < gameState.rightEmitter.particleCount; index++) {
					// Unlike the left emitter's particles, the right emitter's particles are drawn
					// unrotated.
					spriteBatch.drawSprite(gameState.rightEmitter.particles[index].x, gameState.rightEmitter.particles[index].y, 0.28f, 0.26f, Assets.particle);
				}
			} else {
				spriteBatch.drawRotated (gameState.rightEmitter.position.x, gameState.rightEmitter.position.y, gameState.rightEmitter.width, gameState.rightEmitter.height, 90f, Assets.particle);
			}
		}

		for (index = 0; index < gameState.sprays.size(); index++) {
			if (gameState.sprays.get(index).active != 0) {
				for (subIndex = 0; subIndex < gameState.sprays.get(index).particleCount; subIndex++) {
					// The image for a whole spray depends on its current count: 21 or fewer use
					// particle, more use altParticle.
					if (gameState.sprays.get(index).particleCount <= 21) {
						spriteBatch.drawSprite (gameState.sprays.get(index).particles[subIndex].x, gameState.sprays.get(index).particles[subIndex].y, 0.22f, 0.2f, Assets.particle);
					} else {
						spriteBatch.drawSprite (gameState.sprays.get(index).particles[subIndex].x, gameState.sprays.get(index).particles[subIndex].y, 0.22f, 0.2f, Assets.altParticle);
					}
				}
			}
		}

		for (index = 0; index < gameState.explosions.size(); index++) {
			if (gameState.explosions.get(index).active != 0) {
				region = Assets.tileAnimation.getFrame(gameState.explosions.get(index).stateTime, 1);
				spriteBatch.drawSpriteAlpha(gameState.explosions.get(index).position.x, gameState.explosions.get(index).position.y, 2, 1.8f, region, 0.8f);
			}
		}

		if (gameState.leftSpray.active != 0) {
			for (index = 0; index < gameState.leftSpray.particleCount; index++) {
				spriteBatch.drawRotated(gameState.leftSpray.particles[index].x, gameState.leftSpray.particles[index].y, 0.28f, 0.26f, 45f, Assets.particle);
			}
		}

		if (gameState.rightSpray.active != 0) {
			for (index = 0; index < gameState.rightSpray.particleCount; index++) {
				spriteBatch.drawRotated(gameState.rightSpray.particles[index].x, gameState.rightSpray.particles[index].y, 0.28f, 0.26f, 45f, Assets.particle);
			}
		}

		// The panel is drawn after all effects so it covers any that reach the bottom 3.2 units.
		// The score popup comes after it so the popup stays on top.
		spriteBatch.drawSprite (4, 1.6f, 8, 3.2f, Assets.panel);

		// Score change popup next to the player
		if (gameState.scorePopup.active != 0) {
			if (gameState.scorePopup.kind == 0) {
				// Placed 1.2 units right of the player. Kind 0 shows "-1" and any other kind shows
				// "+1".
				Assets.font.drawText(spriteBatch, "-1", gameState.player.position.x + 1.2f, gameState.player.position.y, gameState.scorePopup.width/2, gameState.scorePopup.height);
			} else {
				Assets.font.drawText(spriteBatch, "+1", gameState.player.position.x + 1.2f, gameState.player.position.y, gameState.scorePopup.width/2, gameState.scorePopup.height);
			}
		}
		spriteBatch.endBatch();
		GLES10.glDisable(GLES10.GL_BLEND);
	}

	void drawTargets() {
		// Render the active targets
		for (index = 0; index < gameState.targets.size(); index++) {
			if (gameState.targets.get(index).active != 0) {
				spriteBatch.drawSprite(gameState.targets.get(index).position.x, gameState.targets.get(index).position.y, 0.25f, 0.09f, Assets.targetImage);
			}
		}
	}

	/**
	 * Each unit and its flash are mirrored together. The flash sits 0.224 units to the facing side
	 * and 0.23 above the unit (0.4 - 0.17).
	 */
	void drawUnits() {
		for (index = 0; index < gameState.units.size(); index++) {
			if (gameState.units.get(index).direction == 1) {
				spriteBatch.drawSprite(gameState.units.get(index).position.x, gameState.units.get(index).position.y, -0.8f, 0.4f, Assets.unitImage);
				if (gameState.units.get(index).flash == 1) {
					spriteBatch.drawSpriteAlpha(gameState.units.get(index).position.x - 0.22399999f, gameState.units.get(index).position.y + 0.4f - 0.17f, -0.3f, 0.2f, Assets.flashImage, 0.8f);
				}
			} else {
				spriteBatch.drawSprite(gameState.units.get(index).position.x, gameState.units.get(index).position.y, 0.8f, 0.4f, Assets.unitImage);
				if (gameState.units.get(index).flash == 1) {
					spriteBatch.drawSpriteAlpha(gameState.units.get(index).position.x + 0.22399999f, gameState.units.get(index).position.y + 0.4f - 0.17f, 0.3f, 0.2f, Assets.flashImage, 0.8f);
				}
			}
		}
	}
}
