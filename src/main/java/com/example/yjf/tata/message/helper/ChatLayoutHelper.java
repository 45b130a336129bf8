/*
 * Sets up a chat panel with a custom-message drawer, call buttons and four extra input-panel
 * actions. It also offers static senders that wrap payloads as JSON custom messages.
 * customizeChatLayout stores the panel in a static field that every static sender reads, and an
 * attach-state listener points that field at the attached panel and clears it on detach. Senders
 * deliver only while a customized panel is attached; otherwise the built message is dropped.
 * Incoming custom messages are parsed back into MessageHelperBean and drawn by the controller when
 * their type is non-empty.
 */
package com.example.yjf.tata.message.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.message.hongbao.activity.FaHongBaoGroupActivity;
import com.example.yjf.tata.message.qunshou_tui.GroupGiveBackMoeyActivity;
import com.example.yjf.tata.message.qunshou_tui.GroupReceiveMoneyActivity;
import com.example.yjf.tata.message.utils.DemoLog;
import com.example.yjf.tata.message.utils.SendGroupTips;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于快速为ChatLayout设置各种回调的辅助类
 */
public class ChatLayoutHelper {

    /**
     * Log tag used by the custom-message drawer.
     */
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    // 当前聊天面板，供静态发送方法使用
    private static ChatLayout layout;

