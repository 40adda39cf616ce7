/*
 * Draws text onto a white bitmap for printing, wrapping it to the line width. createCanvas must
 * run first to size the bitmap and create canvas and paint, and applyFont then sets the text size.
 * Each drawWrappedText call continues at cursorY and raises contentHeight to the lowest baseline
 * reached.
 */
package escpos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import font.FontStyle;

public final class TextRenderer {
	public float contentHeight;
	/* 文本输出换行宽度 */
	public int lineWidth;
	public Canvas canvas;
	public Paint paint;
	public boolean wrap;
	public boolean alignRight;
	public float cursorY;
	public Bitmap bitmap;

	/**
	 * 绘制自动换行
	 *
	 * @param text
	 */
	public final void drawWrappedText(String text) {

		// cursorY is a baseline, so it moves down one line height (descent minus ascent, rounded
		// up) before the first line and again after each drawn line. An empty string still moves
		// it one line.
		this.cursorY += Math.ceil(this.paint.getFontMetrics().descent
				- this.paint.getFontMetrics().ascent);
		final int maxWidth = lineWidth;
		float textLineWidth = this.paint.measureText(text);
		while (true) {
			float textWidth = paint.measureText(text);
			// 截取当前行，text本身保持不变
			String lineText = text;
			int breakIndex = lineText.length();
			while (textWidth > 0 && textWidth > maxWidth) {
				// Estimates the cut in proportion to width; 20 characters measuring 480 on a 384
				// line give index 16. It re-measures until the piece fits, and with wrap on moves
				// the cut back to the last space, which then starts the next line.
				breakIndex = (int) (maxWidth * lineText.length() / textWidth);
				lineText = lineText.substring(0, breakIndex);
				// 验证计算是否正确
				textWidth = paint.measureText(lineText);
				if (textWidth <= maxWidth) {
					if (wrap && lineText.contains(" ")) {
						breakIndex = lineText.lastIndexOf(" ");
					}
				}
			}
			if (breakIndex > 0) {
				if (textLineWidth > 0) {
					String text2 = text.substring(0, breakIndex);
					if (alignRight) {
						float textWidth2 = paint.measureText(text2);
						canvas.drawText(text2, maxWidth - textWidth2,
								this.cursorY, paint);
					} else {
						canvas.drawText(text2, 0, this.cursorY, paint);
					}
					text = text.substring(breakIndex, text.length());
					// What is left to draw is measured again, and the loop stops once it is empty.
					textLineWidth = paint.measureText(text);
					this.cursorY += Math.ceil(this.paint.getFontMetrics().descent
									- this.paint.getFontMetrics().ascent);
				} else {
					break;
				}
			} else {
				break;
			}
		}
		if (this.contentHeight < this.cursorY) {
			this.contentHeight = this.cursorY;
		}
	}

	public final void createCanvas(int widthMult) {
		// widthMult 4 gives 576, 2 gives 240, anything else 384. The bitmap is five line widths
		// tall, e.g. 384 by 1920.
		if (widthMult == 4) {
			lineWidth = 576;
		} else if (widthMult == 2) {
			lineWidth = 240;
		} else {
			lineWidth = 384;
		}
		this.bitmap = Bitmap.createBitmap(lineWidth, lineWidth * 5,
				Bitmap.Config.ARGB_4444);
		this.canvas = new Canvas(bitmap);
		this.canvas.drawColor(Color.WHITE);
		this.paint = new Paint();

		this.paint.setAntiAlias(true);
		this.paint.setColor(Color.GRAY);
	}

	public final void applyFont(FontStyle font) {
		// 默认字体
		final Typeface typeface = Typeface.DEFAULT;
		this.paint.setTypeface(typeface);
		// 默认字体样式
		this.paint.setFakeBoldText(false);
		this.paint.setTextSkewX(0.0F);
		this.paint.setUnderlineText(false);
		this.paint.setStrikeThruText(false);
		this.paint.setTextSize(font.textSize);
	}
}
