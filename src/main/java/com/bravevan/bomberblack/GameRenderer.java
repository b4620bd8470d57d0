/*
 * Draws one game frame from GameModel with a single sprite batch over Assets.itemsTexture, through
 * an 8 by 12 world camera. render applies the camera and then drawScene. drawScene enables alpha
 * blending and draws, in order, the background, bumpers, balls, plunger, multiplier bar, flippers,
 * effect blocks, sparks, slingshots, bottom panel and score popup, so each later sprite covers
 * earlier ones. The index and subIndex fields are loop counters shared by drawScene, drawUnits and
 * drawTargets. The helpers overwrite index, so they are only called between loops, never inside
 * one.
 */
package com.bravevan.bomberblack;

import android.opengl.GLES10;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import geometry.Vec2;
import graphics.Camera;
import graphics.SpriteBatch;
import graphics.Region;
import framework.GameHost;

public class GameRenderer {

	GameHost surface;
	Camera viewport;
	SpriteBatch spriteBatch;
	Region region;

	Vec2 scratchPoint;
	GameModel gameState;

	float scrollSpeed = 3f;
	float scrollOffset = 0;

	GL10 gl;
	float scrollTimer = 0;

	/**
	 * Shared counters. Any method called from inside a loop that uses them would corrupt that
	 * loop.
	 */
	int index;
	int subIndex;

	float offsetX;
	Random random;

	public GameRenderer(GameHost surface, SpriteBatch spriteBatch,
	                             GameModel gameState) {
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
		// Camera x minus half the 8-unit width: a camera at x 4 gives 0, and a camera at x 5 gives
		// 1, so the backdrop drawn at 4 + offsetX follows the camera.
		offsetX = (viewport.position.x-4f);
		drawScene();
	}

