/*
 * Shows the conversation list; a tap opens a chat screen and a long press opens a small popup
 * menu. A tap builds a ChatInfo from the conversation and starts ChatActivity with it. A long
 * press places a popup near the pressed item, listing two actions prepared in onCreate: a pin
 * toggle and delete. The action list is shared state: on each show its pin label is rewritten to
 * match the conversation's current top state. The chosen action receives the list position and the
 * conversation.
 */
package com.example.yjf.tata.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity  {
    private ConversationLayout mConversationLayout;
    private LinearLayout ll_all;

    /**
     * Holds the most recently shown popup; a menu row click dismisses whichever window this field
     * points to at click time.
     */
    private PopupWindow mConversationPopWindow;
    private PopDialogAdapter mConversationPopAdapter;

    private ListView mConversationPopList;
    /**
     * Filled by initPopMenuAction; showItemPopMenu returns without showing anything while it is
     * empty.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list_activity);
        ll_all=findViewById(R.id.ll_all);
        mConversationLayout = findViewById(R.id.conversation_layout);
        mConversationLayout.initDefault();
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversation) {
                // 开启聊天界面
                startChatActivity(conversation);
            }
        });
        //设置删除会话menu
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversation) {
                startPopShow(view, position, conversation);
            }
        });
        // Runs at the end of onCreate, so the actions are in place before the user can long-press
        // an item.
        initPopMenuAction();
    }

    private void startPopShow(View view, int position, ConversationInfo conversation) {
        // Anchors the popup at the item's left edge and vertical middle: an item at y=300 with
        // height 120 gives y=360; the height is halved with integer division before the float add.
        showItemPopMenu(position, conversation, view.getX(), view.getY() + view.getHeight() / 2);
    }

    private void showItemPopMenu(final int index, final ConversationInfo conversation, float x, float y) {
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }

        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = contentView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position here is the menu row (0 pin, 1 delete), while index is the
                // conversation's list position captured from the long press.
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(index, conversation);
                }
                mConversationPopWindow.dismiss();
            }
        });

        // 根据会话是否置顶切换菜单文字
        for(int i = 0; i < mConversationPopActions.size();i++) {
            PopMenuAction action =  mConversationPopActions.get(i);
            if(conversation.isTop()){
                if(action.getActionName().equals("置顶聊天")){
                    action.setActionName("取消置顶");
                }
            }else{
                if(action.getActionName().equals("取消置顶")){
                    action.setActionName("置顶聊天");
                }
            }
        }

        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);

        mConversationPopWindow = PopWindowUtil.popupWindow(contentView, ll_all, (int) x, (int) y);
        // Captured locally so the timed dismissal closes this window even if a later long press
        // has replaced the field.
        final PopupWindow shownPopWindow = mConversationPopWindow;
        // Closes the popup after 10000 ms, that is 10 seconds, when the user picks nothing.
        ll_all.postDelayed(new Runnable() {
            @Override
            public void run() {
                shownPopWindow.dismiss();
            }
        }, 10000);
    }

    private void startChatActivity(ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations map to V2TIM_GROUP and all others to V2TIM_C2C; the extra key
        // chatInfo is the key ChatFragment reads from its arguments.
        chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        Intent intent = new Intent(App.context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds into a local list, then clears and refills the field, so calling it again replaces
     * the actions rather than appending them. The order fixes the menu rows: row 0 is the pin
     * toggle, row 1 is delete.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName("置顶聊天");
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int index, Object data) {
                mConversationLayout.setConversationTop(index, (ConversationInfo) data);
            }
        });
        conversationPopActions.add(action);
        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(final int index, Object data) {
                mConversationLayout.deleteConversation(index, (ConversationInfo) data);
            }
        });
        action.setActionName("删除聊天");
        conversationPopActions.add(action);
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);
    }

}
