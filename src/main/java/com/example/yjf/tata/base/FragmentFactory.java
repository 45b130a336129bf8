package com.example.yjf.tata.base;

import androidx.fragment.app.Fragment;

import com.example.yjf.tata.shouye.fragment.ShouYeChatFragment;
import com.example.yjf.tata.shouye.fragment.ShouYeLiveFragment;
import com.example.yjf.tata.shouye.fragment.ShouYeShiPinFragment;
import com.example.yjf.tata.wode.fragment.LSCaoGaoFragment;
import com.example.yjf.tata.wode.fragment.LSFaBuFragment;

/**
 * The pages of the app's inner pagers and tab adapters, by position.
 */
public class FragmentFactory {

    /** The home tab's strips: recommended friends, short videos, live rooms. */
    public static Fragment getshouyeLiaotian(int position) {
        switch (position) {
            case 0:
                return new ShouYeChatFragment();
            case 1:
                return new ShouYeShiPinFragment();
            default:
                return new ShouYeLiveFragment();
        }
    }

    /** My road books: 0 the drafts, 1 the published ones. */
    public static Fragment getWdLuShu(int position) {
        if (position == 0) {
            return new LSCaoGaoFragment();
        }
        return new LSFaBuFragment();
    }
}
