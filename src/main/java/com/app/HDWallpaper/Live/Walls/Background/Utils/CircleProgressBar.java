/*
 * Draws progress as a ring. setMax and setProgress clamp their values and call invalidate. onDraw
 * rebuilds the oval bounds from the current size and padding on every frame, so a resize needs no
 * extra step. Call setMax before setProgress, because progress is clamped against the max at the
 * time it is set.
 */
package com.app.HDWallpaper.Live.Walls.Background.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a grey ring with a white arc from the top, clockwise, covering
 * progress / max of the circle.
 */
public class CircleProgressBar extends View {
    public int max = 100;
    public int progress = 0;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp, converted to pixels by the screen density. Both paints share it, so
        // the arc lies exactly over the track.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(90, 255, 255, 255));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        // Max is kept at least 1, so the sweep division in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max, so the sweep stays within 0..360 degrees; for example, 150 with a max
        // of 100 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the bounds are inset by half its width on each side;
        // without this, the outer half of the ring would be clipped at the view's edge.
        float inset = arcPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        // -90 degrees starts the arc at 12 o'clock. The 360f makes the math float, so progress 25
        // of 100 sweeps 90 degrees and 1 of 3 sweeps 120 degrees with no integer truncation.
        canvas.drawArc(bounds, -90f, 360f * progress / max, false, arcPaint);
    }
}
