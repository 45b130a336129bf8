package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 使用记录: opens with its title and what it was given.
 */
public class HuiYuanUsedRecordActivity extends PlainActivity {

    @Override
    protected String title() {
        return "使用记录";
    }
}
