/*
 * Maps the discover pager's positions 0 to 4 to new fragments of five page types. Two of them come
 * from other packages: WdQuanZiFragment from wode and ShiPinFragment from zuji.
 */
package com.example.yjf.tata.faxian;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.faxian.fragments.DongTaiFragment;
import com.example.yjf.tata.faxian.fragments.GuangChangFragment;
import com.example.yjf.tata.faxian.fragments.HuaTiFragment;
import com.example.yjf.tata.wode.fragment.WdQuanZiFragment;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;

/**
 * The discover tab's pages, in rg_all's order: 动态, 广场, 话题, 圈子 (the user's circle), 视频.
 */
public class FxFragmentAdapter extends FragmentPagerAdapter {

    public FxFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Reordering these cases changes which page each rg_all button shows, so both have to be
        // changed together.
        switch (position) {
            case 0:
                return new DongTaiFragment();
            case 1:
                return new GuangChangFragment();
            case 2:
                return new HuaTiFragment();
            case 3:
                return new WdQuanZiFragment();
            case 4:
                return new ShiPinFragment();
            default:
                // Reached only for positions outside 0 to 4, which getCount never produces. It
                // returns a blank fragment rather than null.
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above.
        return 5;
    }
}
