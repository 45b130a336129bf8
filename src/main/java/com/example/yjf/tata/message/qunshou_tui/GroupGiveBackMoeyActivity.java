package com.example.yjf.tata.message.qunshou_tui;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 群退款: opens with its title and what it was given.
 */
public class GroupGiveBackMoeyActivity extends PlainActivity {

    @Override
    protected String title() {
        return "群退款";
    }
}
