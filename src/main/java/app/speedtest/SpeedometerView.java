/*
 * Draws the speed gauge as a custom view. Each setter stores its value and calls invalidate, so
 * every change to the unit or the progress leads to a fresh onDraw. That draw paints the grey
 * track, then the filled sweep, then the label.
 */
package app.speedtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The gauge: a 270 degree arc filled up to the shown value (full at 100), with the value and its
 * unit in the middle. Progress is the value times 100.
 */
public class SpeedometerView extends View {
    public String mPUnit = "Mbps";
    public int progress;
    /**
     * One Paint is shared by all three draws, so its style and color are set again before each
     * one.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(24f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28f);
    }

    public void setmPUnit(String unit) {
        mPUnit = unit;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square is the smaller side less 24, which leaves 12 on each edge for half of the
        // 24-pixel stroke. It is centered horizontally and starts 12 from the top.
        float size = Math.min(getWidth(), getHeight()) - 24f;
        RectF arc = new RectF((getWidth() - size) / 2, 12f, (getWidth() + size) / 2, 12f + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, 135f, 270f, false, paint);
        paint.setColor(0xFF30E3CA);
        // For example, progress 5000 gives 270 * 0.5 = 135 degrees, and anything above 10000 is
        // capped at the full sweep.
        canvas.drawArc(arc, 135f, 270f * Math.min(1f, progress / 10000f), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        // Progress 1234 prints as 12.34 followed by the unit.
        canvas.drawText(progress / 100f + " " + mPUnit, arc.centerX(), arc.centerY(), paint);
    }
}
