/*
 * Lets a user fill in a group-chat red packet of one of three kinds (lucky, ordinary or
 * exclusive), submit it to the server and then pay for it. type() switches which form rows are
 * shown and sets hongbao_type. fahongbao() checks the fields that type needs, posts them, and on a
 * 200 reply keeps the returned order number and opens AppPay with it. The exclusive recipient
 * comes back from ChooseZhuanShuPeopleActivity through onActivityResult into post_fans_id,
 * head_img and choose_position. After payment, onEvent uses the saved order number and current
 * form values to send the packet card into the chat, then closes the screen.
 */
package com.example.yjf.tata.message.hongbao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.helper.ChatLayoutHelper;
import com.example.yjf.tata.message.hongbao.bean.HongBaoSendOkBean;
import com.example.yjf.tata.message.utils.EditInputFilter;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 群聊 发红包
 */
public class FaHongBaoGroupActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private EditText etHongBaoMoney;
    private TextView tvMoney;
    private EditText etContent;
    private EditText etHongBaoNumber;
    private Button btFaHongBao;
    /**
     * Set only by type(), and initView's call makes it "1" before any click. fahongbao and onEvent
     * treat every value other than "1" or "2" as the exclusive kind.
     */
    private String hongbao_type = "";  // 红包类型      1、拼手气红包     2、普通红包     3、专属红包
    /**
     * Group id read from the intent in initData. It is sent as group_id and also passed to the
     * recipient picker.
     */
    private String id;
    /**
     * Static handle to the live screen. It is set in initView and cleared in onDestroy only while
     * it still points at this object, so a newer screen's handle is kept.
     */
    public static FaHongBaoGroupActivity instance;

    @Override
    protected void initView() {
        instance = this;

        etHongBaoMoney = (EditText) view.findViewById(R.id.etHongBaoMoney);
        etContent = (EditText) view.findViewById(R.id.etContent);
        tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        llBack = (LinearLayout) view.findViewById(R.id.ll_common_back);
        etHongBaoNumber = (EditText) view.findViewById(R.id.etHongBaoNumber);
        tvTitle = (TextView) view.findViewById(R.id.tv_common_title);
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        btFaHongBao = (Button) view.findViewById(R.id.btFaHongBao);
        ciHead = (CircleImageView) view.findViewById(R.id.ciHead);
        rb_pinshouqi = (RadioButton) view.findViewById(R.id.rb_pinshouqi);
        rb_putong = (RadioButton) view.findViewById(R.id.rb_putong);
        rb_zhuanshu = (RadioButton) view.findViewById(R.id.rb_zhuanshu);
        tvPinLogo = (TextView) view.findViewById(R.id.tvPinLogo);
        tvTitleMoney = (TextView) view.findViewById(R.id.tvTitleMoney);
        tvTotalPeople = (TextView) view.findViewById(R.id.tvTotalPeople);
        ll_lingquren = (RelativeLayout) view.findViewById(R.id.ll_lingquren);
        rlHongBaoNumber = (RelativeLayout) view.findViewById(R.id.rlHongBaoNumber);

        // Called after every view is found, because type() touches tvPinLogo, tvTotalPeople,
        // rlHongBaoNumber, ll_lingquren and tvTitleMoney. Before the user picks, this sets
        // hongbao_type to "1".
        type("pinshouqi");// 默认拼手气红包
    }

    @Override
    protected void initListener() {
        btFaHongBao.setOnClickListener(this);
        llBack.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        rb_pinshouqi.setOnClickListener(this);
        rb_putong.setOnClickListener(this);
        rb_zhuanshu.setOnClickListener(this);
        ll_lingquren.setOnClickListener(this);

        // Mirrors the raw amount text into the preview on each change. For example, typing 5.2
        // shows ¥5.2, and clearing the field leaves just ¥.
        etHongBaoMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvMoney.setText("¥" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        tvTitle.setText("发红包");
        iv_caidan.setVisibility(View.INVISIBLE);

        // setFilters replaces any filters the layout gave the field, so EditInputFilter becomes
        // the amount field's only input filter.
        InputFilter[] filters = {new EditInputFilter()};
        etHongBaoMoney.setFilters(filters);

        // A missing extra leaves id null. The null is then sent as group_id and passed to the
        // picker.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.btFaHongBao:
                fahongbao();
                break;
            case R.id.iv_caidan:
                showPopupWindow(iv_caidan);
                break;
            case R.id.rb_pinshouqi:
                type("pinshouqi");
                break;
            case R.id.rb_putong:
                type("putong");
                break;
            case R.id.rb_zhuanshu:
                type("zhuanshu");
                break;
            case R.id.ll_lingquren:
                // The picker gets the last chosen row (-1 before any choice) and the group id. Its
                // answer comes back to onActivityResult under request code 1314.
                Intent intent_chooese = new Intent(App.context, ChooseZhuanShuPeopleActivity.class);
                intent_chooese.putExtra("choose_position", choose_position);
                intent_chooese.putExtra("id", id);
                startActivityForResult(intent_chooese, 1314);
                break;
        }
    }

    /**
     * Avatar URL of the chosen exclusive recipient, filled only by onActivityResult.
     */
    private String head_img;
    /**
     * Stays empty until a recipient is picked, and fahongbao refuses an exclusive packet while it
     * is empty. type() never clears it, so a recipient picked earlier is still sent as user_id
     * after switching to another kind.
     */
    private String post_fans_id = "";
    /**
     * Row chosen in the picker, with -1 meaning none yet. It is handed back to the picker so the
     * picker can restore the choice.
     */
    private int choose_position = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request 1314 and result code 521 is used. Any other result, including
        // a cancelled pick, keeps the previous recipient.
        if (requestCode == 1314 && resultCode == 521) {
            if (null != data) {
                // post_head_img 头像url、post_fans_id 好友的id、post_nick_name 好友昵称、choose_position 点击的条目的位置
                Bundle bundle = data.getExtras();
                head_img = bundle.getString("post_head_img");
                // Bundle.getString gives null for a missing key. The TextUtils.isEmpty checks in
                // fahongbao treat that null the same as empty.
                post_fans_id = bundle.getString("post_fans_id");
                String post_nick_name = bundle.getString("post_nick_name");
                choose_position = bundle.getInt("choose_position");

                Log.e("zhanglei", "post_head_img-----------" + head_img);
                Log.e("zhanglei", "post_fans_id-----------" + post_fans_id);
                Log.e("zhanglei", "post_nick_name-----------" + post_nick_name);
                Log.e("zhanglei", "choose_position-----------" + choose_position);

                // The avatar view is shown only for a non-empty URL. With no URL it is hidden, so
                // a previous recipient's picture does not stay on screen.
                if (!TextUtils.isEmpty(head_img)) {
                    ciHead.setVisibility(View.VISIBLE);
                    Picasso.with(App.context).load(head_img).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(ciHead);
                } else {
                    ciHead.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * View fields below are all bound in initView, so they are null until it has run.
     */
    private TextView tvTitle;
    private ImageView iv_caidan;
    private RadioButton rb_pinshouqi;
    private RadioButton rb_putong;
    private RadioButton rb_zhuanshu;
    private CircleImageView ciHead;
    private TextView tvPinLogo;
    private TextView tvTitleMoney;
    private TextView tvTotalPeople;
    private RelativeLayout ll_lingquren;
    private RelativeLayout rlHongBaoNumber;

    /**
     * 红包类型切换
     *
     * @param type
     */
    private void type(String type) {
        // An unknown string matches no branch and changes nothing, including hongbao_type. Lucky
        // packets label the amount as the total; the ordinary and exclusive kinds label it as the
        // amount per packet.
        if ("pinshouqi".equals(type)) { // 拼手气红包
            tvPinLogo.setVisibility(View.VISIBLE);
            tvTotalPeople.setVisibility(View.VISIBLE);
            rlHongBaoNumber.setVisibility(View.VISIBLE);
            ll_lingquren.setVisibility(View.GONE);
            hongbao_type = "1";
            tvTitleMoney.setText("总金额");
        } else if ("putong".equals(type)) { // 普通红包
            tvPinLogo.setVisibility(View.GONE);
            rlHongBaoNumber.setVisibility(View.VISIBLE);
            ll_lingquren.setVisibility(View.GONE);
            tvTotalPeople.setVisibility(View.VISIBLE);
            tvTitleMoney.setText("单个金额");
            hongbao_type = "2";
        } else if ("zhuanshu".equals(type)) {    // 专属红包
            tvPinLogo.setVisibility(View.GONE);
            ll_lingquren.setVisibility(View.VISIBLE);
            tvTotalPeople.setVisibility(View.GONE);
            // The count row is hidden for the exclusive kind because fahongbao always sends a
            // count of 1 for it.
            rlHongBaoNumber.setVisibility(View.GONE);
            tvTitleMoney.setText("单个金额");
            hongbao_type = "3";
        }
    }

    /**
     * 发红包
     */
    private void fahongbao() {
        // Checks run in a fixed order: amount first, then either the count or the recipient
        // depending on the kind. The first failure shows a toast and stops the method.
        final String hongbao_money = etHongBaoMoney.getText().toString().trim();
        final String title = etContent.getText().toString().trim();
        String hongbao_number = etHongBaoNumber.getText().toString().trim();

        if (TextUtils.isEmpty(hongbao_money)) {
            ToastUtil.toastShortMessage("请输入红包金额哦~~~");
            return;
        }

        // Kinds "1" and "2" need a count. Every other value falls to the else branch, which needs
        // a chosen recipient instead.
        if ("1".equals(hongbao_type) || "2".equals(hongbao_type)) {
            if (TextUtils.isEmpty(hongbao_number)) {
                ToastUtil.toastShortMessage("请输入红包个数哦~~~");
                return;
            }
        } else {
            if (TextUtils.isEmpty(post_fans_id)) {
                ToastUtil.toastShortMessage("请选择专属领取人员~~~");
                return;
            }
        }


        // The request is built and sent only when the connection check passes.
        if (AppUtils.IsHaveInternet(App.context)) {
            Map<String, String> params = new HashMap<>();

            params.put("promoter", PrefUtils.getParameter("user_id")); // 红包发起人
            params.put("group_id", id);     // 群聊组id
            params.put("total_price", hongbao_money);   // 总金额
            // For the exclusive kind this sends "1" whatever the hidden count field holds. For
            // example, typing 5 and then switching to exclusive still sends 1.
            params.put("user_num", "3".equals(hongbao_type) ? "1" : hongbao_number);   // 红包个数，专属红包直接传1
            params.put("type", hongbao_type);  // 红包类型      1、拼手气红包     2、普通红包     3、专属红包
            params.put("user_id", TextUtils.isEmpty(post_fans_id) ? "" : post_fans_id);// 专属红包领取人id
            // A blank title falls back to the default greeting here. onEvent applies the same
            // default when it sends the chat card.
            params.put("bill_name", TextUtils.isEmpty(title) ? "恭喜发财，大吉大利" : title);  // 红包标题

            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/red/redPacket.do")
                    .params(params)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The reply body is parsed in this callback, and all view work is
                            // posted through App.handler instead of being done inline. A blank
                            // body or an unparsable bean shows nothing at all.
                            String result = response.body().string();
                            if (!TextUtils.isEmpty(result)) {
                                final HongBaoSendOkBean hongBaoSendOkBean = JsonUtil.parseJsonToBean(result, HongBaoSendOkBean.class);
                                if (null != hongBaoSendOkBean) {
                                    // The code is copied into a final local so the posted Runnable
                                    // can read it.
                                    final int code = hongBaoSendOkBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 leads to payment. The server's message
                                            // is toasted for every parsed reply, successful or
                                            // not.
                                            if (200 == code) {
                                                String order_number = hongBaoSendOkBean.getContent();
                                                // Saved for onEvent, which needs the order number
                                                // after payment to build the chat card.
                                                hongbao_order_number = order_number;

                                                Intent intent = new Intent(App.context, AppPay.class);
                                                intent.putExtra("order_number",order_number);
                                                intent.putExtra("type", "hongbao");
                                                // AppPay gets the trimmed title as typed, possibly
                                                // empty; the default greeting is not applied here.
                                                intent.putExtra("title", title);

                                                startActivity(intent);
                                            }
                                            ToastUtil.toastShortMessage(hongBaoSendOkBean.getMsg());
                                        }
                                    });
                                }
                            }
                            // Returns null, so onResponse receives null and does nothing. All
                            // handling of the reply happens above.
                            return null;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Shown for request failures reported by the library. Non-200 replies
                            // are instead handled by the toast in parseNetworkResponse.
                            ToastUtil.toastShortMessage("红包发送失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object response) {
                        }
                    });
        }
    }

    /**
     * 显示菜单列表红包记录
     *
     * @param view
     */
    public void showPopupWindow(View view) {
        // Bottom sheet offering the red-packet record screen or cancel. Every way of closing it
        // both dismisses the popup and clears the slide-in animation on ll_popup.
        final PopupWindow pop = new PopupWindow(this);
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(
                R.layout.hongbao_jilu_dia_layout, null);
        final LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);

        TextView tvRecord = (TextView) contentView.findViewById(R.id.tvRecord);
        TextView tvQuXiao = (TextView) contentView.findViewById(R.id.tvQuXiao);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for focusable plus outside-touchable to close it
        // on a tap outside its bounds.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(contentView);

        // A tap on the layout's root, outside its inner views, closes the popup the same way as
        // the cancel item.
        RelativeLayout parent = (RelativeLayout) contentView.findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tvQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is started before the popup is dismissed, so the popup closes
                // after the new screen is launched.
                openActivity(HongBaoRecordActivity.class);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // 设置好参数之后再show
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        // The slide-in is started on the inner panel just before showAtLocation, so the animation
        // plays as the sheet appears.
        ll_popup.startAnimation(loadAnimation);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected int initContentView() {
        return R.layout.fahongbao_group_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when the field still points here keeps a newer screen's handle intact.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Null until a send succeeds with code 200, then the order number from the server. onEvent
     * passes it to the chat card.
     */
    private String hongbao_order_number;

    /**
     * AppPay posts 发红包成功 once the red packet is paid: its card goes into the group chat with its order number,
     * typed as the chat's cards are (4 群拼手气, 3 群普通, 5 群专属).
     */
    public void onEvent(MyEvent event) {
        // Events with any other message are ignored.
        if ("发红包成功".equals(event.getMsg())) {
            // The title is read again from the field rather than stored, using the same default
            // greeting as the request.
            String title = etContent.getText().toString().trim();
            title = TextUtils.isEmpty(title) ? "恭喜发财，大吉大利" : title;
            // The nested ternary maps "1" and "2" explicitly. Any other value, including an empty
            // one, gets card type "5".
            String card_type = "1".equals(hongbao_type) ? "4" : "2".equals(hongbao_type) ? "3" : "5";
            // The title goes in as both card arguments. post_fans_id is empty for a lucky or
            // ordinary packet unless a recipient was picked earlier, and the screen closes right
            // after sending.
            ChatLayoutHelper.sendHongBao(title, title, card_type, post_fans_id, hongbao_order_number);
            finish();
        }
    }
}
