/*
 * onDraw first draws the standard horizontal bar and then writes the whole-number percentage
 * centred on top of it.
 */
package com.example.yjf.tata.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its percentage on itself.
 */
public class CustomHorizontalProgresWithNum extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomHorizontalProgresWithNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        // Passing the horizontal style as the default attribute makes a plain instance draw as a
        // bar, not a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, which follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The percentage rounds down: progress 37 of max 120 gives 3700/120 = 30. A zero max shows
        // 0% instead of dividing by zero.
        int percent = getMax() == 0 ? 0 : getProgress() * 100 / getMax();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline below
        // the centre line. This centres the glyphs vertically.
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
