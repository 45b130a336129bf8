package com.example.yjf.tata.wode;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 打招呼: opens with its title and what it was given.
 */
public class DaZhaoHuActivity extends PlainActivity {

    @Override
    protected String title() {
        return "打招呼";
    }
}
