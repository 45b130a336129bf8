/*
 * Shows one order from the seller's side: buyer, delivery address, goods, prices, and one or two
 * action buttons chosen by the order and payment status. When the screen resumes, getData posts
 * the order number from the launching intent and parses the reply. On App.handler it copies the
 * key values into fields and fills the views. onClick reads those same fields to decide what each
 * button does: open the shipping or refund-details screen, call the buyer, open a courier lookup
 * page, start a chat, or show the refund confirmation dialog built by tishi. Until the first reply
 * arrives the fields are null, so every status branch in onClick is skipped.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.message.ChatActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.wode.bean.WdDingDanContentBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Each clickable view registers this activity as its listener, so one onClick switch handles them
 * all by view id.
 */
public class XdDingDanXiangQingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_order_status;
    private TextView tv_kefu;
    private TextView tv_name_address;
    private TextView tv_phone_address;
    private TextView tv_xiangxi_address;
    private TextView tv_name;
    private RelativeLayout rl_kefu;
    private TextView tv_danjia;
    private TextView tv_number;
    private TextView tv_lianxi;
    private TextView tv_shopname;
    private TextView tv_pay_price;
    private TextView tv_goods_name;
    private TextView tv_id;
    private TextView tv_order_number;
    private TextView tv_call;
    private TextView tv_time;
    private TextView tv_one;
    private TextView tv_two;
    private RoundImageView riv_pic;
    /**
     * These fields are empty until getData's posted Runnable runs, and are overwritten on every
     * resume. onClick depends on them: order_status and payment_status pick the branch, while the
     * rest supply the phone number, courier number, order number and chat identity.
     */
    private String current_nick_name;
    private String current_user_id;
    private String user_phone;
    private String courier_number;
    private String order_status;
    private String order_number;
    private String payment_status;
    private String seller_phone;

    /**
     * Looks up the views in the content view held by BaseActivity. The status label,
     * customer-service row and shop name are hidden here and nothing in this activity shows them
     * again.
     */
    @Override
    protected void initView() {
        // The back button and title come from the included title bar, so they are found inside
        // title_include rather than at the top level.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_order_status = view.findViewById(R.id.tv_order_status);
        tv_order_status.setVisibility(View.GONE);
        tv_kefu = view.findViewById(R.id.tv_kefu);
        tv_name_address = view.findViewById(R.id.tv_name_address);
        tv_phone_address = view.findViewById(R.id.tv_phone_address);
        tv_xiangxi_address = view.findViewById(R.id.tv_xiangxi_address);
        tv_name = view.findViewById(R.id.tv_name);
        rl_kefu = view.findViewById(R.id.rl_kefu);
        // getData never makes this row visible, so tv_kefu stays hidden even though it has a click
        // listener.
        rl_kefu.setVisibility(View.GONE);
        tv_danjia = view.findViewById(R.id.tv_danjia);
        tv_number = view.findViewById(R.id.tv_number);

        tv_lianxi = view.findViewById(R.id.tv_lianxi);
        tv_shopname = view.findViewById(R.id.tv_shopname);
        // tv_shopname stays hidden, although getData still writes the seller's shop name into it.
        tv_shopname.setVisibility(View.GONE);
        tv_pay_price = view.findViewById(R.id.tv_pay_price);
        tv_goods_name = view.findViewById(R.id.tv_goods_name);
        tv_id = view.findViewById(R.id.tv_id);
        tv_order_number = view.findViewById(R.id.tv_order_number);

        tv_call = view.findViewById(R.id.tv_call);
        tv_time = view.findViewById(R.id.tv_time);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        riv_pic = view.findViewById(R.id.riv_pic);
    }

    /**
     * Registers this activity for every actionable view. tv_kefu is registered but has no case in
     * onClick, so clicking it does nothing.
     */
    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_lianxi.setOnClickListener(this);
        tv_call.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the static title is set here. The order data is loaded in onResume instead, so it
        // is fetched again each time the screen comes back into view.
        tv_common_title.setText("订单详情");

    }



    @Override
    protected int initContentView() {
        return R.layout.wd_dingdanxiangqiang_activity;
    }

    /**
     * Because the load runs on every resume, returning from the shipping screen or the refund
     * details screen refreshes the status and buttons.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        showProgressDialog(false);
        // The order number is sent straight from the intent extra, not from the order_number
        // field, which is still null on the first load.
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/tt_order/showorderinfomation.do")
                .addParams("order_number", getIntent().getStringExtra("order_number"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body can only be read once, so the string is kept and is also the
                        // value returned to onResponse.
                        String s = response.body().string();
                        if (!TextUtils.isEmpty(s)) {
                            // A blank body, a parse result of null or a missing content object all
                            // skip the update, leaving the views as they were. onResponse still
                            // closes the progress dialog.
                            WdDingDanContentBean wdDingDanContentBean = JsonUtil.parseJsonToBean(s, WdDingDanContentBean.class);
                            if (wdDingDanContentBean != null) {
                                WdDingDanContentBean.ContentBean content = wdDingDanContentBean.getContent();
                                if (content != null) {
                                    // All view and field updates are done inside this Runnable
                                    // posted to App.handler, not directly in the parsing callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            current_nick_name = content.getBuyer_nike_name();
                                            current_user_id = content.getUser_id();
                                            String address_details = content.getAddress_details();
                                            user_phone = content.getUser_phone();
                                            courier_number = content.getCourier_number();
                                            String shop_name = content.getShop_name();
                                            long order_time = content.getOrder_time();
                                            String tt_number = content.getTt_number();
                                            order_status = content.getOrder_status();//1 可发货  2可查物流也联系买家  3联系买家  5退款
                                            order_number = content.getOrder_number();
                                            payment_status = content.getPayment_status();//2可退款  4已退款

                                            // Button visibility is set only inside the matching
                                            // branch. For example, status "3" never touches
                                            // tv_two, so it keeps whatever visibility it already
                                            // had. Any status other than 1, 2, 3 or 5 changes
                                            // neither button.
                                            if ("1".equals(order_status)){//可发货
                                                tv_one.setVisibility(View.VISIBLE);
                                                tv_two.setVisibility(View.GONE);
                                                tv_one.setText("去发货");
                                                // tv_two gets the refund label but stays GONE in
                                                // this state, so the refund branch in onClick cannot
                                                // be reached from here.
                                                tv_two.setText("退款");
                                            }else if ("2".equals(order_status)){//可查物流  可联系买家
                                                tv_two.setVisibility(View.VISIBLE);
                                                tv_two.setText("查看物流");
                                                tv_one.setVisibility(View.VISIBLE);
                                                // In state 2, tv_one reads as contact buyer and
                                                // onClick maps it to a phone call, while tv_two
                                                // opens the logistics page.
                                                tv_one.setText("联系买家");

                                            }else if ("3".equals(order_status)){//联系买家
                                                tv_one.setVisibility(View.VISIBLE);
                                                tv_one.setText("联系买家");

                                            }else if ("5".equals(order_status)){//退款界面
                                                // A status of 5 with any payment_status other than 2
                                                // or 4 leaves both buttons as they were.
                                                if ("2".equals(payment_status)){//可退款
                                                    tv_one.setVisibility(View.VISIBLE);
                                                    tv_one.setText("退款详情");
                                                    tv_two.setVisibility(View.VISIBLE);
                                                    tv_two.setText("联系买家");
                                                }else if ("4".equals(payment_status)){//已退款
                                                    tv_one.setVisibility(View.VISIBLE);
                                                    // With payment_status 4, onClick has no action for
                                                    // tv_one, so this label is for display only.
                                                    tv_one.setText("已退款");
                                                    tv_two.setVisibility(View.VISIBLE);
                                                    tv_two.setText("联系买家");
                                                }
                                            }


                                            String user_name = content.getUser_name();
                                            tv_id.setText("买家ID："+tt_number);
                                            tv_name_address.setText("收货人："+user_name);
                                            String time_str = AppUtils.timeFormat(order_time);
                                            tv_time.setText("下单时间："+time_str);
                                            tv_order_number.setText("订单编号："+order_number);

                                            String buyer_nike_name = content.getBuyer_nike_name();
                                            tv_name.setText("买家昵称："+buyer_nike_name);
                                            String seller_shop_name = content.getSeller_shop_name();
                                            String user_prov = content.getUser_prov();
                                            String user_city = content.getUser_city();
                                            String user_coun = content.getUser_coun();
                                            seller_phone = content.getSeller_phone();
                                            // The address parts are joined with no separators, and
                                            // a null part is appended as the text "null". For
                                            // example, province "A", city "B", county "C" and
                                            // details "D" give "收货地址：ABCD".
                                            tv_xiangxi_address.setText("收货地址："+user_prov+user_city+user_coun+address_details);
                                            tv_phone_address.setText(user_phone);
                                            tv_goods_name.setText(shop_name);
                                            tv_shopname.setText(seller_shop_name);
                                            String shop_price = content.getShop_price();
                                            // Prices and quantity are shown as received from the
                                            // server, with no formatting. A shop_price of "9.90"
                                            // appears as "￥9.90", and a num of "2" appears as
                                            // "X2".
                                            tv_danjia.setText("￥"+shop_price);
                                            String num = content.getNum();
                                            tv_number.setText("X"+num);
                                            String pay_price = content.getPay_price();
                                            tv_pay_price.setText("￥"+pay_price);
                                            String shop_img = content.getShop_img();
                                            // With an empty image URL no load is started, so
                                            // riv_pic keeps its current drawable. Glide shows the
                                            // tata mipmap while loading and if the load fails.
                                            if (!TextUtils.isEmpty(shop_img)){
                                                Glide.with(App.context).load(shop_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(riv_pic);
                                            }
                                        }
                                    });

                                }
                            }
                        }
                        return s;
                    }

                    // Both network paths only close the progress dialog. A failed request leaves
                    // the previous content and buttons on screen, with no message.
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_one:
                // "1".equals(order_status) is false when order_status is null, so clicks made
                // before the data arrives fall through every branch.
                if ("1".equals(order_status)){
                    Intent intent = new Intent(this, FaHuoActivity.class);
                    intent.putExtra("order_number",order_number);
                    startActivity(intent);
                }else if ("2".equals(order_status) || "3".equals(order_status)){
                    if (!TextUtils.isEmpty(user_phone)){
                        AppUtils.CallPhone(this, "是否拨打买家电话", user_phone);
                    }
                }else if ("5".equals(order_status)){
                    // Only payment_status 2 opens the refund details screen, passing the order
                    // number. In the refunded state 4 this click has no effect.
                    if ("2".equals(payment_status)){//去退款
                        Intent intent = new Intent(this, TuiKuanXiangQingActivity.class);
                        intent.putExtra("order_number",order_number);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_two:
                // The refund confirmation only opens in state 1, where getData keeps tv_two
                // hidden.
                if ("1".equals(order_status)){//退款
                    tishi("是否确认退款",order_number);
                }else if ("2".equals(order_status)){//查物流
                    Intent intent = new Intent(this, CommonWebActivity.class);
                    // The courier number is appended unencoded to the lookup URL, and a null
                    // number is appended as the text "null". The type extra is passed to
                    // CommonWebActivity alongside the URL.
                    intent.putExtra("url","https://m.kuaidi100.com/result.jsp?nu=" + courier_number);
                    intent.putExtra("type","物流查询");
                    startActivity(intent);
                }else if ("3".equals(order_status)){
                    if (!TextUtils.isEmpty(user_phone)){
                        AppUtils.CallPhone(this, "是否拨打买家电话", user_phone);
                    }
                }else if ("5".equals(order_status)){
                    if (!TextUtils.isEmpty(user_phone)){
                        AppUtils.CallPhone(this, "是否拨打买家电话", user_phone);
                    }
                }
                break;
            case R.id.tv_lianxi:
                //联系买家
                Intent intent = new Intent(App.context, ChatActivity.class);
                ChatInfo chatInfo = new ChatInfo();
                // A C2C conversation is a one-to-one chat, and setId identifies the other party,
                // here the buyer.
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(current_user_id);
                chatInfo.setChatName(current_nick_name);
                intent.putExtra("chatInfo", chatInfo);
                // FLAG_ACTIVITY_NEW_TASK makes the launch use new-task behaviour, even though
                // startActivity is called on this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
    /**
     * Builds a custom confirmation dialog. Confirming posts the refund request for the given order
     * number. On a code of 200 it shows the server message, closes the dialog and announces the
     * refund through EventBus. On any other outcome the dialog stays open.
     */
    private void tishi(String contentStr, String order_number) {
        // The layout is inflated with no parent, so the root's own layout params are ignored. The
        // dialog window size set below decides the dimensions.
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        //自定义对话框
        tv_content.setText(contentStr);
        // The dialog is shown at once so that its window exists when its attributes are changed
        // below.
        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog)
                .setView(inflate)
                .show();

        //获取屏幕高度和宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        // The dialog takes four fifths of the screen width and half its height. For example, a
        // 1080 by 2340 pixel display gives an 864 by 1170 pixel dialog. Integer division rounds
        // down.
        layoutParams.width = width * 4 / 5;
        layoutParams.height = height / 2;
        dialog01.getWindow().setAttributes(layoutParams);

        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap does nothing, and the dialog stays open because
                // only success or cancel dismisses it.
                if (AppUtils.IsHaveInternet(XdDingDanXiangQingActivity.this)) {
                    showProgressDialog(false);
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.1:8082/tt/tt_order/merchant_user.do")
                            .addParams("device_id", AppUtils.getId(XdDingDanXiangQingActivity.this))
                            .addParams("order_number",order_number)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String result = response.body().string();
                                    if (!TextUtils.isEmpty(result)) {
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            int code = callSuccessBean.getCode();
                                            String msg = callSuccessBean.getMsg();
                                            // A code other than 200, an unparseable reply or an
                                            // empty body leaves the dialog open and shows no
                                            // message. onResponse still hides the progress
                                            // indicator.
                                            if (200 == code) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(msg);
                                                        dialog01.dismiss();
                                                        // The event is posted as sticky, so EventBus keeps
                                                        // it and also delivers it to subscribers that
                                                        // register later. This screen itself does not reload
                                                        // until its next resume.
                                                        EventBus.getDefault().postSticky(new MyEvent("退款成功,通知刷新"));
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return result;
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    stopProgressDialog();
                                }

                                @Override
                                public void onResponse(Object response) {
                                    stopProgressDialog();
                                }
                            });
                }

            }
        });
        // Cancelling only closes the dialog and sends nothing to the server.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        //取消点击消失
        dialog01.setCancelable(false);
        // The dialog is already visible from the builder's show(), and setCancelable(false) means
        // back presses and outside touches cannot close it, only the two buttons can.
        dialog01.show();
    }
}
