package engine;

import framework.GameHost;

/** One screen of the game. The host updates and presents the current screen every frame. */
public abstract class Screen {
    protected final GameHost host;

    public Screen(GameHost host) {
        this.host = host;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    /** Called when the host leaves this screen for another. */
    public abstract void dispose();

    /** Called when the host makes this the current screen; a new screen starts resumed. */
    public void onShow() {
        resume();
    }

    /** The back key. Unless a screen handles it, it leaves the app. */
    public void onBackPressed() {
        host.finish();
    }
}
