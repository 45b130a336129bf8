/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): the app's drawing of custom messages; the
 * message list calls it for each custom message it shows (group tips excepted). */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
