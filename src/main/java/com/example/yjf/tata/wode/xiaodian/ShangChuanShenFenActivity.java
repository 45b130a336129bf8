package com.example.yjf.tata.wode.xiaodian;

import com.example.yjf.tata.base.PlainActivity;

/**
 * 上传身份证: opens with its title and what it was given.
 */
public class ShangChuanShenFenActivity extends PlainActivity {

    @Override
    protected String title() {
        return "上传身份证";
    }
}
