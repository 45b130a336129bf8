package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 编辑资料: opens with its title and what it was given.
 */
public class BianJiActivity extends PlainActivity {

    @Override
    protected String title() {
        return "编辑资料";
    }
}
