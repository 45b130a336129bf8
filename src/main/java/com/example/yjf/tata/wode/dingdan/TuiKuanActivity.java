package com.example.yjf.tata.wode.dingdan;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 申请退款: opens with its title and what it was given.
 */
public class TuiKuanActivity extends PlainActivity {

    @Override
    protected String title() {
        return "申请退款";
    }
}
