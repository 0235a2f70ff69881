package com.melnemex.guitartuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.util.TuneUtils;

/**
 * The main screen's meter: a needle at a deviation already rounded by TuneUtils, green with a check
 * within tolerance, red with the cents outside it, and idle at the center with no pitch. The
 * screen itself shows the note and the high or low text.
 */
public class GuitarTuneViewNew extends View {
    private static final int NONE = -1;
    private static final int MAX_DEVIATION = 90;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int deviation = NONE;

    public GuitarTuneViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_20));
    }

    /** @param deviation the rounded deviation in cents, or -1 for no pitch */
    public void setPitchDifference(int deviation) {
        this.deviation = deviation;
        invalidate();
    }

    /** Back to idle, as after a change of instrument. */
    public void clearCache() {
        setPitchDifference(NONE);
    }

    @Override protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 14f;
        float centerY = getHeight() / 8f;
        float x = getWidth() / 2f;
        boolean idle = deviation == NONE;
        boolean right = TuneUtils.isRight(deviation);
        if (!idle && !right) {
            int clamped = Math.max(-MAX_DEVIATION, Math.min(MAX_DEVIATION, deviation));
            x += clamped * getWidth() * 0.45f / MAX_DEVIATION;
        }
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(6f);
        canvas.drawLine(x, centerY, x, centerY + radius * 2.5f, paint);
        canvas.drawCircle(x, centerY, radius, paint);
        paint.setColor(idle ? 0xFF675589 : right ? 0xFF8AC45E : 0xFFDF3D3D);
        canvas.drawCircle(x, centerY, radius - 6f, paint);
        if (!idle) {
            paint.setColor(0xFFFFFFFF);
            String text = right ? "\u2713" : String.valueOf(deviation);
            canvas.drawText(text, x, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
