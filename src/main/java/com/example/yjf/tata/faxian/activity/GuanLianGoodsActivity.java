package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 关联商品: opens with its title and what it was given.
 */
public class GuanLianGoodsActivity extends PlainActivity {

    @Override
    protected String title() {
        return "关联商品";
    }
}
