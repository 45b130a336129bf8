/*
 * Checkout screen for opening or renewing a membership. initData reads tt_number and type from the
 * launching Intent. It fills etYaoNum only when the number differs from the user's own stored
 * number, then posts scanOpenMember once just to show the price. Pressing ivNowPay sends the same
 * request again; on a 200 response with an order number it opens AppPay. Both requests fall back
 * to the stored own number whenever the field is blank, so the field decides whose number is sent.
 */
package com.example.yjf.tata.wode;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.bean.ScanOpenMemberBean;

import java.util.HashMap;

public class HuiYuanZhongXinTwoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText etYaoNum;
    private TextView tvMoney;
    private ImageView ivNowPay;

    /**
     * Updated by both responses; only used to fill tvMoney.
     */
    private String pay_price;
    /**
     * Set once from the Intent ("0", "1" or "2" from the calling screens) and forwarded unchanged
     * in both requests.
     */
    private String type;
    /**
     * Filled only by the pay-button response; the first request's order number is not read.
     */
    private String order_number;

    @Override
    protected void initData() {
        Intent intent = getIntent();

        String myTTNum = PrefUtils.getParameter("tt_number");
        String tt_number = intent.getStringExtra("tt_number");
        type = intent.getStringExtra("type");

        // When the user's own number arrives, the field is left empty and the request falls back
        // to that same number. For example, with own number "A": receiving "B" shows "B" and sends
        // "B", while receiving "A" leaves the field blank and still sends "A".
        if (!myTTNum.equals(tt_number)) {
            etYaoNum.setText(tt_number);
        }

        // Both callbacks dismiss this dialog.
        showProgressDialog(false, "正在生成订单...");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", PrefUtils.getParameter("user_id"));
        // The input is trimmed, so a field holding only spaces counts as blank and the own stored
        // number is sent.
        hashMap.put("tt_number", TextUtils.isEmpty(etYaoNum.getText().toString().trim()) ? PrefUtils.getParameter("tt_number") : etYaoNum.getText().toString().trim());
        hashMap.put("like_type", "1");
        hashMap.put("type", type);
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/userInfo/scanOpenMember.do", hashMap, ScanOpenMemberBean.class, new RequestCallBack<ScanOpenMemberBean>() {
            @Override
            public void requestSuccess(ScanOpenMemberBean scanOpenMemberBean) {
                stopProgressDialog();
                int code = scanOpenMemberBean.getCode();
                // Any code other than 200 shows the server's msg and leaves the price label
                // unchanged.
                if (200 == code) {

                    ScanOpenMemberBean.ContentBean content = scanOpenMemberBean.getContent();

                    pay_price = content.getPay_price();

                    if (!TextUtils.isEmpty(pay_price)) {
                        // The price string is shown as received, with no formatting; if it is
                        // empty the label keeps its previous text.
                        tvMoney.setText("实际支付：" + pay_price);
                    }

                } else {
                    showToastShort(scanOpenMemberBean.getMsg());
                }
            }

            @Override
            public void requestError(String error, int withCode) {
                stopProgressDialog();
                showToastShort(error);
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_huiyuanzhongxin_two_activity;
    }

    @Override
    protected void initView() {
        ll_common_back = view.findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.tv_common_title);
        etYaoNum = view.findViewById(R.id.etYaoNum);
        tvMoney = view.findViewById(R.id.tvMoney);
        ivNowPay = view.findViewById(R.id.ivNowPay);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        ivNowPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            // The request is rebuilt from the field's current text, so any number typed after the
            // screen opened is used. Each press sends a new request.
            case R.id.ivNowPay:
                //生成会员订单

                showProgressDialog(false, "正在生成订单...");

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", PrefUtils.getParameter("user_id"));
                hashMap.put("tt_number", TextUtils.isEmpty(etYaoNum.getText().toString().trim()) ? PrefUtils.getParameter("tt_number") : etYaoNum.getText().toString().trim());
                hashMap.put("like_type", "1");
                hashMap.put("type", type);
                HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/userInfo/scanOpenMember.do", hashMap, ScanOpenMemberBean.class, new RequestCallBack<ScanOpenMemberBean>() {
                    @Override
                    public void requestSuccess(ScanOpenMemberBean scanOpenMemberBean) {
                        stopProgressDialog();
                        int code = scanOpenMemberBean.getCode();
                        if (200 == code) {

                            ScanOpenMemberBean.ContentBean content = scanOpenMemberBean.getContent();

                            // The order number is kept in a field as well as being passed to
                            // AppPay.
                            order_number = content.getOrder_number();
                            pay_price = content.getPay_price();
                            String tt_number = content.getTt_number();

                            if (!TextUtils.isEmpty(pay_price)) {
                                tvMoney.setText("实际支付：" + pay_price);
                            }

                            // With an empty order number, the price is still updated but no
                            // payment screen opens and no message is shown.
                            if (!TextUtils.isEmpty(order_number)) {
                                Intent intent = new Intent(App.context, AppPay.class);
                                intent.putExtra("order_number", order_number);
                                // AppPay receives the order number together with the fixed type
                                // "huiyuan".
                                intent.putExtra("type", "huiyuan");
                                startActivity(intent);
                            }

                        } else {
                            showToastShort(scanOpenMemberBean.getMsg());
                        }
                    }

                    @Override
                    public void requestError(String error, int withCode) {
                        stopProgressDialog();
                        // The error text from HttpUtils is shown as is, and the user stays on this
                        // screen and can press pay again.
                        showToastShort(error);
                    }
                });
                break;
        }
    }
}
