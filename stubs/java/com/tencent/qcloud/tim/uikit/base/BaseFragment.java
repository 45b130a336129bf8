/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): base of TUIKit's fragments; a plain
 * AndroidX Fragment. */
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
