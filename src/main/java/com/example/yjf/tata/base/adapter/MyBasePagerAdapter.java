/*
 * Supplies MainActivity's pager with a new fragment for each of its five positions.
 * FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet.
 */
package com.example.yjf.tata.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.faxian.FaXianFragment;
import com.example.yjf.tata.shouye.ShouYeFragment;
import com.example.yjf.tata.wode.WoDeFragment;
import com.example.yjf.tata.zijia.ZiJiaFragment;
import com.example.yjf.tata.zuji.fragment.ChatFragment;

/**
 * MainActivity's five tabs: home, self-drive, friends, discover, mine.
 */
public class MyBasePagerAdapter extends FragmentPagerAdapter {

    public MyBasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The order of these cases is the order of the bottom tabs. Moving a case changes which
        // tab opens which page.
        switch (position) {
            case 0:
                return new ShouYeFragment();
            case 1:
                return new ZiJiaFragment();
            case 2:
                return new ChatFragment();
            case 3:
                return new FaXianFragment();
            case 4:
                return new WoDeFragment();
            default:
                // Reached only for positions outside 0 to 4, which getCount never produces. It
                // returns a blank fragment rather than null.
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above, or a tab gets the blank fragment.
        return 5;
    }
}
