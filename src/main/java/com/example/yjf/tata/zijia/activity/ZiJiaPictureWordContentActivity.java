package com.example.yjf.tata.zijia.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 行程详情: opens with its title and what it was given.
 */
public class ZiJiaPictureWordContentActivity extends PlainActivity {

    @Override
    protected String title() {
        return "行程详情";
    }
}
