package com.example.yjf.tata.base;

import androidx.fragment.app.Fragment;

import com.example.yjf.tata.shouye.fragment.ShouYeChatFragment;
import com.example.yjf.tata.shouye.fragment.ShouYeLiveFragment;
import com.example.yjf.tata.shouye.fragment.ShouYeShiPinFragment;

/**
 * The pages of the app's inner pagers, by position.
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
}
