package com.example.yjf.tata.message.hongbao.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 红包记录: opens with its title and what it was given.
 */
public class HongBaoRecordActivity extends PlainActivity {

    @Override
    protected String title() {
        return "红包记录";
    }
}
