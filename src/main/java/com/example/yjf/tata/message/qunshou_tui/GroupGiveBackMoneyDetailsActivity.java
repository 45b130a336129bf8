/*
 * Shows one group refund as plain text. On start it asks the backend for the refund, using the
 * order number it was opened with and the current user. It then writes who paid back, the name and
 * total, and one line per member with what they got into the screen's text view. A non-200 code
 * shows the backend's message instead.
 */
package com.example.yjf.tata.message.qunshou_tui;

import com.example.yjf.tata.base.PlainActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.message.qunshou_tui.bean.RefundDetailBean;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 群退款详情 (the refund card's order_number): refundDetail.do's refund, who paid back and who got how much.
 */
public class GroupGiveBackMoneyDetailsActivity extends PlainActivity {

    @Override
    protected String title() {
        return "群退款详情";
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("order_number", getIntent().getStringExtra("order_number"));
        params.put("user_id", PrefUtils.getParameter("user_id"));
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/refundDetail.do", params, RefundDetailBean.class, new RequestCallBack<RefundDetailBean>() {
            @Override
            public void requestSuccess(RefundDetailBean bean) {
                if (bean.getCode() != 200) {
                    showToastShort(bean.getMsg());
                    return;
                }
                RefundDetailBean.ContentBean content = bean.getContent();
                // With nick A, bill Rent and total 30, this gives A发起的群退款, then "Rent"共30元 and a
                // line break, so the first member line sits after one empty line.
                StringBuilder text = new StringBuilder(content.getNick_name() + "发起的群退款\n\"" + content.getBill_name()
                        + "\"共" + content.getTotal_price() + "元\n");
                for (GroupListBean.ContentBean member : content.getRefundList()) {
                    text.append('\n').append(member.getNick_name()).append("  已退").append(member.getPerson_price()).append("元");
                }
                tvContent.setText(text);
            }

            @Override
            public void requestError(String error, int code) {
                showToastShort("请检查网络");
            }
        });
    }
}
