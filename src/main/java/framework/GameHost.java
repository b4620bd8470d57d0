package framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import engine.Audio;
import engine.Screen;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that hosts the game. It owns the GL view and runs the frame loop on its renderer
 * thread: each frame the current screen is updated, then presented, with the seconds since the
 * last frame. Pause, resume and the back key go to the current screen.
 */
public abstract class GameHost extends Activity implements GLSurfaceView.Renderer {
    protected GLSurfaceView glView;
    GL10 gl;
    Input input;
    FileIO fileIO;
    Audio audio;
    Screen screen;
    long lastFrameTime;
    public int surfaceWidth;
    public int surfaceHeight;

    protected abstract Screen getStartScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);
        input = new Input(glView);
        fileIO = new FileIO(this);
        audio = new Audio(this);
    }

    @Override
    public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.gl = gl;
        if (screen == null) setScreen(getStartScreen());
        lastFrameTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        float deltaTime = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        input.nextFrame();
        screen.update(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
        synchronized (this) {
            if (screen != null) screen.resume();
        }
    }

    @Override
    protected void onPause() {
        synchronized (this) {
            if (screen != null) screen.pause();
        }
        glView.onPause();
        super.onPause();
    }

    @Override
    public synchronized void onBackPressed() {
        if (screen != null) screen.onBackPressed();
    }

    /** Leaves the current screen and shows the new one. */
    public synchronized void setScreen(Screen newScreen) {
        if (screen != null) screen.dispose();
        screen = newScreen;
        newScreen.onShow();
    }

    public Screen getScreen() {
        return screen;
    }

    public Input getInput() {
        return input;
    }

    public GL10 getGL() {
        return gl;
    }

    public Audio getAudio() {
        return audio;
    }

    public FileIO getFileIO() {
        return fileIO;
    }
}
