/*
 * Shows the detail page for one wallet transaction (recharge, live-stream income, withdrawal, red
 * packet, group collection or refund, membership purchase) by filling a fixed set of four
 * title/content rows. The class overrides BaseActivity hooks: initContentView names the layout,
 * initView binds every widget from the inflated `view`, and initListener wires the back button and
 * the info icon to onClick. getDataFromNet checks connectivity, posts a request, and hands parsing
 * and label filling to OkHttp callbacks, hopping to the main thread through App.handler before
 * touching views. The info icon opens a fixed-size dialog explaining how live income is split.
 */
package com.example.yjf.tata.wode.qianbao;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 收支详情
 */

public class ZhangDanContentActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    /**
     * Row title and content labels come in pairs: tvTitleOne..Four name each row and
     * tvContentOne..Four hold its value, while tvPayType shows the status line under the amount.
     */
    private TextView tvTypeTitle,
            tvTitleOne,
            tvTitleTwo,
            tvTitleThree,
            tvTitleFour,
            tvContentOne,
            tvContentTwo,
            tvContentThree,
            tvContentFour,
            tvPayType;
    private TextView tvMoney;
    /**
     * Selects which transaction layout the switch in getDataFromNet applies; it starts as "0", so
     * the page falls back to the recharge layout unless the field is changed first.
     */
    private String type = "0";
    /**
     * Info icon; it only becomes visible for the live income case ("1") and opens the split-ratio
     * dialog when tapped.
     */
    private ImageView ivZhuYi;
    /**
     * Row containers; hiding one removes the whole title/content pair, used when a transaction
     * type has only three rows.
     */
    private RelativeLayout rlOne, rlTwo, rlThree, rlFour;

    /**
     * Layout resource that BaseActivity inflates into `view`, which initView then searches.
     */
    @Override
    protected int initContentView() {
        return R.layout.zhangdan_content_activity;
    }

    @Override
    protected void initView() {

        // The back button and title are looked up inside the included header (title_include)
        // first, so they resolve to the header's widgets rather than any other view sharing those
        // ids.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tvTypeTitle = (TextView) view.findViewById(R.id.tvTypeTitle);
        tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        rlOne = (RelativeLayout) view.findViewById(R.id.rlOne);
        rlTwo = (RelativeLayout) view.findViewById(R.id.rlTwo);
        rlThree = (RelativeLayout) view.findViewById(R.id.rlThree);
        rlFour = (RelativeLayout) view.findViewById(R.id.rlFour);
        tvTitleOne = (TextView) view.findViewById(R.id.tvTitleOne);
        tvTitleTwo = (TextView) view.findViewById(R.id.tvTitleTwo);
        tvTitleThree = (TextView) view.findViewById(R.id.tvTitleThree);
        tvTitleFour = (TextView) view.findViewById(R.id.tvTitleFour);
        tvContentOne = (TextView) view.findViewById(R.id.tvContentOne);
        tvContentTwo = (TextView) view.findViewById(R.id.tvContentTwo);
        tvContentThree = (TextView) view.findViewById(R.id.tvContentThree);
        tvContentFour = (TextView) view.findViewById(R.id.tvContentFour);
        tvPayType = (TextView) view.findViewById(R.id.tvPayType);
        ivZhuYi = (ImageView) view.findViewById(R.id.ivZhuYi);
    }

    /**
     * Both clickable views route to this activity's onClick, which tells them apart by view id.
     */
    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        ivZhuYi.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    //网络请求
    private void getDataFromNet() {
        //网络监听
        boolean isNetConnected = AppUtils.IsHaveInternet(App.context);

        // With no connection, the request is skipped entirely and only a toast is shown, leaving
        // the labels at their layout defaults.
        if (isNetConnected) {
            Map<String, String> map = new HashMap<>();
            map.put("", "");
            // The callback has three stages: parseNetworkResponse reads and parses the body, its
            // return value is handed to onResponse, and onError covers failed requests.
            OkHttpUtils.post().url("").params(map).build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // The response body stream can only be read once, so the text is kept in
                    // result and reused both for parsing and as the return value.
                    String result = response.body().string();
                    // An empty body skips parsing and view updates, but the empty string is still
                    // returned to onResponse.
                    if (!TextUtils.isEmpty(result)) {
                        final CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                        int code = callSuccessBean.getCode();
                        // parseNetworkResponse runs off the main thread in this library, so all
                        // view changes are posted to App.handler to run on the UI thread.
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each case sets the page title, headline, signed amount and row
                                // titles; a leading "+" marks money received and "-" money paid
                                // out. For example type "3" (red packet received) shows "+6.00"
                                // and three rows, hiding rlFour.
                                switch (type) {
                                    case "0":
                                        tv_common_title.setText("充值详情");
                                        tvTypeTitle.setText("充值42T币");
                                        tvMoney.setText("6.00");
                                        tvPayType.setText("充值成功");
                                        tvTitleOne.setText("充值T币");
                                        tvTitleTwo.setText("支付方式");
                                        tvTitleThree.setText("支付时间");
                                        tvTitleFour.setText("交易单号");
                                        break;
                                    case "1":
                                        tv_common_title.setText("直播收入详情");
                                        tvTypeTitle.setText("直播场次收入");
                                        tvMoney.setText("+6.00");
                                        tvPayType.setText("入账成功");
                                        // Only the live income case reveals the info icon, whose
                                        // dialog explains the split behind the "分成比" row.
                                        ivZhuYi.setVisibility(View.VISIBLE);
                                        tvTitleOne.setText("入账时间");
                                        tvTitleTwo.setText("本场获得油");
                                        tvTitleThree.setText("分成比");
                                        tvTitleFour.setText("交易单号");
                                        break;
                                    case "2":
                                        tv_common_title.setText("提现详情");
                                        tvTypeTitle.setText("收入提现到支付宝");
                                        tvMoney.setText("6.00");
                                        tvPayType.setText("提现成功");
                                        tvTitleOne.setText("到帐账户");
                                        tvTitleTwo.setText("提现时间");
                                        tvTitleThree.setText("到账时间");
                                        tvTitleFour.setText("交易单号");
                                        break;
                                    case "3":
                                        tv_common_title.setText("红包详情");
                                        tvTypeTitle.setText("沓沓普通红包-来自XXX");
                                        tvMoney.setText("+6.00");
                                        tvTitleOne.setText("当前状态");
                                        tvTitleTwo.setText("收款时间");
                                        tvTitleThree.setText("交易单号");
                                        // Received red packets, group collections ("5") and
                                        // incoming group refunds ("8") need only status, time and
                                        // order number, so the fourth row is removed instead of
                                        // left blank.
                                        rlFour.setVisibility(View.GONE);
                                        break;
                                    case "4":
                                        tv_common_title.setText("红包详情");
                                        tvTypeTitle.setText("沓沓普通红包-转给XXX");
                                        tvMoney.setText("-6.00");
                                        tvTitleOne.setText("当前状态");
                                        tvTitleTwo.setText("支付方式");
                                        tvTitleThree.setText("支付时间");
                                        tvTitleFour.setText("交易单号");
                                        break;
                                    case "5":
                                        tv_common_title.setText("群收款");
                                        tvTypeTitle.setText("群收款-来自XXX");
                                        tvMoney.setText("+6.00");
                                        tvTitleOne.setText("当前状态");
                                        tvTitleTwo.setText("收款时间");
                                        tvTitleThree.setText("交易单号");
                                        rlFour.setVisibility(View.GONE);
                                        break;
                                    case "6":
                                        tv_common_title.setText("群收款");
                                        tvTypeTitle.setText("群收款-转给XXX");
                                        tvMoney.setText("-6.00");
                                        tvTitleOne.setText("当前状态");
                                        tvTitleTwo.setText("支付方式");
                                        tvTitleThree.setText("支付时间");
                                        tvTitleFour.setText("交易单号");
                                        break;
                                    case "7":
                                        tv_common_title.setText("群退款");
                                        tvTypeTitle.setText("群退款-转给XXX");
                                        tvMoney.setText("-6.00");
                                        tvTitleOne.setText("当前状态");
                                        tvTitleTwo.setText("支付方式");
                                        tvTitleThree.setText("退款时间");
                                        tvTitleFour.setText("交易单号");
                                        break;
                                    case "8":
                                        tv_common_title.setText("群退款");
                                        tvTypeTitle.setText("群退款-来自XXX");
                                        tvMoney.setText("+6.00");
                                        tvTitleOne.setText("当前状态");
                                        tvTitleTwo.setText("收款时间");
                                        tvTitleThree.setText("交易单号");
                                        rlFour.setVisibility(View.GONE);
                                        break;
                                    case "9":
                                        tv_common_title.setText("开通会员");
                                        tvTypeTitle.setText("开通会员");
                                        tvMoney.setText("-6.00");
                                        tvTitleOne.setText("当前状态");
                                        tvTitleTwo.setText("支付方式");
                                        tvTitleThree.setText("支付时间");
                                        tvTitleFour.setText("交易单号");
                                        break;
                                    case "10":
                                        tv_common_title.setText("开通子会员");
                                        tvTypeTitle.setText("开通字会员");
                                        tvMoney.setText("-6.00");
                                        tvTitleOne.setText("当前状态");
                                        tvTitleTwo.setText("支付方式");
                                        tvTitleThree.setText("支付时间");
                                        tvTitleFour.setText("交易单号");
                                        break;
                                    // Type "11" and any unknown value fall through without
                                    // changes, leaving whatever the layout defines.
                                    case "11":
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                    }
                    // The raw body string becomes the argument of onResponse below.
                    return result;
                }

                @Override
                public void onError(Request request, Exception e) {
                    ToastUtil.toastShortMessage("请求失败，请稍后重试！");
                }

                @Override
                public void onResponse(Object response) {

                }
            });
        } else {
            // Shown instead of sending the request when the connectivity check in AppUtils reports
            // no network.
            ToastUtil.toastShortMessage("请检查网络连接状态！");
        }
    }

    //直播获利弹窗
    public void showDia(String title, String content) {
        // The dialog view is inflated without a parent, so its root's layout size attributes are
        // not applied; the size is instead forced on the dialog window below.
        final View v = LayoutInflater.from(App.context).inflate(R.layout.made_line_dialog_layout,
                null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        TextView tv_know = (TextView) v.findViewById(R.id.tv_know);

        // Builder.show() creates and displays the window immediately, which is what makes
        // getWindow() usable for the size changes that follow.
        final AlertDialog dialog = new AlertDialog.Builder(
                this, R.style.Dialog).setView(v).show();
        // Screen metrics are read from the default display to size the dialog relative to the
        // screen.
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int width = d.widthPixels; // 屏幕宽度
        int height = d.heightPixels; // 屏幕高度
        // The window's current attributes are modified in place and then written back with
        // setAttributes, which is what makes the new size take effect.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Multiplication happens before division so integer truncation loses at most one pixel: a
        // 1080x1920 screen gives a 720 x 960 dialog, and a width of 1000 gives 2000/3 = 666.
        params.width = width * 2 / 3; // 宽度为屏幕宽度的 2/3
        params.height = height / 2; // 高度为屏幕高度的 1/2
        dialog.getWindow().setAttributes(params);

        // Title and message are filled after showing; the texts update in the already visible
        // dialog.
        tv_title.setText(title);
        tv_content.setText(content);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // With cancelling disabled, the back key and touches outside do not close the dialog;
        // tapping tv_know is the only way to dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids other than the two registered in initListener
        // do nothing.
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.ivZhuYi:
                // The message states the settlement rule: oil earned divided by 10, times the
                // split ratio; for example 500 oil at a ratio of 0.6 gives 500/10*0.6 = 30.
                showDia("温馨提示", "按照开播分成比结算，即本场获得油/10*分成比");
                break;

        }
    }
}
