/*
 * Lets the user pick one member of a group for a red packet. initData asks the server for the
 * group's members, keeps them in members and shows their nick names in a single-choice list,
 * re-checking the entry whose index came in as "choose_position". A tap returns that member's
 * avatar, user id, nick name and the same index with result 521, so the caller can pass the index
 * back next time to pre-check it. A failed or refused request only shows a toast and leaves the
 * list empty.
 */
package com.example.yjf.tata.message.hongbao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择专属领取人: the group's other members; the one tapped goes back to the red packet (result 521 with
 * post_head_img, post_fans_id, post_nick_name and its choose_position).
 */
public class ChooseZhuanShuPeopleActivity extends BaseActivity {
    private ListView lvMembers;
    /**
     * Starts empty and is swapped for the server's list on success; the list view holds the names
     * in this same order.
     */
    private List<GroupListBean.ContentBean> members = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_choose_zhuanshu_people;
    }

    @Override
    protected void initView() {
        // view is inherited from BaseActivity and holds the inflated content.
        lvMembers = (ListView) view.findViewById(R.id.lv_members);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes members directly because the adapter's names were built from
                // members in order.
                GroupListBean.ContentBean member = members.get(position);
                Intent data = new Intent();
                data.putExtra("post_head_img", member.getHead_img());
                data.putExtra("post_fans_id", member.getUser_id());
                data.putExtra("post_nick_name", member.getNick_name());
                data.putExtra("choose_position", position);
                // 521 is the result code the opener reads for this screen's answer.
                setResult(521, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // -1 means no earlier choice; any index is re-checked only once the list has loaded.
        final int choose_position = getIntent().getIntExtra("choose_position", -1);
        Map<String, String> params = new HashMap<>();
        // The group's id arrives in the "id" extra; the current user's id goes with it.
        params.put("group_id", getIntent().getStringExtra("id"));
        params.put("user_id", PrefUtils.getParameter("user_id"));
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/selectGroupMemberList.do", params, GroupListBean.class, new RequestCallBack<GroupListBean>() {
            @Override
            public void requestSuccess(GroupListBean bean) {
                // Any code other than 200 shows the server's msg and keeps the list as it was.
                if (bean.getCode() != 200) {
                    showToastShort(bean.getMsg());
                    return;
                }
                members = bean.getContent();
                List<String> names = new ArrayList<>();
                for (GroupListBean.ContentBean member : members) {
                    names.add(member.getNick_name());
                }
                lvMembers.setAdapter(new ArrayAdapter<>(ChooseZhuanShuPeopleActivity.this, android.R.layout.simple_list_item_single_choice, names));
                // The bound check skips an index the list no longer has, for example 5 when only 3
                // members came back.
                if (choose_position >= 0 && choose_position < names.size()) {
                    lvMembers.setItemChecked(choose_position, true);
                }
            }

            @Override
            public void requestError(String error, int code) {
                // Every failure gets the same network hint; the error text and code are not shown.
                showToastShort("请检查网络");
            }
        });
    }
}
