package com.example.yjf.tata.faxian.tencentlive.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 直播间: opens with its title and what it was given.
 */
public class TencentLiveChatActivity extends PlainActivity {

    @Override
    protected String title() {
        return "直播间";
    }
}
