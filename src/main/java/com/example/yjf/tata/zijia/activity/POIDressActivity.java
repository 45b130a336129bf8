/*
 * Reads stored coordinates (y used as latitude, x as longitude), asks Android's Geocoder for up to
 * 20 addresses there on a worker thread, and lists them by name and first address line. Results
 * are posted to App.handler, which swaps in the new list and refreshes the adapter. Without both
 * coordinates no lookup happens and the list stays empty. name() picks the label used both in rows
 * and in the returned extra.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择地点: the places Android's Geocoder knows near the phone; the chosen one goes back to the caller as
 * `latitude`, `longitude`, `address` and `name`.
 */
public class POIDressActivity extends BaseActivity {
    private ListView lv_list;
    /**
     * Starts empty so the adapter can count it at once; replaced whole by the Geocoder's reply.
     */
    private List<Address> places = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.title_list_activity;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("选择地点");
        lv_list = view.findViewById(R.id.lv_list);
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(v -> finish());
        lv_list.setOnItemClickListener((parent, v, position, id) -> {
            Address place = places.get(position);
            Intent intent = new Intent();
            // Coordinates go back as text, e.g. 39.9 becomes "39.9".
            intent.putExtra("latitude", "" + place.getLatitude());
            intent.putExtra("longitude", "" + place.getLongitude());
            intent.putExtra("address", place.getAddressLine(0));
            intent.putExtra("name", name(place));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        new BaiduLocation().baiduLocation();
        String y = PrefUtils.getParameter("y");
        String x = PrefUtils.getParameter("x");
        if (!TextUtils.isEmpty(y) && !TextUtils.isEmpty(x)) {
            // The lookup may wait on the network: off the main thread, the list fills when it answers.
            new Thread(() -> {
                try {
                    List<Address> found = new Geocoder(App.context, Locale.CHINA)
                            .getFromLocation(Double.parseDouble(y), Double.parseDouble(x), 20);
                    App.handler.post(() -> {
                        // A null reply leaves the list as it was.
                        if (found != null) {
                            places = found;
                            ((BaseAdapter) lv_list.getAdapter()).notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // Posted rather than shown directly, because this runs on the worker thread.
                    App.handler.post(() -> showToastShort("无法获取附近地点"));
                }
            }).start();
        }
        lv_list.setAdapter(new PlaceAdapter());
    }

    private static String name(Address place) {
        // Prefers the feature name; an empty or null one falls back to the first address line, so
        // each row and its returned result get the same label.
        return TextUtils.isEmpty(place.getFeatureName()) ? place.getAddressLine(0) : place.getFeatureName();
    }

    private class PlaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            return places.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and reused, both texts overwritten per position.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.poi_dress_item, parent, false);
            }
            Address place = places.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(name(place));
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(place.getAddressLine(0));
            return convertView;
        }
    }
}
