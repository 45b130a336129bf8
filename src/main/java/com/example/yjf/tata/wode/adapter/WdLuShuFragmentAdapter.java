/*
 * Feeds a view pager two pages, asking FragmentFactory for the fragment at each position.
 */
package com.example.yjf.tata.wode.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

public class WdLuShuFragmentAdapter extends FragmentPagerAdapter {
    public WdLuShuFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        return FragmentFactory.getWdLuShu(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {


        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count is fixed at two, so getItem is only called with positions 0 and 1.
        return 2;
    }
}
