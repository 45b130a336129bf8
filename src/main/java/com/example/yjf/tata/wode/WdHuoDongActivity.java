/*
 * Shows the current user's trip activities in a pull-to-refresh list and lets the user leave one.
 * getDataFromNet posts the saved user_id to the road-list endpoint, parses the reply in the
 * callback's parse step and, when the code is 200, gives a new HuoDongListAdapter to the ListView
 * through App.handler. Each row opens the participant page or the trip detail page, and rows whose
 * type is "2" also show an exit button that opens the confirmation dialog built by tishi.
 * Confirming posts the trip id to the exit endpoint and, on a 200 reply, calls getDataFromNet
 * again so the list reloads.
 */
package com.example.yjf.tata.wode;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GuangChangListBean;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.SelectMyRoadListBean;
import com.example.yjf.tata.zijia.activity.ZiJiaPictureWordContentActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the root `view` that BaseActivity supplies for every lookup in initView, so initView must
 * run before initListener and initData touch these widgets.
 */
public class WdHuoDongActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private ListView lv_quan;

    private List<GuangChangListBean.ContentBean.CirclelistBean> list = new ArrayList<>();
    private List<GuangChangListBean.ContentBean.CirclelistBean> content;
    /**
     * Replaced on every successful load, because each 200 reply builds a fresh adapter rather than
     * refilling an existing one.
     */
    private HuoDongListAdapter huoDongAdapter;
    private RefreshLayout refreshLayout;

    @Override
    protected int initContentView() {
        return R.layout.only_shuaxin_activity;
    }

    @Override
    protected void initView() {
        // The back button and title live inside the included title bar, so the lookup goes through
        // title_include before finding the child.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        lv_quan = view.findViewById(R.id.lv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits 1500 ms before checking connectivity. finishRefresh runs as soon as the
                // request is started, so the spinner stops while the request is still in flight,
                // and setNoMoreData(false) resets the footer state in both branches.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean haveInternet = AppUtils.IsHaveInternet(App.context);
                        if (haveInternet) {
                            getDataFromNet();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            // When offline, the refresh is closed and only a toast asking the user
                            // to check the network is shown; the current list is left as it is.
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    protected void initData() {
        tv_common_title.setText("活动");
        //请求网络数据
        getDataFromNet();
    }

    /**
     * Does nothing at all when there is no connection: no progress dialog, no toast, and the list
     * keeps whatever adapter it already has.
     */
    public void getDataFromNet() {
        boolean haveInternet = AppUtils.IsHaveInternet(this);
        if (haveInternet) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/trip/selectMyRoadList.do")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))//用户id
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        // These fields carry the parsed bean and its code from
                        // parseNetworkResponse into the Runnable posted below, which reads them
                        // later.
                        SelectMyRoadListBean selectMyRoadListBean;
                        int code;

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request only hides the progress dialog, so the previous
                            // adapter, if any, stays on screen.
                            stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response) {
                            // Receives the json string returned by parseNetworkResponse and only
                            // hides the progress dialog, because the list itself is updated in the
                            // parse step.
                            stopProgressDialog();
                        }

                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read once here. An empty body or a reply that cannot be
                            // parsed into a bean skips the update, so the list stays unchanged.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                selectMyRoadListBean = JsonUtil.parseJsonToBean(json, SelectMyRoadListBean.class);
                                if (selectMyRoadListBean != null) {
                                    code = selectMyRoadListBean.getCode();

                                    // The adapter swap is posted through App.handler instead of
                                    // touching the ListView directly inside the parse callback.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any code other than 200, or a null content list, is
                                            // ignored without a message, and the old adapter
                                            // remains.
                                            if (200 == code) {
                                                //服务器连接成功
                                                List<SelectMyRoadListBean.ContentBean> content = selectMyRoadListBean.getContent();
                                                if (content != null) {
                                                    huoDongAdapter = new HuoDongListAdapter(content);
                                                    lv_quan.setAdapter(huoDongAdapter);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // Whatever is returned here becomes the response argument passed to
                            // onResponse.
                            return json;
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
        }
    }

    /**
     * Builds a confirmation dialog for leaving the trip whose id is given as a string. Confirming
     * calls the exit endpoint and, on success, reloads the list.
     */
    private void tishi(final String id) {
        Context context = App.context;
        //布局加载器
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the AlertDialog supplies the container the view is
        // placed in.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.queren_dialog, null);
        TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_queren = view.findViewById(R.id.tv_queren);
        TextView tv_tishi_content = view.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("退出");
        tv_tishi_content.setText("您是否退出该活动？");
        // The builder's show() displays the dialog at once, which is why its window attributes can
        // be resized on the following lines.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).show();

        //定义宽高
        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        int width = dm2.widthPixels;                //获得屏幕宽度
        int height = dm2.heightPixels;              //获得屏幕高度
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The width is the screen width minus a fixed 300 px and the height is half the screen; on
        // a 1080×1920 screen the dialog becomes 780×960.
        layoutParams.width = width - 300;
        layoutParams.height = height / 2;
        //设置宽高(要在show方法之后，否则不生效)
        dialog.getWindow().setAttributes(layoutParams);

        //取消
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there is no connection, no request is sent and no toast is shown, but the
                // dialog is still dismissed at the end of this handler.
                boolean haveInternet = AppUtils.IsHaveInternet(App.context);
                if (haveInternet) {
                    // Sends the trip id together with the saved user_id, so the server knows which
                    // user leaves which trip.
                    OkHttpUtils.post().url("http://203.0.113.1:8082/tt/trip/outJoinTrip.do")
                            .addParams("id", "" + id)
                            .addParams("user_id", PrefUtils.getParameter("user_id"))
                            .build()
                            .execute(new com.zhy.http.okhttp.callback.Callback() {

                                CallSuccessBean callSuccessBean;
                                int code;
                                String msg;
                                @Override
                                public void onError(Request request, Exception e) {
                                    // Only transport failures reach this branch; a server-side
                                    // refusal arrives as a parsed reply instead.
                                    ToastUtil.toastShortMessage("退出失败，请检查网络连接");
                                }

                                // Left empty because the reply is fully handled inside
                                // parseNetworkResponse.
                                @Override
                                public void onResponse(Object response) {

                                }

                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String json = response.body().string();
                                    if (!TextUtils.isEmpty(json)) {
                                        callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                        if (callSuccessBean != null) {
                                            code = callSuccessBean.getCode();
                                            msg = callSuccessBean.getMsg();

                                            App.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // With code 200 the list is fetched again and the
                                                    // server's msg is shown; with any other code, only
                                                    // msg is shown and the list is left as it is.
                                                    if (200 == code) {
                                                        getDataFromNet();
                                                    }
                                                    ToastUtil.toastShortMessage(msg);
                                                }
                                            });
                                        }
                                    }
                                    return json;
                                }
                            });
                }
                dialog.dismiss();
            }
        });
        // Back presses and outside touches cannot close the dialog, so only the cancel and confirm
        // buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Binds each trip entry to a row and wires the row's buttons to navigation or to tishi. It
     * keeps the list reference it is given, which the caller has already checked is non-null.
     */
    public class HuoDongListAdapter extends BaseAdapter {

        private List<SelectMyRoadListBean.ContentBean> content;

        public HuoDongListAdapter(List<SelectMyRoadListBean.ContentBean> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public Object getItem(int position) {
            return content.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, because rows carry no separate stable key here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the row's tag when the ListView recycles a row, so the
            // child views are looked up only once for each inflated row.
            ViewHoler viewHoler = null;
            if (convertView == null) {
                // Inflated with a null parent, so the row is not attached to the ListView until
                // getView returns it.
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_huodong_list_item, null);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            SelectMyRoadListBean.ContentBean contentBean = content.get(position);
            String confirm_people_num = contentBean.getConfirm_people_num();
            String head_img = contentBean.getHead_img();
            String spot_name = contentBean.getSpot_name();
            String start_name = contentBean.getStart_name();
            String start_time = contentBean.getStart_time();
            String trip_name = contentBean.getTrip_name();
            String trip_status = contentBean.getTrip_status();
            String user_name = contentBean.getUser_name();
            String type = contentBean.getType();
            // Made final so the click listeners below capture the id of this row's trip.
            final int id = contentBean.getId();

            // The exit button is shown only when type is "2". Type "1", any other value, or an
            // empty type hides it with INVISIBLE, which still keeps its space in the layout.
            if (!TextUtils.isEmpty(type)) {
                if ("1".equals(type)) {
                    viewHoler.tvExit.setVisibility(View.INVISIBLE);
                } else if ("2".equals(type)) {
                    viewHoler.tvExit.setVisibility(View.VISIBLE);

                } else {
                    viewHoler.tvExit.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHoler.tvExit.setVisibility(View.INVISIBLE);
            }

            // With a URL, Picasso shows the default image while loading and on error. With no URL,
            // any pending load on this recycled view is cancelled first, so an earlier row's image
            // cannot arrive later and replace the default.
            if (!TextUtils.isEmpty(head_img)) {
                Picasso.with(App.context).load(head_img)
                        .placeholder(R.mipmap.tata)
                        .error(R.mipmap.tata)
                        .into(viewHoler.cimageview);
            } else {
                Picasso.with(App.context).cancelRequest(viewHoler.cimageview);
                viewHoler.cimageview.setImageResource(R.mipmap.tata);
            }
            // Each text is reset to empty when its value is missing, because a recycled row would
            // otherwise keep the previous row's text.
            if (!TextUtils.isEmpty(user_name)) {
                viewHoler.tv_name.setText(user_name);
            } else {
                viewHoler.tv_name.setText("");
            }
            // The title needs both parts: trip_name "A" with spot_name "B" gives "A：B等景点", and if
            // either is empty the title is cleared.
            if (!TextUtils.isEmpty(trip_name) && !TextUtils.isEmpty(spot_name)) {
                viewHoler.tv_title.setText(trip_name + "：" + spot_name + "等景点");
            } else {
                viewHoler.tv_title.setText("");
            }
            if (!TextUtils.isEmpty(start_time)) {
                viewHoler.tv_date.setText(start_time);
            } else {
                viewHoler.tv_date.setText("");
            }
            if (!TextUtils.isEmpty(start_name)) {
                viewHoler.tv_address.setText(start_name);
            } else {
                viewHoler.tv_address.setText("");
            }
            if (!TextUtils.isEmpty(trip_status)) {
                viewHoler.tv_state.setText(trip_status);
            } else {
                viewHoler.tv_state.setText("");
            }

            if (!TextUtils.isEmpty(confirm_people_num)) {
                // For a value of "5" the row shows "5人已报名"; the number is shown as it comes from
                // the server.
                viewHoler.tv_number.setText(confirm_people_num + "人已报名");
            } else {
                viewHoler.tv_number.setText("");
            }

            // The listeners are set again on every bind, so a recycled row always acts on its
            // current trip id.
            viewHoler.tv_quanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转只自驾参加人员页面
                    Intent intent = new Intent(App.context, CanJiaRenYuanActivity.class);
                    // The participant page receives the trip id as a string extra under the key
                    // "id".
                    intent.putExtra("id", "" + id);
                    startActivity(intent);
                }
            });

            viewHoler.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转只自驾报名详情
                    Intent intent = new Intent(App.context, ZiJiaPictureWordContentActivity.class);
                    // The detail page receives the same id, but under the key "trip_id".
                    intent.putExtra("trip_id", "" + id);
                    startActivity(intent);
                }
            });

            viewHoler.tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示提示框
                    tishi("" + id);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views so they are looked up once and then reused each time the row
         * is recycled.
         */
        class ViewHoler {

            private CircleImageView cimageview;
            private TextView tv_name;
            private TextView tv_title;
            private TextView tv_date;
            private TextView tv_address;
            private TextView tvExit;
            private TextView tv_state;
            private TextView tv_number;
            private TextView tv_quanbu;
            private LinearLayout llAll;

            public ViewHoler(@NonNull View itemView) {
                cimageview = itemView.findViewById(R.id.cimageview);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_address = itemView.findViewById(R.id.tv_address);
                tvExit = itemView.findViewById(R.id.tvExit);
                tv_state = itemView.findViewById(R.id.tv_state);
                tv_number = itemView.findViewById(R.id.tv_number);
                tv_quanbu = itemView.findViewById(R.id.tv_quanbu);
                llAll = itemView.findViewById(R.id.llAll);
            }
        }
    }
}
