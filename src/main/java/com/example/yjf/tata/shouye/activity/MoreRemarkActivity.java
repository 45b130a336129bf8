package com.example.yjf.tata.shouye.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 全部评论: opens with its title and what it was given.
 */
public class MoreRemarkActivity extends PlainActivity {

    @Override
    protected String title() {
        return "全部评论";
    }
}
