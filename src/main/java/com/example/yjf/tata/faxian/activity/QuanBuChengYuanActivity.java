package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 全部成员: opens with its title and what it was given.
 */
public class QuanBuChengYuanActivity extends PlainActivity {

    @Override
    protected String title() {
        return "全部成员";
    }
}
