package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 参加人员: opens with its title and what it was given.
 */
public class CanJiaRenYuanActivity extends PlainActivity {

    @Override
    protected String title() {
        return "参加人员";
    }
}
