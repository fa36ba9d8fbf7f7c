package com.milavia.ninelive.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ui2.TurntableAnimatorListener;
import app.ui2.TurntableClickListener;

/**
 * Prize wheel of six slots under a pointer at the top. A tap asks the listener to spin
 * (onSpin); startRotate turns the wheel a random number of slots clockwise and reports that
 * number (0..5) to onResult when it stops. Slot i is drawn i slots clockwise from the top, so
 * after k slots of turning slot (6 - k) % 6 is under the pointer.
 */
public class TurntableView extends View {

    /** Told when the wheel is tapped and when a spin has stopped. */
    public interface OnTurnTableListener {
        void onResult(int index);

        void onSpin();
    }

    private static final int SLOTS = 6;
    private static final float SLOT_ANGLE = 360f / SLOTS;

    private final List<String> texts = new ArrayList<>();
    private final Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private final Random random = new Random();
    private OnTurnTableListener listener;
    private ValueAnimator animator;
    private float rotation;

    public TurntableView(Context context) {
        this(context, null);
    }

    public TurntableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        pointerPaint.setColor(Color.YELLOW);
        setOnClickListener(new TurntableClickListener(this));
    }

    public void setOnTurnTableListener(OnTurnTableListener listener) {
        this.listener = listener;
    }

    public void setTextList(List<String> list) {
        texts.clear();
        texts.addAll(list);
        invalidate();
    }

    /** Turns at least five full rounds, then a random number of slots, and reports that number. */
    public void startRotate() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        final int index = random.nextInt(SLOTS);
        float start = rotation % 360f;
        float end = 360f * 5 + index * SLOT_ANGLE;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new TurntableAnimatorListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (listener != null) {
                    listener.onResult(index);
                }
            }
        });
        animator.start();
    }

    /** Stops a spin where it is; no result is reported. */
    public void stopRotate() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    public static void updateAnimation(TurntableView view, ValueAnimator animation) {
        view.rotation = (float) animation.getAnimatedValue();
        view.invalidate();
    }

    public static void handleClick(TurntableView view, View clicked) {
        if (view.animator == null && view.listener != null) {
            view.listener.onSpin();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f * 0.9f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < SLOTS; i++) {
            // Slot i is centred i slots clockwise from the top (-90 degrees).
            float centre = -90f + i * SLOT_ANGLE;
            slotPaint.setColor(i % 2 == 0 ? 0xFFE5484D : 0xFFF5A623);
            canvas.drawArc(oval, centre - SLOT_ANGLE / 2, SLOT_ANGLE, true, slotPaint);
            if (i < texts.size()) {
                canvas.save();
                canvas.rotate(i * SLOT_ANGLE, cx, cy);
                canvas.drawText(texts.get(i), cx, cy - radius * 0.6f, textPaint);
                canvas.restore();
            }
        }
        canvas.restore();
        float p = radius * 0.15f;
        pointer.reset();
        pointer.moveTo(cx - p / 2, cy - radius - p / 2);
        pointer.lineTo(cx + p / 2, cy - radius - p / 2);
        pointer.lineTo(cx, cy - radius + p);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}
