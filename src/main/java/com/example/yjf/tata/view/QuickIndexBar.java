/*
 * Draws the 27 labels in equal-height cells down the view and maps a touch's y to a cell. On down
 * or move, a cell that differs from the last reported one goes to the listener. `touched` holds
 * that cell, so sliding within one letter reports it only once.
 */
package com.example.yjf.tata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar at the side of a list sorted by pinyin ("#" and a to z, as the list's headers show them):
 * touching a letter, or sliding onto another, tells the listener.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"#", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    /**
     * -1 means no cell has been reported in the current gesture.
     */
    private int touched = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One cell per label. For example, a height of 540 px gives 20 px per cell.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at the cell top plus half of (cell + text size). With a 20 px cell
            // and 30 px text, "#" is drawn at y 25.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y 250 on a 540 px bar gives 250 * 27 / 540 = 12.5, cast to 12,
                // which is "l".
                int index = (int) (event.getY() * LETTERS.length / getHeight());
                // The range check drops indexes past either end, such as a finger dragged below
                // the bar.
                if (index != touched && index >= 0 && index < LETTERS.length) {
                    touched = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                break;
            default:
                // Up or cancel forgets the cell, so touching the same letter again reports it
                // anew.
                touched = -1;
                break;
        }
        // Returning true keeps the move events of the gesture coming to this view.
        return true;
    }
}
