/*
 * Sends the city stored under "city" in preferences as the query to selectSpotListByQuery and
 * lists the spots it returns, title and area name per row. The adapter is set before the request
 * so the list exists while empty; a 200 reply with content replaces spots and refreshes it. A
 * tapped row returns its id as text with RESULT_OK and closes the screen.
 */
package com.example.yjf.tata.zijia.activity;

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
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zijia.bean.TaTaPoiBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择景点: the scenic spots of the phone's city (all of them while the city is not known, selectSpotListByQuery.do);
 * the chosen one goes back to the caller as `id`.
 */
public class InternetPOIActivity extends BaseActivity {
    private ListView lv_list;
    /**
     * Starts empty rather than null so the adapter can count it before any reply; it is replaced,
     * not filled, when the reply arrives.
     */
    private List<TaTaPoiBean.ContentBean> spots = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.title_list_activity;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("选择景点");
        lv_list = view.findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(v -> finish());
        lv_list.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent();
            // String.valueOf turns the id into text, so a numeric id 42 returns as "42".
            intent.putExtra("id", String.valueOf(spots.get(position).getId()));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // Set before the request; onResponse reaches it only through lv_list.getAdapter, which
        // returns null while no adapter is set.
        lv_list.setAdapter(new SpotAdapter());
        OkHttpUtils.post().url(AppUrl.selectSpotListByQuery)
                .addParams("query", PrefUtils.getString(App.context, "city", ""))
                .build()
                .execute(new Callback<TaTaPoiBean>() {
                    @Override
                    public TaTaPoiBean parseNetworkResponse(Response response) throws Exception {
                        // Parsing happens here, before onResponse; onResponse checks the parsed
                        // bean for null.
                        return JsonUtil.parseJsonToBean(response.body().string(), TaTaPoiBean.class);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request leaves the list as it was, with only this prompt.
                        showToastShort("请检查网络连接");
                    }

                    @Override
                    public void onResponse(TaTaPoiBean bean) {
                        // Any other code, or no content, leaves the current list shown.
                        if (bean != null && bean.getCode() == 200 && bean.getContent() != null) {
                            spots = bean.getContent();
                            ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                        }
                    }
                });
    }

    private class SpotAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return spots.size();
        }

        @Override
        public Object getItem(int position) {
            return spots.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled: each view is inflated once and its two texts overwritten for
                // every position.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.poi_dress_item, parent, false);
            }
            TaTaPoiBean.ContentBean spot = spots.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(spot.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(spot.getArea_name());
            return convertView;
        }
    }
}
