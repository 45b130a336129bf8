/*
 * Shows a seller's orders split into status tabs, fetched page by page from the order service and
 * rendered through an inner BaseAdapter. A tab click or the launch extra "position" stores an
 * order_status code in commonBean and calls getDataFromNet, which starts again at page 1.
 * Pull-to-load increments pager and calls getMoreDataFromNet. Both requests hand the JSON to
 * processData, which updates the shared list on App.handler and notifies the adapter; the field
 * content records the last appended page, so an empty page stops further loading. Row buttons open
 * shipping, tracking or refund details, prompt a call to the buyer, or confirm a refund, and a
 * refund result or a matching EventBus message reloads the current tab.
 */
package com.example.yjf.tata.wode.xiaodian;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonBean;
import com.example.yjf.tata.base.CommonWebActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.WdDingDanListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class XdDingDanActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RadioButton rb_quanbu;
    private RadioButton rb_shipin;
    private ListView lv_fx_sc;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent as "pager". getDataFromNet resets it to 1 and the load-more handler
     * increments it before getMoreDataFromNet, so pages 2, 3 and onward follow the first.
     */
    private int pager = 1;
    /**
     * Backing data for FxShuoCheAdapter. processData replaces it on a first-page load and appends
     * to it on load-more, and the adapter reads it directly.
     */
    private List<WdDingDanListBean.ContentBean> list = new ArrayList<>();
    /**
     * Only its type is used here, as the order_status parameter for both list requests.
     */
    private CommonBean commonBean = new CommonBean();
    private FxShuoCheAdapter fxShuoCheAdapter;
    private RadioButton rb_luxian;
    private RadioButton rb_lushu;
    private RadioButton rb_tuikuan;
    /**
     * Overwritten by each getView call with that row's courier number, so it holds only the last
     * bound row; click handlers use a per-row copy instead.
     */
    private String courier_number;
    private TextView tv_zanwu;

    @Override
    protected void initView() {
        // Registration lets onEvent receive MyEvent posts; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);//订阅EventBus
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        rb_quanbu = view.findViewById(R.id.rb_quanbu);
        rb_shipin = view.findViewById(R.id.rb_shipin);
        lv_fx_sc = view.findViewById(R.id.lv_fx_sc);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rb_luxian = view.findViewById(R.id.rb_luxian);
        rb_lushu = view.findViewById(R.id.rb_lushu);
        rb_tuikuan = view.findViewById(R.id.rb_tuikuan);
        tv_zanwu = view.findViewById(R.id.tv_zanwu);

        // All five tabs route through onClick, which maps each one to a server status code.
        rb_quanbu.setOnClickListener(this);
        rb_shipin.setOnClickListener(this);
        rb_luxian.setOnClickListener(this);
        rb_tuikuan.setOnClickListener(this);
        rb_lushu.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the event bus would keep referencing this activity and could still call
        // onEvent after it is destroyed.
        EventBus.getDefault().unregister(this);//注销EventBus
    }

    /**
     * Called by EventBus for MyEvent posts. Only the exact refund-success text triggers a reload
     * of the currently selected tab; other messages are ignored.
     */
    public void onEvent(MyEvent event) {
        String eventMsg = event.getMsg();
        if ("退款成功,通知刷新".equals(eventMsg)) {
            getDataFromNet();
        }
    }

    @Override
    protected void initData() {
        tv_common_title.setText("我的订单");
        // The tab labels and the visibility of the refund tab are set here in code, so they map
        // the shared layout's tabs to order states.
        rb_tuikuan.setVisibility(View.VISIBLE);
        rb_quanbu.setText("待发货");
        rb_shipin.setText("待退款");
        rb_luxian.setText("已发货");
        rb_lushu.setText("已完成");
        rb_tuikuan.setText("退款");
        // position picks the starting tab: "0" selects pending shipment (type 1), "1" pending
        // refund (type 6), "3" completed (type 3).
        String position = getIntent().getStringExtra("position");

        // With no position extra nothing is requested until a tab is clicked. Any other non-empty
        // value checks no tab and leaves commonBean's type unchanged, but still fetches.
        if(!TextUtils.isEmpty(position)){
            if("0".equals(position)){
                rb_quanbu.setChecked(true);
                commonBean.setType("1");
            }else if("1".equals(position)){
                rb_shipin.setChecked(true);
                commonBean.setType("6");
            }else if("3".equals(position)){
                rb_lushu.setChecked(true);
                commonBean.setType("3");
            }
            getDataFromNet();
        }
    }

    @Override
    public void onClick(View v) {

        // Each tab writes its server status code into commonBean before reloading. The mapping
        // does not follow the tab order: for example 待退款 is "6" while 退款 is "5".
        switch (v.getId()) {
            // ll_common_back is given this listener in initListener, so the back row is handled
            // here as well.
            case R.id.ll_common_back:
                finish();
                break;

            case R.id.rb_quanbu://待发货
                commonBean.setType("1");
                getDataFromNet();
                break;

            case R.id.rb_shipin://待退款
                commonBean.setType("6");
                getDataFromNet();
                break;

            case R.id.rb_luxian://已发货
                commonBean.setType("2");
                getDataFromNet();
                break;

            case R.id.rb_lushu://已完成
                commonBean.setType("3");
                getDataFromNet();
                break;

            case R.id.rb_tuikuan://退款
                commonBean.setType("5");
                getDataFromNet();
                break;

        }
    }

    @Override
    protected int initContentView() {
        // Layout supplying the title bar, the five tabs, the list, the refresh layout and the
        // empty hint that initView looks up.
        return R.layout.wd_sgzj_activity;
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);

        // Both handlers wait 1500 ms via postDelayed before acting and check connectivity first.
        // Each branch finishes the indicator, so the spinner closes even when offline.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean IsHaveInternet = AppUtils.IsHaveInternet(App.context);
                        if (IsHaveInternet) {
                            //刷新时从第一页重新请求，并把content置空
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            // The refresh indicator is closed right after the request is sent, not
                            // when its response arrives. setNoMoreData(false) re-enables load-more
                            // after an earlier no-more-data state.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean IsHaveInternet = AppUtils.IsHaveInternet(App.context);
                        if (IsHaveInternet) {
                            // content is non-null and empty only after a load-more page came back
                            // empty, since processData sets it then. For example, if page 3
                            // returned nothing, the next pull shows the message and locks
                            // load-more instead of asking for page 4.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // The page is advanced before the request so getMoreDataFromNet
                                // sends the next page number; when offline, pager stays as it was.
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    /**
     * Reloads the first page of the selected status. It resets pager and content, so a later
     * load-more starts again at page 2 and the no-more-data marker is cleared. Without a
     * connection it does nothing and leaves the current list shown.
     */
    public void getDataFromNet() {
        boolean IsHaveInternet = AppUtils.IsHaveInternet(App.context);
        if (IsHaveInternet) {
            pager = 1;
            content = null;
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_order/selectsellerorderlist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("seller_id", PrefUtils.getParameter("user_id"))
                    .addParams("order_status", commonBean.getType())
                    .build()
                    .execute(new Callback() {
                        //解析数据
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read in parseNetworkResponse and processData(json,
                            // false) posts the view work to App.handler. An empty body skips
                            // processing and leaves the list unchanged.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json, false);
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Both outcomes only stop a progress dialog; a failed request shows no
                            // message and leaves the list as it was.
                            stopProgressDialog();

                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Last page appended by load-more. It is null after a first-page load and an empty list once a
     * load-more page returned nothing, which is the signal the load-more handler checks.
     */
    private List<WdDingDanListBean.ContentBean> content;

    /**
     * Same request as getDataFromNet, but it does not reset pager. It therefore fetches the page
     * the load-more handler just advanced to and appends it via processData(json, true).
     */
    private void getMoreDataFromNet() {
        boolean haveInternet = AppUtils.IsHaveInternet(App.context);
        if (haveInternet) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_order/selectsellerorderlist.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("seller_id", PrefUtils.getParameter("user_id"))
                    .addParams("order_status", commonBean.getType())
                    .build()
                    .execute(new Callback() {
                        //解析数据
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {

                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                //解析json
                                processData(json, true);
                            }
                            return json;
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

    /**
     * Parses the JSON before posting, then on App.handler applies it only when the result is
     * non-null and its code is 200. Any other code, or text that yields no bean, changes nothing.
     */
    private void processData(final String json, final boolean isMore) {
        final WdDingDanListBean wdDingDanListBean = JsonUtil.parseJsonToBean(json, WdDingDanListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {

                if (wdDingDanListBean != null) {
                    if (200 == wdDingDanListBean.getCode()) {

                        // An empty page is handled in two ways. For load-more it keeps the rows
                        // already shown and marks the end via content; for a first page it swaps
                        // the list for the tv_zanwu hint.
                        if (wdDingDanListBean.getContent() == null || wdDingDanListBean.getContent().size() == 0){
                            if (isMore) {
                                //加载更多没有数据时保留已有列表，并标记没有更多数据
                                content = new ArrayList<>();
                                return;
                            }
                            tv_zanwu.setVisibility(View.VISIBLE);
                            lv_fx_sc.setVisibility(View.GONE);
                            return;
                        }
                        // A first-page load replaces the list contents and installs a new adapter,
                        // while load-more appends to the list the existing adapter already reads.
                        if (!isMore) {
                            if (list.size() != 0) {
                                //刷新的时候有数据就清空
                                list.clear();
                            }

                            // This local shadows the field content, so a first-page load leaves
                            // the field as getDataFromNet set it, which is null.
                            List<WdDingDanListBean.ContentBean> content = wdDingDanListBean.getContent();
                            if (content != null) {
                                list.addAll(content);
                            }
                            tv_zanwu.setVisibility(View.GONE);
                            lv_fx_sc.setVisibility(View.VISIBLE);
                            fxShuoCheAdapter = new FxShuoCheAdapter();
                            lv_fx_sc.setAdapter(fxShuoCheAdapter);
                            fxShuoCheAdapter.notifyDataSetChanged();
                        } else {
                            //加载更多，追加到列表
                            content = wdDingDanListBean.getContent();
                            // The field content set above is non-empty here because the empty case
                            // returned earlier, so the next load-more asks for another page.
                            list.addAll(content);
                        }

                        //每次UI有改变一定要记得更新UI
                        fxShuoCheAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Reads the activity's list directly, so changes to list appear after notifyDataSetChanged;
     * row ids are simply positions.
     */
    public class FxShuoCheAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Holder reuse: a new row is inflated and its views looked up once, and recycled rows
            // reuse the holder stored in their tag.
            ViewHoler viewHoler = null;
            if (view == null) {
                view = View.inflate(App.context, R.layout.dd_daifahuo_list_item, null);
                viewHoler = new ViewHoler(view);
                view.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) view.getTag();
            }
            if (list.size() > 0) {
                WdDingDanListBean.ContentBean contentBean = list.get(i);
                if (contentBean != null) {
                    // A missing image URL loads the default mipmap directly; a present URL uses
                    // that same mipmap as placeholder and error image.
                    String shop_img = contentBean.getShop_img();
                    if (!TextUtils.isEmpty(shop_img)) {
                        //显示图片
                        Glide.with(App.context).load(shop_img).
                                placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHoler.riv_pic);
                    } else {
                        Glide.with(App.context).load(R.mipmap.tata).into(viewHoler.riv_pic);
                    }
                    String num = contentBean.getNum();
                    //购买数量
                    viewHoler.tv_shuliang.setText("X" + num);

                    String shop_price = contentBean.getShop_price();
                    String pay_price = contentBean.getPay_price();
                    String shop_name = contentBean.getShop_name();
                    final String user_phone = contentBean.getUser_phone();
                    String buyer_nike_name = contentBean.getBuyer_nike_name();
                    //买家昵称
                    viewHoler.tv_name_maijia.setText("买家昵称：" + buyer_nike_name);
                    viewHoler.tv_name.setText(shop_name);
                    viewHoler.tv_danjia.setText("￥" + shop_price);
                    viewHoler.tv_zongjia.setText("合计：￥" + pay_price);
                    //订单状态
                    final String order_status = contentBean.getOrder_status();
                    final String payment_status = contentBean.getPayment_status();
                    final String order_number = contentBean.getOrder_number();
                    // Stored into the shared field and then copied to a final local, so each row's
                    // tracking click uses the number bound to that row, not whichever row was
                    // bound last.
                    courier_number = contentBean.getCourier_number();
                    //本条目的快递单号
                    final String rowCourierNumber = courier_number;
                    //订单编号
                    viewHoler.tv_danhao.setText(order_number);


                    //待发货
                    if ("1".equals(order_status)) {
                        // The status code sets the state label and which of the two buttons show.
                        // "1" pending shipment shows only 去发货, "2" shipped shows tracking plus
                        // contact, and "3" signed shows only contact on tv_three.
                        viewHoler.tv_zhuangtai.setText("待发货");
                        viewHoler.tv_three.setVisibility(View.VISIBLE);
                        viewHoler.tv_two.setVisibility(View.GONE);
                        viewHoler.tv_three.setText("去发货");
                        viewHoler.tv_two.setText("退款");
                    } else if ("2".equals(order_status)) { //已发货
                        viewHoler.tv_zhuangtai.setText("已发货");
                        //左边
                        viewHoler.tv_three.setVisibility(View.VISIBLE);
                        viewHoler.tv_three.setText("查看物流");
                        //右边
                        viewHoler.tv_two.setVisibility(View.VISIBLE);
                        viewHoler.tv_two.setText("联系买家");
                    } else if ("3".equals(order_status)) { //已签收
                        viewHoler.tv_zhuangtai.setText("已签收");
                        viewHoler.tv_two.setVisibility(View.GONE);
                        //左边
                        viewHoler.tv_three.setVisibility(View.VISIBLE);
                        viewHoler.tv_three.setText("联系买家");
                    } else if ("5".equals(order_status)) {
                        // For status "5", payment_status refines the state. "2" pending refund
                        // shows details and contact, while "3" refunding and "4" refunded hide
                        // both buttons.
                        if ("2".equals(payment_status)) { //待退款
                            viewHoler.tv_zhuangtai.setText("待退款");
                            //左边
                            viewHoler.tv_three.setVisibility(View.VISIBLE);
                            viewHoler.tv_three.setText("退款详情");
                            //右边
                            viewHoler.tv_two.setVisibility(View.VISIBLE);
                            viewHoler.tv_two.setText("联系买家");

                        } else if ("3".equals(payment_status)) { //退款中
                            viewHoler.tv_zhuangtai.setText("退款中");
                            viewHoler.tv_three.setVisibility(View.GONE);
                            viewHoler.tv_two.setVisibility(View.GONE);

                        } else if ("4".equals(payment_status)) { //已退款
                            viewHoler.tv_zhuangtai.setText("已退款");
                            viewHoler.tv_three.setVisibility(View.GONE);
                            viewHoler.tv_two.setVisibility(View.GONE);

                        }
                    }


                    //左边
                    viewHoler.tv_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The left button's action follows the same status codes as its label.
                            // It reads final copies captured at bind time, and a recycled view
                            // gets new listeners on each bind.
                            if ("1".equals(order_status)) { //去发货
                                Intent intent = new Intent(XdDingDanActivity.this, FaHuoActivity.class);
                                intent.putExtra("order_number", order_number);
                                startActivity(intent);

                            } else if ("2".equals(order_status)) { //查看物流
                                Intent intent = new Intent(XdDingDanActivity.this, CommonWebActivity.class);
                                // Builds the tracking page address by appending the row's courier
                                // number to the query, and opens it in CommonWebActivity with a
                                // title extra.
                                intent.putExtra("url", "https://m.kuaidi100.com/result.jsp?nu=" + rowCourierNumber);
                                intent.putExtra("type", "物流查询");
                                startActivity(intent);

                            } else if ("3".equals(order_status)) { //联系买家
                                AppUtils.CallPhone(XdDingDanActivity.this, "是否拨打买家电话？", user_phone);

                            } else if ("5".equals(order_status)) { //退款详情

                                if ("2".equals(payment_status)) { //待退款
                                    Intent intent = new Intent(XdDingDanActivity.this, TuiKuanXiangQingActivity.class);
                                    intent.putExtra("order_number", order_number);
                                    // Request code 1234 is what onActivityResult checks in order
                                    // to switch to the refund tab afterwards.
                                    startActivityForResult(intent, 1234);
                                }

                            }
                        }
                    });

                    //右边
                    viewHoler.tv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For pending shipment the right button asks to confirm a refund
                            // through tishi. In the other handled states it prompts a call to the
                            // buyer's phone via AppUtils.CallPhone.
                            if ("1".equals(order_status)) { //退款
                                //确认退款的提示框
                                tishi("是否确认退款", order_number);

                            } else if ("2".equals(order_status)) { //联系买家

                                AppUtils.CallPhone(XdDingDanActivity.this, "是否拨打买家电话？", user_phone);

                            } else if ("3".equals(order_status)) { //联系买家

                                //拨打电话的提示框
                                AppUtils.CallPhone(XdDingDanActivity.this, "是否拨打买家电话？", user_phone);

                            } else if ("5".equals(order_status)) { //联系买家

                                if ("2".equals(payment_status)) { //待退款

                                    //拨打电话的提示框
                                    AppUtils.CallPhone(XdDingDanActivity.this, "是否拨打买家电话？", user_phone);

                                }
                            }
                        }
                    });

                    //整个Item条目
                    viewHoler.ll_xiangqing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Tapping the row's detail area opens the order detail screen for that
                            // order number, whatever the status.
                            Intent intent = new Intent(XdDingDanActivity.this, XdDingDanXiangQingActivity.class);
                            intent.putExtra("order_number", order_number);
                            startActivity(intent);

                        }
                    });

                }
            }

            return view;
        }

        /**
         * Caches the row's views so getView does not search the layout on every bind.
         */
        class ViewHoler {

            private RoundImageView riv_pic; //图片
            private TextView tv_zhuangtai; //状态
            private TextView tv_two; //右边，二
            private TextView tv_three; //左边，三
            private TextView tv_name; //名称
            private TextView tv_danjia; //单价
            private TextView tv_danhao; //订单编号
            private TextView tv_zongjia; //总价
            private LinearLayout ll_xiangqing;
            private TextView tv_shuliang;
            private TextView tv_name_maijia;

            public ViewHoler(View view) {
                riv_pic = view.findViewById(R.id.riv_pic);
                ll_xiangqing = view.findViewById(R.id.ll_xiangqing);
                tv_danhao = view.findViewById(R.id.tv_danhao);
                tv_zongjia = view.findViewById(R.id.tv_zongjia);
                tv_danjia = view.findViewById(R.id.tv_danjia);
                tv_zhuangtai = view.findViewById(R.id.tv_zhuangtai);
                tv_name = view.findViewById(R.id.tv_name);
                tv_two = view.findViewById(R.id.tv_two);
                tv_three = view.findViewById(R.id.tv_three);
                tv_name_maijia = view.findViewById(R.id.tv_name_maijia);
                tv_shuliang = view.findViewById(R.id.tv_shuliang);
            }
        }
    }

    /**
     * Shows a confirmation dialog for refunding order_number. Confirm posts the refund request and
     * cancel just closes the dialog.
     */
    private void tishi(String message, final String order_number) {
        View inflate = LayoutInflater.from(App.context).inflate(R.layout.wenxintishi, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        final TextView tv_queren = inflate.findViewById(R.id.tv_queren);
        TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
        tv_content.setText(message);
        final AlertDialog dialog01 = new AlertDialog.Builder(XdDingDanActivity.this, R.style.Dialog)
                .setView(inflate)
                .show();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams attributes = dialog01.getWindow().getAttributes();
        // Sizes the dialog from the screen. For example, on 1080 by 1920 pixels the width is
        // 1080*4/5 = 864 and the height is 1920/2 = 960; integer division drops any remainder.
        attributes.width = width * 4 / 5;
        attributes.height = height / 2;
        dialog01.getWindow().setAttributes(attributes);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline the tap does nothing and the dialog stays open.
                boolean haveInternet = AppUtils.IsHaveInternet(XdDingDanActivity.this);
                if (haveInternet) {
                    showProgressDialog(false);
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082/tt/tt_order/merchant_user.do")
                            .addParams("device_id", AppUtils.getId(XdDingDanActivity.this))
                            .addParams("order_number", order_number)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            final int code = callSuccessBean.getCode();
                                            final String msg = callSuccessBean.getMsg();
                                            // Only code 200 closes the dialog, after showing the
                                            // server message. Otherwise the dialog stays open for
                                            // another try and shows the server message, or 退款失败
                                            // when that is empty.
                                            if (200 == code) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(msg);
                                                        dialog01.dismiss();
                                                    }
                                                });
                                            } else {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(TextUtils.isEmpty(msg) ? "退款失败" : msg);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return json;
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    // A transport failure stops the progress dialog and reports
                                    // failure, but keeps the confirmation dialog open.
                                    stopProgressDialog();
                                    showToastShort("退款失败");

                                }

                                @Override
                                public void onResponse(Object response) {
                                    stopProgressDialog();
                                }
                            });
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog01.dismiss();
            }
        });
        // Not cancelable, so a back press or an outside tap cannot close it; only the two buttons
        // do.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * 从退款详情返回后切换到退款标签并刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fires only for the refund-details screen started with request code 1234 when it returns
        // result 12345; other results leave the current tab as it is.
        if (requestCode == 1234 && resultCode == 12345) {

            // Checks the refund tab and sets its status code "5" so the reloaded list matches the
            // tab shown.
            rb_tuikuan.setChecked(true);
            commonBean.setType("5");
            getDataFromNet();
            getDataFromNet();
        }
    }
}
