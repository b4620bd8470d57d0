package graphics;

/**
 * Draws text with a font cut from a texture: a grid of glyphs, glyphsPerRow to a row, from the
 * space character on in ASCII order.
 */
public class TextRenderer {
    final Region[] glyphs = new Region[96];

    public TextRenderer(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new Region(texture, offsetX + (i % glyphsPerRow) * glyphWidth,
                    offsetY + (i / glyphsPerRow) * glyphHeight, glyphWidth, glyphHeight);
        }
    }

    public void drawText(SpriteBatch batch, String text, float x, float y, float width, float height) {
        drawTextAlpha(batch, text, x, y, width, height, 1);
    }

    /** Each character is drawn width by height, centred at x, y, then x moves on by width. */
    public void drawTextAlpha(SpriteBatch batch, String text, float x, float y, float width, float height, float alpha) {
        for (int i = 0; i < text.length(); i++) {
            int glyph = text.charAt(i) - ' ';
            if (glyph >= 0 && glyph < glyphs.length) {
                batch.drawSprite(x, y, width, height, glyphs[glyph], alpha);
            }
            x += width;
        }
    }
}
