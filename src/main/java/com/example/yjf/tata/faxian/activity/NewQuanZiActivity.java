package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 创建圈子: opens with its title and what it was given.
 */
public class NewQuanZiActivity extends PlainActivity {

    @Override
    protected String title() {
        return "创建圈子";
    }
}
