package com.example.yjf.tata.faxian.activity;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 更多: opens with its title and what it was given.
 */
public class BeizhuJuBaoLaHeiActivity extends PlainActivity {

    @Override
    protected String title() {
        return "更多";
    }
}