    /**
     * Starts the action screens and is cast to Activity in CustomMessageDraw, so callers must pass
     * an activity.
     */
    private Context mContext;
    // 自定义更多操作面板按钮
    protected List<InputMoreActionUnit> mInputMoreActionList = new ArrayList<>();

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    /**
     * Sends a location as a custom JSON message to the panel stored by customizeChatLayout; nothing is
     * sent while no panel is attached.
     */
    public static void senLocation(String title, String latitude, String longitude, String address) {
        Gson gson = new Gson();
        MessageHelperBean bean = new MessageHelperBean();
        // Type "0" marks the location payload; the drawer only checks that type is non-empty, so
        // this value reaches the draw controller.
        bean.type = "0";
        bean.title = title;
        bean.latitude = latitude;
        bean.longitude = longitude;
        bean.address = address;
        // The sender id comes from stored preferences under user_id, the same key ChatFragment
        // compares against message senders.
        bean.send_user_id = PrefUtils.getParameter("user_id");

        // 这里需要构建一个符合IM SDK的自定义消息格式，其中自定义消息的data字段需要保存符合json格式的消息结构
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(bean), "位置信息");
        // 发送消息
        if (layout != null) layout.sendMessage(info, false);
    }

    /**
     * Sets the static panel before anything else, so senders work at once, before the attach
     * callback fires; customizing a second panel redirects all static senders to it.
     */
    public void customizeChatLayout(ChatLayout l) {
        // 保存聊天面板，供静态发送方法使用
        layout = l;
        l.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Re-registers this panel when it returns to a window, for example after another
                // panel's detach cleared the field.
                layout = l;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the field only while it still points at this panel, so an older panel's
                // detach does not cut off a newer one.
                if (layout == l) {
                    layout = null;
                }
            }
        });

        // 设置自定义消息的绘制回调
        layout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw());

        // InputLayout 参数配置
        InputLayout input = layout.getInputLayout();

        // 添加语音聊天按钮
        input.enableAudioCall();
        // 添加视频聊天按钮
        input.enableVideoCall();

        //红包
        InputMoreActionUnit action2 = new InputMoreActionUnit();
        action2.setIconResId(R.drawable.message_hongbao);
        action2.setTitleId(R.string.hongbao);
        action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like group collect, only in group chats.
                if (l.getChatManager().getCurrentChatInfo().getType() == V2TIMConversation.V2TIM_GROUP) {
                    Intent i = new Intent(App.context, FaHongBaoGroupActivity.class);
                    i.putExtra("id", l.getChatManager().getCurrentChatInfo().getId());
                    mContext.startActivity(i);
                }
            }
        });
        input.addAction(action2);

        //群收款
        InputMoreActionUnit action3 = new InputMoreActionUnit();
        action3.setIconResId(R.drawable.message_qunshoukuan);
        action3.setTitleId(R.string.qunshoukuan);
        action3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l.getChatManager().getCurrentChatInfo().getType() == V2TIMConversation.V2TIM_GROUP) {
                    LogUtil.e("聊天页面", "群聊");
                    // Passes the group id as id and the chat name as group_name; C2C chats ignore
                    // the tap.
                    Intent i = new Intent(App.context, GroupReceiveMoneyActivity.class);
                    i.putExtra("id", l.getChatManager().getCurrentChatInfo().getId());
                    i.putExtra("group_name", l.getChatManager().getCurrentChatInfo().getChatName());
                    mContext.startActivity(i);
                }
            }
        });
        input.addAction(action3);


        //群退款
        InputMoreActionUnit action4 = new InputMoreActionUnit();
        action4.setIconResId(R.drawable.message_quntuikuan);
        action4.setTitleId(R.string.quntuikuan);
        action4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l.getChatManager().getCurrentChatInfo().getType() == V2TIMConversation.V2TIM_GROUP) {
                    LogUtil.e("聊天页面", "群聊");
                    // Same group-only check and extras as the collect action, but opens the refund
                    // screen.
                    Intent i = new Intent(App.context, GroupGiveBackMoeyActivity.class);
                    i.putExtra("id", l.getChatManager().getCurrentChatInfo().getId());
                    i.putExtra("group_name", l.getChatManager().getCurrentChatInfo().getChatName());
                    mContext.startActivity(i);
                }
            }
        });
        input.addAction(action4);

        //定位
        InputMoreActionUnit action5 = new InputMoreActionUnit();
        action5.setIconResId(R.drawable.message_location);
        action5.setTitleId(R.string.location);
        action5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位
                Intent i = new Intent(App.context, LocationMessageChooseActivity.class);
                mContext.startActivity(i);
            }
        });
        input.addAction(action5);

    }

    // 自定义输入框界面fragment
    public static class CustomInputFragment extends BaseInputFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);

            Button button = view.findViewById(R.id.test_send_message_btn1);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.toastShortMessage("自定义的按钮1");
                    ChatLayout chatLayout = getChatLayout();
                }
            });

            Button button2 = view.findViewById(R.id.test_send_message_btn2);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.toastShortMessage("自定义的按钮2");
                    ChatLayout chatLayout = getChatLayout();
                    if (chatLayout != null) {
                        new Gson();
                    }
                }
            });
            return view;
        }
    }

    /**
     * Draw callback for custom messages; it needs mContext to be an Activity because of the cast
     * when dispatching.
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {

            // 获取SDK内置的消息实体类
            V2TIMMessage timMessage = messageInfo.getTimMessage();

            // 解析自定义消息，按照我们约定的格式，自定义消息的展示都是json字符串，这里可以结合业务逻辑自行扩展
            if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem customElem = timMessage.getCustomElem();

            // 封装对应的数据Bean用于解析
            MessageHelperBean data = null;
            try {
                // Payload bytes are decoded with the platform default charset; malformed JSON is
                // logged and leaves data null, which the next check turns into an early return.
                data = new Gson().fromJson(new String(customElem.getData()), MessageHelperBean.class);
            } catch (Exception e) {
                DemoLog.w(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
            }

            // 判断接口数据是否为空
            if (data == null) {
                DemoLog.e(TAG, "No Custom Data: " + new String(customElem.getData()));
                return;
            }

            // 进行业务逻辑分发
            if (!TextUtils.isEmpty(data.type)) {
                CustomHelloTIMUIController.onDraw(parent, messageInfo, (Activity) mContext);
            } else {
                DemoLog.w(TAG, "unsupported version: " + data.version);
            }
        }
    }

    /**
     * 红包
     */
    public static void sendHongBao(String title, String content, String type, String zhuanshu_user_id, String order_number) {
        Gson gson = new Gson();
        MessageHelperBean bean = new MessageHelperBean();
        bean.type = type;
        bean.title = title;
        bean.content = content;
        // isClick starts false on every red-packet, collect and refund message built here.
        bean.isClick = false;
        bean.send_user_id = PrefUtils.getParameter("user_id");
        bean.zhuanshu_user_id=zhuanshu_user_id;
        bean.order_number = order_number;

        // 这里需要构建一个符合IM SDK的自定义消息格式，其中自定义消息的data字段需要保存符合json格式的消息结构
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(bean), "红包");
        info.setPeerRead(false);

        // 发送消息
        if (layout != null) layout.sendMessage(info, false);
    }

    /**
     * 群收款
     */
    public static void qunShouKuan(String billName, String type, String order_number, String content, String avgMoney, String groupId) {
        Gson gson = new Gson();
        MessageHelperBean bean = new MessageHelperBean();
        bean.type = type;//群收款
        bean.billName = billName;
        bean.order_number = order_number;
        bean.content = content;
        bean.avgMoney = avgMoney;
        bean.isClick = false;
        bean.groupId = groupId;
        // Both the nickname and the user id are read from stored preferences, under my_nick_name
        // and user_id.
        bean.faqiren = PrefUtils.getParameter("my_nick_name");
        bean.send_user_id = PrefUtils.getParameter("user_id");

        // 这里需要构建一个符合IM SDK的自定义消息格式，其中自定义消息的data字段需要保存符合json格式的消息结构
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(bean), "群收款");
        // 发送消息
        if (layout != null) layout.sendMessage(info, false);
        // The group tip is sent even when no panel is attached and the collect message itself was
        // dropped.
        SendGroupTips.sendTips(PrefUtils.getParameter("my_nick_name"), groupId, "发起了群收款");
    }

    /**
     * 群退款
     */
    public static void qunTuiKuan(String billName, String type, String order_number, String content) {
        // Unlike qunShouKuan, the bean carries no group id, average amount or nickname, and no
        // group tip follows.
        Gson gson = new Gson();
        MessageHelperBean bean = new MessageHelperBean();
        bean.type = type;//群退款
        bean.billName = billName;
        bean.order_number = order_number;
        bean.content = content;
        bean.isClick = false;
        bean.send_user_id = PrefUtils.getParameter("user_id");

        // 这里需要构建一个符合IM SDK的自定义消息格式，其中自定义消息的data字段需要保存符合json格式的消息结构
        MessageInfo info = MessageInfoUtil.buildCustomMessage(gson.toJson(bean), "群退款");
        // 发送消息
        if (layout != null) layout.sendMessage(info, false);
    }

    /**
     * 发送位置的点击回调
     */
    public interface OnSendLoactionClickListener {
        void onItemClick(ChatLayout chatLayout);
    }
}
