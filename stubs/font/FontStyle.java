// Stand-in for the printer SDK's font settings (font.FontStyle): the text size that escpos.TextRenderer.applyFont
// hands to android.graphics.Paint.setTextSize.
package font;

public class FontStyle {
    public float textSize;
}
