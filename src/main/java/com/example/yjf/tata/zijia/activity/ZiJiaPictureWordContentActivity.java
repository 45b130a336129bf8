/*
 * Loads one trip's details from the server and shows its picture, name, route line and summary,
 * then a horizontal list of its days. BaseActivity drives the set-up: initContentView supplies the
 * layout, initView finds the views, initListener wires the back button, and initData posts the
 * request. The response is parsed in parseNetworkResponse, and show is posted to App.handler so
 * that the views are filled there and not in the callback. show builds the day adapter and selects
 * day 0. Each later tap on a day goes through showDay, which reads the sortDayList and dayaAdapter
 * fields that show set.
 */
package com.example.yjf.tata.zijia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.jifen.view.OnItemClickLitener;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.zijia.adapter.DayaAdapter;
import com.example.yjf.tata.zijia.adapter.FanDianAdapter;
import com.example.yjf.tata.zijia.adapter.HotelAdapter;
import com.example.yjf.tata.zijia.bean.PictureWordCommonBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

/**
 * 行程详情: the trip `trip_id` (detailTuWen.do) with its days; the chosen day shows its hotels and restaurants.
 */
public class ZiJiaPictureWordContentActivity extends BaseActivity {
    private CustomShapeImageView iv_picture;
    private TextView tv_trip_name, tv_miaoshu, tv_summary;
    private RecyclerView rv_day, rv_hotel, rv_fandian;
    /**
     * Holds the days of the loaded trip. Positions from the day adapter index straight into it.
     */
    private List<PictureWordCommonBean.ContentBean.SortDayListBean> sortDayList;
    /**
     * Created only when the trip has at least one day. showDay is reached only after that, so it
     * can use this field without a null check.
     */
    private DayaAdapter dayaAdapter;

    @Override
    protected int initContentView() {
        return R.layout.zijia_picture_word_content_activity;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("行程详情");
        iv_picture = view.findViewById(R.id.iv_picture);
        tv_trip_name = view.findViewById(R.id.tv_trip_name);
        tv_miaoshu = view.findViewById(R.id.tv_miaoshu);
        tv_summary = view.findViewById(R.id.tv_summary);
        rv_day = view.findViewById(R.id.rv_day);
        rv_hotel = view.findViewById(R.id.rv_hotel);
        rv_fandian = view.findViewById(R.id.rv_fandian);
        // All three lists scroll sideways.
        rv_day.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_hotel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_fandian.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initListener() {
        view.findViewById(R.id.ll_common_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // With no network nothing is requested and no progress dialog is shown, so the page stays
        // empty.
        if (AppUtils.IsHaveInternet(App.context)) {
            // Closed again by either onError or onResponse.
            showProgressDialog(false);
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8082/tt/trip/detailTuWen.do")
                    .addParams("trip_id", getIntent().getStringExtra("trip_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();
                            PictureWordCommonBean bean = JsonUtil.parseJsonToBean(result, PictureWordCommonBean.class);
                            // Anything other than code 200 with non-null content leaves the page
                            // unfilled. The dialog still closes, because the raw text is returned
                            // and onResponse follows.
                            if (bean != null && bean.getCode() == 200 && bean.getContent() != null) {
                                // The views are filled through the handler post, not here in the
                                // parsing callback.
                                App.handler.post(() -> show(bean.getContent()));
                            }
                            // The raw body is returned only so that onResponse runs and closes the
                            // dialog.
                            return result;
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

    private void show(PictureWordCommonBean.ContentBean content) {
        // A null or empty image url leaves the picture the layout already shows.
        if (!TextUtils.isEmpty(content.getTrip_img())) {
            Picasso.with(App.context).load(content.getTrip_img()).error(R.mipmap.tata).placeholder(R.mipmap.tata).into(iv_picture);
        }
        tv_trip_name.setText(content.getTrip_name());
        // Builds the route line by string concatenation. For example, start A, end B, km 120 and
        // time 3h give "A——B  里程120km|时长3h". A null field prints as "null".
        tv_miaoshu.setText(content.getTrip_start_name() + "——" + content.getTrip_end_name()
                + "  里程" + content.getTrip_km() + "km|时长" + content.getTrip_time());
        tv_summary.setText(content.getSummary());
        sortDayList = content.getSort_day_list();
        // With no days, the day, hotel and restaurant lists get no adapter.
        if (sortDayList == null || sortDayList.isEmpty()) {
            return;
        }
        dayaAdapter = new DayaAdapter(sortDayList);
        dayaAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                showDay(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rv_day.setAdapter(dayaAdapter);
        // Selects the first day on load, so hotels and restaurants show without a tap.
        showDay(0);
    }

    /** Marks the day and lists its hotels and restaurants. */
    private void showDay(int position) {
        // Marks the tapped day in the day list. New adapters then replace the previous day's hotel
        // and restaurant lists.
        dayaAdapter.setSelection(position);
        PictureWordCommonBean.ContentBean.SortDayListBean day = sortDayList.get(position);
        // The hotel and restaurant lists are passed on straight from the day bean, unchecked, so
        // either may be null.
        rv_hotel.setAdapter(new HotelAdapter(this, day.getHotel_list()));
        rv_fandian.setAdapter(new FanDianAdapter(this, day.getRestrant_list()));
    }
}
