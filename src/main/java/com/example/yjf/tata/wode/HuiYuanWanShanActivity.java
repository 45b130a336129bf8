package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 完善信息: opens with its title and what it was given.
 */
public class HuiYuanWanShanActivity extends PlainActivity {

    @Override
    protected String title() {
        return "完善信息";
    }
}
