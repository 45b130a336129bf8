/*
 * Gives a ViewPager the height stored for its current page instead of measuring its children.
 * Callers record each page's height with addHeight, then pass the selected page to resetHeight,
 * which writes that height into the layout params; onMeasure forces the same value as an exact
 * height spec.
 */
package com.example.yjf.tata.shouye.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class CustomViewPager extends ViewPager {
    private Map<Integer, Integer> map = new HashMap<>(2);
    private int currentPage;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no stored height for currentPage the spec becomes EXACTLY 0, so the pager measures
        // zero tall until a height is added.
        int height = 0;
        if (map.size() > 0){
            if (map.containsKey(currentPage)){
                height = map.get(currentPage);
            }
        }
        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
    }



    /**
     * currentPage changes even when no height is stored; the layout params then stay as they were,
     * but the next measure uses 0.
     */
    public void resetHeight(int page) {
        currentPage = page;
        //根据currentPage重新更新布局高度，后刷新布局
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (map.size() > 0) {
            if (map.containsKey(currentPage)) {
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, map.get(page));
                } else {
                    layoutParams.height = map.get(currentPage);
                }
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 添加高度到map集合中，以备使用
     * @param page 哪个fragment的index
     * @param height fragment中布局的总高度
     */
    public void addHeight(int page, int height) {
        // Calling again for the same page replaces its earlier height.
        map.put(page, height);
    }
}
