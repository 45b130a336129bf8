package com.example.yjf.tata.faxian.tencentlive.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 开始直播 (live streaming is a device and host not rebuilt here): opens with its title and what it was given.
 */
public class TencentLivePrepareActivity extends PlainActivity {

    @Override
    protected String title() {
        return "开始直播";
    }
}
