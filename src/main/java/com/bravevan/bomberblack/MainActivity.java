package com.bravevan.bomberblack;

import android.os.Bundle;
import app.sprites.AdManager;
import app.sprites.AppActions;
import app.sprites.GameSettings;
import app.sprites.MenuScreen;
import consent.ConsentForm;
import engine.Screen;
import framework.GameHost;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import leaderboard.Leaderboard;

/**
 * The game's activity. It loads the settings at start and the textures and sounds once the GL
 * surface exists, opens with the loading screen, and joins the game to the ads, the leaderboard
 * and the consent form.
 */
public class MainActivity extends GameHost {
    public interface GameEvents {
        void onGameOver(int screen);

        void onHit();
    }

    public static MainActivity instance;
    public static AdManager adManager;
    public static GameEvents gameEvents;
    /** Non-zero while a sign-in is under way. */
    public static int signingIn;
    public static Boolean consentRequested = Boolean.FALSE;
    /** 1 once signed in to the leaderboard. */
    public int signedIn;
    /** The rank of the last score sent, or "NIL" before any. */
    public String weeklyRank = "NIL";
    final Leaderboard leaderboard = new Leaderboard();
    boolean assetsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        GameSettings.load(getFileIO());
        GameSettings.consentRequired = ConsentForm.isRequired(this);
        gameEvents = new GameEvents() {
            // A game over returns to the title, as the back key does, and shows an ad there.
            public void onGameOver(int screen) {
                if (GameScreen.gameScreen != null) GameScreen.gameScreen.onBackPressed();
                adManager.scheduleShow(screen);
            }

            // Keeps an ad loaded ahead while the game is played.
            public void onHit() {
                adManager.scheduleLoad();
            }
        };
        adManager = new AdManager(this, true);
        adManager.scheduleLoad();
        signIn();
    }

    @Override
    protected Screen getStartScreen() {
        return new MenuScreen(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (!assetsLoaded) {
            Assets.loadTextureAndAudio(this);
            Assets.loadLsItems(this);
            assetsLoaded = true;
        } else {
            Assets.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Assets.music != null) Assets.music.pause();
        GameSettings.save(getFileIO(), GameSettings.highestLevel);
    }

    void signIn() {
        if (!AppActions.isNetworkConnected()) return;
        signingIn = 1;
        leaderboard.signIn(() -> {
            signedIn = 1;
            signingIn = 0;
            if (GameSettings.scorePending) submitBestScore();
        });
    }

    /**
     * Sends a score to the leaderboard when signed in, else it waits (scorePending) for the
     * sign-in; the rank shown on the title follows it.
     */
    void submit(int score) {
        if (signedIn != 1) return;
        leaderboard.submit(score);
        weeklyRank = "" + leaderboard.rank(score);
        GameSettings.scorePending = false;
    }

    public void onSplashShown() {
        adManager.scheduleLoad();
    }

    public void onGameExit() {
        adManager.scheduleShow(1);
    }

    public void onNewRecord() {
        submit(GameSettings.bestRun);
    }

    public void onModeStart() {
        adManager.scheduleLoad();
    }

    public void submitBestScore() {
        submit(GameSettings.submittedBest);
    }

    public void submitScore() {
        submit(GameScreen.gameModel.score);
    }

    public void showLeaderboard() {
        if (signedIn == 1) {
            submitBestScore();
            runOnUiThread(() -> leaderboard.show(this));
        } else {
            signIn();
        }
    }

    public void showConsentForm() {
        runOnUiThread(() -> ConsentForm.show(this, personalisedAds -> {
            AdManager.nonPersonalizedAds = !personalisedAds;
            consentRequested = Boolean.FALSE;
        }));
    }
}
