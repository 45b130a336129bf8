package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 举报: opens with its title and what it was given.
 */
public class JuBaoActivity extends PlainActivity {

    @Override
    protected String title() {
        return "举报";
    }
}
