package geometry;

/**
 * A 2D vector. The changing methods work in place and return the vector, so calls can be chained.
 */
public class Vec2 {
    public float x;
    public float y;

    public Vec2() {
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vec2 set(Vec2 other) {
        return set(other.x, other.y);
    }

    public Vec2 add(float dx, float dy) {
        x += dx;
        y += dy;
        return this;
    }

    public Vec2 sub(float dx, float dy) {
        x -= dx;
        y -= dy;
        return this;
    }

    /** A new vector with x and y multiplied by sx and sy; this one is left as it is. */
    public Vec2 scaled(float sx, float sy) {
        return new Vec2(x * sx, y * sy);
    }

    /** Turns the vector counter-clockwise by the given angle in degrees. */
    public Vec2 rotate(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        return set(x * cos - y * sin, x * sin + y * cos);
    }
}
