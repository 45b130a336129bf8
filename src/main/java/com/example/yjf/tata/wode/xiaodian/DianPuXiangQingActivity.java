package com.example.yjf.tata.wode.xiaodian;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 店铺详情: opens with its title and what it was given.
 */
public class DianPuXiangQingActivity extends PlainActivity {

    @Override
    protected String title() {
        return "店铺详情";
    }
}
