/*
 * startProgress caps a count at MAX and redraws. onDraw then fills that share of the width over a
 * faint full-width track, and stopProgress empties it.
 */
package com.melnemex.guitartuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills with the count of steady in-tune readings toward the MAX that confirms the note.
 */
public class LineProgressNew extends View {
    public static final int MAX = 25;
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public LineProgressNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0x44FFFFFF);
        paint.setColor(0xFF8AC45E);
    }

    public void startProgress(int progress) {
        // Any count above MAX draws a full bar.
        this.progress = Math.min(progress, MAX);
        invalidate();
    }

    public void stopProgress() {
        startProgress(0);
    }

    @Override protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backPaint);
        // The float divisor avoids integer division: progress 10 on a 300 px view fills 3000 / 25
        // = 120 px.
        canvas.drawRect(0, 0, getWidth() * progress / (float) MAX, getHeight(), paint);
    }
}
