package com.example.yjf.tata.message.helper;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 发送位置: opens with its title and what it was given.
 */
public class LocationMessageChooseActivity extends PlainActivity {

    @Override
    protected String title() {
        return "发送位置";
    }
}
