/*
 * Reuses the group collection screen to pay money back to chosen group members. The type choice is
 * hidden, and every chosen member must carry their own amount. When the member choice passes,
 * sending opens the password screen first. Only when that screen returns with the password does
 * the refund request go out, using the name and member list kept from the send step; on success a
 * chat card is added and the screen closes.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.Intent;
import android.view.View;

import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.hongbao.bean.HongBaoSendOkBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 群退款 (from the group chat's more panel, extras id and group_name): a name and the members paid back, each their
 * amount; after the pay password, refund.do pays them from the balance and its card goes into the chat.
 */
public class GroupGiveBackMoeyActivity extends GroupReceiveMoneyActivity {
    /**
     * Kept between send and onActivityResult, since the request needs them only after the password
     * screen returns.
     */
    private String billName;
    private String content;

    @Override
    protected String title() {
        return "群退款";
    }

    @Override
    protected void initData() {
        super.initData();
        rgType.setVisibility(View.GONE);
    }

    @Override
    protected void send(String billName) {
        // true makes chosen demand an amount for each ticked member and return them as JSON; null
        // means it has already shown what is missing.
        content = chosen(true);
        if (content != null) {
            this.billName = billName;
            startActivityForResult(new Intent(this, InputPayPwdActivity.class), 123);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 and result 456 pair with InputPayPwdActivity; backing out of that screen
        // gives another result, so nothing is sent.
        if (requestCode != 123 || resultCode != 456) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefUtils.getParameter("user_id"));
        params.put("group_id", id);
        params.put("bill_name", billName);
        params.put("content", content);
        params.put("password", data.getStringExtra("pwd"));
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/refund.do", params, HongBaoSendOkBean.class, new RequestCallBack<HongBaoSendOkBean>() {
            @Override
            public void requestSuccess(HongBaoSendOkBean bean) {
                // The backend's message is shown whatever the code; only 200 adds the card and
                // closes.
                showToastShort(bean.getMsg());
                if (bean.getCode() == 200) {
                    ChatLayoutHelper.qunTuiKuan(billName, "12", bean.getContent(), content);
                    finish();
                }
            }

            @Override
            public void requestError(String error, int code) {
                showToastShort("请检查网络");
            }
        });
    }
}
