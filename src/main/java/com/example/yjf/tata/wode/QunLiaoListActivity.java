/*
 * Lists the group chats the signed-in IM user has joined and opens a chat screen for the tapped
 * one. initData fetches the groups asynchronously and, on success, stores them in groups and fills
 * the list with their names in the same order. A row's position is therefore also its index in
 * groups, and the click handler relies on that match to build a ChatInfo for the group
 * conversation.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.PlainActivity;
import com.example.yjf.tata.message.ChatActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊: the user's group chats (the IM's joined groups); a tap opens the group's chat.
 */
public class QunLiaoListActivity extends PlainActivity {
    private ListView lv_qunliao;
    private List<V2TIMGroupInfo> groups = new ArrayList<>();

    @Override
    protected String title() {
        return "群聊";
    }

    @Override
    protected void initView() {
        super.initView();
        // The list is built in code and appended to the base layout, which requires view to be a
        // ViewGroup. initListener uses this field, so it must run after initView.
        lv_qunliao = new ListView(this);
        lv_qunliao.setId(android.R.id.list);
        ((ViewGroup) view).addView(lv_qunliao);
    }

    @Override
    protected void initListener() {
        super.initListener();
        lv_qunliao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                // position indexes groups directly. Before a successful load there is no adapter,
                // so there is no row to tap.
                chatInfo.setId(groups.get(position).getGroupID());
                chatInfo.setChatName(groups.get(position).getGroupName());
                Intent intent = new Intent(App.context, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> list) {
                // The callback's list replaces groups outright rather than being appended to it,
                // so a repeated load leaves no stale entries.
                groups = list;
                List<String> names = new ArrayList<>();
                for (V2TIMGroupInfo group : groups) {
                    names.add(group.getGroupName());
                }
                lv_qunliao.setAdapter(new ArrayAdapter<>(QunLiaoListActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the IM error text is shown and the list stays as it was.
                showToastShort(desc);
            }
        });
    }
}
