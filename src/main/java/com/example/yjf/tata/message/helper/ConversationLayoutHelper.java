/*
 * Restyles a conversation list in place. It sets fixed text sizes for the title, last message and
 * date, a fixed avatar corner radius, and a setting for the unread dot. It keeps no state, so each
 * call reapplies the same values.
 */
package com.example.yjf.tata.message.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

/**
 * 用于快速为ConversationLayout设置各种回调的辅助类
 */
public class ConversationLayoutHelper {
    public static void customizeConversation(final ConversationLayout layout) {

        // ConversationLayout 各 Item 的样式参数配置
        ConversationListLayout listLayout = layout.getConversationList();
        // 设置item上部标题字体大小
        listLayout.setItemTopTextSize(16);
        // 设置item下部消息字体大小
        listLayout.setItemBottomTextSize(12);
        // 设置item日期字体大小
        listLayout.setItemDateTextSize(10);
        // 设置item头像圆角半径
        listLayout.setItemAvatarRadius(5);

        listLayout.disableItemUnreadDot(false);

    }
}
