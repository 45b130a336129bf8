package com.example.yjf.tata.zijia.view.bannerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages go round: after the last page comes the first again, and before the first the last.
 * The adapter, the listener, getCurrentItem and setCurrentItem all speak in the adapter's own positions; a copy of
 * the last page sits before the first and a copy of the first after the last, and when paging settles on a copy
 * it jumps to the real page.
 */
public class LoopViewPager extends ViewPager {
    private LoopAdapter mLoopAdapter;
    private OnPageChangeListener mOuterPageChangeListener;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(mInnerListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mLoopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(mLoopAdapter);
        if (mLoopAdapter != null && mLoopAdapter.looping()) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOuterPageChangeListener = listener;
    }

    @Override
    public int getCurrentItem() {
        return mLoopAdapter == null ? 0 : mLoopAdapter.toReal(super.getCurrentItem());
    }

    /** Moves to the page at that position; one past the last goes on to the first. */
    @Override
    public void setCurrentItem(int item) {
        if (mLoopAdapter == null) {
            return;
        }
        super.setCurrentItem(mLoopAdapter.looping() ? item + 1 : item, true);
    }

    private final OnPageChangeListener mInnerListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOuterPageChangeListener != null && mLoopAdapter != null) {
                mOuterPageChangeListener.onPageScrolled(mLoopAdapter.toReal(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mOuterPageChangeListener != null && mLoopAdapter != null) {
                mOuterPageChangeListener.onPageSelected(mLoopAdapter.toReal(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE && mLoopAdapter != null && mLoopAdapter.looping()) {
                int position = LoopViewPager.super.getCurrentItem();
                int realCount = mLoopAdapter.adapter.getCount();
                if (position == 0) {
                    LoopViewPager.super.setCurrentItem(realCount, false);
                } else if (position == realCount + 1) {
                    LoopViewPager.super.setCurrentItem(1, false);
                }
            }
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /** The given adapter with a copy of its last page in front and of its first page behind, when it has two or more. */
    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            // The caller's notifyDataSetChanged reaches the pager through this wrapper.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        boolean looping() {
            return adapter.getCount() > 1;
        }

        int toReal(int position) {
            if (!looping()) {
                return position;
            }
            int realCount = adapter.getCount();
            return ((position - 1) % realCount + realCount) % realCount;
        }

        @Override
        public int getCount() {
            return looping() ? adapter.getCount() + 2 : adapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return adapter.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }
    }
}
