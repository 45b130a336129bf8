/*
 * Feeds a fragment pager with three pages. It asks FragmentFactory for the fragment that belongs
 * to each position and leaves page teardown to FragmentPagerAdapter.
 */
package com.example.yjf.tata.shouye.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.yjf.tata.base.FragmentFactory;

public class ShouYeShiPinFragmentAdapter extends FragmentPagerAdapter {
    public ShouYeShiPinFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 每个条目返回的Fragment对象
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = FragmentFactory.getshouyeLiaotian(position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The pager only requests positions 0, 1 and 2, so FragmentFactory must return a fragment
        // for each of them.
        return 3;
    }

}
