/*
 * Shows one order's details to the buyer and lets them act on it according to its status. initData
 * reads the order number from the launching Intent, and getData posts it to the order-info
 * endpoint. The parsed content fills the views and sets the shared fields order_status,
 * payment_status, seller_id, nick_name, seller_phone and courier_number, which onClick later reads
 * to decide what each bottom button does. Confirming receipt and withdrawing a refund request each
 * go through a confirmation dialog before their POST. The activity is registered on EventBus from
 * initView until onDestroy, and a matching event makes it call getData again to reload the page.
 */
package com.example.yjf.tata.wode.dingdan;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.example.yjf.tata.utils.AES;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.wode.bean.WdDingDanContentBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class WdDingDanXiangQingActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private TextView tv_order_status;
    private TextView tv_kefu;
    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_name_address;
    private TextView tv_phone_address;
    private TextView tv_danjia;
    private TextView tv_number;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_shopname;
    private TextView tv_xiangxi_address;
    private TextView tv_pay_price;
    private TextView tv_goods_name;
    private TextView tv_order_number;
    private TextView tv_call;
    private TextView tv_time;
    private TextView tv_lianxi;
    /**
     * Server status code as a string ("1" to "5"), set by getData and compared again in onClick so
     * each button's action matches the label it was given; while it is still null, none of the
     * tv_one or tv_two branches match.
     */
    private String order_status;
    /**
     * Taken from the launching Intent and reused unchanged by every request and every screen this
     * activity opens.
     */
    private String order_number;
    private LinearLayout ll_bottom;
    /**
     * Used as the chat title when the seller chat is opened from tv_kefu.
     */
    private String nick_name;
    private RoundImageView riv_pic;
    /**
     * Kept exactly as received and only passed through AES.decrypt when the call button is tapped.
     */
    private String seller_phone;
    /**
     * Conversation id for the one-to-one chat with the seller.
     */
    private String seller_id;
    /**
     * Refund sub-state; it is read only when order_status is "5".
     */
    private String payment_status;
    private TextView tv_beizhu;
    /**
     * Appended to the tracking page URL by the tv_two handler.
     */
    private String courier_number;
    @Override
    protected int initContentView() {
        return R.layout.wd_dingdanxiangqiang_activity;
    }

    @Override
    protected void initView() {
        // The back button and title live inside the included title layout, so that layout is
        // looked up first and the child is found inside it.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        tv_order_status = view.findViewById(R.id.tv_order_status);
        tv_kefu = view.findViewById(R.id.tv_kefu);
        tv_name_address = view.findViewById(R.id.tv_name_address);
        tv_phone_address = view.findViewById(R.id.tv_phone_address);
        tv_xiangxi_address = view.findViewById(R.id.tv_xiangxi_address);
        tv_name = view.findViewById(R.id.tv_name);
        tv_danjia = view.findViewById(R.id.tv_danjia);
        tv_number = view.findViewById(R.id.tv_number);
        tv_shopname = view.findViewById(R.id.tv_shopname);
        tv_pay_price = view.findViewById(R.id.tv_pay_price);
        tv_goods_name = view.findViewById(R.id.tv_goods_name);
        tv_id = view.findViewById(R.id.tv_id);
        tv_order_number = view.findViewById(R.id.tv_order_number);
        tv_call = view.findViewById(R.id.tv_call);
        tv_time = view.findViewById(R.id.tv_time);
        tv_one = view.findViewById(R.id.tv_one);
        tv_three = view.findViewById(R.id.tv_three);
        tv_two = view.findViewById(R.id.tv_two);
        tv_lianxi = view.findViewById(R.id.tv_lianxi);
        tv_beizhu = view.findViewById(R.id.tv_beizhu);
        // Hidden at start; nothing in this class shows it again.
        tv_lianxi.setVisibility(View.GONE);
        riv_pic = view.findViewById(R.id.riv_pic);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        // Paired with the unregister in onDestroy; without that call the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        tv_three.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        tv_common_title.setText("订单详情");
        Intent intent = getIntent();
        order_number = intent.getStringExtra("order_number");
        // Loads the order on first open; onEvent calls the same method later to reload it.
        getData(order_number);
    }

    /**
     * Fetches the order by number and renders it. parseNetworkResponse both parses the body and
     * updates the UI, while onResponse and onError only close the progress dialog.
     */
    private void getData(String order_number) {
        showProgressDialog(false);
        OkHttpUtils.post().url("http://203.0.113.1:8082/tt/tt_order/showorderinfomation.do")
                .addParams("order_number",order_number)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws IOException {
                        // The body is read once here; the returned string goes on to onResponse,
                        // which ignores it.
                        String   json = response.body().string();
                        // An empty body, an unparsable bean or a null content leaves every view as
                        // it was, and the progress dialog is still closed by onResponse.
                        if (!TextUtils.isEmpty(json)) {
                            WdDingDanContentBean bean = JsonUtil.parseJsonToBean(json, WdDingDanContentBean.class);
                            if (bean!=null) {
                                final WdDingDanContentBean.ContentBean content =bean.getContent();
                                if (content!=null) {
                                    // View updates are posted to App.handler rather than made
                                    // directly from the parse callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String address_details = content.getAddress_details();
                                            String user_phone = content.getUser_phone();
                                            String shop_name = content.getShop_name();
                                            courier_number = content.getCourier_number();
                                            long order_time = content.getOrder_time();
                                            String tt_number = content.getTt_number();
                                            nick_name = content.getNick_name();
                                            seller_id = content.getSeller_id();
                                            order_status = content.getOrder_status();
                                            payment_status = content.getPayment_status();
                                            // tv_two and tv_three are hidden before branching, so
                                            // a reload after the status moves on from "2" drops
                                            // them; tv_one and ll_bottom are not reset and keep
                                            // whatever an earlier layout or load gave them.
                                            tv_two.setVisibility(View.GONE);
                                            tv_three.setVisibility(View.GONE);
                                            // Worked case: order_status "2" shows all three
                                            // buttons as confirm receipt, view tracking and
                                            // refund; order_status "4" hides the whole bottom bar;
                                            // any other code changes only the status text and the
                                            // buttons already set.
                                            if ("1".equals(order_status)) {
                                                tv_order_status.setText("已付款");
                                                tv_one.setVisibility(View.VISIBLE);
                                                tv_one.setText("退款");
                                            }else if ("2".equals(order_status)){
                                                tv_order_status.setText("已发货");
                                                tv_one.setVisibility(View.VISIBLE);
                                                tv_two.setVisibility(View.VISIBLE);
                                                tv_three.setVisibility(View.VISIBLE);
                                                tv_one.setText("确认收货");
                                                tv_two.setText("查看物流");
                                                tv_three.setText("退款");
                                            }else if ("3".equals(order_status)){
                                                tv_order_status.setText("未评价");
                                                tv_one.setVisibility(View.VISIBLE);
                                                tv_one.setText("评价");
                                            }else if ("4".equals(order_status)){
                                                tv_order_status.setText("已完成");
                                                ll_bottom.setVisibility(View.GONE);
                                            }else if ("5".equals(order_status)){
                                                if ("2".equals(payment_status)){
                                                    tv_order_status.setText("待退款");
                                                    tv_one.setVisibility(View.VISIBLE);
                                                    tv_one.setText("撤销申请");
                                                }else if ("3".equals(payment_status)){
                                                    tv_order_status.setText("退款中");
                                                }else if ("4".equals(payment_status)){
                                                    tv_order_status.setText("已退款");
                                                    // The label changes, but onClick skips cheXiao when
                                                    // payment_status is "4", so tapping this button does
                                                    // nothing.
                                                    tv_one.setText("已退款");
                                                }else if ("5".equals(payment_status)){
                                                    tv_order_status.setText("退款失败");
                                                }
                                            }
                                            String user_name = content.getUser_name();
                                            tv_id.setText("买家ID：" + tt_number);
                                            tv_name_address.setText("收货人：" + user_name);
                                            // order_time is a long handed to AppUtils.timeFormat
                                            // for display.
                                            String time = AppUtils.timeFormat(order_time);
                                            tv_time.setText("下单时间：" + time);
                                            tv_beizhu.setText("备注 : "+ content.getBuyer_message());
                                            tv_order_number.setText("订单编号：" + order_number);
                                            String buyer_nike_name = content.getBuyer_nike_name();
                                            tv_name.setText("买家昵称：" + buyer_nike_name);
                                            String seller_shop_name = content.getSeller_shop_name();
                                            String user_prov = content.getUser_prov();
                                            String user_city = content.getUser_city();
                                            String user_coun = content.getUser_coun();
                                            seller_phone = content.getSeller_phone();
                                            // Province, city, county and street detail are joined
                                            // directly, with no separators.
                                            tv_xiangxi_address.setText("收货地址：" + user_prov + user_city + user_coun + address_details);
                                            tv_phone_address.setText("" + user_phone);
                                            tv_goods_name.setText(""+shop_name);
                                            tv_shopname.setText("" + seller_shop_name);
                                            String shop_price = content.getShop_price();
                                            tv_danjia.setText("￥" + shop_price);
                                            String num = content.getNum();
                                            tv_number.setText("X" + num);
                                            String pay_price = content.getPay_price();
                                            tv_pay_price.setText("￥" + pay_price);
                                            String shop_img = content.getShop_img();
                                            // Glide is only asked to load a non-empty URL;
                                            // otherwise riv_pic keeps its current image. The same
                                            // drawable serves as both placeholder and error image.
                                            if (!TextUtils.isEmpty(shop_img)) {
                                                Glide.with(App.context).load(shop_img)
                                                        .placeholder(R.mipmap.tata)
                                                        .error(R.mipmap.tata)
                                                        .into(riv_pic);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                        return json;
                    }

                    // Network failure: closes the spinner and shows a retry toast; the views keep
                    // their previous content.
                    @Override
                    public void onError(Request request, Exception e) {
                        stopProgressDialog();
                        showToastShort("网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        stopProgressDialog();
                    }
                });
    }

    /**
     * Routes taps from the back button, the three bottom buttons, the support button and the call
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_one:
                // tv_one's action follows the same order_status values that set its label: "1"
                // opens the refund screen, "2" asks to confirm receipt, "3" opens the review
                // screen, and "5" asks to withdraw the refund unless it is already refunded.
                if ("1".equals(order_status)) {
                    Intent intent = new Intent(WdDingDanXiangQingActivity.this, TuiKuanActivity.class);
                    intent.putExtra("order_number",order_number);
                    startActivity(intent);
                }else if ("2".equals(order_status)) {
                   queRenShouHuo(order_number);
                }else if ("3".equals(order_status)) {
                    Intent intent = new Intent(WdDingDanXiangQingActivity.this, GoodsPingJiaActivity.class);
                    intent.putExtra("order_number",order_number);
                    startActivity(intent);
                } else if ("5".equals(order_status)) {
                    if (!"4".equals(payment_status)) {
                        cheXiao(order_number);
                    }
                }
                break;
            case R.id.tv_kefu: {
                // The chat is started from App.context rather than from this activity, which is
                // why FLAG_ACTIVITY_NEW_TASK is added; Android requires that flag when a
                // non-Activity context starts an activity.
                ChatInfo chatInfo = new ChatInfo();
                // 1: single chat with the seller
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(seller_id);
                chatInfo.setChatName(nick_name);
                Intent chatIntent = new Intent(App.context, ChatActivity.class);
                chatIntent.putExtra("chatInfo", chatInfo);
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.context.startActivity(chatIntent);
                break;
            }
            // No status check here; getData only makes tv_three visible for status "2", where it
            // means refund.
            case R.id.tv_three:
                Intent intent = new Intent(WdDingDanXiangQingActivity.this, TuiKuanActivity.class);
                intent.putExtra("order_number",order_number);
                startActivity(intent);
                break;
            case R.id.tv_call:
                // Nothing happens until the order has loaded a seller phone. The decrypted number
                // goes to AppUtils.CallPhone together with the prompt text.
                if (!TextUtils.isEmpty(seller_phone)) {
                    AppUtils.CallPhone(WdDingDanXiangQingActivity.this,"是否拨打卖家电话",AES.decrypt(seller_phone));
                }
                break;
            case R.id.tv_two:
                // Opens the tracking page in CommonWebActivity with courier_number as the query
                // value; the tap is ignored for any other status.
                if ("2".equals(order_status)) {
                    Intent intent2 = new Intent(WdDingDanXiangQingActivity.this, CommonWebActivity.class);
                    intent2.putExtra("url","https://m.kuaidi100.com/result.jsp?nu="+courier_number);
                    intent2.putExtra("type","物流查询");
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * Asks whether to withdraw the refund request. On confirm, it posts request_refund "0" with
     * the device id and order number, and then shows the server's message.
     */
    private void cheXiao(String order_number) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否撤销申请？");
        // The dialog is built and shown first, so that its window exists before its size is
        // changed below.
        final AlertDialog dialog = new AlertDialog.Builder(WdDingDanXiangQingActivity.this, R.style.Dialog).setView(inflate).show();
        //获取屏幕的高和宽
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int screenWidth = dm.widthPixels;
        //窗口高度
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Worked case: on a 1080×1920 screen the dialog becomes 1080*4/5 = 864 px wide and 1920/2
        // = 960 px tall.
        params.width = screenWidth * 4 / 5;
        params.height = screenHeight / 2;
        dialog.getWindow().setAttributes(params);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the tap does nothing: there is no spinner or request, and
                // the dialog stays open.
                if (AppUtils.IsHaveInternet(WdDingDanXiangQingActivity.this)) {
                    showProgressDialog(false);
                    OkHttpUtils.post().url("http://203.0.113.1:8082/tt/tt_order/updateorderrequestrefund.do")
                            .addParams("device_id", AppUtils.getId(WdDingDanXiangQingActivity.this))
                            .addParams("order_number", order_number)
                            .addParams("request_refund","0")
                            .build()
                            .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                                @Override
                                public String parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        CallSuccessBean bean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        if (bean != null) {
                                            int code = bean.getCode();
                                            final String msg = bean.getMsg();
                                            // Only code 200 shows the message and closes the
                                            // dialog. Other codes leave it open, and this page is
                                            // not reloaded here in either case.
                                            if (200 == code) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(msg);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return json;
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    stopProgressDialog();
                                }

                                @Override
                                public void onResponse(String response) {
                                    stopProgressDialog();
                                }
                            });
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so back or an outside tap will not close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Asks whether to confirm receipt. On confirm, it posts order_status "3" (the code getData
     * shows as awaiting review) and then moves the buyer on to the review screen.
     */
    private void queRenShouHuo(String order_number) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否确认收货？");
        final AlertDialog dialog = new AlertDialog.Builder(WdDingDanXiangQingActivity.this, R.style.Dialog).setView(inflate).show();
        //获取屏幕的高和宽
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int screenWidth = dm.widthPixels;
        //窗口高度
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = screenWidth * 4 / 5;
        params.height = screenHeight / 2;
        dialog.getWindow().setAttributes(params);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the confirm tap is ignored and the dialog stays up.
                if (AppUtils.IsHaveInternet(WdDingDanXiangQingActivity.this)) {
                    showProgressDialog(false);
                    OkHttpUtils.post().url("http://203.0.113.1:8082/tt/tt_order/userConfirmsReceipt.do")
                            .addParams("device_id", AppUtils.getId(WdDingDanXiangQingActivity.this))
                            .addParams("order_number", order_number)
                            .addParams("order_status","3")
                            .build()
                            .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                                @Override
                                public String parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        CallSuccessBean bean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        if (bean != null) {
                                            int code = bean.getCode();
                                            // On code 200 the review screen opens for the same
                                            // order and the dialog closes. Any other response
                                            // leaves the dialog open with no message.
                                            if (200 == code) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(WdDingDanXiangQingActivity.this, GoodsPingJiaActivity.class);
                                                        intent.putExtra("order_number",order_number);
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return json;
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    stopProgressDialog();
                                }

                                @Override
                                public void onResponse(String response) {
                                    stopProgressDialog();
                                }
                            });
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        // Same as in cheXiao: only the confirm and cancel buttons can close this dialog.
        dialog.setCancelable(false);
        dialog.show();

    }
    /**
     * EventBus 2 delivers posted MyEvent objects to this onEvent method. Only the exact message
     * "刷新全部订单" reloads this order, using the number already held.
     */
    public void onEvent(MyEvent event) {
        if (event.getMsg().equals("刷新全部订单")) {
            getData(order_number);
        }
    }
    /**
     * Unregisters so the bus drops its reference to this activity; after this, refresh events no
     * longer reach it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



}
