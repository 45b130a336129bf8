/*
 * Lists the signed-in user's route books of type "1" and opens LuShuBianJiActivity for the one
 * picked, either by tapping a row or by confirming the edit dialog behind a row's icon.
 * getDataFromNet posts user_id and type to the server, parses the JSON off the UI thread, and on
 * code 200 hands the new list to both the content field and a fresh MoreLineAdapter on the UI
 * thread. The list is fetched when the view is built, on every onResume and on pull-to-refresh.
 * The item-click listener reads the content field by position, so it always works against the most
 * recently bound list.
 */
package com.example.yjf.tata.wode.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.view.CustomShapeImageView;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.wode.bean.WoDeLuShuListBean;
import com.example.yjf.tata.zijia.activity.LuShuBianJiActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class LSCaoGaoFragment extends BaseFragment{
    private ListView lv_fx_sc;
    /**
     * Null until the first code-200 response arrives; each successful fetch replaces it with the
     * server's list, which the adapter also holds.
     */
    private List<WoDeLuShuListBean.ContentBean> content;
    /**
     * A new adapter is built for every successful response rather than the old one being updated.
     */
    private MoreLineAdapter moreLineAdapter;
    private LinearLayout llFaBu;
    private RefreshLayout refreshLayout;

    @Override
    protected View setInitView() {

        // Inflated with a null parent, so the view is attached later by BaseFragment, not here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sc_fragment, null);
        lv_fx_sc = (ListView) view.findViewById(R.id.lv_fx_sc);
        llFaBu = (LinearLayout) view.findViewById(R.id.llFaBu);
        // The layout's llFaBu block is not used by this list and is hidden so only the list and
        // refresh layout show.
        llFaBu.setVisibility(View.GONE);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);


        // The first load starts while the view is built; onResume also calls getDataFromNet, so
        // opening the fragment sends a request from each place.
        getDataFromNet();

        // Must run after the findViewById calls above, because the listeners are attached to
        // lv_fx_sc and refreshLayout.
        setListener();

        return view;
    }

    private void setListener() {

        lv_fx_sc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position maps straight to an index in content because the adapter
                // was built from the same list object.
                WoDeLuShuListBean.ContentBean contentBean = content.get(position);
                if(contentBean != null){
                    int id1 = contentBean.getId();
                    Intent intent = new Intent(App.context, LuShuBianJiActivity.class);
                    // The id is sent as a String extra, e.g. record id 42 becomes "42".
                    intent.putExtra("id",""+id1);
                    startActivity(intent);
                }

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1500 ms on the layout's view before acting, so the refresh indicator stays
                // up for at least that long.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AppUtils.IsHaveInternet(App.context)){
                            getDataFromNet();
                            // The refresh indicator closes right after the request starts; the
                            // wait for the reply is shown by the progress dialog that
                            // getDataFromNet opens.
                            refreshlayout.finishRefresh();
                            // Resets the no-more-data state on both branches so the next pull
                            // behaves the same.
                            refreshlayout.setNoMoreData(false);
                        }else{
                            refreshlayout.finishRefresh();
                            refreshlayout.setNoMoreData(false);
                            Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataFromNet();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Does nothing at all without connectivity: no dialog, no toast, and the current list stays.
     * With a connection it shows a progress dialog that onResponse or onError closes.
     */
    public void getDataFromNet(){
        if(AppUtils.IsHaveInternet(getActivity())){
            showProgressDialog(getActivity(), false);
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/trip/selectTripBookByType.do")
                    .addParams("user_id",PrefUtils.getParameter("user_id"))
                    .addParams("type","1")
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // OkHttpUtils calls parseNetworkResponse off the UI thread, so the
                            // view work below is posted to App.handler instead of done here.
                            String result = response.body().string();
                            // An empty body skips parsing and leaves the shown list as it was; the
                            // string is still returned so onResponse closes the dialog.
                            if (!TextUtils.isEmpty(result)) {
                                final WoDeLuShuListBean woDeLuShuListBean = JsonUtil.parseJsonToBean(result, WoDeLuShuListBean.class);
                                if(woDeLuShuListBean != null){
                                    final int code = woDeLuShuListBean.getCode();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only code 200 replaces the list; any other code
                                            // keeps the previous rows on screen.
                                            if(200 ==  code){
                                                //成功
                                                content = woDeLuShuListBean.getContent();
                                                moreLineAdapter = new MoreLineAdapter(content);
                                                lv_fx_sc.setAdapter(moreLineAdapter);
                                            }

                                        }
                                    });
                                }
                            }
                            // The returned string is what onResponse receives, and it ignores it.
                            return result;
                        }
                        @Override
                        public void onError(Request request, Exception e) {
                            stopProgressDialog();
                            showToastShort("加载失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(Object response) {
                            stopProgressDialog();
                        }
                    });
        }
    }

    /**
     * Binds each route book to a row with its image, name and an edit icon; a null list gives zero
     * rows.
     */
    public class MoreLineAdapter extends BaseAdapter{
        private List<WoDeLuShuListBean.ContentBean> content;

        public MoreLineAdapter(List<WoDeLuShuListBean.ContentBean> content) {
            this.content = content;
        }
        @Override
        public int getCount() {
            if(content != null)
             return content.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return content != null ? content.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position; the record id is read from the bean where it is
            // needed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MoreLineViewHoler holer;
            // Rows are recycled: a new view and holder are built only when the ListView has none
            // to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.wd_lushu_list_item, null);
                holer = new MoreLineViewHoler(convertView);
                convertView.setTag(holer);
            }else {
                holer = (MoreLineViewHoler) convertView.getTag();
            }
            if(content != null){
                WoDeLuShuListBean.ContentBean contentBean = content.get(position);
                if(contentBean != null){
                    String trip_img = contentBean.getTrip_img();
                    String trip_name = contentBean.getTrip_name();
                    final int id = contentBean.getId();
                    // With no image URL, any pending Picasso load on this recycled view is
                    // cancelled first so an earlier row's image cannot land late, then the default
                    // image is set.
                    if(!TextUtils.isEmpty(trip_img)){
                        Picasso.with(App.context).load(trip_img)
                                .error(R.mipmap.tata)//设置错误的图片
                                .placeholder(R.mipmap.tata)//设置占位的图片
                                .into(holer.iv_picture);
                    }else{
                        Picasso.with(App.context).cancelRequest(holer.iv_picture);
                        holer.iv_picture.setImageResource(R.mipmap.tata);
                    }
                    if(!TextUtils.isEmpty(trip_name)){
                        holer.tv_title.setText(trip_name);
                    }else{
                        // Cleared explicitly so a recycled row never keeps the previous row's
                        // title.
                        holer.tv_title.setText("");
                    }
                    holer.ivChange.setImageResource(R.mipmap.wd_lushubianji_logo);
                    // A new listener is set on each bind so it captures this row's id rather than
                    // the id of whatever row the view showed before.
                    holer.ivChange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View view = LayoutInflater.from(App.context).inflate(R.layout.queren_dialog, null);
                            TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
                            TextView tv_queren = view.findViewById(R.id.tv_queren);
                            TextView tv_tishi_content = view.findViewById(R.id.tv_tishi_content);
                            tv_queren.setText("修改");
                            tv_tishi_content.setText("您是否修改该条路书？");
                            // The dialog is shown by the builder and resized after that.
                            final AlertDialog dialog01 = new AlertDialog.Builder(getActivity(), R.style.Dialog)
                                    .setView(view)
                                    .show();

                            // 得到分辨率
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                            int width = outMetrics.widthPixels;
                            int height = outMetrics.heightPixels;

                            WindowManager.LayoutParams p = dialog01.getWindow().getAttributes();  //获取对话框当前的参数值
                            // Example: on a 1080 x 1920 screen the dialog is 780 px wide and 960
                            // px tall.
                            p.width = width - 300; //宽度设置为屏幕宽度-300
                            p.height = height/2; //高度设置为屏幕高度的一半
                            dialog01.getWindow().setAttributes(p);

                            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog01.dismiss();
                                }
                            });
                            tv_queren.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Opens the same editor as a row tap, with this row's id as a
                                    // String extra.
                                    Intent intent = new Intent(App.context, LuShuBianJiActivity.class);
                                    intent.putExtra("id",""+id);
                                    startActivity(intent);

                                    dialog01.dismiss();
                                }
                            });
                            // With cancelling off, back and outside taps do nothing; only the two
                            // buttons close the dialog.
                            dialog01.setCancelable(false);
                            dialog01.show();
                        }
                    });


                }
            }
            return convertView;
        }
        /**
         * Caches the three child views once per inflated row so rebinding needs no lookups.
         */
        class MoreLineViewHoler {

            private CustomShapeImageView iv_picture;
            private TextView tv_title;
            private ImageView ivChange;

            public MoreLineViewHoler(View view) {
                iv_picture = (CustomShapeImageView) view.findViewById(R.id.iv_picture);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                ivChange = (ImageView) view.findViewById(R.id.ivChange);
            }
        }
    }

}
