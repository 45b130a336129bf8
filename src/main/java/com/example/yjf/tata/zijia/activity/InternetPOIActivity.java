package com.example.yjf.tata.zijia.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 选择位置: opens with its title and what it was given.
 */
public class InternetPOIActivity extends PlainActivity {

    @Override
    protected String title() {
        return "选择位置";
    }
}
