/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): builds custom messages from the app's JSON,
 * and gives the one-line text of a message (conversation list, chat fallback). */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    /** A custom message carrying data (UTF-8); description is what the conversation list shows for it. */
    public static MessageInfo buildCustomMessage(String data, String description) {
        return new MessageInfo(V2TIMManager.getMessageManager()
                .createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description));
    }

    /** A custom message for a group, e.g. a tip (MessageCustom JSON). */
    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8), null);
    }

    /** "opUser content" when the message is a group tip (MessageCustom with businessID group_create), else null. */
    public static String getTipText(V2TIMMessage message) {
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        MessageCustom custom;
        try {
            custom = new Gson().fromJson(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8),
                    MessageCustom.class);
        } catch (JsonParseException e) {
            return null;
        }
        if (custom == null || !MessageCustom.BUSINESS_ID_GROUP_CREATE.equals(custom.businessID)) {
            return null;
        }
        return (custom.opUser == null ? "" : custom.opUser) + (custom.content == null ? "" : custom.content);
    }

    /** The text of a text message; for a custom one its tip text, else its description, else [自定义消息]. */
    public static String getDisplayString(V2TIMMessage message) {
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return message.getTextElem().getText();
        }
        String tip = getTipText(message);
        if (tip != null) {
            return tip;
        }
        String description = message.getCustomElem().getDescription();
        return TextUtils.isEmpty(description) ? "[自定义消息]" : description;
    }
}
