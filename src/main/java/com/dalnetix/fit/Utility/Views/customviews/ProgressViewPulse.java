package com.dalnetix.fit.Utility.Views.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ring that fills clockwise from the top while a camera measurement runs. The filled part is drawn
 * with the gradient given to applyGradient over a light grey track. An animated setProgress fills
 * the ring over one measurement window (MEASUREMENT_MILLIS), so a full ring means the measurement
 * time is over.
 */
public class ProgressViewPulse extends View {

    /** Length of one measurement window; the moment screens decide after this many milliseconds. */
    public static final long MEASUREMENT_MILLIS = 15000;

    private static final float STROKE_DP = 8f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int[] gradientColors;
    /** Shown progress, 0 to 100. */
    private float progress;
    private ValueAnimator animator;

    public ProgressViewPulse(Context context) {
        super(context);
        init();
    }

    public ProgressViewPulse(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressViewPulse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float stroke = STROKE_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#8E2DE2"));
    }

    /**
     * Colours of the filled part, from its start at the top round to its end. One colour fills
     * plainly; two or more blend in order.
     */
    public void applyGradient(int[] colors) {
        gradientColors = colors == null ? null : colors.clone();
        updateShader();
        invalidate();
    }

    /**
     * Sets the progress, clamped to 0..100. With animate the ring moves there from its current value
     * over one measurement window; otherwise it jumps. A new call stops a running animation.
     */
    public void setProgress(int value, boolean animate) {
        float target = Math.max(0, Math.min(100, value));
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(MEASUREMENT_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(w, h);
        float left = (w - size) / 2f + inset;
        float top = (h - size) / 2f + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        updateShader();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        if (progress > 0) {
            // the shader runs from 3 o'clock, so the canvas is turned to start the ring at the top
            canvas.save();
            canvas.rotate(-90, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawArc(arcBounds, 0, 360 * progress / 100f, false, progressPaint);
            canvas.restore();
        }
    }

    private void updateShader() {
        if (gradientColors == null || gradientColors.length == 0 || arcBounds.isEmpty()) {
            progressPaint.setShader(null);
            return;
        }
        if (gradientColors.length == 1) {
            progressPaint.setShader(null);
            progressPaint.setColor(gradientColors[0]);
            return;
        }
        progressPaint.setShader(new SweepGradient(arcBounds.centerX(), arcBounds.centerY(), gradientColors, null));
    }
}
