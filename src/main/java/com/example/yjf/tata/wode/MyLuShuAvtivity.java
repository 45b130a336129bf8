/*
 * Shows two pages in a ViewPager under a two-button RadioGroup and keeps them in step: checking a
 * button turns the pager, and turning the pager checks the matching button. Page 0 pairs with
 * rb_caogao and page 1 with rb_fabu.
 */
package com.example.yjf.tata.wode;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.wode.adapter.WdLuShuFragmentAdapter;

/**
 * 我的路书: the drafts and the published road books, one tab each (WdLuShuFragmentAdapter).
 */
public class MyLuShuAvtivity extends BaseActivity {
    private RadioGroup rg_lushu;
    private ViewPager vp_lushu;

    @Override
    protected int initContentView() {
        return R.layout.wd_lushu_activity;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("我的路书");
        rg_lushu = view.findViewById(R.id.rg_lushu);
        vp_lushu = view.findViewById(R.id.vp_lushu);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(v -> finish());
        // Any checked id other than rb_caogao, including -1 when the group is cleared, selects
        // page 1. The two listeners do not loop, because RadioGroup.check and
        // ViewPager.setCurrentItem both ignore a value that is already current.
        rg_lushu.setOnCheckedChangeListener((group, checkedId) ->
                vp_lushu.setCurrentItem(checkedId == R.id.rb_caogao ? 0 : 1));
        vp_lushu.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rg_lushu.check(position == 0 ? R.id.rb_caogao : R.id.rb_fabu);
            }
        });
    }

    @Override
    protected void initData() {
        vp_lushu.setAdapter(new WdLuShuFragmentAdapter(getSupportFragmentManager()));
    }
}
