package com.example.yjf.tata.utils.WXHeadToast;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that shows all its rows inside a scrolling parent: RecyclerView measures wrap_content grids in full
 * (auto-measure), so this is a GridLayoutManager with the constructor the screens call.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
