package com.example.yjf.tata.view;

/**
 * Callbacks of a paging RecyclerView layout: the first page is laid out, a page leaves, a page settles.
 */
public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
