package graphics;

/** A rectangle of a texture, given in texture pixels. */
public class Region {
    public final Texture texture;
    final float u1, v1, u2, v2;

    public Region(Texture texture, float x, float y, float width, float height) {
        this.texture = texture;
        u1 = x / texture.width;
        v1 = y / texture.height;
        u2 = u1 + width / texture.width;
        v2 = v1 + height / texture.height;
    }
}
