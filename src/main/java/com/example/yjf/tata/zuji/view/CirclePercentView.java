/*
 * Draws a grey full ring, then an arc in the accent colour that starts at twelve o'clock and
 * sweeps clockwise in proportion to the percentage, with the whole-number percentage centred in
 * white. setPercentage stores the value and invalidates, so each change redraws through onDraw.
 * The ring fits the smaller of width and height, drawn from the top-left corner.
 */
package com.example.yjf.tata.zuji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the upload's progress and shows its percentage.
 */
public class CirclePercentView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percentage;

    public CirclePercentView(Context context) {
        super(context);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is 4dp, e.g. 8px at xhdpi (density 2); the oval is inset by it so the stroke
        // stays inside the square.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF6A3C"));
        // The sweep is 360 * percentage / 100: 25 gives 90 degrees, from -90 (top) to 0 (three
        // o'clock).
        canvas.drawArc(oval, -90, 360 * percentage / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 4);
        // The cast truncates, so 99.9 shows "99%"; subtracting half of ascent plus descent (ascent
        // is negative) centres the text vertically.
        canvas.drawText((int) percentage + "%", size / 2, size / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
