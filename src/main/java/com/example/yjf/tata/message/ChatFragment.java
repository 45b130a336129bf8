/*
 * Hosts one chat conversation. On each resume it reads a serialized ChatInfo from the fragment
 * arguments. It then sets up the ChatLayout's bubbles, title bar and message clicks, and hands the
 * layout to ChatLayoutHelper for the input-panel actions. Single chats get a title-bar menu that
 * opens ChatDetailActivity, and one result from that screen closes the hosting activity. Group
 * chats get empty right-side listeners. Audio stops on pause, and the chat is exited on destroy.
 */
package com.example.yjf.tata.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.ChengYuanXiangQingActivity;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天面板
 */
public class ChatFragment extends BaseFragment {

    /**
     * Assigned in initView and stays null until a resume finds chat info, which is why onDestroy
     * checks it before exiting the chat.
     */
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private ChatInfo mChatInfo;

    /**
     * Root view from onCreateView; initView looks up the chat layout inside it, so onCreateView
     * must have run first.
     */
    private View mBaseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }

    /**
     * Requires mChatInfo and mBaseView to be set; onResume calls it only after the null check on
     * chat info.
     */
    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // 聊天组件的默认UI和交互初始化
        mChatLayout.initDefault();
        // 传入聊天参数
        mChatLayout.setChatInfo(mChatInfo);
        // 获取聊天面板的标题栏

        mTitleBar = mChatLayout.getTitleBar();

        // 获取消息面板
        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        // 设置自己发送的消息气泡背景
        messageLayout.setRightBubble(getResources().getDrawable(R.drawable.ease_chatto_bg_l));
        // 设置别人发送的消息气泡背景
        messageLayout.setLeftBubble(getResources().getDrawable(R.drawable.ease_chatto_bg));
        // 设置自己发送的消息字体颜色
        messageLayout.setRightChatContentFontColor(Color.WHITE);
        // 设置别人发送的消息字体颜色
        messageLayout.setLeftChatContentFontColor(Color.BLACK);
        messageLayout.setAvatarRadius(150);
        // 聊天面板标题栏返回逻辑
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Only C2C and group types are handled; any other type leaves the title bar's right side
        // as initDefault set it.
        if(mChatInfo.getType()== V2TIMConversation.V2TIM_C2C){
            LogUtil.e("聊天页面","单聊");
            mTitleBar.setRightIcon(R.mipmap.caidan_top);
            mTitleBar.getRightIcon().setVisibility(View.VISIBLE);
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
                    String chatName = mChatInfo.getChatName();
                    intent.putExtra("id", mChatInfo.getId());
                    intent.putExtra("chatName", chatName);
                    // Request code 1231 is the one matched in onActivityResult.
                    startActivityForResult(intent, 1231);
                }
            });
        }else if (mChatInfo.getType()==V2TIMConversation.V2TIM_GROUP){
            LogUtil.e("聊天页面","群聊");
            // 群聊标题栏右侧点击不做处理
            mTitleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mTitleBar.getRightTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mTitleBar.getRightGroup().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        mChatLayout.getInputLayout();

        MessageLayout messageLayout2 = mChatLayout.getMessageLayout();
        messageLayout2.setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                int msgType = messageInfo.getMsgType();
                mChatLayout.getMessageLayout().showItemPopMenu(position-1, messageInfo, view);
                Log.e("1111111111112222", "Long_ok" +  msgType);
            }

            @Override
            public void onMessageShortClick(View view, int position, MessageInfo messageInfo)
            {

                Log.e("1111111111112222", "Short_ok" +  messageInfo.getMsgType());

            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                messageInfo.getMsgType();
                if (messageInfo == null) {
                    return;
                }
                // Tapping another user's avatar opens their member page, with the sender id passed
                // as user_id; tapping one's own avatar does nothing, because the sender id equals
                // the stored user_id.
                String my_userId = PrefUtils.getParameter("user_id");
                String customer_id = messageInfo.getFromUser();
                if (!my_userId.equals(customer_id)) {
                    Intent i = new Intent(App.context, ChengYuanXiangQingActivity.class);
                    i.putExtra("user_id", customer_id);
                    startActivity(i);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Chat info is read on every resume, so initView and the helper's customization run again
        // each time the fragment returns to the foreground; a null chatInfo argument skips all
        // setup.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        initView();
        // The activity is passed as the helper's context; the helper's custom-message drawer casts
        // that context to Activity.
        new ChatLayoutHelper(getActivity()).customizeChatLayout(mChatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the fragment leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: the detail screen started with request 1231 closes this chat's
        // activity only when it returns result 123321; any other result leaves the chat open.
        if (resultCode == 123321 && requestCode == 1231) {
            getActivity().finish();
        }
    }
}
