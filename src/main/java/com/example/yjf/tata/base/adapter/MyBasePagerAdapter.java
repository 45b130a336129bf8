package com.example.yjf.tata.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.faxian.FaXianFragment;
import com.example.yjf.tata.shouye.ShouYeFragment;

/**
 * MainActivity's five tabs: home, self-drive, friends, discover, mine.
 */
public class MyBasePagerAdapter extends FragmentPagerAdapter {

    public MyBasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ShouYeFragment();
            case 3:
                return new FaXianFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
