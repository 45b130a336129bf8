/*
 * Measures and places its children in rows. Children go left to right until the next one would
 * pass the right padding, and then it starts a new row under the tallest child of the row just
 * finished. onMeasure and onLayout walk the children with the same wrapping rule, so the rows that
 * were measured are the rows that get placed. Children marked GONE take no space. The
 * layout-params overrides make every child's params MarginLayoutParams, which both passes cast to.
 */
package com.example.yjf.tata.shouye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next one doesn't fit.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width used is the widest row reached, unless the width spec is EXACTLY. The height is
     * the top of the last row plus its height, plus padding, then resolved against the height
     * spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no right edge, so everything stays in one row.
        int maxRight = mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measures the child against the whole width less padding and margins. Nothing is
            // counted as used, so any single child may take a full row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds something (x beyond the left padding). A child
            // wider than the row then sits alone on its own row instead of wrapping forever.
            // Example: width 300 with 10 padding each side gives maxRight 290; children 120 wide
            // put x at 130 and 250, and the third (250 + 120 = 370) wraps.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            // x includes the left padding, so the width reported is widest plus the right padding.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // Ends with the last row's height, so a FlowLayout with no visible children is just its
        // top and bottom padding.
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(mode == MeasureSpec.EXACTLY ? width : widest + getPaddingRight(),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Must repeat onMeasure's wrapping test exactly. Otherwise children would be placed in rows of
     * a different height than was measured.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given in layout, not the measure spec.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // The child is placed inside its margins, at its measured size. x then moves past the
            // margins too.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * These four overrides make sure every child carries margins. Params of another kind are
     * converted by the copy constructor, because checkLayoutParams rejects them.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
