package com.example.yjf.tata.wode.xiaodian;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 退款详情: opens with its title and what it was given.
 */
public class TuiKuanXiangQingActivity extends PlainActivity {

    @Override
    protected String title() {
        return "退款详情";
    }
}
