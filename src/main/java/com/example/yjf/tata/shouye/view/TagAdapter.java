/*
 * Supplies the values behind a TagFlowLayout and turns each one into a tag view. The layout asks
 * for the count, then for each item and its view in order.
 */
package com.example.yjf.tata.shouye.view;

import android.view.View;

import java.util.List;

/**
 * The tags a TagFlowLayout shows: one view a value.
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so setAdapter adds no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Called once for each position when the adapter is set. The view returned is added as it is.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
