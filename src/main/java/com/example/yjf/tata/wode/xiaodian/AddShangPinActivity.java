package com.example.yjf.tata.wode.xiaodian;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 添加商品: opens with its title and what it was given.
 */
public class AddShangPinActivity extends PlainActivity {

    @Override
    protected String title() {
        return "添加商品";
    }
}
