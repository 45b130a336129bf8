/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): click on an entry of a pop-up menu; data is
 * what the menu was opened for (a conversation, a message). */
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int index, Object data);
}
