/*
 * Keeps the file name and filters so the image can be uploaded again. load asks GL for a texture
 * name, decodes the asset into a bitmap, records its size, uploads it with the chosen filters and
 * leaves no texture bound. It must run on the thread that holds the GL context. bind makes the
 * texture current, as SpriteBatch needs before drawing.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import framework.GameHost;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.khronos.opengles.GL10;

/** A texture made from an image in the assets. A filter of 1 is linear, 0 nearest. */
public class Texture {
    final GameHost host;
    final String fileName;
    int minFilter;
    int magFilter;
    int textureId;
    /**
     * Set only by load; Region divides by them, so regions must be made after loading.
     */
    public int width;
    public int height;

    public Texture(GameHost host, String fileName, int minFilter, int magFilter) {
        this.host = host;
        this.fileName = fileName;
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    public void load() {
        GL10 gl = host.getGL();
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        try (InputStream in = host.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            // Mip level 0 and no border; GLUtils takes the format from the bitmap.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter == 1 ? GL10.GL_LINEAR : GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter == 1 ? GL10.GL_LINEAR : GL10.GL_NEAREST);
            // Unbinding keeps later texture calls from changing this texture.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            // The bitmap's pixels are freed, since GL now holds its own copy.
            bitmap.recycle();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
    }

    /** Uploads the image again, as a new GL context has lost it, with the given filter. */
    public void reload(int filter) {
        // One filter serves both minification and magnification.
        minFilter = filter;
        magFilter = filter;
        // load takes a fresh GL name, which replaces textureId.
        load();
    }

    void bind() {
        host.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }
}
