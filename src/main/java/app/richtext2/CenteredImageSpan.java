/*
 * An ImageSpan that, for any alignment other than baseline or bottom, centres its drawable
 * vertically in the text line. draw shifts the canvas so the drawable sits midway between the
 * line's top and bottom. getSize reports font metrics that give the line room for the drawable's
 * height. Baseline and bottom alignment fall through to ImageSpan's own handling in both methods.
 */
package app.richtext2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (mVerticalAlignment == ALIGN_BASELINE || mVerticalAlignment == ALIGN_BOTTOM) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            // Any other alignment draws the drawable vertically centered in the line
            Drawable b = getDrawable();
            // Saving and restoring the canvas keeps the translation from shifting whatever is
            // drawn after this span.
            canvas.save();
            // Example: top 0, bottom 60 and drawable bottom 40 give (60 - 0 - 40) / 2 + 0 = 10,
            // leaving 10 px above and 10 px below.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        if (mVerticalAlignment == ALIGN_BASELINE || mVerticalAlignment == ALIGN_BOTTOM) {
            return super.getSize(paint, text, start, end, fmi);
        } else {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            // fmi is null when only the width is wanted, so the metrics are changed only when a
            // caller passes one in.
            if (fmi != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // Example: font height 40 and drawable height 60 give top 30 - 10 = 20 and bottom
                // 30 + 10 = 40. The ascent becomes -40 and the descent 20, so the line spans 60
                // px, the drawable's height.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;
                fmi.ascent = -bottom;
                fmi.top = -bottom;
                fmi.bottom = top;
                fmi.descent = top;
            }
            // The advance width is the right edge of the drawable's bounds.
            return rect.right;
        }
    }

    public CenteredImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }
}
