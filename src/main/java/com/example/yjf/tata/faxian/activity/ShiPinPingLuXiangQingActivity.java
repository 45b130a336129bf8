package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 视频详情: opens with its title and what it was given.
 */
public class ShiPinPingLuXiangQingActivity extends PlainActivity {

    @Override
    protected String title() {
        return "视频详情";
    }
}
