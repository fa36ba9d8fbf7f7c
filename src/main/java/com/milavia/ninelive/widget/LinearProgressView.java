/*
 * Draws a full-width rounded track, then a rounded bar over it whose width is the given percentage
 * of the view's width. setPrimaryRate stores the value and triggers a redraw.
 */
package com.milavia.ninelive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dc6.a444.R;

/**
 * Horizontal progress bar: a grey track filled from the left by the primary rate (0 to 100).
 */
public class LinearProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float primaryRate;

    public LinearProgressView(Context context) {
        this(context, null);
    }

    public LinearProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /** Sets the filled part in percent. */
    public void setPrimaryRate(float rate) {
        primaryRate = rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The corner radius is half the height, so both ends of the track and the bar are fully
        // rounded.
        float r = h / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, trackPaint);
        // Example: a rate of 40 on a 200 px wide view fills 200 * 40 / 100 = 80 px. The rate is
        // used as given, so callers keep it between 0 and 100 to stay within the track.
        canvas.drawRoundRect(0, 0, getWidth() * primaryRate / 100f, h, r, r, progressPaint);
    }
}
