/*
 * Drives the game by taps, frames, the back key and pause through Device under Robolectric, then
 * checks GameScreen.gameModel, GameSettings and the activity's current screen. Before each test,
 * launch sets three GameSettings statics so every run starts with the same bonus, music and best
 * values, and then runs frames up to the title. Helpers park tanks so that a low tap's bomb either
 * hits the first tank or lands on empty ground.
 */
package com.bravevan.bomberblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.sprites.GameSettings;
import engine.Screen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start, play, multiplier, misses, the back key and pause, each run as the start runs them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    Device device;
    GameModel model;

    /**
     * The model is read only after toTitle, so this is the title's model; tests that leave the
     * title read GameScreen.gameModel again.
     */
    @Before
    public void launch() {
        GameSettings.bonusPending = true;
        GameSettings.musicEnabled = true;
        GameSettings.submittedBest = 0;
        device = new Device();
        device.toTitle();
        model = GameScreen.gameModel;
    }

    /** Holds the bomber still and parks every tank off screen but the given one, under the bomber. */
    Shuttle tankUnderBomber(int turning) {
        // Zero active keeps the bomber at x = 4, so the tank moved under it stays under it until
        // the bomb lands.
        model.plunger.active = 0;
        model.plunger.position.x = 4;
        for (Shuttle tank : model.bumpers) {
            tank.velocity.x = 0;
            // With zero velocity, x = -5 leaves every tank off the left edge.
            tank.setPosition(-5, tank.position.y);
        }
        Shuttle tank = model.bumpers.get(0);
        tank.setPosition(model.plunger.position.x, tank.position.y);
        tank.turning = turning;
        return tank;
    }

    /**
     * Parks the first tank off screen as well, so the next bomb has nothing to hit and counts as a
     * miss.
     */
    void clearGround() {
        tankUnderBomber(0).setPosition(-5, 3.3f);
    }

    @Test
    public void startsOnTheTitleWithTheAtlasCutAndTheSettingsLoaded() {
        assertTrue(device.activity.getScreen() instanceof GameScreen);
        assertEquals(-1, model.mode);
        assertNotNull(Assets.region770x110);
        assertNotNull(Assets.largeFont);
        assertEquals(1, GameSettings.launchCount);
        assertTrue(Assets.music.isPlaying());
    }

    @Test
    public void aLowTapDropsABombAndLeavesTheTitleAHighTapTurnsTheBomber() {
        model.plunger.position.x = 4;
        int direction = model.plunger.direction;
        device.tap(160, 200);
        assertEquals(-direction, model.plunger.direction);
        assertEquals(-1, model.mode);

        device.tap(160, 420);
        assertEquals(0, model.mode);
        assertEquals(1, model.showTitle);
        assertEquals(1, model.balls.stream().filter(b -> b.inFlight == 1).count());
    }

    @Test
    public void aBombOnATankScoresWithAnExplosionAndTheTankReEnters() {
        Shuttle tank = tankUnderBomber(0);
        device.tap(160, 420);
        // Stops at the first frame that scores, so the explosion checked below has not yet burnt
        // out; 90 frames is the limit.
        for (int i = 0; i < 90 && model.score == 0; i++) device.frames(1);
        assertEquals(1, model.score);
        // A hit tank is moved outside x = -1 to 9 so that it drives back in.
        assertTrue(tank.position.x < -1 || tank.position.x > 9);
        assertTrue(model.sparks.stream().anyMatch(s -> s.active == 1));
        assertEquals(1, GameSettings.bestNow);
        assertEquals(1, GameSettings.highestLevel);
    }

    @Test
    public void tanksSpeedUpWithTheScore() {
        Shuttle tank = model.bumpers.get(0);
        model.score = 100;
        // The tank starts near the right edge heading right, so the one frame makes it turn at the
        // speed the score sets.
        tank.setPosition(8.7f, tank.position.y);
        tank.direction = 1;
        device.frames(1);
        // At score 0 a tank turns round at 2 units a second at most.
        assertTrue(tank.velocity.x > 2);
    }

    @Test
    public void aHitOnATurningTankStartsTheMultiplierAndMissesCostNothingDuringIt() {
        tankUnderBomber(1);
        device.tap(160, 420);
        device.frames(90);
        // The 0.5 tolerance allows for the timer running down during the 90 frames after the hit.
        assertEquals(10, model.multiplierTimer, 0.5f);

        Screen screen = device.activity.getScreen();
        clearGround();
        device.tap(160, 420);
        device.frames(90);
        assertEquals(1, model.score);
        assertSame(screen, device.activity.getScreen());

        // Once the bar and the grace after it have run out, a miss ends the game.
        model.multiplierTimer = 0.01f;
        // 305 frames of 17 ms each give about 5.2 s of game time.
        device.frames(5 * 60 + 5);
        device.tap(160, 420);
        device.frames(90);
        assertNotSame(screen, device.activity.getScreen());
    }

    @Test
    public void aMissResetsTheRunRecordsTheBestAndReturnsToTheTitle() {
        tankUnderBomber(0);
        device.tap(160, 420);
        device.frames(90);
        Screen screen = device.activity.getScreen();
        clearGround();
        device.tap(160, 420);
        device.frames(90);

        assertEquals(0, model.score);
        assertEquals(1, GameSettings.bestRun);
        assertEquals("1", device.activity.weeklyRank);
        assertNotSame(screen, device.activity.getScreen());
        assertEquals(-1, GameScreen.gameModel.mode);
    }

    @Test
    public void aBestOfTwoStillLeavesTheNextGameTakingTaps() {
        for (int hit = 0; hit < 2; hit++) {
            tankUnderBomber(0);
            device.tap(160, 420);
            device.frames(90);
        }
        // Back during play submits the best of 2 and replaces the model, so the old model is
        // dropped on the next line.
        device.back();
        device.frames(1);
        assertEquals(2, GameSettings.submittedBest);

        model = GameScreen.gameModel;
        device.toTitle();
        device.tap(160, 420);
        assertEquals(0, model.mode);
    }

    @Test
    public void backGoesFromPlayToTheTitleFromTheCreditsToTheGameAndFromTheTitleOut() {
        device.tap(160, 420);
        device.back();
        device.frames(1);
        assertEquals(-1, GameScreen.gameModel.mode);
        // Leaving play builds a new model instead of resetting the old one.
        assertNotSame(model, GameScreen.gameModel);

        device.toTitle();
        // This tap in the bottom right corner opens the credits.
        device.tap(305, 465);
        assertTrue(device.activity.getScreen() instanceof SplashScreen);
        device.back();
        assertTrue(device.activity.getScreen() instanceof GameScreen);

        device.toTitle();
        device.back();
        device.frames(1);
        // Back on the title finishes the activity and stops the music.
        assertTrue(device.activity.isFinishing());
        assertFalse(Assets.music.isPlaying());
    }

    @Test
    public void pauseHoldsTheGameAndResumeGoesOnWithTheMusic() {
        device.tap(160, 420);
        device.controller.pause();
        GameScreen screen = GameScreen.gameScreen;
        // Pausing moves the screen out of state 1, the state toTitle waits for, into 2.
        assertEquals(2, screen.state);
        assertFalse(Assets.music.isPlaying());

        device.controller.resume();
        // After a resume the renderer makes its surface calls again, as a device's GL thread does.
        device.surfaceCreated();
        device.frames(1);
        assertEquals(1, screen.state);
        assertTrue(Assets.music.isPlaying());
    }

    @Test
    public void theCappedScoreShowsYouWon() {
        device.tap(160, 420);
        // Setting the score to 1000 and running one frame makes the screen text the win message.
        model.score = 1000;
        device.frames(1);
        assertEquals("YOU WON", GameScreen.gameScreen.score3);
    }
}
