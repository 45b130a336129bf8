package com.example.yjf.tata.wode.xiaodian;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 确认订单: opens with its title and what it was given.
 */
public class QueRenDingDanActivity extends PlainActivity {
    public static QueRenDingDanActivity instance;

    @Override
    protected void initView() {
        super.initView();
        instance = this;
    }

    @Override
    protected String title() {
        return "确认订单";
    }
}
