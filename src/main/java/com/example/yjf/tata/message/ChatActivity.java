/*
 * Hosts ChatFragment in R.id.fl_chat and passes it this activity's intent extras unchanged as
 * arguments. Only initData does work; the view and listener hooks are empty.
 */
package com.example.yjf.tata.message;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;

/**
 * 聊天: hosts ChatFragment, whose arguments are this screen's extras (the callers' "chatInfo").
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        ChatFragment fragment = new ChatFragment();
        // Passes the whole extras bundle; if the intent carries none this is null and the fragment
        // gets no arguments.
        fragment.setArguments(getIntent().getExtras());
        // Allows the commit after state was saved instead of throwing, at the cost that this
        // replace can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat, fragment).commitAllowingStateLoss();
    }
}
