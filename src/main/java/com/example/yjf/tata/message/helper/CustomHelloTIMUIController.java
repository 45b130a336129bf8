/*
 * Renders custom chat messages inside the chat list and decides what happens when they are tapped.
 * onDraw decodes the custom element's bytes as JSON into a MessageHelperBean and inflates one
 * layout holding four alternative panels: location, share card, red packet, and group collection
 * or refund. It shows the panel that matches the bean's type string, fills it, then attaches a
 * click listener that switches on the same type to open an activity or call showPopupWindow.
 * showPopupWindow posts to App.handler and requests red-packet details over HTTP; on a code-200
 * reply it posts again to build a full-screen popup whose tap opens the claim screen and marks the
 * message peer-read. The local identity read from PrefUtils "user_id" drives the text colors and
 * payment wording.
 */
package com.example.yjf.tata.message.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.GcVideoXiangQingActivityTwo;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.ShiPinPingLuXiangQingActivity;
import com.example.yjf.tata.faxian.activity.TuWenXiangQingActivity;
import com.example.yjf.tata.faxian.tencentlive.activity.TencentLiveChatActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.message.hongbao.activity.HongBaoLingQuActivity;
import com.example.yjf.tata.message.hongbao.bean.RedPacketDetailBean;
import com.example.yjf.tata.message.qunshou_tui.GroupGiveBackMoneyDetailsActivity;
import com.example.yjf.tata.message.qunshou_tui.GroupReceiveMoneyDetailsActivity;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupListBean;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.DianPuXiangQingActivity;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.example.yjf.tata.zijia.activity.TaTaYouJiActivity;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 自定义消息在聊天列表中的样式和点击行为
 */

public class CustomHelloTIMUIController {
    /**
     * Used only as the log tag when the red-packet detail request fails.
     */
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();


