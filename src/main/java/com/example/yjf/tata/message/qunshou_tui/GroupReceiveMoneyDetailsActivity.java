/*
 * Shows one group payment collection and lets the current user act on it. getDataFromNet posts the
 * order number from the launching intent and the stored user id, then fills the header, switches
 * the pay, stopped and menu views according to the response, and loads the unpaid and paid member
 * lists into two adapters. The pay button opens AppPay with order_number2 from the last response,
 * and onActivityResult reloads the data when that screen returns with one of two result codes. The
 * menu icon, shown only to the promoter, opens a popup whose stop action asks for confirmation,
 * posts a stop request and then reloads. showPopupWindow must run before pop and ll_popup are
 * used, because it creates both.
 */
package com.example.yjf.tata.message.qunshou_tui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.message.qunshou_tui.bean.BaseBean;
import com.example.yjf.tata.message.qunshou_tui.bean.GroupCollectMoneyDetailBean;
import com.example.yjf.tata.message.utils.SendGroupTips;
import com.example.yjf.tata.pay.AppPay;
import com.example.yjf.tata.utils.DialogUtils;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.net.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupReceiveMoneyDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.ll_common_back)
    LinearLayout llCommonBack;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.iv_caidan)
    ImageView ivCaidan;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_bill_name)
    TextView tvBillName;
    @BindView(R.id.tv_if_pay)
    TextView tvIfPay;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tv_wenxintishi)
    TextView tvWenxintishi;
    @BindView(R.id.tv_you_need_pay)
    TextView tv_you_need_pay;
    @BindView(R.id.tv_need_pay_money)
    TextView tv_need_pay_money;
    @BindView(R.id.btn_now_pay)
    Button btnNowPay;
    @BindView(R.id.wait_pay)
    TextView waitPay;
    @BindView(R.id.rv_waitpay_list)
    RecyclerView rvWaitpayList;
    @BindView(R.id.has_payed)
    TextView hasPayed;
    @BindView(R.id.rv_has_payed_list)
    RecyclerView rvHasPayedList;
    @BindView(R.id.tv_has_payed_money)
    TextView tv_has_payed_money;
    @BindView(R.id.title_view_heng)
    View titleViewHeng;
    @BindView(R.id.tv_has_received)
    TextView tvHasReceived;

    /**
     * Both adapters are created once in initData; each response replaces their data instead of
     * creating new adapters.
     */
    private WaitPayListAdapter waitPayListAdapter;
    private HasPayedListAdapter hasPayedListAdapter;

    // 订单号
    private String order_number;
    /**
     * Holds null until the first successful detail response, and is replaced on every reload. It
     * is the order number that the pay button passes on, so it differs in role from order_number.
     */
    private String order_number2;
    /**
     * Read from the intent and used only inside the group tip text sent after a payment.
     */
    private String faqiren;
    /**
     * Read from the intent and used only as the target of the group tip sent after a payment.
     */
    private String groupId;
    /**
     * Each tap on the menu icon replaces this with a new popup.
     */
    private PopupWindow pop;
    /**
     * The panel inside the current popup, which is animated when it opens and has its animation
     * cleared when it closes.
     */
    private LinearLayout ll_popup;

    @Override
    protected int initContentView() {
        return R.layout.activity_group_receive_money_details;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvCommonTitle.setText("群收款");
        tvStop.setText("已停止收款");
        tvHasReceived.setText("已收");
        // order_number keys both the detail request and the stop request for the whole life of the
        // screen.
        order_number = getIntent().getStringExtra("order_number");
        faqiren = getIntent().getStringExtra("faqiren");
        groupId = getIntent().getStringExtra("groupId");

        // Kept hidden until a response reports that the user is the promoter.
        ivCaidan.setVisibility(View.GONE);

        // Both lists share one row layout; only the amount text and its colour tell unpaid rows
        // from paid ones.
        waitPayListAdapter = new WaitPayListAdapter(R.layout.item_group_shoukuan_wait_payed);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvWaitpayList.setLayoutManager(manager);
        rvWaitpayList.setAdapter(waitPayListAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(RecyclerView.VERTICAL);
        hasPayedListAdapter = new HasPayedListAdapter(R.layout.item_group_shoukuan_wait_payed);
        rvHasPayedList.setLayoutManager(manager1);
        rvHasPayedList.setAdapter(hasPayedListAdapter);

        // Both callbacks of getDataFromNet close this dialog, so every caller shows it first.
        showProgressDialog(true,"正在获取数据...");
        getDataFromNet();
    }

    class WaitPayListAdapter extends BaseQuickAdapter<GroupCollectMoneyDetailBean.ContentBean.PayListNBean,BaseViewHolder> {

        public WaitPayListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupCollectMoneyDetailBean.ContentBean.PayListNBean item) {
            CircleImageView headImageView = (CircleImageView) helper.getView(R.id.head_img);
            TextView nickname = (TextView) helper.getView(R.id.nickname);
            TextView money = (TextView) helper.getView(R.id.money);

            // Clearing the view when there is no URL stops a recycled row from keeping a previous
            // member's avatar.
            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with(GroupReceiveMoneyDetailsActivity.this).load(item.getHead_img()).into(headImageView);
            } else {
                Glide.with(GroupReceiveMoneyDetailsActivity.this).clear(headImageView);
            }
            nickname.setText(item.getNick_name());
            // A person_price of "20" shows as "待支付20元" in dark text.
            money.setText("待支付"+item.getPerson_price()+"元");
            money.setTextColor(Color.parseColor("#101010"));
        }
    }


    class HasPayedListAdapter extends BaseQuickAdapter<GroupCollectMoneyDetailBean.ContentBean.PayListYBean,BaseViewHolder> {

        public HasPayedListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupCollectMoneyDetailBean.ContentBean.PayListYBean item) {
            CircleImageView headImageView = (CircleImageView) helper.getView(R.id.head_img);
            TextView nickname = (TextView) helper.getView(R.id.nickname);
            TextView money = (TextView) helper.getView(R.id.money);

            if (!TextUtils.isEmpty(item.getHead_img())) {
                Glide.with(GroupReceiveMoneyDetailsActivity.this).load(item.getHead_img()).into(headImageView);
            } else {
                Glide.with(GroupReceiveMoneyDetailsActivity.this).clear(headImageView);
            }
            nickname.setText(item.getNick_name());
            // Same row build as the unpaid list, but the amount is prefixed "已支付" and shown in
            // green.
            money.setText("已支付"+item.getPerson_price()+"元");
            money.setTextColor(Color.parseColor("#00BF67"));
        }
    }

    /**
     * Loads the collection detail and redraws the whole screen from it. It is called from
     * initData, after a return from payment and after a successful stop. A code of 200 updates
     * every view; any other code only shows the server message, and a network error shows the
     * error text, so the screen keeps its previous state in both cases.
     */
    private void getDataFromNet() {
        Map<String,String> map = new HashMap<>();
        map.put("order_number",order_number);
        map.put("user_id", PrefUtils.getParameter("user_id"));
        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/red/collectMoneyDetail.do", map, GroupCollectMoneyDetailBean.class, new RequestCallBack<GroupCollectMoneyDetailBean>() {
            @Override
            public void requestSuccess(GroupCollectMoneyDetailBean bean) {
                stopProgressDialog();
                if (200 == bean.getCode()) {
                    // 显示顶部UI
                    if (!TextUtils.isEmpty(bean.getContent().getHeadImg())) {
                        Glide.with(GroupReceiveMoneyDetailsActivity.this).load(bean.getContent().getHeadImg()).into(headImg);
                    }

                    order_number2 = bean.getContent().getOrder_number2();
                    GroupCollectMoneyDetailBean.ContentBean contentBean = bean.getContent();

                    // Status "3" shows the stopped label set in initData and hides every
                    // pay-related view and the menu, whoever the user is.
                    if ("3".equals(bean.getContent().getOrder_status())) {
                        tvStop.setVisibility(View.VISIBLE);
                        tv_has_payed_money.setVisibility(View.GONE);
                        tv_you_need_pay.setVisibility(View.GONE);
                        tv_need_pay_money.setVisibility(View.GONE);
                        btnNowPay.setVisibility(View.GONE);
                        tvIfPay.setVisibility(View.GONE);
                        ivCaidan.setVisibility(View.GONE);
                    } else {
                        tvStop.setVisibility(View.GONE);
                        // 是否是发起人，如果是就不显示支付相关按钮
                        if ("Y".equals(contentBean.getIs_promoter())) {
                            ivCaidan.setVisibility(View.VISIBLE);
                            btnNowPay.setVisibility(View.GONE);
                            tvIfPay.setVisibility(View.GONE);
                            tv_you_need_pay.setVisibility(View.GONE);
                            tv_need_pay_money.setVisibility(View.GONE);
                        } else {
                            ivCaidan.setVisibility(View.GONE);
                            // 是否需要支付
                            if ("Y".equals(contentBean.getIf_pay())) {
                                tvIfPay.setVisibility(View.GONE);
                                if ("0".equals(contentBean.getOrder_status()) || "1".equals(contentBean.getOrder_status())) {
                                    tvStop.setVisibility(View.GONE);
                                    tv_has_payed_money.setVisibility(View.GONE);
                                    tv_you_need_pay.setVisibility(View.VISIBLE);
                                    tv_need_pay_money.setVisibility(View.VISIBLE);
                                    btnNowPay.setVisibility(View.VISIBLE);
                                    tvIfPay.setVisibility(View.GONE);
                                    tvHasReceived.setVisibility(View.GONE);
                                    // A person_price of "20" shows as "￥20" beside the pay button.
                                    tv_need_pay_money.setText("￥"+contentBean.getPerson_price());
                                } else {
                                    // A person_price of "20" gives "已支付20元" in place of the pay
                                    // controls.
                                    tv_has_payed_money.setText("已支付"+contentBean.getPerson_price()+"元");
                                    tvStop.setVisibility(View.GONE);
                                    tv_has_payed_money.setVisibility(View.VISIBLE);
                                    tv_you_need_pay.setVisibility(View.GONE);
                                    tv_need_pay_money.setVisibility(View.GONE);
                                    btnNowPay.setVisibility(View.GONE);
                                    tvIfPay.setVisibility(View.GONE);
                                    tvHasReceived.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-promoter whose if_pay is not "Y" sees only the tvIfPay
                                // label.
                                tvStop.setVisibility(View.GONE);
                                tv_has_payed_money.setVisibility(View.GONE);
                                tv_you_need_pay.setVisibility(View.GONE);
                                tv_need_pay_money.setVisibility(View.GONE);
                                btnNowPay.setVisibility(View.GONE);
                                tvIfPay.setVisibility(View.VISIBLE);
                                tvHasReceived.setVisibility(View.GONE);
                            }
                        }
                    }

                    List<GroupCollectMoneyDetailBean.ContentBean.PayListNBean> payListNBeans = bean.getContent().getPayList_N();
                    List<GroupCollectMoneyDetailBean.ContentBean.PayListYBean> payListYBeans = bean.getContent().getPayList_Y();

                    // The counts arrive as strings and are compared to "0" as text, so only the
                    // exact string "0" hides a section.
                    String n_num = bean.getContent().getPayNum_N();
                    String p_Y = bean.getContent().getPayNum_Y();

                    waitPay.setText(n_num+"人未支付");
                    hasPayed.setText(p_Y+"人已支付");

                    waitPayListAdapter.setNewData(payListNBeans);
                    hasPayedListAdapter.setNewData(payListYBeans);

                    // 区块底部UI填充
                    tvBillName.setText("\""+contentBean.getBill_name()+"\""+  "共"+contentBean.getTotal_price()+"元");
                    tvHasReceived.setText("已收"+contentBean.getRecieveMoney()+"元");

                    // The unpaid section is hidden when its count is "0".
                    if ("0".equals(n_num)) {
                        waitPay.setVisibility(View.GONE);
                        rvWaitpayList.setVisibility(View.GONE);
                    }

                    if ("0".equals(p_Y)) {
                        hasPayed.setVisibility(View.GONE);
                        rvHasPayedList.setVisibility(View.GONE);
                    } else {// 刷新前无人支付时已隐藏，有人支付后再显示
                        hasPayed.setVisibility(View.VISIBLE);
                        rvHasPayedList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-200 code leaves the previous data on screen.
                    showToastShort(bean.getMsg());
                }
            }

            @Override
            public void requestError(String errorMsg, int errorCode) {
                stopProgressDialog();
                showToastShort(errorMsg);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Handles the back link, the menu icon and the pay button, all bound by ButterKnife.
     */
    @OnClick({R.id.ll_common_back, R.id.iv_caidan, R.id.btn_now_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.iv_caidan:
                showPopupWindow();
                // showPopupWindow has just assigned ll_popup and pop, so this animation and the
                // show call below depend on running after it.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                //显示，根据指定component的具体位置
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_now_pay:
                // The payment screen receives order_number2 from the last response, together with
                // a type of "1".
                Intent intent = new Intent(this, AppPay.class);
                intent.putExtra("order_number",order_number2);
                intent.putExtra("type","1");
                // Request code 1111 is the value that onActivityResult checks.
                startActivityForResult(intent, 1111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 4321 posts a group tip naming the user's stored nickname and faqiren, then
        // reloads. Result 43211 only reloads, and any other code changes nothing.
        if ((requestCode == 1111) && (resultCode == 4321)) {
            showProgressDialog(true, "正在获取数据...");
            SendGroupTips.sendTips(PrefUtils.getParameter("my_nick_name"),groupId,"支付了\""+faqiren+"\"发起的群收款");
            getDataFromNet();
        } else if ((requestCode == 1111) && (resultCode == 43211)) {
            showProgressDialog(true, "正在获取数据...");
            getDataFromNet();
        }
    }

    /**
     * Builds a new full-width bottom popup with three tap targets: the background area, the stop
     * action and the exit action.
     */
    public void showPopupWindow() {
        pop = new PopupWindow(GroupReceiveMoneyDetailsActivity.this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows_group_shoukuan, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup, and focusable lets the back key close it too.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);

        pop.setOutsideTouchable(true);

        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        TextView tv_stop_receive = (TextView) view.findViewById(R.id.tv_stop_receive);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        // Tapping the surrounding parent area closes the popup, the same as the exit entry.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        tv_stop_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
                // The popup closes first; the stop request is sent only if the user confirms in
                // this dialog, and cancel just dismisses it.
                new DialogUtils.Builder(GroupReceiveMoneyDetailsActivity.this, false, false,
                        "停止收款后，朋友将无法再支付这笔收款", "停止收款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 网络请求，然后刷新数据界面
                        // 成功后吐司提示后重新刷新数据
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id", PrefUtils.getParameter("user_id"));
                        // The stop request uses the intent's order_number, not order_number2.
                        map.put("order_number", order_number);
                        HttpUtils.postHttpMessage("http://203.0.113.1:8082/tt/red/stopCollectMoney.do", map, BaseBean.class, new RequestCallBack<BaseBean>() {
                            @Override
                            public void requestSuccess(BaseBean bean) {
                                // On success the server message is shown and the data is reloaded,
                                // so the screen can redraw into its stopped state.
                                if (200 == bean.getCode()) {
                                    showToastShort(bean.getMsg());
                                    showProgressDialog(true,"正在获取数据...");
                                    getDataFromNet();
                                } else {
                                    showToastShort(bean.getMsg());
                                }
                            }

                            @Override
                            public void requestError(String errorMsg, int errorCode) {
                                // No progress dialog was shown for the stop request, so there is
                                // none to close here.
                                showToastShort(errorMsg);
                            }
                        });
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
        // The exit entry only closes the popup, the same as tapping the parent area.
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }
}
