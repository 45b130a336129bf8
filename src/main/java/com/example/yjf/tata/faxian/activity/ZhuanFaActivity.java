package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 转发: opens with its title and what it was given.
 */
public class ZhuanFaActivity extends PlainActivity {

    @Override
    protected String title() {
        return "转发";
    }
}
