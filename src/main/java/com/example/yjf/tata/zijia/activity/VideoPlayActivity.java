package com.example.yjf.tata.zijia.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 视频: opens with its title and what it was given.
 */
public class VideoPlayActivity extends PlainActivity {

    @Override
    protected String title() {
        return "视频";
    }
}
