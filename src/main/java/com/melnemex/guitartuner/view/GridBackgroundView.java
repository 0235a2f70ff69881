/*
 * A view draws horizontal lines one unit apart, shifted down by offset, and LINES vertical lines
 * with the middle one in a thicker accent colour. move() adds to offset and invalidates, so onDraw
 * repaints the shifted grid.
 */
package com.melnemex.guitartuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grid behind the meter. Each move() scrolls it down a little; WaveUtil drives it.
 */
public class GridBackgroundView extends View {
    private static final int LINES = 20;
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint midPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offset;

    public GridBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStrokeWidth(4f);
        gridPaint.setColor(0x44FFFFFF);
        midPaint.setStrokeWidth(8f);
        midPaint.setColor(0xFF675589);
    }

    public void move() {
        float unit = getWidth() / (float) LINES;
        // With width 400 the unit is 20 and each step is 1.25. offset climbs until it reaches one
        // unit, then snaps to 0, and since the lines repeat every unit the jump does not show.
        offset = offset < unit ? offset + unit / 16 : 0;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        float unit = getWidth() / (float) LINES;
        if (unit <= 0) return;
        // Starting one unit above offset fills the top strip that the shift would leave bare.
        for (float y = offset - unit; y < getHeight(); y += unit) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        for (int i = 0; i < LINES; i++) {
            // With LINES at 20, index 10 falls at mid-width and gets midPaint.
            canvas.drawLine(i * unit, 0, i * unit, getHeight(), i == LINES / 2 ? midPaint : gridPaint);
        }
    }
}
