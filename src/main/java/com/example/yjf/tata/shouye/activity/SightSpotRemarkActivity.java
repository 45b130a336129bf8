package com.example.yjf.tata.shouye.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 发表评论: opens with its title and what it was given.
 */
public class SightSpotRemarkActivity extends PlainActivity {

    @Override
    protected String title() {
        return "发表评论";
    }
}
