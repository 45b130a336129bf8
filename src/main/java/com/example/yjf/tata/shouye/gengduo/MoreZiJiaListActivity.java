/*
 * Shows a searchable list of spots fetched from a server for a query string, with a bottom dialog
 * for choosing the query city by province, city and county. The query lives in commonBean's type.
 * initView seeds it from the stored "city" preference. The search box, a city pick in the dialog
 * and pull-to-refresh then call getDataFromNet, which posts the query and swaps in a fresh
 * SightSpotAdapter. The address dialog is built only in showPopupWindowCity. Its listener
 * callbacks dereference the dialog field, so they depend on that method having run first. Each row
 * can nest a ShuXingAdapter grid of comma-separated tags.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.CommonBean;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.shouye.activity.SightSpotContentActivity;
import com.example.yjf.tata.shouye.activity.SightSpotMapActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.dialog.BottomSelectorDialog;
import com.example.yjf.tata.wode.view.OnAddressSelectedListener;
import com.example.yjf.tata.wode.xiaodian.bean.City;
import com.example.yjf.tata.wode.xiaodian.bean.County;
import com.example.yjf.tata.wode.xiaodian.bean.Province;
import com.example.yjf.tata.wode.xiaodian.bean.ShengBean;
import com.example.yjf.tata.wode.xiaodian.bean.ShiBean;
import com.example.yjf.tata.wode.xiaodian.bean.Street;
import com.example.yjf.tata.zijia.bean.TaTaPoiBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler for the back, map and location views. It is also the address
 * listener that the BottomSelectorDialog calls back as the user drills from province to city.
 */
public class MoreZiJiaListActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {
    private ImageView iv_login_back;
    private EditText etJingDian;
    private RefreshLayout refreshLayout;
    private RecyclerView rv_luxian;
    private ImageView iv_caidan;
    private BottomSelectorDialog dialog;
    /**
     * Holds the last parsed province response. It is written on the network callback and read
     * inside the posted Runnable that fills the dialog.
     */
    private ShengBean proviceAllBean;
    private TextView tvLocation;
    /**
     * Label text built from the chosen province, city and county names, then written to
     * tvLocation.
     */
    private String th_shengshiqu;
    /**
     * Shared query holder: its type is the text sent as "query" by getDataFromNet and passed to
     * SightSpotMapActivity. It is set from the "city" preference, from the search box, or from a
     * selected city.
     */
    private CommonBean commonBean = new CommonBean();
    /**
     * Latitude and longitude as strings. The map button only opens when both are non-empty, so a
     * selection with no city (both set to "") disables it until another city is picked.
     */
    private String latitude_city;
    private String longitude_city;
    private List<ShengBean.ContentBean> data;
    private SightSpotAdapter sightSpotAdapter;
    /**
     * Last list returned by a successful spot query; replaced on every 200 response.
     */
    private List<TaTaPoiBean.ContentBean> content;

    @Override
    protected int initContentView() {
        return R.layout.more_zijia_list_activity;
    }

    @Override
    protected void initView() {
        iv_login_back = (ImageView) view.findViewById(R.id.iv_login_back);
        etJingDian = (EditText) view.findViewById(R.id.etJingDian);
        iv_caidan = (ImageView) view.findViewById(R.id.iv_caidan);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rv_luxian = (RecyclerView) view.findViewById(R.id.rv_luxian);
        // The label and coordinates below come from the stored "province", "city", "y" and "x"
        // preferences, with "y" used as latitude and "x" as longitude.
        BaiduLocation baiduLocation = new BaiduLocation();
        baiduLocation.baiduLocation();
        String province = PrefUtils.getParameter("province");
        String city = PrefUtils.getParameter("city");
        latitude_city = PrefUtils.getParameter("y");
        longitude_city = PrefUtils.getParameter("x");
        tvLocation.setText(province + "·" + city + "  ");
        // Seeds the query with the stored city so the first getDataFromNet from initData searches
        // by city.
        commonBean.setType(city);
    }

