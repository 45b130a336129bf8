/*
 * Shows a horizontal row of circular avatar images loaded by Glide from a list of image addresses,
 * each overlapping the one before it. Every change to the list or the limit clears the row and
 * builds it again from the start.
 */
package com.example.yjf.tata.shouye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;

import java.util.ArrayList;

/**
 * A row of round avatars that overlap one another, at most maxCount of them.
 */
public class DiscussionAvatarView extends LinearLayout {
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list appear only on the
     * next rebuild.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    /**
     * With no limit set, every address in the list gets an avatar.
     */
    private int mMaxCount = Integer.MAX_VALUE;

    public DiscussionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the addresses and redraws straight away.
     */
    public void initDatas(ArrayList<String> datas) {
        mDatas = datas;
        showAvatars();
    }

    /**
     * Redraws at once, so the limit can be set before or after the data.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        showAvatars();
    }

    private void showAvatars() {
        removeAllViews();
        // Each avatar is 30 dp square. At a density of 3 that is 90 px.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        // Stops at whichever comes first, the list's end or mMaxCount. A limit of 0 or less leaves
        // the row empty.
        for (int i = 0; i < mDatas.size() && i < mMaxCount; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                // A negative left margin of a third of the size pulls each avatar after the first
                // over its neighbour. At 90 px that is -30 px, so 60 px of each new avatar shows.
                params.leftMargin = -size / 3;
            }
            addView(imageView, params);
            // The placeholder shows while an image loads. circleCrop makes it round.
            Glide.with(getContext()).load(mDatas.get(i)).placeholder(R.mipmap.pic_default_head_img).circleCrop().into(imageView);
        }
    }
}
