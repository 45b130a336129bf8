package com.example.yjf.tata.base;

import androidx.fragment.app.Fragment;

import com.example.yjf.tata.wode.fragment.LSCaoGaoFragment;
import com.example.yjf.tata.wode.fragment.LSFaBuFragment;

/**
 * The pages of the app's tab adapters, by position.
 */
public class FragmentFactory {

    /** My road books: 0 the drafts, 1 the published ones. */
    public static Fragment getWdLuShu(int position) {
        if (position == 0) {
            return new LSCaoGaoFragment();
        }
        return new LSFaBuFragment();
    }
}