    @Override
    protected void initListener() {
        iv_login_back.setOnClickListener(this);
        iv_caidan.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        // Every edit fires a new request, so typing "abc" sends three queries: "a", "ab", "abc".
        // Results from the latest response to arrive are the ones shown.
        etJingDian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before use, so "  abc " queries "abc". Clearing the box, or
                // leaving only spaces, falls back to the stored city rather than sending an empty
                // query.
                String str_jingdian = etJingDian.getText().toString().trim();
                if (TextUtils.isEmpty(str_jingdian)) {
                    String city = PrefUtils.getParameter("city");
                    commonBean.setType(city);
                } else {
                    commonBean.setType(str_jingdian);
                }
                //请求网络
                getDataFromNet();
            }
        });

        //设置SmartRefreshLayout的刷新效果的监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                //延迟1.5秒后请求网络
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 1500 ms delay, the refresh indicator is closed as soon as the
                        // request is started, not when its response arrives. The list may
                        // therefore update after the spinner has already gone.
                        if (AppUtils.IsHaveInternet(App.context)) {
                            getDataFromNet();
                            //刷新完成
                            refreshLayout.finishRefresh();
                            // Resets the layout's no-more-data flag in both branches so a later
                            // load-more is not blocked.
                            refreshLayout.setNoMoreData(false);
                        } else {
                            //已经刷新完成
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    protected void initData() {
        // Initial load uses the city query set in initView.
        getDataFromNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.iv_caidan:
                // Opens the map only when both coordinates are known. It passes the current query
                // plus the city coordinates as string extras.
                if (!TextUtils.isEmpty(latitude_city) && !TextUtils.isEmpty(longitude_city)) {
                    Intent intent = new Intent(App.context, SightSpotMapActivity.class);
                    intent.putExtra("query", commonBean.getType());
                    intent.putExtra("latitude_city", latitude_city);
                    intent.putExtra("longitude_city", longitude_city);
                    startActivity(intent);
                }
                break;
            case R.id.tvLocation:
                showPopupWindowCity();
                break;
        }
    }

    /**
     * Fetches the province list and, on code 200, builds a new BottomSelectorDialog each time and
     * shows it. Without network nothing happens, and on an error or a non-200 code no dialog
     * appears.
     */
    private void showPopupWindowCity() {
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.1:8082/tt/service/selectProv.do")
                    .addParams("fff", "")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read here in the parse step; any UI work is handed to
                            // App.handler rather than done inline.
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                proviceAllBean = JsonUtil.parseJsonToBean(string, ShengBean.class);
                                if (proviceAllBean != null) {
                                    int code = proviceAllBean.getCode();
                                    if (200 == code) {
                                        // Creating a new dialog here replaces any earlier one. The
                                        // later listener callbacks use this field, so it must be
                                        // set before any province or address selection arrives.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog = new BottomSelectorDialog(MoreZiJiaListActivity.this);
                                                dialog.setOnAddressSelectedListener(MoreZiJiaListActivity.this);
                                                data = proviceAllBean.getContent();
                                                List<Province> provinces = new ArrayList<>();
                                                // Maps each content entry to a Province, with
                                                // CODE_PROV as the id and NAME_PROV as the name. The
                                                // growing list is handed to the selector after each
                                                // entry is added.
                                                for (int i = 0; i < data.size(); i++) {
                                                    Province province = new Province();
                                                    province.id = data.get(i).getCODE_PROV();
                                                    province.name = data.get(i).getNAME_PROV();
                                                    provinces.add(province);
                                                    dialog.getSelector().setProvinces(provinces);
                                                }
                                                dialog.show();
                                            }
                                        });
                                    }
                                }
                            }
                            // The returned string goes to onResponse, which ignores it here.
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }


    //实现监听器
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Null parts become empty strings, so province "P", no city and county "Q" yield "P·  Q".
        th_shengshiqu = (province == null ? "" : province.name) + "·" + (city == null ? "" : city.name) + "  " + (county == null ? "" : county.name);
        // The "+ \"\"" turns the city's coordinate values into strings for the map extras.
        latitude_city = city == null ? "" : city.latitude_city + "";
        longitude_city = city == null ? "" : city.longitude_city + "";
        dialog.dismiss();
        // The query only changes when a city was chosen. Otherwise getDataFromNet below repeats
        // the previous query while the label still updates.
        if (city != null) {
            commonBean.setType(city.name);
        }
        getDataFromNet();
        tvLocation.setText(th_shengshiqu);
    }


    @Override
    public void onProvinceSelected(Province province) {
        // Throwaway City used only to carry the province id into the CODE_PROV parameter.
        City city = new City();
        city.province_id = province.id;
        //市
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/service/selectCityByProv.do")
                    .addParams("CODE_PROV", city.province_id)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            if (!TextUtils.isEmpty(string)) {
                                // On code 200, builds City entries that also carry latitude_city
                                // and longitude_city, which onAddressSelected later copies into
                                // the activity fields.
                                final ShiBean shiBean = JsonUtil.parseJsonToBean(string, ShiBean.class);
                                if (shiBean != null) {
                                    int code = shiBean.getCode();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<ShiBean.ContentBean> content = shiBean.getContent();
                                                List<City> cities = new ArrayList<>();
                                                // Like the province loop, the selector receives the
                                                // list after every entry is appended, so the last
                                                // call has the full list.
                                                for (int i = 0; i < content.size(); i++) {
                                                    City city = new City();
                                                    city.id = content.get(i).getCODE_CITY();
                                                    city.name = content.get(i).getNAME_CITY();
                                                    city.latitude_city = content.get(i).getLatitude_city();
                                                    city.longitude_city = content.get(i).getLongitude_city();
                                                    cities.add(city);
                                                    dialog.getSelector().setCities(cities);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        }
    }


    @Override
    public void onCitySelected(City city) {
        // Passes null so no county list is supplied after a city is picked.
        dialog.getSelector().setCountries(null);
    }

    @Override
    public void onCountySelected(County county) {
        // Passes null so no street list is supplied after a county is picked.
        dialog.getSelector().setStreets(null);
    }


    /**
     * Posts the current commonBean type as "query". Only a code 200 response changes the list, and
     * it always replaces it rather than appending. Without network no progress dialog is shown and
     * no request is sent.
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {
            // The dialog shown here is closed in onResponse or onError, whichever callback the
            // request ends with.
            showProgressDialog(false);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8082/tt/trip/selectSpotListByQuery.do")
                    .addParams("query", commonBean.getType())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String string = response.body().string();
                            LogUtil.i("wangming_更多自驾路线", string);
                            if (!TextUtils.isEmpty(string)) {
                                final TaTaPoiBean taTaPoiBean = JsonUtil.parseJsonToBean(string, TaTaPoiBean.class);
                                if (taTaPoiBean != null) {
                                    final int code = taTaPoiBean.getCode();
                                    // The code is captured as final so the posted Runnable can
                                    // test it. A non-200 code leaves the current list and menu
                                    // button as they were.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(200==code){
                                                content = taTaPoiBean.getContent();
                                                // A new layout manager and adapter are installed on
                                                // each successful response, so items and scroll
                                                // position start over.
                                                rv_luxian.setLayoutManager(new LinearLayoutManager(MoreZiJiaListActivity.this));
                                                //请求网络获取到List<TaTaPoiBean.ContentBean>，然后进行适配
                                                if (content != null && content.size() > 0) {
                                                    // The map button is shown only when results exist.
                                                    // An empty or null content list hides it and
                                                    // installs an adapter over an empty list, so old
                                                    // rows disappear.
                                                    iv_caidan.setVisibility(View.VISIBLE);
                                                    sightSpotAdapter = new SightSpotAdapter(content);
                                                    rv_luxian.setAdapter(sightSpotAdapter);
                                                } else {
                                                    iv_caidan.setVisibility(View.GONE);
                                                    sightSpotAdapter = new SightSpotAdapter(new ArrayList<TaTaPoiBean.ContentBean>());
                                                    rv_luxian.setAdapter(sightSpotAdapter);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            return string;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Either callback ends the progress dialog, so it closes whether the
                            // request fails or succeeds.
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
     * Binds each spot to a row with image, title, area and distance, price text and a nested tag
     * grid. Tapping the image opens SightSpotContentActivity.
     */
    public class SightSpotAdapter extends RecyclerView.Adapter<SightSpotAdapter.ViewHolder> {
        private List<TaTaPoiBean.ContentBean> content;

        /**
         * Keeps the list it is given, so getItemCount follows that list's size.
         */
        public SightSpotAdapter(List<TaTaPoiBean.ContentBean> content) {
            this.content = content;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, as RecyclerView requires, and looks up the
            // row views once so binding does not search again.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_zijia_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.iv_head = (CustomShapeImageView) view.findViewById(R.id.iv_head);
            viewHolder.ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
            viewHolder.iv_head = (CustomShapeImageView) view.findViewById(R.id.iv_head);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvDistance = (TextView) view.findViewById(R.id.tvDistance);
            viewHolder.tvMenPiao = (TextView) view.findViewById(R.id.tvMenPiao);
            viewHolder.tvHuiYuan = (TextView) view.findViewById(R.id.tvHuiYuan);
            viewHolder.rv_shuxing = (RecyclerView) view.findViewById(R.id.rv_shuxing);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The size check guards the content.get(position) call. Null entries are skipped,
            // leaving that row's views as they were bound before.
            if (content.size() > 0) {
                TaTaPoiBean.ContentBean contentBean = content.get(position);
                if (contentBean != null) {
                    String title = contentBean.getTitle();
                    String scenery_img = contentBean.getScenery_img();
                    final int id = contentBean.getId();
                    contentBean.getLatitude();
                    contentBean.getLongitude();
                    final String hobby = contentBean.getHobby();
                    String distance = contentBean.getDistance();
                    String admission_ticket = contentBean.getAdmission_ticket();
                    String member_price = contentBean.getMember_price();
                    contentBean.getMember_time();
                    String area_name = contentBean.getArea_name();
                    // Empty titles are cleared explicitly, so a reused row does not keep another
                    // spot's name.
                    if (!TextUtils.isEmpty(title)) {
                        holder.tv_name.setText(title);
                    } else {
                        holder.tv_name.setText("");
                    }
                    // Area and distance are shown only together, for example "North  12km". If
                    // either is missing, the field is blank.
                    if (!TextUtils.isEmpty(area_name) && !TextUtils.isEmpty(distance)) {
                        holder.tvDistance.setText(area_name + "  " + distance);
                    } else {
                        holder.tvDistance.setText("");
                    }
                    // No ticket value clears both price fields. The string "0" shows the free
                    // label in tvHuiYuan and clears tvMenPiao.
                    if (!TextUtils.isEmpty(admission_ticket)) {
                        if (!"0".equals(admission_ticket)) {
                            holder.tvMenPiao.setText("门票:￥" + admission_ticket);
                            // With ticket "30" and member price "25", tvMenPiao is set to the
                            // ticket text but hidden, and tvHuiYuan shows the member price. With
                            // no member price, the ticket text stays visible and tvHuiYuan is
                            // cleared.
                            if (!TextUtils.isEmpty(member_price)) {
                                holder.tvHuiYuan.setText("会员:￥" + member_price);
                                holder.tvMenPiao.setVisibility(View.GONE);
                            } else {
                                holder.tvMenPiao.setVisibility(View.VISIBLE);
                                holder.tvHuiYuan.setText("");
                            }
                        } else {
                            holder.tvMenPiao.setText("");
                            holder.tvHuiYuan.setText("门票:免费");
                        }

                    } else {
                        holder.tvMenPiao.setText("");
                        holder.tvHuiYuan.setText("");
                    }
                    TextUtils.isEmpty(area_name);
                    // Coordinates are captured as final for the click listener below and sent as
                    // strings.
                    final String latitude_end = contentBean.getLatitude();
                    final String longitude_end = contentBean.getLongitude();
                    if (!TextUtils.isEmpty(scenery_img)) {
                        Glide.with(MoreZiJiaListActivity.this).load(scenery_img).into(holder.iv_head);
                    }
                    // Splits the tag string on commas: "a,b,c" gives three cells, and "a" gives
                    // one. Without tags the nested adapter is removed so a reused row shows none.
                    if (!TextUtils.isEmpty(hobby)) {
                        String[] chaList = null;
                        if (hobby.contains(",")) {
                            chaList = hobby.split(",");
                        } else {
                            chaList = new String[]{hobby};
                        }
                        // Tags flow in four vertical columns, a fresh adapter per bind.
                        holder.rv_shuxing.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
                        ShuXingAdapter shuXingAdapter = new ShuXingAdapter(chaList);
                        holder.rv_shuxing.setAdapter(shuXingAdapter);
                    } else {
                        holder.rv_shuxing.setAdapter(null);
                    }
                    // A new listener is set on each bind, replacing the one from the row's
                    // previous spot.
                    holder.iv_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, SightSpotContentActivity.class);
                            intent.putExtra("id", id + "");
                            intent.putExtra("latitude_end", latitude_end + "");
                            intent.putExtra("longitude_end", longitude_end + "");
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Row count is the list's size; the list must not be null.
            return content.size();
        }

        /**
         * Plain holder whose fields are filled in onCreateViewHolder, not in the constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_all;
            CustomShapeImageView iv_head;
            TextView tv_name;
            TextView tvDistance;
            TextView tvMenPiao;
            TextView tvHuiYuan;
            RecyclerView rv_shuxing;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows one text cell per tag string, in array order.
     */
    public class ShuXingAdapter extends RecyclerView.Adapter<ShuXingAdapter.ViewHolder> {
        private String[] hobby;

        public ShuXingAdapter(String[] hobby) {
            this.hobby = hobby;
        }

        @Override
        public int getItemCount() {
            // Length of the array from the comma split; the array must not be null here.
            return hobby.length;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jingdian_shuixing_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Sets the cell to the tag at this position; the array is split on commas without
            // trimming, so "a, b" shows " b" in the second cell.
            if (hobby != null) {
                holder.tvContent.setText(hobby[position]);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
