package com.example.yjf.tata.zijia.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 定制路线: opens with its title and what it was given.
 */
public class MadeRouteActivity extends PlainActivity {

    @Override
    protected String title() {
        return "定制路线";
    }
}
