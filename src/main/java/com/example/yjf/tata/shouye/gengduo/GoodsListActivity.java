/*
 * Lists shop goods in a two-column grid with search, a province filter, pull-to-refresh and paged
 * load-more, all fetched from one mallGoodsList endpoint. The page number, search text, province
 * code and coordinates live in fields that every request reads. Typing, choosing a province and
 * refreshing each reset pager to 1 and list_content to null before calling getDataFromNet;
 * load-more increments pager and calls getMoreDataFromNet instead. Both requests hand the body to
 * processData, which posts the view updates through App.handler and then either replaces or
 * appends to the shared list that GoodsListAdapter renders.
 */
package com.example.yjf.tata.shouye.gengduo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.shouye.bean.GoodsListBean;
import com.example.yjf.tata.shouye.view.RoundUpImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * fileName ：GoodsListActivity
 * description ：更多-推荐店铺-商品列表
 */

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private LinearLayout ll_address;
    private TextView text_include_location;
    private RecyclerView recyclerview;
    private RefreshLayout refreshLayout;
    private GoodsListAdapter goodsListAdapter;
    /**
     * Items of the latest load-more page. Null means no such page has arrived since the last
     * reset; an empty list marks the end so that load-more stops.
     */
    private List<GoodsListBean.ContentBean.ListBean> list_content;
    /**
     * Backing list for the adapter: a first-page load replaces its contents and load-more appends
     * to it.
     */
    private List<GoodsListBean.ContentBean.ListBean> list = new ArrayList<>();
    /**
     * Read once in initData and then sent unchanged with every request.
     */
    private String latitude;
    private String longitude;
    /**
     * 1-based page index, sent as "pager".
     */
    private int pager = 1;
    private EditText et_sousuo;
    private String shop_name = "";//店铺名称
    private TextView tv_zanwu;
    /**
     * Empty until a province is picked, so the first requests send an empty prov_id.
     */
    private String code_prov = "";
    /**
     * Used only as the header label until a response arrives, because processData overwrites the
     * header with the province the server returns.
     */
    private String name_prov = "黑龙江省";//黑龙江

    @Override
    protected int initContentView() {
        return R.layout.goods_list_activity;
    }

    @Override
    protected void initView() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        back = (ImageView) view.findViewById(R.id.back);
        tv_zanwu = (TextView) view.findViewById(R.id.tv_zanwu);
        text_include_location = (TextView) view.findViewById(R.id.text_include_location);//地址
        et_sousuo = (EditText) view.findViewById(R.id.et_sousuo);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);//头部位置信息
        text_include_location.setText(name_prov);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        //edittext改变监听
        et_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, even a single typed character, starts a fresh page-1 search with the
            // trimmed text.
            @Override
            public void afterTextChanged(Editable s) {
                shop_name = et_sousuo.getText().toString().trim();
                pager = 1;
                list_content = null;
                getDataFromNet();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The 1500 ms delay is posted on the refresh layout's view. finishRefresh runs
                // right after the request starts, so the spinner closes before the data arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            pager = 1;
                            list_content = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            // Clears any earlier no-more-data mark so that load-more works again
                            // after a refresh.
                            refreshLayout.setNoMoreData(false);
                        } else {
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
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // Only an empty page stops paging. Null means no load-more page has
                            // come back since the reset, so the next page is still fetched.
                            if (list_content != null && list_content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
                            } else {
                                // The increment comes before the request so that
                                // getMoreDataFromNet sends the next page, and its onError undoes
                                // it. Example: pager 2 sends 3, and on error it returns to 2.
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

    @Override
    protected void initData() {
        //获取百度定位经纬度
        new BaiduLocation().baiduLocation();
        // Latitude comes from key "y" and longitude from key "x"; a missing key gives an empty
        // string.
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        getDataFromNet();
    }

    public void getDataFromNet() {
        // With no connection nothing is sent and no message is shown.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/mallGoodsList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("shop_name", shop_name)
                    .addParams("prov_id", code_prov)
                    .addParams("latitude", latitude)
                    .addParams("longitude", longitude)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is parsed here, before onResponse, so onResponse only has
                            // to close the dialog.
                            String json = response.body().string();
                            LogUtil.i("devuser_商品列表", "parseNetworkResponse: " + json);
                            // An empty body skips processData, so the list and the header stay as
                            // they were.
                            if (!TextUtils.isEmpty(json)) {
                                processData(json, false);
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Errors only dismiss the dialog; for this first-page request pager is
                            // already 1.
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
     * Same request as getDataFromNet, but for the page set by onLoadMore; it passes isMore true so
     * the results are appended.
     */
    private void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_shop/mallGoodsList.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("shop_name", shop_name)
                    .addParams("prov_id", code_prov)
                    .addParams("latitude", latitude)
                    .addParams("longitude", longitude)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json, true);
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Undoes the increment from onLoadMore so the next attempt asks for
                            // the same page again.
                            pager--;
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    //解析请求的数据
    private void processData(String result, boolean isMore) {
        //解析数据显示列表
        final GoodsListBean goodsListBean = JsonUtil.parseJsonToBean(result, GoodsListBean.class);
        // The bean is captured as final so the posted Runnable can apply it. A null bean, such as
        // one from unparseable JSON, makes the Runnable do nothing.
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (goodsListBean != null) {
                    GoodsListBean.ContentBean content = goodsListBean.getContent();
                    if (content != null) {
                        String province = content.getProvince();
                        // Every response sets the header to the server's province, which replaces
                        // any name chosen in the picker.
                        text_include_location.setText(province);
                        if (!isMore) {
                            //清空之前添加的数据
                            if (content.getList() != null && content.getList().size() != 0) {
                                if (list.size() != 0) {
                                    list.clear();
                                }
                                List<GoodsListBean.ContentBean.ListBean> list_temp = content.getList();
                                if (list_temp != null) {
                                    list.addAll(list_temp);
                                }
                                recyclerview.setLayoutManager(new GridLayoutManager(GoodsListActivity.this, 2));
                                goodsListAdapter = new GoodsListAdapter();
                                recyclerview.setAdapter(goodsListAdapter);
                            } else {
                                // An empty or missing first page shows the empty-state text and
                                // returns early, which skips the notify and the visibility reset
                                // below. list keeps its earlier rows, but the grid is hidden.
                                tv_zanwu.setVisibility(View.VISIBLE);
                                recyclerview.setVisibility(View.GONE);
                                return;
                            }
                        } else {
                            // Kept so that onLoadMore can spot an empty page and stop; a null page
                            // list is not appended.
                            list_content = content.getList();
                            if (list_content != null) {
                                list.addAll(list_content);
                            }
                        }
                        // The adapter is null until a first page with items has loaded; in that
                        // case rows appended by load-more are held in list until an adapter is
                        // set.
                        if (goodsListAdapter != null) {
                            goodsListAdapter.notifyDataSetChanged();
                        }
                        tv_zanwu.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_address:
                //进入省份选择
                Intent intent = new Intent(this, ChooseProvinceActivity.class);
                // Request code 111 is matched in onActivityResult.
                startActivityForResult(intent, 111);
                break;
        }
    }

    /**
     * 重写，接收处理请求结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with code 111 and non-null data reloads page 1, whatever resultCode is. An
        // empty extra keeps the previous code or name.
        if (requestCode == 111) {
            if (data != null) {
                String code_prov_temp = data.getStringExtra("code_prov");
                String name_prov_temp = data.getStringExtra("name_prov");
                if (!TextUtils.isEmpty(code_prov_temp)) {
                    code_prov = code_prov_temp;
                }
                if (!TextUtils.isEmpty(name_prov_temp)) {
                    name_prov = name_prov_temp;
                }
                text_include_location.setText(name_prov);
                pager = 1;
                list_content = null;
                getDataFromNet();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the activity's list directly, so changes to list show only after notifyDataSetChanged
     * or after a new adapter is set.
     */
    public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundUpImageView iv_head;
            TextView tv_name;
            TextView tv_city;
            LinearLayout ll_all;
            TextView tv_price;
            TextView tv_huiyuan;

            public ViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sy_goods_list_item, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            holder.iv_head = (RoundUpImageView) itemView.findViewById(R.id.iv_head);
            holder.ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            holder.iv_head = (RoundUpImageView) itemView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            holder.tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            holder.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            holder.tv_huiyuan = (TextView) itemView.findViewById(R.id.tv_huiyuan);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (list.size() <= 0) {
                return;
            }
            GoodsListBean.ContentBean.ListBean listBean = list.get(position);
            if (listBean == null) {
                return;
            }
            // This local shop_name hides the activity's search field of the same name.
            String shop_name = listBean.getShop_name();
            holder.tv_name.setText(shop_name);
            String shop_img = listBean.getShop_img();
            if (!TextUtils.isEmpty(shop_img)) {
                Glide.with(GoodsListActivity.this).load(shop_img).into(holder.iv_head);
            }
            String city = listBean.getCity();
            String area = listBean.getArea();
            String member_price = listBean.getMember_price();
            String shop_price = listBean.getShop_price();
            // The member price takes priority: when present it is shown with the member badge
            // visible. Otherwise the shop price is shown and the badge is hidden.
            if (TextUtils.isEmpty(member_price)) {
                holder.tv_huiyuan.setVisibility(View.GONE);
                holder.tv_price.setText(shop_price);
            } else {
                holder.tv_huiyuan.setVisibility(View.VISIBLE);
                holder.tv_price.setText(member_price);
            }
            int id = listBean.getId();
            // City and area are joined with no separator, so "CityA" and "AreaB" give
            // "CityAAreaB"; a null part prints as "null".
            holder.tv_city.setText(city + area);
            holder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                    // The goods id is sent as a String extra.
                    intent.putExtra("goods_id", "" + id);
                    startActivity(intent);
                }
            });
        }
    }
}
