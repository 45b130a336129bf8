/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): base of a fragment shown inside a chat
 * panel; getChatLayout finds the ChatLayout that holds its view (null when it is not inside one). */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.view.ViewParent;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class BaseInputFragment extends BaseFragment {

    public ChatLayout getChatLayout() {
        ViewParent parent = getView() == null ? null : getView().getParent();
        while (parent != null && !(parent instanceof ChatLayout)) {
            parent = parent.getParent();
        }
        return (ChatLayout) parent;
    }
}
