/*
 * A bar one fifth of the view's width slides from edge to edge and back. A ValueAnimator runs it
 * from construction, turning every 1.5 s, with no end.
 */
package com.melnemex.guitartuner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A short bar sweeping back and forth while the tuner listens, until stopProgress().
 */
public class LineProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF8AC45E);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // Each frame only invalidates, and onDraw reads the animator's current value.
        animator.addUpdateListener(animation -> invalidate());
        animator.start();
    }

    public void stopProgress() {
        // After cancel no more frames arrive, so the bar stays where it was last drawn.
        animator.cancel();
    }

    @Override protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / 5f;
        // left runs from 0 to width minus the bar, so the bar stays inside the view: at width 500
        // it moves between 0 and 400.
        float left = (getWidth() - barWidth) * (float) animator.getAnimatedValue();
        canvas.drawRect(left, 0, left + barWidth, getHeight(), paint);
    }
}