	public void drawScene() {
		gl = surface.getGL();
		GLES10.glEnable(GLES10.GL_BLEND);
		// Standard alpha blending, so translucent regions mix with what is behind them. It is
		// switched off again after endBatch.
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		spriteBatch.beginBatch(Assets.itemsTexture);

		// With hitCount 0, a backdrop plus a fixed overlay at x 4 is drawn. Otherwise a different
		// full-view backdrop is used.
		if (GameScreen.gameScreen.hitCount == 0) {
			spriteBatch.drawSprite (4 + offsetX, 6, 8, 12, Assets.region770x110);
			spriteBatch.drawSprite (4, 7.35f, 8, 8.3f, Assets.region0x1020);
		} else {
			spriteBatch.drawSprite (4 + offsetX, 6, 8, 12, Assets.region1410x1238);
		}
		drawUnits();
		drawTargets();

		Wanderer plunger = gameState.plunger;
		// A negative width mirrors the sprite, so the plunger faces left or right according to
		// direction.
		if (plunger.direction == 1) {
			spriteBatch.drawSprite (plunger.position.x, plunger.position.y, 0.9f, 0.3f, Assets.region1500x580);
		} else {
			spriteBatch.drawSprite (plunger.position.x, plunger.position.y, -0.9f, 0.3f, Assets.region1500x580);
		}

		if (gameState.multiplierTimer != 0) {
			if (gameState.multiplierTimer > 3) {
				// The bar width is multiplierTimer / 10 * 5, so a timer of 6 gives 3 units and 2
				// gives 1. Above 3 one region is used, and at 3 or below another. The text appears
				// only above 2.
				spriteBatch.drawSprite (4, 5.6f, (gameState.multiplierTimer/10) * 5 , 0.1f, Assets.region1398x350);
			} else {
				spriteBatch.drawSprite (4, 5.6f, (gameState.multiplierTimer/10) * 5 , 0.1f, Assets.region1432x350);
			}
			if (gameState.multiplierTimer > 2) {
				Assets.smallFont.drawText (spriteBatch, "TAP TAP FAST", 2.625f, 5.2f, 0.25f, 0.3f);
			}
		}

		// A flipper draws either its particles at 45 degrees, when particleCount is non-zero, or a
		// single bar rotated 90 degrees and sized travel by totalTravel.
		if (gameState.leftFlipper.active != 0) {
			if (gameState.leftFlipper.particleCount != 0) {
				for (index = 0; index < gameState.leftFlipper.particleCount; index++) {
					spriteBatch.drawRotated(gameState.leftFlipper.positions[index].x, gameState.leftFlipper.positions[index].y, 0.28f, 0.26f, 45f, Assets.region1398x350);
				}
			} else {
				spriteBatch.drawRotated (gameState.leftFlipper.position.x, gameState.leftFlipper.position.y, gameState.leftFlipper.travel, gameState.leftFlipper.totalTravel, 90f, Assets.region1398x350);
			}

		}

		if (gameState.rightFlipper.active != 0) {
			if (gameState.rightFlipper.particleCount != 0) {
				for (index = 0; index < gameState.rightFlipper.particleCount; index++) {
					// Unlike the left flipper, these particles are drawn unrotated.
					spriteBatch.drawSprite(gameState.rightFlipper.positions[index].x, gameState.rightFlipper.positions[index].y, 0.28f, 0.26f, Assets.region1398x350);
				}
			} else {
				spriteBatch.drawRotated (gameState.rightFlipper.position.x, gameState.rightFlipper.position.y, gameState.rightFlipper.travel, gameState.rightFlipper.totalTravel, 90f, Assets.region1398x350);
			}
		}

		for (index = 0; index < gameState.effectBlocks.size(); index++) {
			if (gameState.effectBlocks.get(index).state != 0) {
				for (subIndex = 0; subIndex < gameState.effectBlocks.get(index).count; subIndex++) {
					// The region is chosen per block: a count of 21 or less uses one region, and
					// anything more uses the other.
					if (gameState.effectBlocks.get(index).count <= 21) {
						spriteBatch.drawSprite (gameState.effectBlocks.get(index).positions[subIndex].x, gameState.effectBlocks.get(index).positions[subIndex].y, 0.22f, 0.2f, Assets.region1398x350);
					} else {
						spriteBatch.drawSprite (gameState.effectBlocks.get(index).positions[subIndex].x, gameState.effectBlocks.get(index).positions[subIndex].y, 0.22f, 0.2f, Assets.region1432x350);
					}
				}
			}
		}

		for (index = 0; index < gameState.sparks.size(); index++) {
			if (gameState.sparks.get(index).active != 0) {
				// The frame comes from each spark's own time, so sparks animate independently.
				region = Assets.animation.getFrame(gameState.sparks.get(index).time, 1);
				spriteBatch.drawSprite(gameState.sparks.get(index).position.x, gameState.sparks.get(index).position.y, 2, 1.8f, region, 0.8f);
			}
		}

		if (gameState.leftSlingshot.state != 0) {
			for (index = 0; index < gameState.leftSlingshot.count; index++) {
				spriteBatch.drawRotated(gameState.leftSlingshot.positions[index].x, gameState.leftSlingshot.positions[index].y, 0.28f, 0.26f, 45f, Assets.region1398x350);
			}
		}

		if (gameState.rightSlingshot.state != 0) {
			for (index = 0; index < gameState.rightSlingshot.count; index++) {
				spriteBatch.drawRotated(gameState.rightSlingshot.positions[index].x, gameState.rightSlingshot.positions[index].y, 0.28f, 0.26f, 45f, Assets.region1398x350);
			}
		}

		// The bottom panel spans y 0 to 3.2 and is drawn after the game objects, so it covers
		// anything in that band.
		spriteBatch.drawSprite (4, 1.6f, 8, 3.2f, Assets.region1090x800);

		// Score change popup next to the player
		if (gameState.spinner.active != 0) {
			if (gameState.spinner.state == 0) {
				// spinner state 0 shows -1, and any other state shows +1, placed 1.2 units right
				// of the plunger with half the start x scale.
				Assets.smallFont.drawText(spriteBatch, "-1", gameState.plunger.position.x + 1.2f, gameState.plunger.position.y, gameState.spinner.startScaleX/2, gameState.spinner.startScaleY);
			} else {
				Assets.smallFont.drawText(spriteBatch, "+1", gameState.plunger.position.x + 1.2f, gameState.plunger.position.y, gameState.spinner.startScaleX/2, gameState.spinner.startScaleY);
			}
		}
		// Flushes every queued sprite in one draw. Blending is then disabled so later GL drawing
		// is unaffected.
		spriteBatch.endBatch();
		GLES10.glDisable(GLES10.GL_BLEND);
	}

	void drawTargets() {
		// Render the active targets
		for (index = 0; index < gameState.balls.size(); index++) {
			// Only balls with a non-zero active flag are drawn.
			if (gameState.balls.get(index).active != 0) {
				spriteBatch.drawSprite(gameState.balls.get(index).position.x, gameState.balls.get(index).position.y, 0.25f, 0.09f, Assets.region1470x350);
			}
		}
	}

	void drawUnits() {
		for (index = 0; index < gameState.bumpers.size(); index++) {
			if (gameState.bumpers.get(index).direction == 1) {
				// direction 1 mirrors the bumper. The turning overlay sits 0.224 units to its side
				// and 0.23 units up, mirrored to match.
				spriteBatch.drawSprite(gameState.bumpers.get(index).position.x, gameState.bumpers.get(index).position.y, -0.8f, 0.4f, Assets.region1214x560);
				if (gameState.bumpers.get(index).turning == 1) {
					spriteBatch.drawSprite(gameState.bumpers.get(index).position.x - 0.22399999f, gameState.bumpers.get(index).position.y + 0.4f - 0.17f, -0.3f, 0.2f, Assets.region390x134, 0.8f);
				}
			} else {
				spriteBatch.drawSprite(gameState.bumpers.get(index).position.x, gameState.bumpers.get(index).position.y, 0.8f, 0.4f, Assets.region1214x560);
				if (gameState.bumpers.get(index).turning == 1) {
					spriteBatch.drawSprite(gameState.bumpers.get(index).position.x + 0.22399999f, gameState.bumpers.get(index).position.y + 0.4f - 0.17f, 0.3f, 0.2f, Assets.region390x134, 0.8f);
				}
			}
		}
	}
}
