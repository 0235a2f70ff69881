/*
 * Draws a tuner gauge: a marker disc whose horizontal position shows how far the current pitch is
 * from the nearest note, a hint text, the note name with its sign and octave, and a scrolling
 * column of coloured marks for recent readings. Callers push each reading through
 * setPitchDifference, which stores it, appends a rounded and clamped deviation to
 * deviationHistory, checks whether enough recent samples were in tune to fire the TuneRightSuccess
 * callback, and requests a redraw. onDraw then reads the stored reading and history, using
 * geometry derived in onSizeChanged. Unless the video ad is finished or key_type is 2, only the
 * centred idle marker is drawn.
 */
package com.melnemex.guitartuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melnemex.guitartuner.Constants;
import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.tune.PitchDifferenceNew;
import com.melnemex.guitartuner.tuns.Note;
import com.melnemex.guitartuner.tuns.NoteName;
import com.melnemex.guitartuner.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GuitarTuneView extends View {

    public GuitarTuneView(Context context) {
        this(context, null);
    }

    public GuitarTuneView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GuitarTuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    //区域中点和表盘的外边距
    private static final float point_r = 50f;
    //区域中点和表盘的内边距
    private static final float point_r_2 = 6f;
    private final Context context;
    //计算偏差值得换算比例
    private float gaugeWidth;
    //准确调准范围
    private static final int TOLERANCE = 20;
    //调准范围界限
    private static final int MAX_DEVIATION = 90;
    //竖线每段的高度
    private float segmentHeight;
    //连线的数量
    private int count = 200;

    /**
     * Minimum number of in-tune entries among the last 30 history samples needed to report
     * success.
     */
    private int RIGHT_COUNT = 20;
    //调式音准差距列表
    private final List<Integer> deviationHistory = new ArrayList<>();
    //中点竖线的起始位置
    private float verticalLineStartY = 0;
    //较短边长度及网格单位
    private float distance, disUnit;
    //文字、标点符号画笔、圆形画笔、IDENTIFICATION画笔、竖线画笔
    private Paint mRightPaint, mGridPaint, mMidPaint, mSymbolPaint, numbersPaint, mVerticalLinePaint;
    private float mWidth, mHeight, gridOffset;
    private PitchDifferenceNew pitchDifference;
    private RectF mHighRectF, mLowRectF;
    /**
     * Starts at 30 so the first success check can run as soon as the history holds 30 samples.
     */
    private int samplesSinceSuccess = 30;
    private TuneRightSuccess tuneRightSuccess;

    private void init() {
        mGridPaint = new Paint();
        mGridPaint.setAntiAlias(true);
        mGridPaint.setStrokeWidth(4f);
        mMidPaint = new Paint();
        mMidPaint.setAntiAlias(true);
        mSymbolPaint = new Paint();
        mSymbolPaint.setAntiAlias(true);
        numbersPaint = new Paint();
        numbersPaint.setAntiAlias(true);
        numbersPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_20));
        mRightPaint = new Paint();
        mRightPaint.setAntiAlias(true);
        mRightPaint.setStyle(Paint.Style.STROKE);
        mRightPaint.setStrokeWidth(8f);
        mRightPaint.setColor(Color.WHITE);
        mRightPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_12));
        mVerticalLinePaint = new Paint();
        mVerticalLinePaint.setAntiAlias(true);
        mVerticalLinePaint.setStrokeWidth(6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Full deflection: a deviation of ±90 moves the marker 0.45 of the width from centre, e.g.
        // 450 px on a 1000 px view.
        gaugeWidth = mWidth * 0.45f;
        // Only the left and top of these rectangles are used, as positions for the hint text.
        mHighRectF = new RectF(w * 3 / 20f, h / 4f + point_r, w / 4f, h / 2f);
        mLowRectF = new RectF(w * 6 / 10f, h / 4f + point_r, w * 9 / 10f, h / 2f);
        // disUnit is a twentieth of the shorter side and segmentHeight a sixteenth of that, so
        // each history row is 1/320 of the shorter side.
        if (mWidth / 20f > mHeight / 20f) {
            disUnit = mHeight / 20f;
            distance = mHeight;
        } else {
            disUnit = mWidth / 20f;
            distance = mWidth;
        }
        segmentHeight = disUnit / 16;
        // The column starts at the tip of the marker triangle, h/8 + 2.5 * point_r.
        verticalLineStartY = mHeight / 8 + point_r * 2.5f;
        // Number of segments that fit between the start and the shorter side. With w=1000 and
        // h=2000: disUnit=50, segmentHeight=3.125, start=375, count=(1000-375)/3.125+1=201.
        count = (int) ((distance - verticalLineStartY) / segmentHeight) + 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Read on every frame, so a change to key_type takes effect at the next redraw.
        int keyType = SharedPreferencesUtils.getInstance().getInt("key_type", 0);
        //未完成视频广告且 key_type 不为 2 时只画静止指示
        if (!Constants.isFinishVideoAd()&&keyType!=2){
            drawStopIndicator(canvas);
        }else {
            // With no reading, the idle marker is drawn but the history column is still drawn,
            // with -100 rows left blank.
            if (isNoTune()) {
                drawStopIndicator(canvas);
            } else {
                drawTuneIndicator(canvas);
                drawNotification(canvas);
                drawTuneText(canvas);
            }
            drawVerticalLine(canvas);
        }

    }

    /**
     * 画网格
     *
     * @param canvas Canvas
     */
    private void drawGrid(Canvas canvas) {
        mGridPaint.setColor(Color.parseColor("#44FFFFFF"));
        for (int i = 0; i < 20; i++) {
            //横线
            canvas.drawLine(0, i * disUnit + gridOffset, distance, i * disUnit + gridOffset, mGridPaint);
        }
        for (int i = 0; i < 20; i++) {
            //竖线
            canvas.drawLine(i * disUnit, 0, i * disUnit, distance, mGridPaint);
            if (i == 10) {
                mMidPaint.setStrokeWidth(8f);
                mMidPaint.setColor(0xFF675589);
                canvas.drawLine(i * disUnit, 0, i * disUnit, distance, mMidPaint);
            }
        }
        // Moves the horizontal lines down one segment per call and wraps after a full grid unit,
        // so the grid appears to scroll.
        gridOffset = (gridOffset < disUnit) ? (gridOffset + segmentHeight) : 0;
    }

    /**
     * 画标志符号"\u266d","\u266f"
     *
     * @param canvas input
     */
    private void drawSymbols(Canvas canvas) {
        int symbolTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_28);
        mSymbolPaint.setTextSize(symbolTextSize);
        mSymbolPaint.setColor(0xCCFFFFFF);
        // The flat sign sits at the left and the sharp sign at the right, both at a quarter of the
        // canvas height.
        float y = canvas.getHeight() / 4f;
        canvas.drawText("\u266d", mSymbolPaint.measureText("\u266f"), y, mSymbolPaint);
        canvas.drawText("\u266f", mWidth - mSymbolPaint.measureText("\u266d") * 2, y, mSymbolPaint);
    }

    /**
     * 画三角形
     *
     * @param canvas Canvas
     */
    private void drawTuneIndicator(Canvas canvas) {
        // Uses the rounded deviation, so the marker moves in steps of ten and anything within ±20
        // sits at the centre.
        int deviation = getNearestDeviation();
        float centerX = getXPositionByDeviation(deviation);
        float centerY = mHeight / 8.0f;
        //三角形
        mMidPaint.setColor(0xFFFFFFFF);
        Path mPath = new Path();
        mPath.moveTo(centerX - point_r / 2, centerY);
        mPath.lineTo(centerX + point_r / 2, centerY);
        mPath.lineTo(centerX, centerY + point_r * 2.5f);
        mPath.close();
        canvas.drawPath(mPath, mMidPaint);
        //圆圈
        RectF rect = new RectF(centerX - point_r, centerY - point_r, centerX + point_r, centerY + point_r);
        canvas.drawOval(rect, mMidPaint);
        // isRight uses the same ±20 tolerance as the marker position, so a centred marker is
        // always green.
        mMidPaint.setColor(isRight() ? 0xFF8AC45E : 0xFFDF3D3D);
        RectF rect2 = new RectF(centerX - point_r + point_r_2, centerY - point_r + point_r_2, centerX + point_r - point_r_2, centerY + point_r - point_r_2);
        canvas.drawOval(rect2, mMidPaint);
        //音准调准
        if (isRight()) {
            //画对勾
            Path path = new Path();
            path.moveTo(centerX - point_r / 2, centerY);
            path.lineTo(centerX - point_r / 10, centerY + point_r / 3);
            path.lineTo(centerX + point_r / 2, centerY - point_r / 3);
            canvas.drawPath(path, mRightPaint);
        } else {

            mMidPaint.setColor(Color.WHITE);
            mMidPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_12));
            String text = String.valueOf(deviation);
            //偏差值
            float textY = centerY + (mMidPaint.getFontMetrics().bottom - mMidPaint.getFontMetrics().top) / 4;
            canvas.drawText(text, centerX - mMidPaint.measureText(text) / 2, textY, mMidPaint);
        }
    }


    /**
     * 画线
     *
     * @param canvas Canvas
     */
    private void drawVerticalLine(Canvas canvas) {
        // Walks from newest to oldest: the entry at index size-1 is row 0 at verticalLineStartY,
        // and each older entry is one segmentHeight lower.
        for (int i = deviationHistory.size() - 1; i >= 0; i--) {
            int deviation = deviationHistory.get(i);
            // -100 marks a sample with no reading; it leaves a blank row.
            if (deviation != -100) {
                changePaintColor(deviation);
                float centerX = getXPositionByDeviation(deviation);
                // Each segment extends 3.5 px above and below its row so neighbouring rows overlap
                // into a continuous line. Example: with three entries, index 2 spans start-3.5 to
                // start+segmentHeight+3.5.
                canvas.drawLine(centerX, verticalLineStartY + (deviationHistory.size() - 1 - i) * segmentHeight - 3.5f, centerX, verticalLineStartY + (deviationHistory.size() - i) * segmentHeight + 3.5f, mVerticalLinePaint);
            }
        }
        // Trims one entry per frame once the list reaches count, in addition to the trim in
        // setPitchDifference.
        if (deviationHistory.size() >= count) {
            deviationHistory.remove(0);
        }
    }

    /**
     * 画圆
     *
     * @param canvas canvas
     */
    private synchronized void drawStopIndicator(Canvas canvas) {
        // The offset term is zero, so the idle marker is always centred.
        float centerX = mWidth / 2.0f + (gaugeWidth * 0) / MAX_DEVIATION;
        float centerY = mHeight / 8.0f;
        //三角形
        mMidPaint.setColor(0xFFFFFFFF);
        Path mPath = new Path();
        mPath.moveTo(centerX - point_r / 2, centerY);
        mPath.lineTo(centerX + point_r / 2, centerY);
        mPath.lineTo(centerX, centerY + point_r * 2.5f);
        mPath.close();
        canvas.drawPath(mPath, mMidPaint);
        //圆圈
        RectF rect = new RectF(centerX - point_r, centerY - point_r, centerX + point_r, centerY + point_r);
        canvas.drawOval(rect, mMidPaint);
        mMidPaint.setColor(0xFF675589);
        RectF rect2 = new RectF(centerX - point_r + point_r_2, centerY - point_r + point_r_2, centerX + point_r - point_r_2, centerY + point_r - point_r_2);
        canvas.drawOval(rect2, mMidPaint);
    }

    /**
     * 画标志文字
     *
     * @param canvas C
     */
    private void drawNotification(Canvas canvas) {
        // The hint follows the rounded deviation: in tune uses home_tune_3 and a positive
        // deviation home_tune_1, both at 0.15 of the width, while a negative one uses home_tune_2
        // at 0.6 of the width; all share the baseline h/4 + point_r.
        numbersPaint.setColor(0xFFFFFFFF);
        numbersPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_22));
        if (isRight()) {
            String text = context.getString(R.string.home_tune_3);
            canvas.drawText(text, mHighRectF.left, mHighRectF.top, numbersPaint);
        } else if (getNearestDeviation() < 0) {
            String text = context.getString(R.string.home_tune_2);
            canvas.drawText(text, mLowRectF.left, mLowRectF.top, numbersPaint);
        } else {
            String text = context.getString(R.string.home_tune_1);
            canvas.drawText(text, mHighRectF.left, mHighRectF.top, numbersPaint);
        }
    }

    /**
     * 画当前理论音、八度及升调标志
     *
     * @param canvas c
     */
    private void drawTuneText(Canvas canvas) {
        // Draws nothing without a reading or when closestNew is null; isNoTune checks the separate
        // closest field.
        if (pitchDifference == null) return;
        Note closest = pitchDifference.closestNew;
        if (closest == null) return;
        numbersPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_48));
        String scientific = getNote(closest.getName());
        float noteTextWidth = numbersPaint.measureText(scientific) / 2;

        String standardTone = closest.getSign();
        String standardOctave = String.valueOf(closest.getOctave());
        // The note name is centred horizontally; the sign is drawn to its right and raised by 1.5
        // half-widths, and the octave to its right and lowered by half a half-width, both at 22sp.
        canvas.drawText(scientific, mWidth / 2 - noteTextWidth, mHeight / 4f + point_r, numbersPaint);

        numbersPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_22));
        canvas.drawText(standardTone, mWidth / 2 + 1.25f * noteTextWidth, mHeight / 4f - 1.5f * noteTextWidth + point_r, numbersPaint);
        canvas.drawText(standardOctave, mWidth / 2 + 1.25f * noteTextWidth, mHeight / 4f + noteTextWidth * 0.5f + point_r, numbersPaint);
    }

    private String getNote(NoteName name) {
        //Scientific音名
        return name.getScientific();
    }

    /**
     * 将当前偏差值取整到最接近的 10 的倍数
     *
     * @return 取整后的偏差值，取整为 0 但偏差为正时返回 1
     */
    private int getNearestDeviation() {
        float deviation;
        if (pitchDifference != null) {
            deviation = (float) pitchDifference.deviation;
        } else {
            deviation = 0;
        }
        // Two rounding steps: 14.6 rounds to 15, then 1.5 to 2, giving 20. A raw 4.4 gives 0 and
        // becomes 1 because it is positive, while -4.4 stays 0.
        int roundedDeviation = Math.round(deviation);
        int round = Math.round(roundedDeviation / 10f);
        int nearestDeviation = round * 10;
        if (nearestDeviation == 0 && deviation > 0) {
            nearestDeviation = 1;
        }
        return nearestDeviation;
    }

    /**
     * 音准偏差值格式化对应 x 点的位置
     *
     * @param deviation Integer
     * @return x坐标的对应位置
     */
    private synchronized float getXPositionByDeviation(int deviation) {
        float x;
        // Example with width 1000 (gaugeWidth 450): 15 maps to 500, 50 to 750, -60 to 200, and 120
        // or -120 clamp to 950 or 50.
        if (Math.abs(deviation) <= TOLERANCE) {
            x = mWidth / 2.0f + (gaugeWidth * 0) / MAX_DEVIATION;
        } else if (deviation > -MAX_DEVIATION) {
            if (deviation >= MAX_DEVIATION) {
                x = mWidth / 2.0f + (gaugeWidth * MAX_DEVIATION) / MAX_DEVIATION;
            } else {
                x = mWidth / 2.0f + (deviation * gaugeWidth) / MAX_DEVIATION;
            }
        } else {
            x = mWidth / 2.0f + (gaugeWidth * -MAX_DEVIATION) / MAX_DEVIATION;
        }
        return x;
    }

    /**
     * 根据偏差值设置竖线颜色
     *
     * @param deviation int
     */
    private void changePaintColor(int deviation) {
        // Uses the ±20 tolerance, so a history value of 20 is drawn green although the success
        // check counts only 0.
        if (Math.abs(deviation) <= TOLERANCE) {
            mVerticalLinePaint.setColor(0xFF8AC45E);
        } else {
            mVerticalLinePaint.setColor(0xFFFF0000);
        }
    }

    /**
     * @return Integer
     */
    private synchronized int dealNearestDeviation() {
        // Input is a multiple of ten or 1. No reading becomes the -100 sentinel. 0, 1, ±10 become
        // 0, the only value counted as in tune. 20 stays 20. Values beyond ±90 are clamped.
        int deviation = getNearestDeviation();
        if (isNoTune()) {
            deviation = -100;
        } else if (Math.abs(deviation) < TOLERANCE) {
            deviation = 0;
        } else if (deviation >= MAX_DEVIATION) {
            deviation = MAX_DEVIATION;
        } else if (deviation <= -MAX_DEVIATION) {
            deviation = -MAX_DEVIATION;
        }
        return deviation;
    }

    private boolean isNoTune() {
        // && binds tighter than ||: no tune means no reading at all, or no closest note together
        // with a deviation of exactly 0.
        return pitchDifference == null || pitchDifference.closest == null && pitchDifference.deviation == 0;
    }

    private boolean isRight() {
        // Compares the rounded value, e.g. a raw 24.4 rounds to 20 and counts as right, while 24.5
        // rounds to 30 and does not.
        return Math.abs(getNearestDeviation()) <= TOLERANCE;
    }

    /**
     * samplesSinceSuccess is not reset here, so the success window keeps its current progress.
     */
    public void clearCache() {
        // After clearing, no success can be reported until 30 new samples have been added.
        if (deviationHistory != null && !deviationHistory.isEmpty()) {
            deviationHistory.clear();
        }
    }

    private void calculateSuccessData() {
        // Needs 30 samples since the last success; samplesSinceSuccess reaching 30 guarantees the
        // loop stays inside the list.
        if (!deviationHistory.isEmpty() && deviationHistory.size() >= 30) {
            if (samplesSinceSuccess < 30) return;
            int inTuneCount = 0;
            // With samplesSinceSuccess at 30, the loop covers exactly the last 30 entries, e.g.
            // indices 170 to 199 of a 200-entry list.
            for (int i = deviationHistory.size() - 1; i >= deviationHistory.size() - samplesSinceSuccess; i--) {
                if (deviationHistory.get(i) == 0) {
                    inTuneCount++;
                }
            }
            // Setting samplesSinceSuccess to 0 means the next success needs 30 fresh samples.
            if (inTuneCount >= RIGHT_COUNT) {
                if (tuneRightSuccess != null) {
                    tuneRightSuccess.tuneSuccess();
                }
                samplesSinceSuccess = 0;
            }
        }
    }

    /**
     * Each call replaces the callback and appends one history entry, dropping the oldest beyond
     * count. samplesSinceSuccess is advanced before the success check so the 30th sample can
     * trigger it.
     */
    public void setPitchDifference(PitchDifferenceNew pitchDifference, TuneRightSuccess tuneRightSuccess) {
        this.pitchDifference = pitchDifference;
        this.tuneRightSuccess = tuneRightSuccess;
        if (samplesSinceSuccess < 30) samplesSinceSuccess++;
        deviationHistory.add(dealNearestDeviation());
        // count comes from onSizeChanged; before the first layout it keeps its default of 200.
        if (deviationHistory.size() > count) deviationHistory.remove(0);
        calculateSuccessData();
        invalidate();
    }

    /**
     * tuneSuccess runs synchronously on the thread calling setPitchDifference, at most once per 30
     * samples because the counter restarts from 0 after each success.
     */
    public interface TuneRightSuccess {
        void tuneSuccess();
    }

}
