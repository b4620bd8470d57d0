package com.bravevan.bomberblack;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import engine.Screen;
import gl.NullGL;
import java.time.Duration;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the device's part around MainActivity under Robolectric: the GL thread's calls with the
 * GL stand-in (a frame every 17 ms of game time) and the player's touches and back key.
 */
public class Device {
    public static final int WIDTH = 320;
    public static final int HEIGHT = 480;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    final GL10 gl = NullGL.create();
    Screen lastScreen;

    public Device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        surfaceCreated();
    }

    /** The GL surface is made (again): the renderer's first two calls. */
    public void surfaceCreated() {
        activity.onSurfaceCreated(gl, null);
        activity.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    public void frames(int count) {
        for (int i = 0; i < count && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            activity.onDrawFrame(gl);
            if (activity.getScreen() != lastScreen) {
                lastScreen = activity.getScreen();
                System.out.println("Screen: " + lastScreen.getClass().getSimpleName());
            }
        }
    }

    /** Runs frames until the title (a GameScreen whose model is in mode -1) takes taps. */
    public GameScreen toTitle() {
        for (int i = 0; i < 600 && !(activity.getScreen() instanceof GameScreen && ((GameScreen) activity.getScreen()).state == 1); i++) frames(1);
        return (GameScreen) activity.getScreen();
    }

    /** A finger put down and lifted at x, y in screen pixels, then one frame. */
    public void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    public void back() {
        activity.onBackPressed();
        frames(1);
    }
}
