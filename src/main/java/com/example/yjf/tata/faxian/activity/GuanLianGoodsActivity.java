/*
 * Lets the user pick one of their goods to link and hands its id back as the result. The list
 * starts empty, so rows appear only after the single request in initData answers. That reply
 * replaces the goods field, and the adapter reads the field on every call, so it redraws from the
 * new list. The goods_id passed in only decides which row is marked. A tap always returns the
 * tapped row's id, whether or not it was the marked one.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.AppUrl;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.xiaodian.bean.ShangPinGuanLiListBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联商品: the user's goods on sale (showshopinfolist.do), the one given as `goods_id` marked; the chosen one goes
 * back to the caller as `goods_id`.
 */
public class GuanLianGoodsActivity extends BaseActivity {
    private ListView lv_list;
    /**
     * Id of the currently linked goods as received. It is null when the caller passed none, and
     * then no row is marked.
     */
    private String goods_id;
    /**
     * Starts empty, so getCount is 0 before the reply. When the reply arrives the whole list is
     * replaced, not appended to.
     */
    private List<ShangPinGuanLiListBean.ContentBean> goods = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.title_list_activity;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("关联商品");
        lv_list = view.findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(v -> finish());
        // position indexes goods directly because the list has no header rows. The id is returned
        // as a String, e.g. id 42 goes back as "42".
        lv_list.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("goods_id", String.valueOf(goods.get(position).getId()));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        goods_id = getIntent().getStringExtra("goods_id");
        lv_list.setAdapter(new GoodsAdapter());
        // Only the first page ("pager" 1) is requested, so goods beyond that page never appear
        // here.
        OkHttpUtils.post().url(AppUrl.showshopinfolist)
                .addParams("device_id", AppUtils.getId(this))
                .addParams("pager", "1")
                .addParams("type_static", "0")
                .addParams("user_id", PrefUtils.getString(App.context, "user_id", ""))
                .build()
                .execute(new Callback<ShangPinGuanLiListBean>() {
                    @Override
                    public ShangPinGuanLiListBean parseNetworkResponse(Response response) throws Exception {
                        return JsonUtil.parseJsonToBean(response.body().string(), ShangPinGuanLiListBean.class);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The list keeps whatever it already showed; the request is not retried.
                        showToastShort("请检查网络连接");
                    }

                    @Override
                    public void onResponse(ShangPinGuanLiListBean bean) {
                        // A null bean or null content leaves the previous list in place rather
                        // than clearing it.
                        if (bean != null && bean.getContent() != null) {
                            goods = bean.getContent();
                            ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                        }
                    }
                });
    }

    private class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and both texts are set again on every bind, so a reused row never
            // keeps an old name or an old 已关联 mark.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.poi_dress_item, parent, false);
            }
            ShangPinGuanLiListBean.ContentBean item = goods.get(position);
            // Example: an item with id 42, goods_id "42" and price 19.9 gives linked true and
            // shows "¥19.9  已关联". Any other id shows just "¥19.9".
            boolean linked = String.valueOf(item.getId()).equals(goods_id);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getShop_name());
            ((TextView) convertView.findViewById(R.id.tv_address)).setText("¥" + item.getShop_price() + (linked ? "  已关联" : ""));
            return convertView;
        }
    }
}
