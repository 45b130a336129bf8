/*
 * Shows the order number passed in the launching intent and sends it, with the courier number the
 * seller types and the device id, to the merchantshipping endpoint. initView must run before
 * initListener and initData, which use the widgets it finds; order_number is set in initData and
 * read later by faHuo. The screen closes itself only when the server answers code 200.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.AppUrl;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 发货: the seller ships the order it is given (`order_number`) with its courier number (merchantshipping).
 */
public class FaHuoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_order_number;
    private EditText et_courier_number;
    private TextView tv_queren;
    private String order_number;

    @Override
    protected int initContentView() {
        return R.layout.fahuo_activity;
    }

    @Override
    protected void initView() {
        // Both title widgets sit inside the included title layout, so they are looked up through
        // title_include.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_order_number = view.findViewById(R.id.tv_order_number);
        et_courier_number = view.findViewById(R.id.et_courier_number);
        tv_queren = view.findViewById(R.id.tv_queren);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_queren.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_common_title.setText("发货");
        order_number = getIntent().getStringExtra("order_number");
        tv_order_number.setText("订单编号：" + order_number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_queren:
                // Trimmed, so input of only spaces counts as empty and gets the prompt instead of
                // a request.
                String courier_number = et_courier_number.getText().toString().trim();
                if (TextUtils.isEmpty(courier_number)) {
                    showToastShort("请输入快递单号");
                } else if (AppUtils.IsHaveInternet(this)) {
                    faHuo(courier_number);
                }
                break;
        }
    }

    private void faHuo(String courier_number) {
        // Both callbacks close the dialog, so every finished request, success or error, dismisses
        // it.
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("device_id", AppUtils.getId(this));
        params.put("order_number", order_number);
        params.put("courier_number", courier_number);
        HttpUtils.postHttpMessage(AppUrl.merchantshipping, params, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
            @Override
            public void requestSuccess(CallSuccessBean bean) {
                stopProgressDialog();
                // The server's message is shown for any code; only 200 also closes the screen, so
                // on other codes the seller can correct the number and press again.
                showToastShort(bean.getMsg());
                if (200 == bean.getCode()) {
                    finish();
                }
            }

            @Override
            public void requestError(String msg, int errorCode) {
                // Errors only dismiss the dialog; the seller stays on the screen with the typed
                // number kept.
                stopProgressDialog();
            }
        });
    }
}
