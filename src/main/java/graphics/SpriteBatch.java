/*
 * Draws many sprites of one texture with a single glDrawElements call. The caller starts with
 * beginBatch, adds sprites with drawSprite or drawRotated, then ends with endBatch. Each sprite
 * writes four vertices into a float array, and endBatch copies them into a direct buffer for GL.
 * The index buffer is built once, two triangles per sprite. If the array fills, addSprite flushes
 * mid-batch with the same texture. All calls need the GL context, so they belong on the renderer
 * thread.
 */
package graphics;

import framework.GameHost;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprites of one texture and draws them with one call. Each vertex holds x, y, the colour
 * (white with the sprite's alpha) and the texture coordinates. A negative width mirrors a sprite.
 */
public class SpriteBatch {
    /**
     * Floats per vertex: 2 for position, 4 for colour, 2 for texture coordinates; the stride in
     * bytes is 8 × 4 = 32.
     */
    static final int VERTEX_SIZE = 8;
    final GameHost host;
    final int maxSprites;
    final float[] vertices;
    final FloatBuffer vertexBuffer;
    final ShortBuffer indexBuffer;
    int bufferIndex;
    int numSprites;
    Texture texture;

    public SpriteBatch(GameHost host, int maxSprites) {
        this.host = host;
        this.maxSprites = maxSprites;
        // For example, 100 sprites take 100 × 4 × 8 = 3200 floats.
        vertices = new float[maxSprites * 4 * VERTEX_SIZE];
        // A native-order direct buffer, as GL needs, at 4 bytes per float.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Six 2-byte indices per sprite.
        indexBuffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        for (int i = 0; i < maxSprites; i++) {
            short first = (short) (i * 4);
            // Sprite i uses vertices 4i to 4i+3 as triangles (0,1,2) and (2,3,0) over lower-left,
            // lower-right, upper-right and upper-left; for sprite 1 that is 4,5,6,6,7,4.
            indexBuffer.put(new short[] {first, (short) (first + 1), (short) (first + 2),
                    (short) (first + 2), (short) (first + 3), first});
        }
        // flip sets the limit to what was written and the position to 0, so GL reads from the
        // start.
        indexBuffer.flip();
    }

    public void beginBatch(Texture texture) {
        this.texture = texture;
        // Anything added since the last endBatch is dropped here.
        bufferIndex = 0;
        numSprites = 0;
    }

    public void endBatch() {
        // With nothing added, neither the texture nor GL is touched.
        if (numSprites == 0) return;
        GL10 gl = host.getGL();
        texture.bind();
        vertexBuffer.clear();
        // Only the bufferIndex floats written in this batch are copied.
        vertexBuffer.put(vertices, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // The one buffer serves all three arrays: GL takes each pointer at the buffer's current
        // position, so position 0 gives x,y, 2 gives colour and 6 gives u,v, each set just before
        // its call.
        vertexBuffer.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
        vertexBuffer.position(2);
        gl.glColorPointer(4, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
        vertexBuffer.position(6);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE * 4, vertexBuffer);
        indexBuffer.position(0);
        // Six indices per sprite.
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // Reset so that, after a flush from addSprite, filling starts again at the front.
        bufferIndex = 0;
        numSprites = 0;
    }

    public void drawSprite(float x, float y, float width, float height, Region region) {
        drawSprite(x, y, width, height, region, 1);
    }

    public void drawSprite(float x, float y, float width, float height, Region region, float alpha) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // Corners go lower-left, lower-right, upper-right, upper-left; a negative width swaps left
        // and right, which mirrors the sprite.
        addSprite(x - halfWidth, y - halfHeight, x + halfWidth, y - halfHeight,
                x + halfWidth, y + halfHeight, x - halfWidth, y + halfHeight, region, alpha);
    }

    public void drawRotated(float x, float y, float width, float height, float angle, Region region) {
        drawRotated(x, y, width, height, angle, region, 1);
    }

    /** Turns the sprite counter-clockwise about its centre by angle degrees. */
    public void drawRotated(float x, float y, float width, float height, float angle, Region region, float alpha) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // Rotated offsets of the lower-left and lower-right corners; the opposite corners are
        // their negatives. At 90°, cos is 0 and sin is 1, so x1 = halfHeight and y1 = -halfWidth,
        // which is (-halfWidth, -halfHeight) turned counter-clockwise.
        float x1 = -halfWidth * cos + halfHeight * sin, y1 = -halfWidth * sin - halfHeight * cos;
        float x2 = halfWidth * cos + halfHeight * sin, y2 = halfWidth * sin - halfHeight * cos;
        addSprite(x + x1, y + y1, x + x2, y + y2, x - x1, y - y1, x - x2, y - y2, region, alpha);
    }

    /** Corners in the order lower left, lower right, upper right, upper left. */
    void addSprite(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, Region region, float alpha) {
        // When full, draws what is there with the current texture and starts over.
        if (numSprites == maxSprites) endBatch();
        // Region v grows down the image, so the lower corners take v2 and the upper ones v1, which
        // keeps the image upright in a y-up world.
        addVertex(x1, y1, alpha, region.u1, region.v2);
        addVertex(x2, y2, alpha, region.u2, region.v2);
        addVertex(x3, y3, alpha, region.u2, region.v1);
        addVertex(x4, y4, alpha, region.u1, region.v1);
        numSprites++;
    }

    void addVertex(float x, float y, float alpha, float u, float v) {
        vertices[bufferIndex++] = x;
        vertices[bufferIndex++] = y;
        // The colour is always white; only the alpha changes.
        vertices[bufferIndex++] = 1;
        vertices[bufferIndex++] = 1;
        vertices[bufferIndex++] = 1;
        vertices[bufferIndex++] = alpha;
        vertices[bufferIndex++] = u;
        vertices[bufferIndex++] = v;
    }
}
