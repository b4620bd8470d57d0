package graphics;

import framework.GameHost;
import geometry.Vec2;
import javax.microedition.khronos.opengles.GL10;

/** A 2D camera that shows frustumWidth by frustumHeight world units around its position. */
public class Camera {
    public final Vec2 position;
    final float frustumWidth;
    final float frustumHeight;
    final GameHost host;

    public Camera(GameHost host, float frustumWidth, float frustumHeight) {
        this.host = host;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
        this.position = new Vec2(frustumWidth / 2, frustumHeight / 2);
    }

    /** Sets the viewport to the whole surface and the projection to this camera's view. */
    public void apply() {
        GL10 gl = host.getGL();
        gl.glViewport(0, 0, host.surfaceWidth, host.surfaceHeight);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(position.x - frustumWidth / 2, position.x + frustumWidth / 2,
                position.y - frustumHeight / 2, position.y + frustumHeight / 2, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /** Turns a point in screen pixels (y down) into world units (y up), in place. */
    public void touchToWorld(Vec2 touch) {
        touch.x = touch.x / host.surfaceWidth * frustumWidth + position.x - frustumWidth / 2;
        touch.y = (1 - touch.y / host.surfaceHeight) * frustumHeight + position.y - frustumHeight / 2;
    }
}
