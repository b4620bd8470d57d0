/*
 * Covers how GameSettings reads and writes its "settings" file and what the title's taps open: the
 * store, the leaderboard, the consent form and the bonus alert. Each test resets a few statics and
 * starts a Device at the title. Some tests write raw settings files and call GameSettings.load on
 * them directly. Others save by pausing or through the exit dialog, then build a new Device so the
 * next start reads the file back.
 */
package com.bravevan.bomberblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import app.sprites.AdManager;
import app.sprites.GameSettings;
import framework.FileIO;
import java.io.IOException;
import java.io.OutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings files and what the title offers: rating, leaderboard, consent and the bonus alert. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {
    Device device;

    @Before
    public void launch() {
        GameSettings.bonusPending = true;
        GameSettings.musicEnabled = true;
        GameSettings.submittedBest = 0;
        // Starts ads as non-personalised, so the consent test can see a YES answer turn this off.
        AdManager.nonPersonalizedAds = true;
        device = new Device();
        device.toTitle();
    }

    /**
     * Overwrites the settings file with the given text, exactly as written.
     */
    void writeSettings(String text) throws IOException {
        try (OutputStream out = device.activity.getFileIO().writeFile("settings")) {
            out.write(text.getBytes());
        }
    }

    void writeSettings(int launchCount, int checksum, int level) throws IOException {
        writeSettings("true\ntrue\ntrue\n" + launchCount + "\n" + checksum + "\n" + level + "\n1000\ntrue\n4\n0\n0\n0\n0\n0\n0\n0.0");
    }

    @Test
    public void settingsAreSavedOnTheWayOutAndReadBackAtTheNextStart() {
        GameSettings.highestLevel = 42;
        GameSettings.musicEnabled = false;
        // Pausing writes the settings, and the new Device below reads them at its start.
        device.controller.pause();

        new Device();
        assertEquals(42, GameSettings.highestLevel);
        assertFalse(GameSettings.musicEnabled);
        // Each start adds one to the stored launch count, so the second start reads 2.
        assertEquals(2, GameSettings.launchCount);
    }

    @Test
    public void aLevelFailingItsChecksumOrAbove1000IsDroppedAndAShortFileKeepsTheDefaults() throws IOException {
        FileIO files = device.activity.getFileIO();
        // A checksum one off the level's own drops the level to 0, while the launch count still
        // loads, 5 + 1 = 6.
        writeSettings(5, GameSettings.checksum(7) + 1, 7);
        GameSettings.load(files);
        assertEquals(0, GameSettings.highestLevel);
        assertEquals(6, GameSettings.launchCount);

        // The checksum is right here, but a level above 1000 is still dropped.
        writeSettings(5, GameSettings.checksum(1200), 1200);
        GameSettings.load(files);
        assertEquals(0, GameSettings.highestLevel);

        writeSettings(5, GameSettings.checksum(7), 7);
        GameSettings.load(files);
        assertEquals(7, GameSettings.highestLevel);

        // With only two lines, music is read as false, and the remaining values show their
        // defaults: launch count 1, level 0, lives 4.
        writeSettings("true\nfalse\n");
        GameSettings.load(files);
        assertFalse(GameSettings.musicEnabled);
        assertEquals(1, GameSettings.launchCount);
        assertEquals(0, GameSettings.highestLevel);
        assertEquals(4, GameSettings.lives);
    }

    @Test
    public void theLaunchCountStopsAt22AndPastThreeLowersTheDefaultLives() throws IOException {
        FileIO files = device.activity.getFileIO();
        // A stored count of 21 becomes 22, while 22 stays at 22.
        writeSettings(21, 0, 0);
        GameSettings.load(files);
        assertEquals(22, GameSettings.launchCount);
        writeSettings(22, 0, 0);
        GameSettings.load(files);
        assertEquals(22, GameSettings.launchCount);
        assertEquals(2, GameSettings.lives);
        assertEquals(0, GameSettings.difficulty);

        // With a launch count of 2 after the load, the default of 4 lives comes back.
        writeSettings(1, 0, 0);
        GameSettings.load(files);
        assertEquals(4, GameSettings.lives);
    }

    @Test
    public void fromTheThirdLaunchTheRatePromptOpensTheStoreAndStopsOnceRated() {
        // Two pauses, each followed by a new Device, give three launches.
        device.controller.pause();
        new Device();
        device.controller.pause();
        device = new Device();
        device.toTitle();
        assertEquals(3, GameSettings.launchCount);

        GameSettings.highestLevel = 5;
        device.tap(157, 270);
        Intent store = shadowOf(device.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.bravevan.bomberblack", store.getDataString());
        // Once the store opens, the launch count is set to 78 and kept there, and a later start
        // leaves it unchanged.
        assertEquals(78, GameSettings.launchCount);

        // The exit dialog saves with level 0: the rating and the best must still be written.
        device.activity.runOnUiThread(app.sprites.AppActions.exitDialogRunnable);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click handler finish before the next start reads the
        // file.
        shadowOf(Looper.getMainLooper()).idle();
        device = new Device();
        device.toTitle();
        assertEquals(78, GameSettings.launchCount);
        assertEquals(5, GameSettings.highestLevel);
        device.tap(157, 270);
        // Once the count is 78, the same tap opens nothing.
        assertNull(shadowOf(device.activity).getNextStartedActivity());
    }

    @Test
    public void theLeaderboardBandClearsTheAlertAndOpensTheBoardAndScoresGoOutByTens() {
        // Sign-in is posted to the main looper, so the frames toTitle ran have already signed in;
        // with no score submitted, the rank reads "NIL".
        assertEquals(1, device.activity.signedIn);
        assertEquals("NIL", device.activity.weeklyRank);
        device.tap(160, 420);
        GameScreen.gameModel.score = 10;
        device.frames(1);
        assertEquals(10, GameSettings.submittedBest);
        // The submitted 10 is the only score kept, so it ranks 1.
        assertEquals("1", device.activity.weeklyRank);

        GameScreen.gameModel.score = 25;
        device.frames(1);
        assertEquals(25, GameSettings.submittedBest);
        GameSettings.bestNow = 30;
        // The tap submits bestNow as well, so the board holds 30, 25 and 10, and its message
        // begins with the two highest in falling order.
        device.tap(160, 80);
        assertFalse(GameSettings.bonusPending);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("LEADERBOARD", shadowOf(board).getTitle().toString());
        assertTrue(shadowOf(board).getMessage().toString().startsWith("1. 30\n2. 25\n"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void whereConsentIsRequiredTheTitleOpensTheConsentFormAndItsAnswerReachesTheAds() {
        // A de-DE locale gives the country DE, which is in ConsentForm's region set.
        assertTrue(GameSettings.consentRequired);
        device.tap(80, 470);
        assertTrue(MainActivity.consentRequested);
        // Clicking YES passes true to the answer, which turns non-personalised ads off and clears
        // the request flag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.nonPersonalizedAds);
        assertFalse(MainActivity.consentRequested);
    }

    @Test
    public void theBoardAndTheConsentFormOpenWhenAskedForFromTheRenderThread() throws InterruptedException {
        // Both calls come from a thread other than the main one, so each dialog must be posted to
        // the main looper; idling it shows both, the board first.
        Thread renderThread = new Thread(() -> {
            device.activity.showLeaderboard();
            device.activity.showConsentForm();
        });
        renderThread.start();
        renderThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        assertEquals("LEADERBOARD", shadowOf(ShadowAlertDialog.getShownDialogs().get(0)).getTitle().toString());
        assertEquals("PERSONALISED ADS?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theBonusAlertHoldsPlayUntilTheLeaderboardBandIsTapped() {
        // With level 15, the title holds play, so the low tap leaves the mode at -1 until the band
        // tap clears the alert.
        GameSettings.highestLevel = 15;
        GameModel model = GameScreen.gameModel;
        device.tap(160, 420);
        assertEquals(-1, model.mode);

        device.tap(160, 80);
        device.tap(160, 420);
        assertEquals(0, model.mode);
    }
}
