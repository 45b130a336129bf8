package com.example.yjf.tata.message;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 聊天详情: opens with its title and what it was given.
 */
public class ChatDetailActivity extends PlainActivity {

    @Override
    protected String title() {
        return "聊天详情";
    }
}
