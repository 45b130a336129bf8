package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 参与回答: opens with its title and what it was given.
 */
public class CanYuHuiDaActivity extends PlainActivity {

    @Override
    protected String title() {
        return "参与回答";
    }
}
