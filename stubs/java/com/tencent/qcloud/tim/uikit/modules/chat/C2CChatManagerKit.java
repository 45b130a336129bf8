/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): the shared one-to-one chat manager, with
 * which the app sends to a friend without opening the chat (set the chat info, then send). */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

public class C2CChatManagerKit extends ChatManagerKit {
    private static final C2CChatManagerKit sInstance = new C2CChatManagerKit();

    public static C2CChatManagerKit getInstance() {
        return sInstance;
    }
}
