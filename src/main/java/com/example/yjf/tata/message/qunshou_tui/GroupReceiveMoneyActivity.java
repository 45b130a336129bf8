/*
 * Builds a group payment request. It loads the group's members and shows one row for each, with a
 * tick box and an amount field. The user either gives each ticked member an amount or gives one
 * total to split evenly. On send, the ticked rows become the request content, the backend creates
 * the collection, and a card with its order number goes into the chat before the screen closes.
 * Subclasses change the title, the send step and which controls show; member rows and the members
 * list are shared state and must stay in the same order.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.hongbao.bean.HongBaoSendOkBean;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.message.utils.EditInputFilter;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 群收款 (from the group chat's more panel, extras id and group_name): a name, the members who pay, each their own
 * amount (type 10) or the total shared out evenly (type 11); collectMoney.do makes it and its card goes into the chat.
 */
public class GroupReceiveMoneyActivity extends BaseActivity {
    /**
     * Group id from the intent; set in initData and sent with every request.
     */
    protected String id;
    protected EditText etBillName;
    protected RadioGroup rgType;
    protected EditText etTotalMoney;
    protected LinearLayout llMembers;
    protected Button btnSend;
    /**
     * Replaced by the loaded member list; row i in llMembers belongs to entry i here.
     */
    protected List<GroupListBean.ContentBean> members = new ArrayList<>();

    protected String title() {
        return "群收款";
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_receive_money;
    }

    @Override
    protected void initView() {
        etBillName = (EditText) view.findViewById(R.id.et_bill_name);
        rgType = (RadioGroup) view.findViewById(R.id.rg_type);
        etTotalMoney = (EditText) view.findViewById(R.id.et_total_money);
        llMembers = (LinearLayout) view.findViewById(R.id.ll_members);
        btnSend = (Button) view.findViewById(R.id.btn_send);
        ((TextView) view.findViewById(R.id.tv_common_title)).setText(title());
        // Hint and button text follow title(), so a subclass that overrides title gets matching
        // labels; substring(1) drops the first character, e.g. 群收款 gives 发起收款.
        etBillName.setHint(title() + "名称");
        btnSend.setText("发起" + title().substring(1));
        etTotalMoney.setFilters(new InputFilter[]{new EditInputFilter()});
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching between own amounts and an even split flips which amount fields show.
                showAmounts();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String billName = etBillName.getText().toString().trim();
                // An empty name stops here with a toast built from the hint, so the subclass's own
                // name shows in the prompt.
                if (TextUtils.isEmpty(billName)) {
                    showToastShort("请输入" + etBillName.getHint());
                    return;
                }
                send(billName);
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        ((TextView) view.findViewById(R.id.tv_group_name)).setText(getIntent().getStringExtra("group_name"));
        Map<String, String> params = new HashMap<>();
        params.put("group_id", id);
        params.put("user_id", PrefUtils.getParameter("user_id"));
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/selectGroupMemberList.do", params, GroupListBean.class, new RequestCallBack<GroupListBean>() {
            @Override
            public void requestSuccess(GroupListBean bean) {
                if (bean.getCode() != 200) {
                    showToastShort(bean.getMsg());
                    return;
                }
                members = bean.getContent();
                for (GroupListBean.ContentBean member : members) {
                    View row = LayoutInflater.from(GroupReceiveMoneyActivity.this).inflate(R.layout.item_group_money_member, llMembers, false);
                    ((CheckBox) row.findViewById(R.id.cb_member)).setText(member.getNick_name());
                    ((EditText) row.findViewById(R.id.et_member_money)).setFilters(new InputFilter[]{new EditInputFilter()});
                    llMembers.addView(row);
                }
                // Called once the rows exist, so the new amount fields follow the current type
                // choice.
                showAmounts();
            }

            @Override
            public void requestError(String error, int code) {
                showToastShort("请检查网络");
            }
        });
    }

    /**
     * True when the even-split button is checked; read afresh on each call, so it follows the
     * latest choice.
     */
    private boolean average() {
        return rgType.getCheckedRadioButtonId() == R.id.rb_average;
    }

    private void showAmounts() {
        etTotalMoney.setVisibility(average() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < llMembers.getChildCount(); i++) {
            llMembers.getChildAt(i).findViewById(R.id.et_member_money).setVisibility(average() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The chosen members: "id1,id2", or with each one's amount [{"user_id","person_price"}]; null, after saying
     * what is missing, when nobody is chosen or an amount is not given.
     */
    protected String chosen(boolean withAmounts) {
        List<String> ids = new ArrayList<>();
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < llMembers.getChildCount(); i++) {
            View row = llMembers.getChildAt(i);
            if (((CheckBox) row.findViewById(R.id.cb_member)).isChecked()) {
                String money = ((EditText) row.findViewById(R.id.et_member_money)).getText().toString().trim();
                // An amount is required only when asked for; in the split case an empty amount is
                // stored but not used.
                if (withAmounts && TextUtils.isEmpty(money)) {
                    showToastShort("请输入每人金额");
                    return null;
                }
                // Finds the member by the row's index, which only works while rows were added in
                // the members' order.
                ids.add(members.get(i).getUser_id());
                Map<String, String> item = new LinkedHashMap<>();
                item.put("user_id", members.get(i).getUser_id());
                item.put("person_price", money);
                list.add(item);
            }
        }
        if (ids.isEmpty()) {
            showToastShort("请选择成员");
            return null;
        }
        return withAmounts ? new Gson().toJson(list) : TextUtils.join(",", ids);
    }

    protected void send(final String billName) {
        // An even split sends type 11 with only ids, and own amounts send type 10 with id/amount
        // JSON; the type is fixed here so the card gets the same value.
        final String type = average() ? "11" : "10";
        final String content = chosen(!average());
        if (content == null) {
            return;
        }
        String avgMoney = "";
        if (average()) {
            String total = etTotalMoney.getText().toString().trim();
            // Rejects an empty total and one made only of dots, which new BigDecimal would not
            // parse.
            if (total.replace(".", "").isEmpty()) {
                showToastShort("请输入总金额");
                return;
            }
            // The share is the total over the number of ids, to two places, rounding half up: 10
            // among 3 gives 3.33, and 10 among 4 gives 2.50.
            avgMoney = new BigDecimal(total).divide(new BigDecimal(content.split(",").length), 2, RoundingMode.HALF_UP).toPlainString();
        }
        // Final copy so the callback can pass the share to the card; it stays empty for own
        // amounts.
        final String avg_money = avgMoney;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefUtils.getParameter("user_id"));
        params.put("group_id", id);
        params.put("bill_name", billName);
        params.put("type", type);
        params.put("content", content);
        params.put("avg_money", avg_money);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/collectMoney.do", params, HongBaoSendOkBean.class, new RequestCallBack<HongBaoSendOkBean>() {
            @Override
            public void requestSuccess(HongBaoSendOkBean bean) {
                if (bean.getCode() == 200) {
                    // The answer's content is the new order number; the card gets it with the
                    // name, type, member content, share and group id.
                    ChatLayoutHelper.qunShouKuan(billName, type, bean.getContent(), content, avg_money, id);
                    finish();
                } else {
                    showToastShort(bean.getMsg());
                }
            }

            @Override
            public void requestError(String error, int code) {
                showToastShort("请检查网络");
            }
        });
    }
}
