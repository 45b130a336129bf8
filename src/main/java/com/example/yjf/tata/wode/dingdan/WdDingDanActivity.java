/*
 * Shows the signed-in user's orders as a paged list filtered by order status, and lets the user
 * act on each order. Each status tab stores an order_status value in type and calls
 * getDataFromNet, which posts page 1 to the order-list endpoint; pull-to-load-more increments
 * pager and calls getMoreDataFromNet instead. Both pass the response body to processData, which
 * replaces or extends the shared list and refreshes FxShuoCheAdapter through App.handler. Row
 * buttons open refund, rating or tracking screens, or confirmation dialogs whose requests lead to
 * a page-1 reload. Page 1 is also reloaded on every onResume and on a matching MyEvent.
 */
package com.example.yjf.tata.wode.dingdan;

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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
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

public class WdDingDanActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RadioGroup rg_all;
    private ListView lv_fx_sc;
    private TextView tv_zanwu;
    private RefreshLayout refreshLayout;
    /**
     * One-based page number sent as the "pager" parameter; getDataFromNet resets it to 1 and each
     * load-more pull adds one before fetching.
     */
    private int pager=1;
    /**
     * Rows of the most recent load-more page, or null when no load-more page has arrived since the
     * last reset. The load-more listener stops paging only when this is an empty, non-null list.
     */
    private List<WdDingDanListBean.ContentBean> content;
    private String user_id;
    /**
     * The order_status filter sent with every list request. Its default "6" matches the first tab,
     * so the first load before any tab change uses the same filter as that tab.
     */
    private String type="6";
    /**
     * The rows the adapter renders. processData changes it only inside a runnable posted to
     * App.handler, so it is not modified while the adapter reads it during a bind.
     */
    private List<WdDingDanListBean.ContentBean> list=new ArrayList<>();
    private FxShuoCheAdapter fxShuoCheAdapter;
    private RadioButton rb_quanbu;
    private RadioButton rb_shipin;
    private RadioButton rb_luxian;
    private RadioButton rb_lushu;
    private RadioButton rb_tuikuan;

    @Override
    protected void initView() {
        // Back button and title are looked up inside the included title layout, so ids that are
        // not unique across the screen still resolve to the header's views.
        ll_common_back = (LinearLayout) view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView) view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        rg_all = (RadioGroup) view.findViewById(R.id.rg_all);
        lv_fx_sc = (ListView) view.findViewById(R.id.lv_fx_sc);
        tv_zanwu = (TextView) view.findViewById(R.id.tv_zanwu);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rb_quanbu = (RadioButton) view.findViewById(R.id.rb_quanbu);
        rb_shipin = (RadioButton) view.findViewById(R.id.rb_shipin);
        rb_luxian = (RadioButton) view.findViewById(R.id.rb_luxian);
        rb_lushu = (RadioButton) view.findViewById(R.id.rb_lushu);
        rb_tuikuan = (RadioButton) view.findViewById(R.id.rb_tuikuan);

        rg_all.setOnCheckedChangeListener(this);
        // Registers for MyEvent delivery to onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.wd_sgzj_activity;
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload runs 1.5 seconds after the pull gesture. finishRefresh is called
                // right after the request starts, so the spinner closes before the response
                // arrives and processData updates the list later.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)){
                            pager = 1;
                            content=null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Clearing the no-more-data flag lets load-more work again after an
                            // earlier empty page had disabled it.
                            refreshLayout.setNoMoreData(false);
                        }else{
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)){
                            // An empty page from the previous load-more means the server has no
                            // further rows. Example: pages 1 and 2 have rows and page 3 returns
                            // []; content becomes empty, so the next pull shows the toast and
                            // disables further loading without another request.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                // pager is incremented before the request and is not rolled back
                                // if that request fails, so the next pull asks for the following
                                // page.
                                pager++;
                                getMoreDataFromNet();
                                refreshLayout.finishLoadMore();
                            }
                        }else{
                            refreshLayout.finishLoadMore();
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    protected void initData() {
        // The stored user id, with an empty default, is sent with every list request.
        user_id=PrefUtils.getString(this,"user_id","");
        tv_common_title.setText("我的订单");
        // The layout's fifth tab is made visible here, and the five tab labels are replaced for
        // order statuses.
        rb_tuikuan.setVisibility(View.VISIBLE);
        rb_quanbu.setText("全部");
        rb_shipin.setText("待发货");
        rb_luxian.setText("待收货");
        rb_lushu.setText("待评价");
        rb_tuikuan.setText("退款");
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_common_back) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab to the server's order_status code: rb_quanbu 6, rb_shipin 1, rb_luxian 2,
        // rb_lushu 3, rb_tuikuan 5. Each switch reloads from page 1. Any other id leaves type
        // unchanged and sends no request.
        switch (checkedId){
            case R.id.rb_quanbu:
                type="6";
                getDataFromNet();
                break;
            case R.id.rb_shipin:
                type="1";
                getDataFromNet();
                break;
            case R.id.rb_luxian:
                type="2";
                getDataFromNet();
                break;
            case R.id.rb_lushu:
                type="3";
                getDataFromNet();
                break;
            case R.id.rb_tuikuan:
                type="5";
                getDataFromNet();
                break;
        }
    }


    //加载更多网络
    public void getMoreDataFromNet() {
        //判断网络状态
        if (AppUtils.IsHaveInternet(this)) {
            // Same request as getDataFromNet except that pager holds the incremented page and the
            // result is appended (isMore true). Without a network connection nothing is sent, and
            // pager keeps its incremented value.
            OkHttpUtils.post()//
                    .url("http://203.0.113.1:8082/tt/tt_order/selectbuyerorderlist.do")//
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", user_id)
                    .addParams("order_status", type)
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The callback reads and parses the body inside parseNetworkResponse
                            // and posts its UI work through App.handler. An empty body is skipped,
                            // which leaves the list as it was.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                processData(string, true);
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Both outcomes close the progress dialog in case one was open; any
                            // data handling has already been done in parseNetworkResponse.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, for example after a refund or rating
        // screen, so order statuses changed there appear without a manual refresh.
        getDataFromNet();
    }

    /**
     * 联网获取数据
     */

    public void getDataFromNet() {
        // Resetting pager and content starts paging again from the first page and re-enables
        // load-more for the current filter, including after a tab change.
        pager = 1;
        content = null;
        //判断网络状态
        if (AppUtils.IsHaveInternet(this)) {
            OkHttpUtils.post()//
                    .url("http://203.0.113.1:8082/tt/tt_order/selectbuyerorderlist.do")//
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("user_id", user_id)
                    .addParams("order_status", type)
                    .build()//
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // isMore false makes processData replace the current rows instead
                                // of appending them.
                                processData(string, false);
                            }
                            return string;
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
     * Parses the JSON on the calling thread, then applies the result on App.handler. If parsing
     * gives null, nothing changes. For a first page with no rows, the empty-state view is shown
     * and the list is hidden, and the backing list is left as it was. For a non-empty first page,
     * the rows are replaced and a new adapter is set. For a load-more page, its rows, possibly
     * none, are stored in content and appended.
     */
    private void processData(String string, boolean isMore) {
        WdDingDanListBean wdDingDanListBean = JsonUtil.parseJsonToBean(string, WdDingDanListBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (wdDingDanListBean != null) {
                    // Only a first-page result can switch to the empty state. An empty load-more
                    // page falls through to the append branch and only records the empty content
                    // for the load-more listener.
                    if (!isMore && (wdDingDanListBean.getContent() == null || wdDingDanListBean.getContent().size() == 0)){
                            tv_zanwu.setVisibility(View.VISIBLE);
                            lv_fx_sc.setVisibility(View.GONE);
                    }else {
                        if (!isMore) {
                            if (list.size() != 0) {
                                list.clear();
                            }
                            List<WdDingDanListBean.ContentBean> content1 = wdDingDanListBean.getContent();
                            if (content1!=null){
                                list.addAll(content1);
                            }
                            tv_zanwu.setVisibility(View.GONE);
                            lv_fx_sc.setVisibility(View.VISIBLE);
                            // Setting a fresh adapter on every first-page load also returns the
                            // ListView to the top. The view visibility set just above undoes an
                            // earlier empty state.
                            fxShuoCheAdapter = new FxShuoCheAdapter();
                            lv_fx_sc.setAdapter(fxShuoCheAdapter);
                        } else {
                            content = wdDingDanListBean.getContent();
                            if (content != null) {
                                list.addAll(content);
                            }
                        }
                        // Covers a first response that arrives through the load-more path before
                        // any adapter exists.
                        if (fxShuoCheAdapter == null) {
                            fxShuoCheAdapter = new FxShuoCheAdapter();
                            lv_fx_sc.setAdapter(fxShuoCheAdapter);
                        }
                        fxShuoCheAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Binds one order per row from the shared list and wires the row's up to three action buttons
     * according to the order's status.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            if (convertView == null) {
                // Inflated without a parent, so the row layout's own root layout parameters are
                // not applied. The ViewHoler is stored in the tag so recycled rows skip the
                // findViewById lookups.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_dingdan_list_item, null);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            if (list.size() > 0) {
                WdDingDanListBean.ContentBean obj = list.get(position);
                if (obj!=null){
                    final String shop_img = obj.getShop_img();
                    if (!TextUtils.isEmpty(shop_img)){
                        Glide.with(App.context).load(shop_img).placeholder(R.mipmap.tata).error(R.mipmap.tata).into(viewHoler.riv_pic);
                    }else{
                        Glide.with(App.context).load(R.mipmap.tata).into(viewHoler.riv_pic);
                    }

                    final String num = obj.getNum();
                    viewHoler.tv_number.setText("X" + num);
                    final String shop_price = obj.getShop_price();
                    final String pay_price = obj.getPay_price();
                    String shop_name = obj.getShop_name();
                    viewHoler.tv_name.setText(shop_name);
                    viewHoler.tv_zongjia.setText(pay_price);
                    viewHoler.tv_danjia.setText("￥"+shop_price);
                    viewHoler.tv_gongji.setText("共"+num+"件商品"+" 合计：￥");
                    String seller_shop_name = obj.getSeller_shop_name();
                    viewHoler.tv_shopname.setText(seller_shop_name);
                    final String order_status = obj.getOrder_status();
                    String payment_status = obj.getPayment_status();
                    final String order_number = obj.getOrder_number();
                    // Recycled rows keep the text and visibility of the order bound before, so the
                    // status label is cleared and all three buttons are hidden before the status
                    // branches turn on only what this order needs. Without this, a row reused from
                    // a shipped order would still show its three buttons on a completed order.
                    viewHoler.tv_payment.setText("");
                    viewHoler.tv_one.setVisibility(View.GONE);
                    viewHoler.tv_two.setVisibility(View.GONE);
                    viewHoler.tv_three.setVisibility(View.GONE);
                    // Status to buttons: 1 shows tv_one; 2 shows tv_one, tv_two and tv_three; 3
                    // shows tv_one; 4 shows only a label. For 5 the label comes from
                    // payment_status, and tv_one appears only when payment_status is "2". Any
                    // other status leaves the label blank and every button hidden.
                    if ("1".equals(order_status)){
                        viewHoler.tv_payment.setText("已付款");
                        viewHoler.tv_one.setVisibility(View.VISIBLE);
                        viewHoler.tv_one.setText("退款");
                    }else if ("2".equals(order_status)){
                        viewHoler.tv_payment.setText("已发货");
                        viewHoler.tv_one.setVisibility(View.VISIBLE);
                        viewHoler.tv_two.setVisibility(View.VISIBLE);
                        viewHoler.tv_three.setVisibility(View.VISIBLE);
                        viewHoler.tv_one.setText("确认收货");
                        viewHoler.tv_two.setText("查看物流");
                        viewHoler.tv_three.setText("退款");
                    }else if ("3".equals(order_status)){
                        viewHoler.tv_payment.setText("未评价");
                        viewHoler.tv_one.setVisibility(View.VISIBLE);
                        viewHoler.tv_one.setText("评价");
                    }else if ("4".equals(order_status)){
                        viewHoler.tv_payment.setText("已完成");
                    }else if ("5".equals(order_status)){
                        if ("2".equals(payment_status)){
                            viewHoler.tv_payment.setText("待退款");
                            viewHoler.tv_one.setVisibility(View.VISIBLE);
                            viewHoler.tv_one.setText("撤销申请");
                        }else if ("3".equals(payment_status)){
                            viewHoler.tv_payment.setText("退款中");
                        }else if ("4".equals(payment_status)){
                            viewHoler.tv_payment.setText("已退款");
                        }else if ("5".equals(payment_status)) {
                            viewHoler.tv_payment.setText("退款失败");
                        }
                    }

                    // New listeners are attached on every bind so that they capture this row's
                    // order_status and order_number rather than those of the order the recycled
                    // view showed before.
                    viewHoler.tv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dispatches on the same status codes that made tv_one visible: 1
                            // opens the refund screen, 2 asks to confirm receipt, 3 opens rating,
                            // and 5 asks to withdraw the refund request, which is the only case
                            // where tv_one shows for status 5.
                            if ("1".equals(order_status)){
                                //状态待发货，退款
                                Intent intent = new Intent(WdDingDanActivity.this,TuiKuanActivity.class);
                                intent.putExtra("order_number",order_number);
                                startActivity(intent);
                            }else if ("2".equals(order_status)){
                                //状态待收货，确认收货
                                queRenShouHuo(order_number);
                            }else if ("3".equals(order_status)){
                                //评价
                                Intent intent = new Intent(WdDingDanActivity.this,GoodsPingJiaActivity.class);
                                intent.putExtra("order_number",order_number);
                                startActivity(intent);
                            }else if ("5".equals(order_status)){
                                //请求退款中
                                cheXiao(order_number);
                            }
                        }
                    });
                    viewHoler.tv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tv_two is shown only for status 2, and the check here keeps a click
                            // on a row of any other status from opening a page. The opened page's
                            // URL ends with this order's courier number.
                            if ("2".equals(order_status)){
                                Intent intent = new Intent(WdDingDanActivity.this,CommonWebActivity.class);
                                intent.putExtra("url","https://m.kuaidi100.com/result.jsp?nu="+obj.getCourier_number());
                                intent.putExtra("type","物流查询");
                                startActivity(intent);
                            }
                        }
                    });
                    viewHoler.tv_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No status check here: tv_three is made visible only for status 2, so
                            // in practice it opens the refund screen for shipped orders.
                            Intent intent = new Intent(WdDingDanActivity.this,TuiKuanActivity.class);
                            intent.putExtra("order_number",order_number);
                            startActivity(intent);
                        }
                    });
                    //订单详情跳转
                    viewHoler.ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WdDingDanActivity.this, WdDingDanXiangQingActivity.class);
                            intent.putExtra("order_number",order_number);
                            startActivity(intent);
                        }
                    });
                }

            }
            return convertView;
        }

        /**
         * Caches the row's child views, looked up once when the row is inflated.
         */
        class ViewHoler {
            private LinearLayout ll_content;
            private TextView tv_zongjia;
            private TextView tv_payment;
            private TextView tv_shopname;
            private TextView tv_danjia;
            private TextView tv_gongji;
            private TextView tv_number;
            private RoundImageView riv_pic;
            private TextView tv_name;
            private TextView tv_one;
            private TextView tv_two;
            private TextView tv_three;

            public ViewHoler(View convertView) {
                ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
                tv_zongjia = (TextView) convertView.findViewById(R.id.tv_zongjia);
                tv_payment = (TextView) convertView.findViewById(R.id.tv_payment);
                tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                tv_danjia = (TextView) convertView.findViewById(R.id.tv_danjia);
                tv_gongji = (TextView) convertView.findViewById(R.id.tv_gongji);
                tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                riv_pic = (RoundImageView) convertView.findViewById(R.id.riv_pic);
                tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                tv_one = (TextView) convertView.findViewById(R.id.tv_one);
                tv_two = (TextView) convertView.findViewById(R.id.tv_two);
                tv_three = (TextView) convertView.findViewById(R.id.tv_three);
            }
        }
    }

    /**
     * Asks for confirmation, then sends request_refund "0" for the order. On a 200 reply it shows
     * the server message, closes the dialog and reloads page 1. Any other code shows the server
     * message, or a generic failure text if that is empty, and the dialog stays open.
     */
    private void cheXiao(final String order_number) {
        LayoutInflater inflater = LayoutInflater.from(App.context);
        View view = inflater.inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否撤销申请？");
        // The dialog has to be shown before its window attributes are changed. Its size is 4/5 of
        // the screen width and half the height; for example, a 1080×1920 screen gives 864×960
        // pixels.
        final  AlertDialog dialog01 = new AlertDialog.Builder(this,R.style.Dialog)
                .setView(view)
                .show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width*4/5;
        params.height = height/2;
        dialog01.getWindow().setAttributes(params);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.IsHaveInternet(WdDingDanActivity.this)){
                    // Without a network connection the confirm tap does nothing and the dialog
                    // stays open.
                    showProgressDialog(false);
                    OkHttpUtils.post()//
                            .url("http://203.0.113.1:8082/tt/tt_order/updateorderrequestrefund.do")//
                            .addParams("device_id", AppUtils.getId(WdDingDanActivity.this))
                            .addParams("order_number", order_number)
                            .addParams("request_refund", "0")
                            .build()//
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String string = response.body().string();
                                    if (!TextUtils.isEmpty(string)){
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                        if (callSuccessBean!=null){
                                            final int code = callSuccessBean.getCode();
                                            final String msg = callSuccessBean.getMsg();
                                            if (200 == code){
                                                // Toast, dismissal and reload touch views, so they
                                                // are posted through App.handler instead of being
                                                // run in parseNetworkResponse.
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(msg);
                                                        dialog01.dismiss();
                                                        getDataFromNet();
                                                    }
                                                });
                                            }else{
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(TextUtils.isEmpty(msg) ? "操作失败" : msg);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return string;
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    // The request failed before any reply was parsed; the dialog
                                    // stays open so the user can try again.
                                    stopProgressDialog();
                                    showToastShort("操作失败");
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
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        // Outside touches and the back key do not close the dialog, so only the two buttons
        // dismiss it.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    /**
     * Asks for confirmation, then reports receipt with order_status "3". A 200 reply opens the
     * rating screen for the order and closes the dialog; the list is not reloaded here, and
     * onResume reloads it when the user returns. Any other code shows the server message or a
     * generic failure text.
     */
    private void queRenShouHuo(final String order_number) {
        LayoutInflater inflater = LayoutInflater.from(App.context);
        View view = inflater.inflate(R.layout.wenxintishi, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_queren = (TextView) view.findViewById(R.id.tv_queren);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_content.setText("是否确认收货？");
        final  AlertDialog dialog01 = new AlertDialog.Builder(this,R.style.Dialog)
                .setView(view)
                .show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog01.getWindow().getAttributes();
        params.width = width*4/5;
        params.height = height/2;
        dialog01.getWindow().setAttributes(params);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.IsHaveInternet(WdDingDanActivity.this)){
                    // The progress dialog is made non-cancelable through the false argument and is
                    // closed in onError or onResponse.
                    showProgressDialog(false);
                    OkHttpUtils.post()//
                            .url("http://203.0.113.1:8082/tt/tt_order/userConfirmsReceipt.do")//
                            .addParams("device_id", AppUtils.getId(WdDingDanActivity.this))
                            .addParams("order_number", order_number)
                            .addParams("order_status", "3")
                            .build()//
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String string = response.body().string();
                                    if (!TextUtils.isEmpty(string)){
                                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                                        if (callSuccessBean!=null){
                                            final int code = callSuccessBean.getCode();
                                            if (200 == code){
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Intent intent = new Intent(WdDingDanActivity.this,GoodsPingJiaActivity.class);
                                                        intent.putExtra("order_number",order_number);
                                                        startActivity(intent);
                                                        dialog01.dismiss();
                                                    }
                                                });
                                            }else{
                                                // The message is read only on failure because the
                                                // success path goes straight to the rating screen
                                                // without a toast.
                                                final String msg = callSuccessBean.getMsg();
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToastShort(TextUtils.isEmpty(msg) ? "操作失败" : msg);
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
                                    showToastShort("操作失败");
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
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        // Same sizing and non-cancelable setup as in cheXiao; only the two buttons close the
        // dialog.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called through EventBus for each posted MyEvent. Only the message text matched here triggers
     * a reload of page 1 under the current tab's filter and clears the no-more-data state.
     * finishRefresh closes any pull spinner that is still showing.
     */
    public void onEvent(MyEvent event){
        if (event.getMsg().equals("刷新全部订单")){
            pager = 1;
            content=null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }
}
