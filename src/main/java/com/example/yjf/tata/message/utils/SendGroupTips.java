/*
 * Sends a group tip as a custom message on the Tencent IM SDK. Each call serializes a
 * MessageCustom with Gson, wraps it as a group custom message and sends it to the group. The send
 * result is only logged.
 */
package com.example.yjf.tata.message.utils;

import com.example.yjf.tata.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

public class SendGroupTips {

    public static void sendTips(String opUser, String groupId, String content) {

        Gson gson = new Gson();
        MessageCustom messageCustom = new MessageCustom();
        messageCustom.version = TUIKitConstants.version;
        // The businessID is fixed, so every tip from this method carries "group_create" whatever
        // its content; receivers keyed on businessID will all render it the same way.
        messageCustom.businessID = "group_create";
        messageCustom.opUser = opUser;
        messageCustom.content = content;
        final V2TIMMessage v2TIMMessage = MessageInfoUtil.buildGroupCustomMessage(gson.toJson(messageCustom));


        // A null receiver plus a groupId sends to the group, with priority 0, onlineUserOnly false
        // and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(
                v2TIMMessage
                , null,
                groupId, 0,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failure only reaches the log with its code and description; the caller
                        // gets no result, so a failed tip is silent to the user.
                        LogUtil.i("tester_提示消息", "sendTipsMessage fail:" + code + "=" + desc);

                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        LogUtil.i("tester_提示消息", "sendTipsMessage onSuccess");

                    }
                });
    }

}
