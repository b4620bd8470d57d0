package framework;

import geometry.Rect;
import geometry.Vec2;

/** Something in the world: a position, a velocity and bounds centred on the position. */
public class Entity {
    public final Vec2 position;
    public final Vec2 velocity;
    public final Rect bounds;

    public Entity(float x, float y, float width, float height) {
        position = new Vec2(x, y);
        velocity = new Vec2();
        bounds = new Rect(x - width / 2, y - height / 2, width, height);
    }
}
