/*
 * Shows a topic feed made of a tag cloud of hot topics above a paged list of topic posts, plus
 * buttons that open the picture-and-text or video publish screens. Both the tags and the list come
 * from one POST endpoint: getDataFromNet and getMoreDataFromNet send the current pager and hand
 * the JSON to processData. processData parses it on the OkHttp thread, then posts to App.handler
 * so the shared list, hot_list and adapters are changed only on the main thread. Pull-to-refresh
 * resets pager to 1 and content_list to null, and load-more increments pager; an empty page stored
 * in content_list ends paging. On every resume, a pending video draft in preferences is uploaded
 * to Qiniu as a cover image and a video, each with its own token. After the video completes,
 * sendData registers it with the server and clears the draft, while the static can_upload flag
 * keeps a second upload from starting in the meantime.
 */
package com.example.yjf.tata.faxian.fragments;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseFragment;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.activity.HuaTiContentActivity;
import com.example.yjf.tata.faxian.activity.HuaTiTuWenFaBuActivity;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.HuaTiListBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.faxian.view.ChangeTextViewSpace;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.shouye.view.FlowLayout;
import com.example.yjf.tata.shouye.view.TagAdapter;
import com.example.yjf.tata.shouye.view.TagFlowLayout;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.FaQuanDialog;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.zuji.view.CirclePercentView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HuaTiFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Popup shown after the server accepts an uploaded video. It is created once in
     * showUploadView, reused by later uploads, and dismissed in onDestroy.
     */
    private PopupWindow tipsPop;
    private RefreshLayout refreshLayout;
    private RelativeLayout pop;
    /**
     * Scrolled back to the top by lazyLoad, by getData and by the scroll-to-top event in onEvent.
     */
    private ScrollView scrollview;
    private FxHuaTiAdapter fxHuaTiAdapter;
    private AdListView lv_fx_ht;
    private ImageView iv_ht_add_tuwen;
    private ImageView iv_ht_add_video;
    private ImageView iv_send;
    /**
     * Holds the last page returned by a load-more, or null right after a refresh. When a load-more
     * page comes back empty it becomes an empty list, and the next load-more then reports that
     * there is no more data instead of asking the server again.
     */
    private List<HuaTiListBean.ContentBean.ListBean> content_list;
    private TagFlowLayout mFlowLayout;
    /**
     * Hot topics from the most recent first page. The tag click listener indexes it by tag
     * position, so its order must match the tag adapter built from it in processData.
     */
    private List<HuaTiListBean.ContentBean.HotListBean> hot_list;
    private LayoutInflater mInflater;
    /**
     * 1-based page number sent as the "pager" parameter. It is reset to 1 on refresh and on most
     * events, and incremented before each load-more request.
     */
    private int pager = 1;
    /**
     * Rows shown by FxHuaTiAdapter and used by the item click listener. A non-empty first page
     * replaces its contents, and each load-more page is appended to it.
     */
    private List<HuaTiListBean.ContentBean.ListBean> list = new ArrayList<>();
    /**
     * Read from preferences in showUploadView. Only "1" starts an upload there, while sendData
     * picks its endpoint by comparing this value with "4".
     */
    private String type_shipinfabu;
    /**
     * Sent as circle_id when sendData uses the topic-circle endpoint.
     */
    private String circle_id_shipinfabu;
    /**
     * Qiniu object key of the uploaded video, built in senVideoQiNiu and reused by sendData to
     * form the video URL sent to the server.
     */
    private String key;
    /**
     * Replaced with a new instance on every showUploadView call and used for both the cover upload
     * and the video upload.
     */
    private UploadManager uploadManager;
    /**
     * Qiniu object key of the cover image. It shares its timestamp with key so the two objects can
     * be matched.
     */
    private String key_image;
    /**
     * Small popup that shows upload progress. It is dismissed when progress reaches 100, when the
     * video token request fails, or in onDestroy.
     */
    PopupWindow popupBigPhoto;
    /**
     * Progress ring inside popupBigPhoto. It is reset to 0 before each upload and fed whole
     * percentages by the Qiniu progress handler.
     */
    private CirclePercentView circlePercentView;
    /**
     * Static, so it is shared by every instance of this fragment. It is cleared when an upload
     * starts and set again on video upload failure, on 100% progress, on a failed token request
     * and on a successful publish.
     */
    public static boolean can_upload = true;

    /**
     * Only resets the scroll position. Data is loaded once in setInitView and later by refresh,
     * load-more and events.
     */
    @Override
    protected void lazyLoad() {
        if (scrollview!=null){
            scrollview.smoothScrollTo(0,0);
        }
    }

    /**
     * The views must be looked up before getData and setListener run, because both use scrollview,
     * lv_fx_ht, mFlowLayout and refreshLayout.
     */
    @Override
    protected View setInitView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ht_fragment, null);
        // EventBus rejects registering the same subscriber twice, so the guard keeps a second view
        // creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        refreshLayout = ((RefreshLayout) view.findViewById(R.id.refreshLayout));
        pop = (RelativeLayout) view.findViewById(R.id.pop);
        iv_ht_add_tuwen = ((ImageView) view.findViewById(R.id.iv_ht_add_tuwen));
        iv_ht_add_video = ((ImageView) view.findViewById(R.id.iv_ht_add_video));
        iv_send = ((ImageView) view.findViewById(R.id.iv_send));
        mInflater = LayoutInflater.from(getActivity());
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);

        lv_fx_ht = ((AdListView) view.findViewById(R.id.lv_fx_ht));
        // The list sits inside scrollview, so its own scroll bar, fast scroll and focus are turned
        // off and the outer ScrollView handles scrolling.
        lv_fx_ht.setVerticalScrollBarEnabled(false);
        lv_fx_ht.setFastScrollEnabled(false);
        lv_fx_ht.setFocusable(false);
        // Starts the first-page request with pager still at 1.
        getData();

        setListener();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setInitView, so onEvent is not delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        // Dismisses both popups so their windows are not left attached after the fragment is gone.
        if (popupBigPhoto != null) {
            popupBigPhoto.dismiss();
        }
        if (tipsPop != null) {
            tipsPop.dismiss();
        }
    }

    /**
     * EventBus calls this by method name for every posted MyEvent. The msg, and for the first case
     * the data as well, select one of four reactions: reload the first page, reload and rebind the
     * adapter, reload after login, or jump to the top.
     */
    public void onEvent(MyEvent myEvent) {
        String msg = myEvent.getMsg();
        if ("图文发布成功".equals(myEvent.getMsg()) && "刷新话题".equals(myEvent.getData())) {
            // The refresh spinner is stopped right after the request is sent, so it closes before
            // the new rows arrive. setNoMoreData(false) re-enables load-more after a previous end
            // of data.
            if (AppUtils.IsHaveInternet(App.context)) {
                pager = 1;
                content_list = null;
                getDataFromNet();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                Toast.makeText(App.context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        } else if ("删除了自己的话题".equals(msg)) {
            // Goes through getData rather than getDataFromNet, which also scrolls to the top and
            // binds a fresh adapter over the current rows.
            pager = 1;
            content_list = null;
            getData();
        }else if (TextUtils.equals("登陆了一下", msg)) {
            // Same reload as a pull-to-refresh but without the network check. If offline,
            // getDataFromNet sends nothing and only the refresh state is reset.
            pager=1;
            content_list=null;
            getDataFromNet();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }else if ("再次点击了发现要刷新页面2".equals(msg)) {
            // Jumps without animation, unlike the smoothScrollTo used by lazyLoad and getData.
            scrollview.scrollTo(0, 0);
        }
    }


    /**
     * The request is asynchronous, so the adapter bound here shows the rows already in list.
     * processData later binds a new adapter once the first page arrives.
     */
    public void getData() {
        scrollview.smoothScrollTo(0, 0);
        //联网获取数据
        getDataFromNet();
        fxHuaTiAdapter = new FxHuaTiAdapter();
        lv_fx_ht.setAdapter(fxHuaTiAdapter);

    }

    /**
     * Wires the three buttons to onClick, tag and row taps to the topic detail screen, and the
     * refresh layout to first-page and next-page loads.
     */
    private void setListener() {
        iv_ht_add_tuwen.setOnClickListener(this);
        iv_ht_add_video.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        //流式布局的点击事件
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Taps are ignored until a first page has filled hot_list. The position maps
                // directly to hot_list because the tag texts were built from it in the same order.
                if (hot_list != null && hot_list.size() > 0) {
                    HuaTiListBean.ContentBean.HotListBean hotListBean = hot_list.get(position);
                    if (hotListBean != null) {
                        int content_id = hotListBean.getContent_id();
                        Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                        // The id goes as a String extra, for example 42 becomes "42", under the
                        // same "huati_id" key the row click uses.
                        intent.putExtra("huati_id", "" + content_id);
                        startActivity(intent);
                    }
                }
                // Returning true tells the flow layout that the tap was handled.
                return true;
            }
        });

        //设置每一个item的点击事件
        lv_fx_ht.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly, the same list that FxHuaTiAdapter shows row
                // by row.
                if (list.size() > 0) {
                    HuaTiListBean.ContentBean.ListBean listBean = list.get(position);
                    if (listBean != null) {
                        int content_id = listBean.getContent_id();
                        Intent intent = new Intent(getContext(), HuaTiContentActivity.class);
                        intent.putExtra("huati_id", "" + content_id);
                        startActivity(intent);
                    }
                }
            }
        });
        ///下拉刷新和加载更多的事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The refresh work runs 1500 ms later on the layout's thread, so the spinner stays
                // visible for at least that long.
                refreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // A refresh restarts paging. A null content_list means the end-of-data
                            // check in load-more does not trigger until a later empty page.
                            pager = 1;
                            content_list = null;
                            getDataFromNet();
                            refreshLayout.finishRefresh();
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
                            // Only an empty list stored by processData for an empty load-more page
                            // stops paging. null after a refresh, or a non-empty last page, lets
                            // the next page be requested.
                            if (content_list != null && content_list.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // For example, right after a refresh pager goes from 1 to 2, and
                                // the request then asks for page 2.
                                pager++;
                                getMoreDataFromNet();
                                // Like the refresh, this closes the footer before the response
                                // arrives. The rows are appended later by processData.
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
     * Sends the next-page request. It does nothing when offline, and its response goes to
     * processData with isMore true so the rows are appended.
     */
    public void getMoreDataFromNet() {
        if (AppUtils.IsHaveInternet(getActivity())) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/selectCircleHotTopicList.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))//
                    .addParams("pager", "" + pager)//
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // parseNetworkResponse runs on an OkHttp worker thread. processData is
                            // called here with the raw body, and the UI work is posted to the main
                            // thread later.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                processData(json, true);
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // The only handling of a failed or finished request is closing the
                            // progress dialog. Nothing is reverted, so pager keeps the value it
                            // had when the request was sent.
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
     * Sends the first-page request for the current pager. It is skipped when offline, and its
     * response goes to processData with isMore false so the list is replaced.
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(getActivity())) {
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/selectCircleHotTopicList.do")
                    .addParams("device_id", AppUtils.getId(getActivity()))//
                    .addParams("pager", "" + pager)//
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // An empty body is not parsed, so the current rows and tags stay
                                // as they are.
                                processData(json, false);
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
     * 解析json和展示数据
     *
     * @param json     json数据
     * @param isMore
     */
    private void processData(String json, final boolean isMore) {
        // Parsing happens on the calling OkHttp thread. A null result from JsonUtil ends up
        // skipping every change in the posted runnable.
        final HuaTiListBean huaTiListBean = JsonUtil.parseJsonToBean(json, HuaTiListBean.class);

        // Views, list, hot_list and adapters are touched only inside this runnable, which
        // App.handler runs on the main thread.
        App.handler.post(new Runnable() {

            @Override
            public void run() {
                if (huaTiListBean != null) {
                    HuaTiListBean.ContentBean content = huaTiListBean.getContent();
                    if (content != null) {
                        List<HuaTiListBean.ContentBean.ListBean> list = content.getList();
                        // A null or empty page leaves the current rows untouched on a first-page
                        // load. On a load-more it stores an empty content_list, which ends paging.
                        if (list != null && list.size() != 0) {
                            if (!isMore) {
                                // The previous rows are dropped only after a non-empty first page
                                // arrives, so a refresh that returns nothing keeps the old feed
                                // visible.
                                if (HuaTiFragment.this.list.size() != 0) {
                                    HuaTiFragment.this.list.clear();
                                }
                                //获取流式布局展示的列表
                                hot_list = content.getHot_list();
                                // The tag cloud is rebuilt only on first-page loads. When the page
                                // has no hot topics, the previous tags and hot_list adapter stay
                                // as they were, while hot_list itself now holds the new value.
                                if (hot_list != null && hot_list.size() > 0) {
                                    List<String> mVals = new ArrayList<>();
                                    for (int i = 0; i < hot_list.size(); i++) {
                                        String title = hot_list.get(i).getTitle();
                                        mVals.add(title);
                                    }
                                    //展示流式布局
                                    mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                                        @Override
                                        public View getView(FlowLayout parent, int position, String s) {
                                            // Each tag is inflated from its own layout into
                                            // mFlowLayout without being attached, and the flow
                                            // layout attaches the returned view.
                                            TextView tv = (TextView) mInflater.inflate(R.layout.huati_tuijian_list_item,
                                                    mFlowLayout, false);
                                            int[] arr = {R.drawable.ht_list_top_bg_one, R.drawable.ht_list_top_bg_two, R.drawable.ht_list_top_bg_three, R.drawable.ht_list_top_bg_four};
                                            // Math.random() is in [0, 1), so multiplying by 4 and
                                            // truncating gives an index from 0 to 3. For example,
                                            // 0.9 * 4 = 3.6 becomes 3. A background is drawn each
                                            // time getView runs.
                                            int randomColor = arr[(int) (Math.random() * (arr.length))];
                                            tv.setBackgroundResource(randomColor);
                                            tv.setText(s);
                                            return tv;
                                        }
                                    });
                                }

                                if (list != null) {
                                    HuaTiFragment.this.list.addAll(list);
                                }

                                // A new adapter is bound instead of notifying the old one, which
                                // makes the list rebuild all rows from the refilled list.
                                fxHuaTiAdapter = new FxHuaTiAdapter();
                                lv_fx_ht.setAdapter(fxHuaTiAdapter);

                            } else {
                                // Load-more keeps the page in content_list for the end-of-data
                                // check, appends it to the shown rows and refreshes the existing
                                // adapter.
                                content_list = content.getList();
                                HuaTiFragment.this.list.addAll(content_list);
                                fxHuaTiAdapter.notifyDataSetChanged();
                            }
                        } else if (isMore) {
                            // Only a load-more marks the end. The next load-more then finds this
                            // empty list and shows the no-more-data toast.
                            content_list = new ArrayList<>();
                        }
                    }

                }


            }
        });


    }


    /**
     * Adapter over the outer list field, so any change to that list followed by
     * notifyDataSetChanged or a new adapter shows up in the rows.
     */
    public class FxHuaTiAdapter extends BaseAdapter {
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
            // Row ids are just positions, because the rows carry their own content id for
            // navigation.
            return position;
        }

        /**
         * Recycles row views through a holder stored in the view tag, then fills text and one
         * image according to the row's media fields.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            // Inflated with a null parent, so the row layout's root layout parameters are not
            // applied here.
            if (convertView == null) {
                convertView = LayoutInflater.from(App.context).inflate(R.layout.fx_ht_list_item, null);
                viewHoler = new ViewHoler(convertView);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }
            // The answer section is hidden on every row.
            viewHoler.ll_huida.setVisibility(View.GONE);


            if (list.size() > 0) {
                HuaTiListBean.ContentBean.ListBean listBean = list.get(position);
                if (listBean != null) {
                    String info = listBean.getInfomation();
                    viewHoler.tv_ht_content.setText(info);

                    String videoUrl = listBean.getVideo_url();
                    String video_img = listBean.getVideo_img();

                    // The participant and read counts are set only when non-empty. The read count
                    // gets a suffix appended, for example "12" plus the suffix text.
                    String join_people = listBean.getJoin_people();
                    String browse = listBean.getBrowse();
                    if (!TextUtils.isEmpty(join_people)) {
                        viewHoler.tv_ht_number_cy.setText(join_people);
                    }

                    if (!TextUtils.isEmpty(browse)) {
                        viewHoler.tv_ht_number_yd.setText(browse + "次阅读");
                    }
                    String title = listBean.getTitle();
                    viewHoler.tv_ht_title.setText(title);
                    viewHoler.tv_ht_title.setSpacing(5);
                    String multiGraph = listBean.getMulti_graph();

                    // Images take priority over video. When multi_graph is present, only the first
                    // comma-separated entry is shown, for example "a.jpg,b.jpg" shows "a.jpg", and
                    // the play icon is hidden.
                    if (!TextUtils.isEmpty(multiGraph)) {
                        viewHoler.iv_ht_pic.setVisibility(View.VISIBLE);
                        viewHoler.iv_video_play.setVisibility(View.GONE);
                        String[] split;
                        // A value without a comma is wrapped as a one-element array, so split[0]
                        // is always the whole string in that case.
                        if (multiGraph.contains(",")) {
                            split = multiGraph.split(",");
                        } else {
                            split = new String[]{multiGraph};

                        }

                        // Glide is tied to the host activity here, while the row itself is
                        // inflated from the application context.
                        Glide.with(getActivity()).load(split[0]).into(viewHoler.iv_ht_pic);

                    } else if (TextUtils.isEmpty(videoUrl)) {
                        // Rows with neither images nor a video URL show no media at all.
                        viewHoler.iv_ht_pic.setVisibility(View.GONE);
                        viewHoler.iv_video_play.setVisibility(View.GONE);
                    } else {

                        // Video rows show the cover image with the play icon on top, and both
                        // views are made visible.
                        Glide.with(getActivity()).load(video_img).into(viewHoler.iv_ht_pic);
                        viewHoler.iv_video_play.setVisibility(View.VISIBLE);
                        viewHoler.iv_ht_pic.setVisibility(View.VISIBLE);
                    }
                }


            }

            return convertView;
        }

        /**
         * Caches the row's child views once per inflated row, so getView does not repeat
         * findViewById when a view is recycled.
         */
        class ViewHoler {

            private RoundImageView iv_ht_pic;
            private TextView tv_ht_number_cy;
            private TextView tv_ht_number_yd;
            private ImageView iv_video_play;
            private LinearLayout ll_huida;
            private TextView tv_ht_content;
            private ChangeTextViewSpace tv_ht_title;

            public ViewHoler(View convertView) {
                iv_ht_pic = (RoundImageView) convertView.findViewById(R.id.iv_ht_pic);
                iv_video_play = (ImageView) convertView.findViewById(R.id.iv_video_play);
                ll_huida = (LinearLayout) convertView.findViewById(R.id.ll_huida);
                tv_ht_title = (ChangeTextViewSpace) convertView.findViewById(R.id.tv_ht_title);
                tv_ht_content = (TextView) convertView.findViewById(R.id.tv_ht_content);

                tv_ht_number_cy = (TextView) convertView.findViewById(R.id.tv_ht_number_cy);
                tv_ht_number_yd = (TextView) convertView.findViewById(R.id.tv_ht_number_yd);

            }
        }
    }

    /**
     * Both publish buttons require a logged-in user, otherwise they show a toast and open the
     * login screen. The send button opens the publish dialog without a login check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ht_add_tuwen:
                //用户是否登陆过了
                if (AppUtils.IsLogin()) {
                    // Opens the picture-and-text publish screen with circle id "1" and type "1".
                    Intent huati_intent2 = new Intent(getContext(), HuaTiTuWenFaBuActivity.class);
                    huati_intent2.putExtra("circle_id", "1");
                    huati_intent2.putExtra("type", "1");
                    startActivity(huati_intent2);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }


                break;
            case R.id.iv_ht_add_video:
                //用户是否登陆过了
               if (AppUtils.IsLogin()) {
                    // The video publish screen gets type "1". showUploadView only uploads a stored
                    // draft whose type is "1", and onResume calls it when this fragment comes back
                    // to the front.
                    Intent huati_intent = new Intent(getContext(), ShiPinFaBuActivity.class);
                    huati_intent.putExtra("type", "1");
                    huati_intent.putExtra("circle_id", "1");
                    startActivity(huati_intent);
                } else {
                    showToastShort("请先登录");
                    openActivity(LoginFirstStepActivity.class);
                }


                break;

            case R.id.iv_send:
                // Passes this fragment's context and activity with two fixed "1" arguments to the
                // shared publish dialog.
                FaQuanDialog.showPopupWindow(getContext(), getActivity(), "1", "1");
                break;
        }

    }

    /**
     * Checks for a pending video draft on every resume, so returning from the video publish screen
     * starts its upload.
     */
    @Override
    public void onResume() {
        super.onResume();
        //显示视频上传的布局
        showUploadView();


    }

    /**
     * 显示视频上传的布局
     */
    public void showUploadView() {

        // A new UploadManager is made on every resume, and it is the instance senVideoQiNiu uses
        // for both uploads.
        uploadManager = new UploadManager();
        String video_url = PrefUtils.getString(getContext(), "video_url", "");
        String trim = PrefUtils.getString(getContext(), "trim", "");

        // The type and circle id are kept in fields because sendData reads them after the upload
        // finishes.
        type_shipinfabu = PrefUtils.getString(getContext(), "type_shipinfabu", "");
        circle_id_shipinfabu = PrefUtils.getString(getContext(), "circle_id_shipinfabu", "");
        // An upload starts only for a type "1" draft that has a stored video path, and only while
        // no other upload holds can_upload.
        if ("1".equals(type_shipinfabu)&&!TextUtils.isEmpty(video_url)&&!TextUtils.isEmpty(video_url)&&can_upload) {
            // The flag is cleared before any view work, so a quick second resume cannot start a
            // second upload.
            can_upload = false;
            // This popup view is rebuilt each time, and circlePercentView is taken from it, so the
            // progress updates go to the newest popup.
            View view = getLayoutInflater().inflate(R.layout.pop_show_upload_video_progress, null);
            circlePercentView = (CirclePercentView) view.findViewById(R.id.progress);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            //初始化，弹出popwindow
            if (popupBigPhoto != null) {
                // Dismisses a popup left from an earlier upload before the field is replaced.
                popupBigPhoto.dismiss();
            }
            // Fixed 300 x 500 pixel window. setFocusable(false) on the next lines overrides the
            // focusable flag passed here, so the screen under the popup keeps input focus.
            popupBigPhoto = new PopupWindow(view, 300, 500, true);
            popupBigPhoto.setOutsideTouchable(false);
            popupBigPhoto.setFocusable(false);
            popupBigPhoto.setTouchable(true);
            popupBigPhoto.setAnimationStyle(R.style.pop_enter_out_from_top);
            // Starts the ring at 0 before any progress callback arrives.
            circlePercentView.setPercentage(0);
            //上传成功以后的pop
            View view_pop_success = getLayoutInflater().inflate(R.layout.pop_show_upload_success, null);
            // The success popup is created only on the first upload. Later uploads reuse the first
            // instance and its content view.
            if (tipsPop == null) {
                tipsPop = new PopupWindow(view_pop_success, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
                tipsPop.setOutsideTouchable(true);
                tipsPop.setFocusable(true);
                tipsPop.setTouchable(true);
                tipsPop.setAnimationStyle(R.style.pop_enter_out_from_top);
            }

        // Passes the progress popup's image and the success popup's cover image so senVideoQiNiu
        // can show the video preview in both.
        senVideoQiNiu("",iv,(ImageView) view_pop_success.findViewById(R.id.fengmian));
        }
    }

    /**
     * 上传视频到七牛云
     *
     * @param trim
     */
    private void senVideoQiNiu(final String trim, final ImageView iv, final ImageView iv_fengmian) {
        // Sets the flag again in case this method is reached without going through showUploadView.
        // The draft's video path, title and cover path are read from preferences here.
        can_upload = false;
        final String video_url = PrefUtils.getString(getContext(), "video_url", "");
        final String trim1 = PrefUtils.getString(getContext(), "trim", "");

        final String bitmap_video = PrefUtils.getString(getContext(), "bitmap_video", "");
        // Without a stored video path nothing is uploaded. In that case can_upload stays false
        // after the assignment above.
        if (!TextUtils.isEmpty(video_url)) {
            Calendar calendar = Calendar.getInstance();
            long timeInMillis = calendar.getTimeInMillis();
            //提交服务器还是键
            key = "fx_shipin" + timeInMillis + ".mp4";
            // Both keys use the same millisecond timestamp. For example, 123 gives
            // "fx_shipin123.mp4" for the video and "fx_shipin_image123.jpg" for the cover.
            key_image = "fx_shipin_image" + timeInMillis + ".jpg";
            // Glide is given the local video path, so the previews show a frame from the video
            // file.
            Glide.with(this).load(video_url).into(iv_fengmian);
            Glide.with(this).load(video_url).into(iv);
            circlePercentView.setPercentage(0);
            // Toggles the progress popup. A popup already showing is hidden, otherwise it is
            // placed 30 pixels from the top-left of the pop container.
            if (popupBigPhoto.isShowing()) {
                popupBigPhoto.dismiss();
            } else {
                popupBigPhoto.showAtLocation(pop, Gravity.LEFT | Gravity.TOP, 30, 30);

            }

            //图片的qiniuul
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key_image).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The token for the cover key is requested first, but both token
                            // requests run at the same time. The cover and video uploads have no
                            // set order, and only the video's completion leads to sendData.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // tokenBean is dereferenced without a null check, so a body that
                                // does not parse as a token response throws inside this OkHttp
                                // callback.
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(json, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    // Uploads the cover file from the stored bitmap_video path
                                    // under key_image. The result is only logged and does not
                                    // affect the publish flow.
                                    uploadManager.put(new File(bitmap_video), key_image, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                            } else {
                                                String error = info.error;
                                            }
                                        }
                                    }, null);
                                }


                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

            //视频的qiniuul
            OkHttpUtils.post().url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                    .addParams("key", key).build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The second token request is for the video key, and its upload drives
                            // the progress ring and the final publish.
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                //设置自定义参数，服务端可以接收到你传过去的数据
                                HashMap<String, String> params = new HashMap<String, String>();
                                // Qiniu passes upload parameters whose names start with "x:" to
                                // the server as custom variables.
                                params.put("x:phone", "1234567-8");
                                TokenBean tokenBean = JsonUtil.parseJsonToBean(json, TokenBean.class);
                                String token = tokenBean.getContent().getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    File file = new File(video_url);
                                    // Passes the file, key and token, plus UploadOptions that
                                    // carry the custom params, a progress handler and a
                                    // cancellation signal.
                                    uploadManager.put(file, key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            if (info.isOK()) {
                                                Log.e("qiniu", "Upload Success");
                                                // Publishing uses the title read from preferences
                                                // when this method started, not the trim argument.
                                                sendData(trim1);
                                            } else {
                                                String error = info.error;
                                                // On failure the Qiniu error text is shown and
                                                // can_upload is set again so a later resume can
                                                // retry. The draft preferences are left in place.
                                                showToastShort(error);
                                                can_upload = true;

                                            }
                                        }
                                    }, new UploadOptions(params, null, false, new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                            Log.i("qiniu", key + ": " + percent);
                                            // percent runs from 0.0 to 1.0 and is truncated to a
                                            // whole percent. For example, 0.456 gives 45.
                                            int i = (int) (percent * 100);
                                            circlePercentView.setPercentage(i);
                                            // At 100% the flag is set again and the popup is
                                            // closed. This happens in the progress callback,
                                            // separately from the completion callback that
                                            // publishes.
                                            if (i == 100) {
                                                can_upload=true;
                                                popupBigPhoto.dismiss();
                                            }
                                        }
                                    }, new UpCancellationSignal() {
                                        @Override
                                        public boolean isCancelled() {
                                            // Always reports not cancelled, so an upload runs to
                                            // completion or failure once started.
                                            return false;
                                        }
                                    }));

                                }

                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed video token request sets the flag again and closes the
                            // progress popup. No upload was started in this case.
                            can_upload = true;
                            if (popupBigPhoto != null) {
                                popupBigPhoto.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });

        }
    }

    /**
     * 调用接口提交数据到服务器
     *
     * @param trim
     */
    private void sendData(String trim) {
        // Reads the draft metadata saved by the publish screen. The key "cb_dingwei" holds the
        // text sent as "address".
        String quanxian = PrefUtils.getString(getContext(), "quanxian", "");
        String cb_jinian = PrefUtils.getString(getContext(), "cb_jinian", "");
        String longitude = PrefUtils.getString(getContext(), "longitude", "");
        String latitude = PrefUtils.getString(getContext(), "latitude", "");
        String cb_dincxiang = PrefUtils.getString(getContext(), "cb_dingwei", "");
        String goods_id = PrefUtils.getString(getContext(), "goods_id", "");
        String jingdian_id = PrefUtils.getString(getContext(), "jingdian_id", "");

        // The "4" type goes to the video-only endpoint, and every other type goes to the
        // topic-circle endpoint with circle_id and find_type.
        if ("4".equals(type_shipinfabu)) {
            //视频专用的接口
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/service/releaseVideo.do")
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))//
                    .addParams("video_img", "http://media.example/" + key_image)//
                    .addParams("video_url", "http://media.example/" + key)//
                    .addParams("video_name", trim)
                    .addParams("is_public", quanxian)//
                    .addParams("anniversary ", cb_jinian)//
                    .addParams("longitude", longitude)//
                    .addParams("latitude", latitude)//
                    .addParams("address", cb_dincxiang)//
                    .addParams("mall_id", goods_id)//
                    .addParams("spot_id", jingdian_id)//
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // A null parse result skips all handling, so the draft stays
                                // stored and can_upload is not set again by this method.
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    // Only code 200 counts as success. Both branches clear the
                                    // same ten draft preferences, so showUploadView finds no
                                    // video_url afterwards and does not repeat the upload.
                                    if (200 == code) {
                                        // Preference writes and popups run through App.handler
                                        // because this callback is on an OkHttp worker thread.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                // The flag is set again only on success. The non-200
                                                // branch shows the server message and clears the
                                                // draft without setting it.
                                                can_upload=true;
                                                // If the success popup is already showing it is
                                                // closed. Otherwise it opens at the top-left of pop,
                                                // and two seconds later it closes and the first page
                                                // is reloaded.
                                                if (tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    tipsPop.showAtLocation(pop, Gravity.LEFT | Gravity.TOP, 0, 0);

                                                    // This Handler is created on the main thread inside
                                                    // the posted runnable, so the delayed runnable also
                                                    // runs there.
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            getDataFromNet();
                                                        }
                                                    }, 2000);

                                                }
                                            }
                                        });

                                    } else {
                                        // Shows the server's message and discards the draft, so a
                                        // rejected video is not uploaded again on the next resume.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");


                                            }
                                        });

                                    }
                                }
                            }
                            return json;
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(Object response) {

                        }
                    });
        } else {
            //发现——————————话题圈——————————在发布页面点击发布语音和视频到话题圈专用的接口
            OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                    .addParams("circle_id", circle_id_shipinfabu)//
                    .addParams("title", trim)//
                    .addParams("user_id", PrefUtils.getString(getContext(), "user_id", ""))//
                    .addParams("video_img", "http://media.example/" + key_image)//
                    .addParams("video_url", "http://media.example/" + key)//
                    .addParams("address", cb_dincxiang)//
                    .addParams("find_type", type_shipinfabu)//
                    .addParams("longitude", longitude)//
                    .addParams("latitude", latitude)//
                    .addParams("is_public", quanxian)
                    .addParams("spot_id", jingdian_id)
                    .addParams("anniversary", cb_jinian)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                // The topic-circle endpoint uses the same success and failure
                                // handling as the video-only one, plus extra notifications after
                                // the success popup closes.
                                CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                                if (callSuccessBean != null) {
                                    int code = callSuccessBean.getCode();
                                    final String msg = callSuccessBean.getMsg();
                                    if (200 == code) {
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");
                                                // Sets the upload flag again before the popup
                                                // toggle, so another draft can start on the next
                                                // resume.
                                                can_upload=true;
                                                if (tipsPop.isShowing()) {
                                                    tipsPop.dismiss();
                                                } else {
                                                    // Two seconds after the success popup opens, it
                                                    // closes and the notifications below are sent.
                                                    tipsPop.showAtLocation(pop, Gravity.LEFT | Gravity.TOP, 0, 0);
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tipsPop.dismiss();
                                                            // Posts a sticky MyEvent and sends a local broadcast
                                                            // with the same text as its action, so other screens
                                                            // are notified even if they subscribe later. The
                                                            // feed reloads only while the fragment still has an
                                                            // activity.
                                                            EventBus.getDefault().postSticky(new MyEvent("视频上传成功"));
                                                            if (getActivity() != null) {
                                                                getDataFromNet();
                                                            }
                                                            Intent i = new Intent();
                                                            i.setAction("视频上传成功");
                                                            LocalBroadcastManager.getInstance(App.context).sendBroadcast(i);
                                                        }
                                                    }, 2000);

                                                }
                                            }
                                        });


                                    } else {
                                        // Failure path of the circle endpoint: shows the server
                                        // message and clears the stored draft. can_upload is not
                                        // set again here.
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastShort(msg);
                                                PrefUtils.putString(getContext(), "video_url", "");
                                                PrefUtils.putString(getContext(), "bitmap_video", "");
                                                PrefUtils.putString(getContext(), "trim", "");
                                                PrefUtils.putString(getContext(), "quanxian", "");
                                                PrefUtils.putString(getContext(), "cb_jinian", "");
                                                PrefUtils.putString(getContext(), "longitude", "");
                                                PrefUtils.putString(getContext(), "latitude", "");
                                                PrefUtils.putString(getContext(), "cb_dingwei", "");
                                                PrefUtils.putString(getContext(), "goods_id", "");
                                                PrefUtils.putString(getContext(), "jingdian_id", "");

                                            }
                                        });

                                    }
                                }
                            }
                            return json;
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


}
