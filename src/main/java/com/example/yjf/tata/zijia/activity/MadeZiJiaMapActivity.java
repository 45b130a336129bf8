package com.example.yjf.tata.zijia.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 自驾路线: opens with its title and what it was given.
 */
public class MadeZiJiaMapActivity extends PlainActivity {

    @Override
    protected String title() {
        return "自驾路线";
    }
}
