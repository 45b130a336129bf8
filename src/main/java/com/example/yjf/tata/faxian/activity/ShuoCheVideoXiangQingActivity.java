package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 说车视频: opens with its title and what it was given.
 */
public class ShuoCheVideoXiangQingActivity extends PlainActivity {

    @Override
    protected String title() {
        return "说车视频";
    }
}
