/*
 * Loading spinner drawn as three concentric arcs, each 90 degrees long. start() records the start
 * time and turns on the redraw loop. Every onDraw derives each arc's angle from the elapsed time
 * and, while running, invalidates again so the next frame is drawn.
 */
package com.ralvavo.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载转圈: 三段不同速度的圆弧
 */
public class WhorlView extends View {
    private static final int[] COLORS = {0xFFF44336, 0xFF4CAF50, 0xFF5677FC};
    // 每毫秒转过的角度
    private static final float SPEED = 0.36f;
    private static final float SWEEP_ANGLE = 90f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mRunning;
    private long mStartTime;

    public WhorlView(Context context) {
        this(context, null);
    }

    public WhorlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhorlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, for example 4 px at density 1.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Redraws keep coming only while the view is drawn, so a hidden spinner costs nothing.
     */
    public void start() {
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // The rings fit the top-left square whose side is the shorter view edge.
        float size = Math.min(getWidth(), getHeight());
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        for (int i = 0; i < COLORS.length; i++) {
            // 由外向内, 内圈转得更快
            float inset = stroke / 2 + i * stroke * 2;
            mOval.set(inset, inset, size - inset, size - inset);
            mPaint.setColor(COLORS[i]);
            // Ring i turns (i+1) times as fast as the outer ring; after 500 ms the start angles
            // are 180, 0 and 180 degrees.
            float start = (elapsed * SPEED * (i + 1)) % 360;
            canvas.drawArc(mOval, start, SWEEP_ANGLE, false, mPaint);
        }
        if (mRunning) {
            invalidate();
        }
    }
}
