package com.example.yjf.tata.message.qunshou_tui;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 群收款: opens with its title and what it was given.
 */
public class GroupReceiveMoneyActivity extends PlainActivity {

    @Override
    protected String title() {
        return "群收款";
    }
}
