/*
 * Payment-method screen for an order passed in through the intent extras order_number, title and
 * type. initData derives a server url from type, and type also decides which click path runs.
 * Types "1" to "5" are red-packet payments: they show the balance row and post to the redPay
 * endpoint with gatewayType 0 (balance), 1 (rl_zhifubao) or 2 (rl_wechat). Other types hand url,
 * order_number and user_id to PayUtils. Success for the third-party paths arrives later as an
 * EventBus MyEvent handled in onEvent, while balance payment settles in onActivityResult after
 * InputPayPwdActivity returns the password.
 */
package com.example.yjf.tata.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.message.qunshou_tui.InputPayPwdActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.wode.HuiYuanZhongXinThreeActivity;
import com.example.yjf.tata.wode.xiaodian.QueRenDingDanActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppPay extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RelativeLayout rlWechat;
    private RelativeLayout rlZhifubao;
    private RelativeLayout rl_yu_er;

    /**
     * Stays null when type is empty or matches none of the branches in initData.
     */
    private String url;
    private String order_number;
    private String title;
    /**
     * Read from preferences in initData and used only by the PayUtils.wx call; the red-packet
     * requests read user_id through PrefUtils.getParameter instead.
     */
    private String user_id;
    /**
     * The key that picks the endpoint, the visible options and the screen reached after a
     * successful payment.
     */
    private String type;

    @Override
    protected int initContentView() {
        return R.layout.activity_app_pay;
    }


    @Override
    protected void initView() {
        // The guard keeps the activity from being registered twice, which the bus would otherwise
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        rlZhifubao = (RelativeLayout) view.findViewById(R.id.rl_zhifubao);
        rl_yu_er = (RelativeLayout) view.findViewById(R.id.rl_yu_er);
        rlWechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
        rlZhifubao.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        rl_yu_er.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted MyEvent, and only the "支付成功" message acts. It then
     * branches on type: "huiyuan" opens HuiYuanZhongXinThreeActivity, "shangpin" opens
     * PaySucceedActivity, and types "1" to "5" return result code 4321 to the caller. Any other
     * type leaves the screen open.
     */
    public void onEvent(MyEvent event) {
        if (TextUtils.equals("支付成功", event.getMsg())) {
            if ("huiyuan".equals(type)) {
                startActivity(new Intent(App.context, HuiYuanZhongXinThreeActivity.class));
                finish();
            } else if ("liwu".equals(type)) {
                finish();
                // The re-posted message differs from "支付成功", so this still-registered activity
                // ignores its own post, while other subscribers learn of the top-up.
                EventBus.getDefault().post(new MyEvent("礼物充值成功"));
            } else if ("hongbao".equals(type)) {
                finish();
                EventBus.getDefault().post(new MyEvent("发红包成功"));
            } else if ("shangpin".equals(type)) {
                startActivity(new Intent(App.context, PaySucceedActivity.class));
                // Also closes QueRenDingDanActivity through its static instance field, so back
                // from the success page does not return to that screen.
                QueRenDingDanActivity.instance.finish();
                finish();
            } else if ("1".equals(type)) {
                // 4321 is the success result code; the balance path in onActivityResult returns
                // 43211 when the server rejects the payment.
                setResult(4321);
                finish();
            } else if ("2".equals(type)) {
                setResult(4321);
                finish();
            } else if ("3".equals(type)) {
                setResult(4321);
                finish();
            } else if ("4".equals(type)) {
                setResult(4321);
                finish();
            } else if ("5".equals(type)) {
                setResult(4321);
                finish();
            }
        }

    }

    @Override
    protected void initData() {
        tv_common_title.setText("支付方式");
        user_id = PrefUtils.getString(this, "user_id", "");

        Intent intent = getIntent();
        order_number = intent.getStringExtra("order_number");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");

        // Only red-packet payments offer balance, so the rl_yu_er row is hidden for every other
        // type, including a null one.
        if ("1".equals(type)||"2".equals(type)||"3".equals(type)||"4".equals(type)||"5".equals(type)) {//1-5为红包支付
            rl_yu_er.setVisibility(View.VISIBLE);
        } else {
            rl_yu_er.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(type)) {

            // "hongbao" and "shangpin" share one order endpoint, and all of "1" to "5" share
            // redPay.
            if ("huiyuan".equals(type)) {

                url = "http://203.0.113.10:8082/tt/userInfo/payMember.do";//用于支付会员
            } else if ("liwu".equals(type)) {
                url = "http://203.0.113.10:8082/tt/TencentCloud/payCoin.do";//礼物充值支付
            } else if ("shangpin".equals(type)) {
                url = "http://203.0.113.10:8082/tt/tt_order/tt_pay_order.do";//商品支付
            } else if ("hongbao".equals(type)) {
                url = "http://203.0.113.10:8082/tt/tt_order/tt_pay_order.do";//发红包
            } else if ("1".equals(type)) {
                url = "http://203.0.113.10:8082/tt/red/redPay.do";//红包支付
            } else if ("2".equals(type)) {
                url = "http://203.0.113.10:8082/tt/red/redPay.do";
            } else if ("3".equals(type)) {
                url = "http://203.0.113.10:8082/tt/red/redPay.do";
            } else if ("4".equals(type)) {
                url = "http://203.0.113.10:8082/tt/red/redPay.do";
            } else if ("5".equals(type)) {
                url = "http://203.0.113.10:8082/tt/red/redPay.do";
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity with no result set.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.rl_wechat://微信支付
                // A second tap inside the debounce window of isFastDoubleClick is ignored, so one
                // payment request goes out per burst of taps.
                if (AppUtils.isFastDoubleClick()) {
//                快速点击2次

                } else {
                    boolean weixinAvilible = AppUtils.isWeixinAvilible(this);
                    if (weixinAvilible) {
                        // Types outside "1" to "5" pay through PayUtils.wx with the url chosen in
                        // initData; red-packet types build their own request in redPaywx.
                        if (!"1".equals(type)&&!"2".equals(type)&&!"3".equals(type)&&!"4".equals(type)&&!"5".equals(type)) {
                            PayUtils.wx( url,order_number,user_id);
                        }else {
                            redPaywx();
                        }
                    } else {
                        showToastShort("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                    }
                }
                break;
            case R.id.rl_zhifubao://支付宝支付
                if (AppUtils.isFastDoubleClick()) {
//                快速点击2次

                } else {
                    if ("1".equals(type)||"2".equals(type)||"3".equals(type)||"4".equals(type)||"5".equals(type)) {//红包支付
                        redPayZFB();
                    }else{
                        zfb();
                    }
                }
                break;
            case R.id.rl_yu_er://余额支付
                // Request code 123 pairs with the check in onActivityResult, which acts only when
                // InputPayPwdActivity answers with result code 456 and a "pwd" extra.
                Intent intent = new Intent(this, InputPayPwdActivity.class);
                startActivityForResult(intent, 123);
                break;
        }
    }

    /**
     * 红包--支付宝支付
     */

    private void redPayZFB() {
        // With no network this returns without a message and without showing the progress dialog.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", PrefUtils.getParameter("user_id"));
            // Type "1" sends the order number as order_number2 instead of order_number. For
            // example, type "1" with order A posts user_id, type=1, order_number2=A and
            // gatewayType=1, while type "3" posts order_number=A.
            if (!"1".equals(type)){
                params.put("order_number", order_number);
            }
            params.put("type", type);
            if ("1".equals(type)){
                params.put("order_number2", order_number);
            }
            params.put("gatewayType", "1");

            // This posts to the redPay endpoint literal, not to the url field, though the two
            // match for types "1" to "5".
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/red/redPay.do").params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                    showToastShort("支付失败");
                }

                @Override
                public void onResponse(final String response) {
                    stopProgressDialog();
                    ZhiFuBaoBean zhiFuBaoBean = JsonUtil.parseJsonToBean(response, ZhiFuBaoBean.class);
                    // Only server code 200 goes on to payment. The whole raw response, not the
                    // parsed bean, goes to PayUtils.zfb on the thread behind App.handler.
                    if (zhiFuBaoBean != null && 200 == zhiFuBaoBean.getCode()) {
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                               PayUtils.zfb(response, type, AppPay.this, AppPay.this);
                            }
                        });
                    } else {
                        showToastShort("支付失败");
                    }

                }
            });
        }
    }

    /**
     * Pays the non-red-packet types through the rl_zhifubao option, posting order_number, user_id
     * and gatewayType 1 to the url chosen in initData.
     */
    private void zfb() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url(url)
                    .addParams("order_number", order_number)
                    .addParams("user_id", user_id)
                    .addParams("gatewayType", "1")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body stream can be read only once, so it is read here and
                            // returned. onResponse then receives that string, not the Response.
                            final String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {

                                ZhiFuBaoBean zhiFuBaoBean = JsonUtil.parseJsonToBean(string, ZhiFuBaoBean.class);
                                if (zhiFuBaoBean != null) {
                                    int code = zhiFuBaoBean.getCode();
                                    // A non-200 code or unparseable body only closes the progress
                                    // dialog through onResponse; no error toast is shown.
                                    if (200 == code) {
                                        // parseNetworkResponse does not run on the main thread, so
                                        // the PayUtils.zfb call is posted through App.handler.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                               PayUtils.zfb(string, type, AppPay.this, AppPay.this);
                                            }
                                        });
                                    }

                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                            showToastShort("支付失败");
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();

                        }
                    });
        }
    }

    /**
     * Red-packet payment through WeChat with gatewayType 2. It uses the same order-number rule as
     * redPayZFB: order_number2 for type "1" and order_number for the others.
     */
    public void redPaywx() {
        if (AppUtils.IsHaveInternet(App.context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", PrefUtils.getParameter("user_id"));
            if (!"1".equals(type)){
                params.put("order_number", order_number);
            }
            params.put("type", type);
            if ("1".equals(type)){
                params.put("order_number2", order_number);
            }
            params.put("gatewayType", "2");
            // A one-slot final array lets the anonymous callback assign the parsed content.
            final WXZhiFuBean.ContentBean[] content = new WXZhiFuBean.ContentBean[1];
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/red/redPay.do").params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                    showToastShort("支付失败");
                }

                @Override
                public void onResponse(String response) {
                    stopProgressDialog();
                    if (!TextUtils.isEmpty(response)) {
                        WXZhiFuBean wxZhiFuBean = JsonUtil.parseJsonToBean(response, WXZhiFuBean.class);
                        if (wxZhiFuBean != null) {
                            content[0] = wxZhiFuBean.getContent();
                        }
                        // An empty response or a missing content object ends here silently, with
                        // no request sent to WeChat.
                        if (content[0] != null) {

                            String appid = content[0].getAppid();
                            String partnerid = content[0].getPartnerid();
                            String prepayid = content[0].getPrepayid();
                            String noncestr = content[0].getNoncestr();
                            String timestamp = content[0].getTimestamp();
                            String packageValue = content[0].getPackageValue();
                            String sign = content[0].getSign();
                            // Every PayReq field is copied from the server reply, sign included,
                            // so the client signs nothing itself. sendReq hands the request to
                            // App.wxapi.
                            PayReq request = new PayReq();
                            request.appId = appid;
                            request.partnerId = partnerid;
                            request.prepayId= prepayid;
                            request.nonceStr= noncestr;
                            request.timeStamp= timestamp;
                            request.packageValue = packageValue;
                            request.sign = sign;
                            App.wxapi.sendReq(request);
                        }

                    }

                }
            });
        } else {
            Toast.makeText(App.context, "请检查网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the password screen started with request code 123, and only when it
        // returned 456; a cancel or any other result does nothing.
        if (requestCode == 123 && resultCode == 456) {
            showProgressDialog(false, "正在校验密码...");
            String pwd = data.getStringExtra("pwd");
            if (AppUtils.IsHaveInternet(App.context)) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("user_id", PrefUtils.getParameter("user_id"));
                if (!"1".equals(type)){
                    param.put("order_number", order_number);
                }
                param.put("type", type);
                if ("1".equals(type)){
                    param.put("order_number2", order_number);
                }
                // The same redPay endpoint and order-number rule as the other red-packet paths,
                // with gatewayType 0 and the entered password added.
                param.put("gatewayType", "0");//支付方式,1支付宝,2微信,0余额
                param.put("password", pwd);
                HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/red/redPay.do",
                        param,
                        BaseBean.class,
                        new RequestCallBack<BaseBean>() {
                            @Override
                            public void requestSuccess(BaseBean baseBean) {
                                // This path finishes the screen itself instead of waiting for an
                                // onEvent message. Code 200 returns 4321 to the caller; any other
                                // code shows the server's msg and returns 43211.
                                if (baseBean.getCode() == 200) {
                                    stopProgressDialog();
                                    setResult(4321);
                                    showToastShort("支付成功");
                                    finish();
                                } else {
                                    showToastShort(baseBean.getMsg());
                                    stopProgressDialog();
                                    setResult(43211);
                                    finish();
                                }
                            }

                            @Override
                            public void requestError(String error, int code) {
                                // A transport error leaves the screen open, so the user can retry
                                // or pick another method.
                                stopProgressDialog();
                                showToastShort("支付失败");
                            }
                        }
                );
            } else {
                stopProgressDialog();
                Toast.makeText(App.context, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