    /**
     * 自定义消息会走到这里，根据data中的type字段决定显示的布局和点击后的跳转
     */
    public static void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo, Activity activity) {
        // Messages with no underlying SDK message, or (below) no custom element, return before any
        // view is added, so the bubble gets no custom content at all.
        V2TIMMessage timMessage = messageInfo.getTimMessage();
        if (timMessage == null) {
            return;
        }
        V2TIMCustomElem customElement = timMessage.getCustomElem();
        if (customElement == null) {
            return;
        }
        Gson gson = new Gson();
        // The payload bytes are turned into a String with the platform default charset. Gson
        // throws JsonSyntaxException on malformed data, and nothing here catches it, so it reaches
        // the caller.
        MessageHelperBean myBean1 = gson.fromJson(new String(customElement.getData()), MessageHelperBean.class);

        // Gson returns null for an empty payload string, which lands here and draws nothing.
        if (myBean1 == null) {
            return;
        }
        String type = myBean1.type;
        // The layout is inflated from the application context with no parent, so it is not themed
        // by the hosting activity and its root layout attributes are dropped.
        LayoutInflater inflater = LayoutInflater.from(App.context);
        View view = inflater.inflate(R.layout.test_custom_message_layout1, null, false);
        // The view is added before the type is examined. An empty type therefore leaves the layout
        // with its XML default visibility and no click listener, and a non-empty unknown type gets
        // a listener whose switch matches nothing.
        parent.addMessageContentView(view);
        LinearLayout ll_fenxiang_r = view.findViewById(R.id.ll_fenxiang_r);
        LinearLayout ll_dingwei = view.findViewById(R.id.ll_dingwei);
        LinearLayout llHongBao = view.findViewById(R.id.llHongBao);
        TextView tv_content1 = view.findViewById(R.id.test_custom_message_tv);
        TextView tv_address = view.findViewById(R.id.tv_address);
        TextView tv_title_r = view.findViewById(R.id.tv_fenxiang_r);
        TextView tv_content2 = view.findViewById(R.id.tvContent);
        TextView tv_shoukuan_type = view.findViewById(R.id.tv_type);
        TextView tv_content_r = view.findViewById(R.id.tv_fx_content_r);
        RoundImageView iv_sharePersonal = view.findViewById(R.id.iv_fenxiang_r);
        LinearLayout ll_qunshoukuan = view.findViewById(R.id.ll_qun_shoukuan);
        TextView tv_billName = view.findViewById(R.id.tv_bill_name);
        TextView tv_pay_message = view.findViewById(R.id.tv_pay_message);
        ImageView iv_need_pay = view.findViewById(R.id.iv_need_pay);

        // Taken once per draw and reused by the click handler. For red packets this flag acts as
        // the "opened" state, and the popup's claim tap sets it to true.
        boolean isPeerRead = messageInfo.isPeerRead();
        String id = messageInfo.getFromUser();
        // Captured at draw time, so the click listener opens the order that was current when the
        // bubble was drawn.
        String order_number = myBean1.order_number;
        Log.e("fromUser", id);
        if(!TextUtils.isEmpty(type)) {
            // Every case sets the visibility of all four panels explicitly, so exactly one panel
            // shows regardless of the layout's defaults. A new type should do the same, and must
            // also be added to the click switch below.
            switch (type) {
                case "0"://位置
                    ll_fenxiang_r.setVisibility(View.GONE);
                    llHongBao.setVisibility(View.GONE);
                    ll_qunshoukuan.setVisibility(View.GONE);

                    ll_dingwei.setVisibility(View.VISIBLE);
                    tv_content1.setText(myBean1.title);
                    tv_address.setText(myBean1.address);
                    // The color is chosen by comparing the payload's send_user_id with the stored
                    // user id, not by messageInfo.isSelf. Because equals is called on the stored
                    // value, that preference must be non-null.
                    String localUserId = PrefUtils.getParameter("user_id");
                    String userId = myBean1.send_user_id;
                    if (localUserId.equals(userId)) {//自己发给别人的
                        tv_address.setTextColor(Color.WHITE);
                        tv_content1.setTextColor(Color.WHITE);
                    } else {//别人发给自己的
                        tv_address.setTextColor(Color.BLACK);
                        tv_content1.setTextColor(Color.BLACK);
                    }
                    break;
                case "1"://分享
                    ll_fenxiang_r.setVisibility(View.VISIBLE);
                    ll_dingwei.setVisibility(View.GONE);
                    llHongBao.setVisibility(View.GONE);
                    ll_qunshoukuan.setVisibility(View.GONE);

                    tv_title_r.setText(myBean1.title);
                    tv_content_r.setText(myBean1.content);
                    // When no image URL is sent, the image view keeps whatever the layout gives
                    // it.
                    if (!TextUtils.isEmpty(myBean1.fenxiang_image)) {
                        Glide.with(App.context).load(myBean1.fenxiang_image).into(iv_sharePersonal);
                    }

                    // Same rule as the location case: white text when the payload's sender is the
                    // stored user, black otherwise.
                    String id1 = PrefUtils.getParameter("user_id");
                    String sendMsgId1 = myBean1.send_user_id;

                    if (id1.equals(sendMsgId1)) {//自己发给别人的
                        tv_content_r.setTextColor(Color.WHITE);
                        tv_title_r.setTextColor(Color.WHITE);
                    } else {//别人发给自己的
                        tv_title_r.setTextColor(Color.BLACK);
                        tv_content_r.setTextColor(Color.BLACK);
                    }
                    break;
                case "2"://单聊红包
                    // In single chat, a true peer-read flag selects the claimed-style background
                    // hongbao_bg_lingqu_shape.
                    if (isPeerRead) {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_lingqu_shape);
                    } else {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_shape);
                    }
                    llHongBao.setVisibility(View.VISIBLE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_qunshoukuan.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);

                    tv_content2.setText(myBean1.title);
                    break;
                case "3"://群普通
                    // For this group type, the claimed-style background is chosen when isPeerRead
                    // is false.
                    if (!isPeerRead) {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_lingqu_shape);
                    } else {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_shape);
                    }
                    llHongBao.setVisibility(View.VISIBLE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_qunshoukuan.setVisibility(View.GONE);

                    tv_content2.setText(myBean1.title);
                    break;
                case "4"://群拼手气
                    // For this group type as well, the claimed-style background is chosen when
                    // isPeerRead is false.
                    if (!isPeerRead) {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_lingqu_shape);
                    } else {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_shape);
                    }
                    llHongBao.setVisibility(View.VISIBLE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_qunshoukuan.setVisibility(View.GONE);

                    tv_content2.setText(myBean1.title);
                    break;
                case "5"://群专属
                    // For this group type, the claimed-style background is chosen when isPeerRead
                    // is false.
                    if (!isPeerRead) {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_lingqu_shape);
                    } else {
                        llHongBao.setBackgroundResource(R.drawable.hongbao_bg_shape);
                    }
                    llHongBao.setVisibility(View.VISIBLE);
                    ll_fenxiang_r.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_qunshoukuan.setVisibility(View.GONE);

                    tv_content2.setText(myBean1.title);
                    break;
                case "10"://群收款
                    llHongBao.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_fenxiang_r.setVisibility(View.GONE);

                    ll_qunshoukuan.setVisibility(View.VISIBLE);
                    // For group collection, content carries a JSON array of members with their
                    // share. Only billName, content and send_user_id affect the drawing.
                    String billName = myBean1.billName;
                    String orderNumber = myBean1.order_number;
                    String userIdList = myBean1.content;
                    String sendId = myBean1.send_user_id;
                    tv_billName.setText(billName);
                    // The initiator always sees the initiation text. Other members look themselves
                    // up in the list: for content [{"user_id":"7","person_price":"12.5"}], user 7
                    // sees 你需支付12.5元 and user 9 sees 你无需支付.
                    if (!sendId.equals(PrefUtils.getParameter("user_id"))) {
                        Gson gson3 = new Gson();
                        Type type3 = new TypeToken<List<GroupListBean.ContentBean>>() {
                        }.getType();
                        // The anonymous TypeToken subclass keeps the generic List element type, so
                        // Gson builds ContentBean objects rather than maps.
                        List<GroupListBean.ContentBean> groupReceiveMoneyBean = gson3.fromJson(userIdList, type3);
                        //循环判断是否需要付款
                        int firstIndex = -1;
                        // The scan stops at the first entry whose user_id equals the stored id, so
                        // a duplicated id uses the earliest entry's price.
                        for (int i = 0; i < groupReceiveMoneyBean.size(); i++) {
                            String userId1 = groupReceiveMoneyBean.get(i).getUser_id();
                            String localUserId2 = PrefUtils.getParameter("user_id");
                            if (userId1.equals(localUserId2)) {//本地用户在名单中才参与这笔群收款
                                firstIndex = i;
                                break;
                            }
                        }
                        if (firstIndex == -1) {//无需付款
                            tv_pay_message.setText("你无需支付");
                        } else {//需要付款
                            // person_price is shown verbatim with no number formatting.
                            String moneyStr = groupReceiveMoneyBean.get(firstIndex).getPerson_price();
                            tv_pay_message.setText("你需支付" + moneyStr + "元");
                        }
                    } else {
                        tv_pay_message.setText("你发起了一笔群收款");
                    }
                    tv_shoukuan_type.setText("群收款");
                    break;
                case "11"://平均分配款
                    llHongBao.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_fenxiang_r.setVisibility(View.GONE);

                    ll_qunshoukuan.setVisibility(View.VISIBLE);
                    String billName1 = myBean1.billName;
                    String orderNumber1 = myBean1.order_number;
                    String memberList = myBean1.content;
                    String sendId2 = myBean1.send_user_id;
                    tv_billName.setText(billName1);
                    // For the even-split type, content is a comma-separated id list. For "3,7,9",
                    // user 7 matches at index 1 and is asked for avgMoney, while user 5 sees
                    // 你无需支付.
                    if (!sendId2.equals(PrefUtils.getParameter("user_id"))) {//自己发起的无需支付
                        //循环判断是否需要付款
                        String[] strings2 = memberList.split(",");
                        // Matching is an exact string compare with no trimming, so an entry " 7"
                        // with a leading space would not match user 7.
                        int firstIndex = -1;
                        for (int i = 0; i < strings2.length; i++) {
                            String localId = PrefUtils.getParameter("user_id");
                            if (strings2[i].equals(localId)) {
                                firstIndex = i;
                                break;
                            }
                        }
                        if (firstIndex == -1) {
                            tv_pay_message.setText("你无需支付");
                        } else {
                            // Every listed member is shown the same avgMoney amount, inserted as
                            // sent.
                            tv_pay_message.setText("你需支付" + myBean1.avgMoney + "元");
                        }
                    } else {
                        tv_pay_message.setText("你发起了一笔群收款");
                    }
                    tv_shoukuan_type.setText("群收款");
                    break;
                case "12"://群退款
                    llHongBao.setVisibility(View.GONE);
                    ll_dingwei.setVisibility(View.GONE);
                    ll_fenxiang_r.setVisibility(View.GONE);

                    ll_qunshoukuan.setVisibility(View.VISIBLE);
                    String billName2 = myBean1.billName;
                    String orderNumber2 = myBean1.order_number;
                    String refundList = myBean1.content;
                    String sendId3 = myBean1.send_user_id;
                    tv_billName.setText(billName2);
                    // For refunds, the wording depends only on whether the stored user sent it.
                    // The refund list in content does not affect the drawing.
                    if (sendId3.equals(PrefUtils.getParameter("user_id"))) {//自己发的
                        tv_pay_message.setText("你发起了一笔群退款");
                    } else {//别人发的退款
                        tv_pay_message.setText("发起了一笔群退款");
                    }
                    tv_shoukuan_type.setText("群退款");
                    break;
            }

            // The listener is attached only when type is non-empty. Its switch reads the type,
            // bean and read flag captured during this draw.
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelf comes from the SDK message and is used only by the single-chat
                    // red-packet branch, whereas drawing compares send_user_id instead.
                    boolean isSelf = timMessage.isSelf();
                    boolean isGroup = messageInfo.isGroup();
                    // isClickRedPacket is read here, but no branch below uses it.
                    boolean isClickRedPacket = myBean1.isClick();
                    switch (type) {
                        case "0"://位置
                            String address = myBean1.address;
                            // The payload's coordinates, address and title are handed with the
                            // hosting activity to AppUtils.getDiaLocation.
                            AppUtils.getDiaLocation(activity, myBean1.latitude, myBean1.longitude, address, myBean1.title);
                            break;
                        case "1"://分享
                            String fenxiang_id = myBean1.fenxiang_id;
                            String fenxiang_type = myBean1.fenxiang_type;
                            // An empty share id ignores the tap, as does any fenxiang_type not
                            // listed. Each target is started from App.context, which is not an
                            // activity, so FLAG_ACTIVITY_NEW_TASK is required on every intent.
                            if(!TextUtils.isEmpty(fenxiang_id)){
                                // The extra key differs per target (type_id, id, trip_id,
                                // goods_id, zhubo_id, shop_id, huati_id). Each key must match what
                                // that target activity reads.
                                if("0".equals(fenxiang_type) || "2".equals(fenxiang_type)){//图文分享
                                    Intent intent = new Intent(App.context, TuWenXiangQingActivity.class);
                                    intent.putExtra("type_id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else if("1".equals(fenxiang_type)){//视频分享
                                    Intent intent = new Intent(App.context, GcVideoXiangQingActivityTwo.class);
                                    intent.putExtra("type_id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else if("3".equals(fenxiang_type)){//视频评论
                                    Intent intent = new Intent(App.context, ShiPinPingLuXiangQingActivity.class);
                                    intent.putExtra("type_id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else if("4".equals(fenxiang_type)){//她她游记详情
                                    Intent intent = new Intent(App.context, TaTaYouJiActivity.class);
                                    intent.putExtra("id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else if("5".equals(fenxiang_type)){//她她图文详情，未登录时先去登录
                                    // Only this share type checks login first. If the user is not
                                    // logged in, the login screen opens and the share id is
                                    // dropped.
                                    boolean b = AppUtils.IsLogin();
                                    if (b) {
                                        Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                                        intent.putExtra("trip_id", fenxiang_id);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(App.context, LoginFirstStepActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        App.context.startActivity(intent);
                                    }
                                }else if("6".equals(fenxiang_type)){//商品详情
                                    Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                                    intent.putExtra("goods_id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else if("7".equals(fenxiang_type)){//视频聊主播
                                    // The anchor id is passed together with createRoom set to
                                    // false.
                                    Intent intent = new Intent(App.context, TencentLiveChatActivity.class);
                                    intent.putExtra("zhubo_id", fenxiang_id);
                                    intent.putExtra("createRoom", false);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else if("8".equals(fenxiang_type)){//店铺详情
                                    Intent intent = new Intent(App.context, DianPuXiangQingActivity.class);
                                    intent.putExtra("shop_id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else if("9".equals(fenxiang_type)){//景点详情
                                    Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                                    intent.putExtra("id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else if("10".equals(fenxiang_type)){//话题内容页面
                                    Intent intent = new Intent(App.context, HuaTiContentActivity.class);
                                    intent.putExtra("huati_id", fenxiang_id);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }
                            }
                            break;
                        case "2"://单聊红包
                            // The sender's own packet always opens the claim details screen. For a
                            // packet from someone else, a read flag opens details and an unread
                            // flag fetches the popup.
                            if(isSelf){
                                Log.e("CustomHello_aaaaaaaaaaa","是自己的红包");
                                Intent intent = new Intent(App.context, HongBaoLingQuActivity.class);
                                intent.putExtra("order_number", order_number);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            }else {
                                Log.e("CustomHello_aaaaaaaaaaa","不是自己的红包");
                                if(isPeerRead){
                                    Intent intent = new Intent(App.context, HongBaoLingQuActivity.class);
                                    intent.putExtra("order_number", order_number);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    App.context.startActivity(intent);
                                }else {
                                    showPopupWindow(activity,messageInfo,myBean1.title,order_number);
                                }
                            }
                            break;
                        case "3"://群普通
                            // For this group type, an unread flag opens the details screen
                            // directly and a read flag fetches details for the popup.
                            if(!isPeerRead){
                                Intent intent = new Intent(App.context, HongBaoLingQuActivity.class);
                                intent.putExtra("order_number", order_number);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            }else {
                                showPopupWindow(activity,messageInfo,myBean1.title,order_number);
                            }
                            break;
                        case "4"://群拼手气
                            // For the lucky-draw group type, a read flag opens details directly
                            // and an unread flag shows the popup.
                            if(isPeerRead){
                                Intent intent = new Intent(App.context, HongBaoLingQuActivity.class);
                                intent.putExtra("order_number", order_number);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            }else {
                                showPopupWindow(activity,messageInfo,myBean1.title,order_number);
                            }
                            break;
                        case "5"://群专属
                            // For the exclusive group type, an unread flag opens the details
                            // screen directly and a read flag fetches the popup.
                            if(!isPeerRead){
                                Intent intent = new Intent(App.context, HongBaoLingQuActivity.class);
                                intent.putExtra("order_number", order_number);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.context.startActivity(intent);
                            }else {
                                showPopupWindow(activity,messageInfo,myBean1.title,order_number);
                            }
                            break;
                        case "10"://群收款
                            // Types 10 and 11 open the same collection details screen with
                            // identical extras, so they differ only in how the bubble text was
                            // computed.
                            Intent intent = new Intent(App.context, GroupReceiveMoneyDetailsActivity.class);
                            intent.putExtra("order_number", myBean1.order_number);
                            intent.putExtra("groupId", myBean1.groupId);
                            intent.putExtra("faqiren", myBean1.faqiren);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.context.startActivity(intent);
                            break;
                        case "11"://平均分配款
                            Intent intent1 = new Intent(App.context, GroupReceiveMoneyDetailsActivity.class);
                            intent1.putExtra("order_number", myBean1.order_number);
                            intent1.putExtra("faqiren", myBean1.faqiren);
                            intent1.putExtra("groupId", myBean1.groupId);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.context.startActivity(intent1);
                            break;
                        case "12"://群退款
                            // The refund details screen receives only the order number, without
                            // groupId or faqiren.
                            Intent intent2 = new Intent(App.context, GroupGiveBackMoneyDetailsActivity.class);
                            intent2.putExtra("order_number", myBean1.order_number);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.context.startActivity(intent2);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Returns true when the soft keyboard appears open, judged from the decor view's size rather
     * than from the input method service.
     */
    private static boolean isSoftShowing(Activity activity) {
        //可见区域底部低于窗口高度的2/3时视为软键盘已弹出
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: with a decor height of 1800 the threshold is 1200. A visible bottom of 1000
        // while the keyboard is up returns true, and a bottom of 1800 returns false. Integer math
        // means the multiply happens before the divide.
        return screenHeight * 2 / 3 > rect.bottom;
    }



    /**
     * Fetches the packet's current state from the server and, on success, shows a full-screen
     * claim popup over the activity. Called from onDraw's click handler for red packets that still
     * need a claim prompt.
     */
    public static void showPopupWindow(Activity activity,MessageInfo messageInfo,String redPacketTitle,String orderNumber) {
            // Posted to App.handler, so the network check and request start from the handler's
            // thread rather than inside the click call stack.
            App.handler.post(new Runnable() {
                @Override
                public void run() {
                    // With no connection the method returns silently: no request is made, no popup
                    // appears and no message is shown.
                    boolean isHaveNetWork = AppUtils.IsHaveInternet(App.context);
                    if (isHaveNetWork) {
                        String url = "http://203.0.113.10:8082/tt/red/redPacketDetail.do";
                        // A form POST with the stored user id and the order number. The reply is
                        // expected as JSON matching RedPacketDetailBean.
                        OkHttpUtils.post().url(url).addParams("user_id", PrefUtils.getParameter("user_id"))
                                .addParams("order_number", orderNumber)
                                .build().execute(new Callback() {
                            // All handling happens here, and onResponse below is empty. The value
                            // returned at the end is only passed on to that empty onResponse.
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                // The response body can be read only once, so it is kept in a
                                // string for both the parse and the return value.
                                String responseString = response.body().string();
                                if(!TextUtils.isEmpty(responseString)){
                                    RedPacketDetailBean redPacketDetailBean = JsonUtil.parseJsonToBean(responseString, RedPacketDetailBean.class);
                                    // Any code other than 200, or a body that parses to null, ends
                                    // here with no popup and no feedback.
                                    if(redPacketDetailBean != null && 200 == redPacketDetailBean.getCode()){
                                        // The popup is built on the main thread: this callback runs on the network thread.
                                        App.handler.post(new Runnable() {
                                        // Runs on App.handler and reads the bean captured from the
                                        // network callback.
                                        @Override
                                        public void run() {
                                        // A reply with no content object shows nothing.
                                        RedPacketDetailBean.ContentBean redPacketData = redPacketDetailBean.getContent();
                                        if(redPacketData != null){
                                            String bill_name = redPacketData.getBill_name();
                                            String type = redPacketData.getType();
                                            String level = redPacketData.getLevel();
                                            String sex = redPacketData.getSex();
                                            String head_img = redPacketData.getHead_img();
                                            String nick_name = redPacketData.getNick_name();


                                            // Built with the activity so the popup attaches to its
                                            // window and inflates with its theme.
                                            PopupWindow pop = new PopupWindow(activity);
                                            View view = LayoutInflater.from(activity).inflate(R.layout.hongbao_lingqu_bg_layout, null);
                                            RelativeLayout ll_popup = (RelativeLayout) view.findViewById(R.id.ll_popup);
                                            TextView tv_title = view.findViewById(R.id.tvContent);
                                            TextView tvName = view.findViewById(R.id.tvName);
                                            TextView tvState = view.findViewById(R.id.tvType);
                                            TextView tvLook = view.findViewById(R.id.tvLookContent);
                                            CircleImageView ciHead = view.findViewById(R.id.ciHead);
                                            ImageView ivVip = view.findViewById(R.id.ivVip);
                                            ImageView ivSex = view.findViewById(R.id.ivSex);
                                            // Match-parent width and height make the popup cover
                                            // the whole window, so taps outside the card land on
                                            // the backdrop parent view.
                                            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                            pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                                            // A non-null background, together with focusable and
                                            // outside-touchable, lets a touch outside the content
                                            // or the back key dismiss the popup. Focusable also
                                            // routes key events to it.
                                            pop.setBackgroundDrawable(new BitmapDrawable());
                                            pop.setFocusable(true);
                                            pop.setOutsideTouchable(true);
                                            pop.setContentView(view);

                                            RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
                                            // An empty level leaves ivVip at its layout default.
                                            // Only level "1" hides the badge, and any other value
                                            // shows it.
                                            if(!TextUtils.isEmpty(level)){
                                                if("1".equals(level)){//无等级
                                                    ivVip.setVisibility(View.GONE);
                                                }else {//有等级
                                                    ivVip.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            // An empty sex leaves ivSex at its layout default. A
                                            // value other than "0" or "1" hides it.
                                            if(!TextUtils.isEmpty(sex)){
                                                if("0".equals(sex)){//性别女性
                                                    ivSex.setVisibility(View.VISIBLE);
                                                    ivSex.setImageResource(R.mipmap.zhaohu_woman);
                                                }else if("1".equals(sex)){//性别男性
                                                    ivSex.setVisibility(View.VISIBLE);
                                                    ivSex.setImageResource(R.mipmap.zhaohu_man);
                                                }else {
                                                    ivSex.setVisibility(View.GONE);
                                                }
                                            }
                                            // Picasso shows the default image while loading and
                                            // again if the load fails. With no URL, the view keeps
                                            // its layout image.
                                            if(!TextUtils.isEmpty(head_img)){
                                                Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(ciHead);
                                            }
                                            // These detail type codes come from the server reply,
                                            // not from the chat payload. Codes 1 to 3 show the
                                            // bill name, the listed codes show fixed texts, code 6
                                            // hides both texts, and any unlisted code leaves the
                                            // layout defaults.
                                            if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                                                tv_title.setText(bill_name);
                                                tvLook.setVisibility(View.GONE);
                                                tv_title.setVisibility(View.VISIBLE);
                                            }else if("5".equals(type) || "10".equals(type)){//红包已派完
                                                tv_title.setText("手慢了，红包派完了");
                                                tvLook.setVisibility(View.VISIBLE);
                                                tv_title.setVisibility(View.VISIBLE);
                                            }else if("4".equals(type)){//红包已过期
                                                tv_title.setText("该红包已过期");
                                                tv_title.setVisibility(View.VISIBLE);
                                                tvLook.setVisibility(View.GONE);
                                            }else if("6".equals(type)){
                                                tv_title.setVisibility(View.GONE);
                                                tvLook.setVisibility(View.GONE);
                                            }else if("11".equals(type)){//该红包领完了
                                                tv_title.setText("该红包领完");
                                                tv_title.setVisibility(View.VISIBLE);
                                                tvLook.setVisibility(View.VISIBLE);
                                            }

                                            // With no nickname, tvName keeps its layout text.
                                            if(!TextUtils.isEmpty(nick_name)){
                                                tvName.setText(nick_name+"的红包");
                                            }
                                            // parent is the full-screen backdrop, so tapping
                                            // outside the card closes the popup. clearAnimation
                                            // stops the entry animation if it is still running.
                                            parent.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    pop.dismiss();
                                                    ll_popup.clearAnimation();
                                                }
                                            });
                                            // Tapping the card claims the packet: it dismisses the
                                            // popup, marks the message peer-read and opens the
                                            // claim screen for this order.
                                            ll_popup.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    pop.dismiss();
                                                    ll_popup.clearAnimation();
                                                    Intent intent = new Intent(App.context, HongBaoLingQuActivity.class);
                                                    intent.putExtra("order_number", orderNumber);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    // Set before starting the activity, so a redraw or a
                                                    // later tap on the bubble sees the updated read flag
                                                    // that onDraw and its click handler consult.
                                                    messageInfo.setPeerRead(true);
                                                    activity.startActivity(intent);
                                                }
                                            });
                                            // The card's slide-in starts on the detached view and
                                            // plays once the popup attaches it to the window.
                                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
                                            ll_popup.startAnimation(animation);

                                            // Gravity.BOTTOM with zero offsets. Because the popup
                                            // is full-screen, it covers the whole window.
                                            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                                            // Checked after the popup is shown: if the chat
                                            // keyboard was open, it is hidden so the popup is not
                                            // obscured.
                                            boolean isSoftShow = isSoftShowing(activity);
                                            if(isSoftShow){
                                                AppUtils.hideSoftKeyBoard(activity);
                                            }
                                        }
                                        }
                                        });
                                    }
                                }
                                // The raw body is returned whether or not a popup was scheduled.
                                return responseString;
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                // The failure is logged with its exception and a short toast asks
                                // the user to retry.
                                Log.e(TAG, "redPacketDetail request failed", e);
                                Toast.makeText(App.context, "获取红包信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(Object response) {

                            }
                        });
                    }
                }
            });
        }

}
