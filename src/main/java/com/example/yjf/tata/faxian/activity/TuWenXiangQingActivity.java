/*
 * Shows the detail page of one picture-and-text post, chosen by the "type_id" intent extra. It
 * posts to the circle detail endpoint and fills the header views, a three-column picture grid and
 * a paged comment list from the reply, and it offers report, like, comment, share and delete
 * actions. Every network call goes through OkHttpUtils: replies are parsed inside
 * parseNetworkResponse and view changes are posted through App.handler. getDataFromNet and
 * getMoreDataFromNet share the pager counter and both feed processData, which either replaces or
 * appends to the comment list shared with CommentAdapter. A successful like or comment resets
 * pager to 1 and reloads, and a successful delete closes the screen.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.adapter.BaseCommonAdapter;
import com.example.yjf.tata.base.adapter.BaseViewHolder;
import com.example.yjf.tata.base.view.AdListView;
import com.example.yjf.tata.base.view.CircleImageView;
import com.example.yjf.tata.dialog.CommentDialog;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.GuangChangXiangQingBean;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every header and bottom-bar button; onClick dispatches on the
 * clicked view's id.
 */
public class TuWenXiangQingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_common_back;
    private TextView tv_address;
    private TextView tv_caidan;
    /**
     * 删除
     */
    private TextView tv_delete;
    /**
     * 多图
     */
    private RecyclerView recyclerview;
    /**
     * Drives the load-more footer for the comment list; pull-to-load calls getMoreDataFromNet
     * through the listener set in initListener.
     */
    private RefreshLayout refreshLayout;
    /**
     * 头像
     */
    private CircleImageView cv_head;
    /**
     * 名字
     */
    private TextView tv_name;
    /**
     * 圈title
     */
    private TextView tv_quan_title;
    /**
     * 浏览次数
     */
    private TextView tv_browse;
    /**
     * 发布时间
     */
    private TextView tv_release_time;
    /**
     * 评论
     */
    private TextView tv_gv_content;
    /**
     * 点赞数
     */
    private TextView tv_dz_number;
    /**
     * 评论
     */
    private AdListView lv_pinglun;
    /**
     * 转发
     */
    private TextView tv_fx_number;
    /**
     * 图片链接
     */
    private String multi_graph;
    /**
     * Author avatar URL. It is drawn into cv_head when non-empty and used as the share image when
     * the post has no pictures.
     */
    private String head_img;
    /**
     * Post id read from the intent. It is sent as content_id when loading and as main_id for like
     * and comment. It is also the id passed to delete and the id placed in report and share data.
     */
    private String type_id;
    /**
     * Comments from the most recent reply only, before merging. The load-more handler reads it to
     * decide whether the last page came back empty.
     */
    private List<GuangChangXiangQingBean.ContentBean.CommentListBean> comment_list;
    private CommentAdapter commentAdapter;
    /**
     * Backing list handed to CommentAdapter. processData clears and refills it for a first page
     * and appends to it for later pages, so the adapter always reads this same instance.
     */
    private List<GuangChangXiangQingBean.ContentBean.CommentListBean> list = new ArrayList<>();
    /**
     * 1-based page number sent as "pager". Load more raises it before requesting, a failed load
     * lowers it again, and a like or comment sets it back to 1.
     */
    private int pager = 1;
    private String address;
    /**
     * Picture URLs split from multi_graph. fenXiang uses the first one as the share image and
     * falls back to head_img when this is null or empty.
     */
    private String[] strs;
    /**
     * Same URLs as strs, kept as a list and handed to the full-screen viewer when a grid picture
     * is tapped.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private String title;
    /**
     * Author's user id. It is compared with the logged-in user to show delete, and passed to the
     * member page and the share popup.
     */
    private String follower_id;
    private String nick_name;


    @Override
    protected int initContentView() {
        return R.layout.tuwen_xq_activity;
    }

    @Override
    protected void initView() {
        lv_pinglun = (AdListView) view.findViewById(R.id.lv_pl);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        iv_common_back = (ImageView) view.findViewById(R.id.iv_common_back);
        tv_caidan = (TextView) view.findViewById(R.id.tv_caidan);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        //初始化界面
        cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
        tv_quan_title = (TextView) view.findViewById(R.id.tv_quan_title);
        tv_browse = (TextView) view.findViewById(R.id.tv_browse);
        tv_release_time = (TextView) view.findViewById(R.id.tv_release_time);
        // The comment, like and share counters sit inside the included bottom bar, so they are
        // looked up within that include rather than from the root view.
        tv_gv_content = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_gv_content);
        tv_dz_number = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_dz_number);
        tv_fx_number = (TextView) view.findViewById(R.id.pl_content_bottom_include).findViewById(R.id.tv_fx_number);
        lv_pinglun.setFocusable(false);

        // The adapter is built once over the shared list; processData attaches it to the ListView
        // when the first page arrives.
        commentAdapter = new CommentAdapter(list, App.context, R.layout.shuoche_pl_item);
    }

    @Override
    protected void initListener() {
        tv_caidan.setOnClickListener(this);
        iv_common_back.setOnClickListener(this);
        tv_gv_content.setOnClickListener(this);
        tv_dz_number.setOnClickListener(this);
        // Delete stays invisible, while still taking its space, until processData finds that the
        // post's author is the logged-in user.
        tv_delete.setVisibility(View.INVISIBLE);
        tv_delete.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        tv_fx_number.setOnClickListener(this);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Waits 1500 ms, then checks connectivity. The footer is finished in all three
                // branches.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {

                            // An empty page from the last reply ends paging. A null comment_list,
                            // as before any reply has been parsed, still lets the next page load.
                            // Example: page 3 returned 0 comments, so the next pull shows the
                            // toast and marks no more data.
                            if (null != comment_list && comment_list.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                //加载下一页
                                pager = pager + 1;
                                // The footer is finished right after the request is sent, not when
                                // its reply arrives; processData appends the page later.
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
        // getDataFromNet sends type_id as content_id, so it is read before the first request.
        type_id = getIntent().getStringExtra("type_id");

        getDataFromNet();

    }

    /**
     * 加载更多
     */
    public void getMoreDataFromNet() {
        // Sends the same request as getDataFromNet using the pager value already raised by the
        // load-more handler. It passes isMore=true so that the reply's comments are appended
        // instead of replacing the list.
        if (AppUtils.IsHaveInternet(this)) {

            showProgressDialog(false);

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/show_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("content_id", type_id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            // The body is read and parsed here, before onResponse runs;
                            // processData posts its own UI work.
                            String result = response.body().string();

                            if (!TextUtils.isEmpty(result)) {

                                processData(result, true);
                            }


                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Undoes the increment made by the load-more handler so that a retry
                            // asks for the same page. Example: pager went from 2 to 3, the call
                            // failed, and it returns to 2.
                            pager = pager - 1;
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
     * Loads the page held in pager, normally 1, and passes isMore=false so that processData
     * replaces the comments and refreshes the header. It runs at start and after a successful like
     * or comment. Without a connection nothing is sent.
     */
    public void getDataFromNet() {
        if (AppUtils.IsHaveInternet(this)) {

            showProgressDialog(false);

            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/tt_circle/show_circle_map_info.do")
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("pager", pager + "")
                    .addParams("content_id", type_id)
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();

                            if (!TextUtils.isEmpty(result)) {

                                processData(result, false);
                            }


                            return result;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed load only removes the progress dialog; the views keep
                            // whatever they showed before.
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
     * Parses the reply into GuangChangXiangQingBean where it is called and posts every view change
     * through App.handler. Nothing changes unless the bean is non-null, code is 200 and content is
     * present. The header, picture grid and buttons are refreshed on every accepted reply,
     * including load-more pages, while the comments are replaced or appended depending on isMore.
     */
    private void processData(String json, final boolean isMore) {
        final GuangChangXiangQingBean contentBean = JsonUtil.parseJsonToBean(json, GuangChangXiangQingBean.class);
        App.handler.post(new Runnable() {
            @Override
            public void run() {
                if (contentBean != null) {
                    int code = contentBean.getCode();
                    if (!TextUtils.isEmpty(code + "")) {
                        // Only code 200 updates the screen; any other code is dropped without a
                        // message.
                        if (200 == code) {
                            GuangChangXiangQingBean.ContentBean contentBean1 = contentBean.getContent();
                            if (contentBean1 != null) {
                                String is_public = contentBean1.getIs_public();
                                // "0" shows the share button; any other value, including null,
                                // hides it.
                                if ("0".equals(is_public)) {//公开
                                    tv_fx_number.setVisibility(View.VISIBLE);
                                } else {//私有
                                    tv_fx_number.setVisibility(View.GONE);
                                }
                                // Stored for the load-more check before it is merged into list
                                // below.
                                comment_list = contentBean1.getComment_list();
                                address = contentBean1.getAddress();
                                // An empty or null address hides the address line instead of
                                // showing blank text.
                                if (TextUtils.isEmpty(address)) {
                                    tv_address.setVisibility(View.GONE);
                                } else {
                                    tv_address.setVisibility(View.VISIBLE);
                                    tv_address.setText(address);
                                }
                                title = contentBean1.getTitle();
                                nick_name = contentBean1.getNick_name();
                                follower_id = contentBean1.getFollower_id();
                                // The delete button changes only when the reply carries an author
                                // id; otherwise its visibility is left as it was.
                                if (!TextUtils.isEmpty(follower_id)) {
                                    String user_id = PrefUtils.getParameter("user_id");
                                    if (user_id.equals(follower_id)) {
                                        tv_delete.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_delete.setVisibility(View.INVISIBLE);
                                    }
                                }
                                tv_name.setText(nick_name);
                                tv_quan_title.setText(title);
                                String sys_time = contentBean1.getSys_time();
                                head_img = contentBean1.getHead_img();
                                if (!TextUtils.isEmpty(head_img)) {
                                    Glide.with(TuWenXiangQingActivity.this).load(head_img).into(cv_head);
                                }
                                tv_release_time.setText(sys_time);
                                String browse = contentBean1.getBrowse();
                                tv_browse.setText(browse + "浏览");
                                String praise_num = contentBean1.getPraise_num();
                                tv_dz_number.setText(praise_num);
                                String praise = contentBean1.getPraise();
                                // "0" and "1" choose the unliked and liked icons; any other value
                                // keeps the current icon. Bounds are set because
                                // setCompoundDrawables draws nothing without them.
                                if ("0".equals(praise)) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.dz_bt);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_dz_number.setCompoundDrawables(drawable, null, null, null);
                                } else if ("1".equals(praise)) {
                                    Drawable drawable = getResources().getDrawable(R.mipmap.fx_sc_zan_select);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_dz_number.setCompoundDrawables(drawable, null, null, null);
                                }

                                multi_graph = contentBean1.getMulti_graph();
                                // Example: "a.jpg,b.jpg,c.jpg" gives three URLs that fill one row
                                // of the three-column grid, while "a.jpg" gives a one-element
                                // array. An empty or null value leaves the grid as it was.
                                if (!TextUtils.isEmpty(multi_graph)) {
                                    if (multi_graph.contains(",")) {

                                        strs = multi_graph.split(",");
                                    } else {
                                        strs = new String[]{multi_graph};
                                    }
                                    // imageList is cleared first so that a reload does not repeat
                                    // URLs from the previous reply.
                                    imageList.clear();
                                    for (String str : strs) {
                                        imageList.add(str);
                                    }
                                    // Three vertical columns. A fresh layout manager and adapter
                                    // are set on each accepted reply, using the newly split array.
                                    recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                                    QuanPicAdapter quanPicAdapter = new QuanPicAdapter(strs);
                                    recyclerview.setAdapter(quanPicAdapter);
                                }

                                // A null comment list leaves the current comments untouched.
                                if (null != comment_list) {
                                    if (!isMore) {
                                        // First page: replace the contents, attach the adapter and
                                        // size the ListView to fit its rows.
                                        if (list.size() != 0) {
                                            list.clear();
                                        }
                                        list.addAll(comment_list);
                                        lv_pinglun.setAdapter(commentAdapter);
                                        AppUtils.setListViewHeightBasedOnChildren(lv_pinglun);
                                    } else {
                                        // Later page: append to the same list and let the already
                                        // attached adapter redraw.
                                        list.addAll(comment_list);
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_caidan:
                // Opens the report screen with the post id and type "0".
                Intent intent = new Intent(this, JuBaoActivity.class);
                intent.putExtra("jibao_id", type_id);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_gv_content:
                // Commenting needs a login; otherwise the first login step opens.
                if (AppUtils.IsLogin()) {
                    showCommentDialog();
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.tv_dz_number:
                //点赞
                contentDianZan();
                break;
            case R.id.cv_head:
                Intent intent1 = new Intent(this, ChengYuanXiangQingActivity.class);
                intent1.putExtra("user_id", follower_id);
                startActivity(intent1);
                break;
            case R.id.tv_fx_number:
                //转发
                fenXiang();
                break;
            case R.id.tv_delete:
                //删除
                if (!TextUtils.isEmpty(multi_graph)) {
                    tishi("2", type_id);
                } else {
                    tishi("0", type_id);
                }

                break;
        }
    }

    /**
     * 分享
     */
    private void fenXiang() {
        // With pictures, the first URL is the share image and the type is "2"; otherwise the
        // avatar is used and the type is "0". An empty title falls back to a line naming the
        // author. The description is the address when present, otherwise a fixed slogan when there
        // is no title, otherwise the author line. Example: with an empty title and no address, the
        // author line becomes the title and the slogan becomes the description.
        String img = "";
        String type = "";
        if (strs != null && strs.length > 0) {
            img = strs[0];
            type = "2";
        } else {
            img = head_img;
            type = "0";
        }
        SharedUtils.showPopupWindow(App.context, this,
                TextUtils.isEmpty(title) ? "来自" + nick_name + "的作品" : title,
                "http://share.example:89/cms/wap/share/dynamic.html?id=" + type_id + "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity",
                TextUtils.isEmpty(address) ? (TextUtils.isEmpty(title) ? "沓沓~开启一次有温度的旅行" : "来自" + nick_name + "的作品") : address,
                img,
                "http://share.example:89/cms/wap/share/dynamic.html?id=" + type_id + "&targetAction_iOS=图文详情&android=TuWenXiangQingActivity",
                follower_id, type, type_id, "0");
    }

    /**
     * 点赞
     */
    private void contentDianZan() {
        // Sends a like for this post with like_type "1". Nothing is sent when type_id is empty or
        // there is no connection. The server's msg is shown whenever the reply parses, and on code
        // 200 the first page is reloaded so that the count and icon come from the server.
        if (!TextUtils.isEmpty(type_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {

                showProgressDialog(false);

                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8082/tt/service/praise.do")
                        .addParams("device_id", AppUtils.getId(this))
                        .addParams("like_type", "1")
                        .addParams("main_id", type_id)//      自己主键ID
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String result = response.body().string();

                                if (!TextUtils.isEmpty(result)) {
                                    final CallSuccessBean specialBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (specialBean != null) {
                                        final int code = specialBean.getCode();
                                        final String msg = specialBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    pager = 1;
                                                    getDataFromNet();
                                                }
                                                showToastShort(msg);
                                            }
                                        });

                                    }
                                }
                                return result;
                            }

                            // The progress dialog is closed on both the error and the response
                            // path, but only a parsed reply with code 200 triggers the reload.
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
    }


    /**
     * 评论适配器
     */
    private class CommentAdapter extends BaseCommonAdapter {

        /**
         * Binds each CommentListBean to a shuoche_pl_item row. The list is untyped, so convert
         * casts each item.
         */
        public CommentAdapter(List list, Context context, int layoutId) {
            super(list, context, layoutId);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            GuangChangXiangQingBean.ContentBean.CommentListBean comment_list = (GuangChangXiangQingBean.ContentBean.CommentListBean) item;
            String comment = comment_list.getComment();
            String head_img = comment_list.getHead_img();
            final String nick_name = comment_list.getNick_name();
            String comment_time = comment_list.getComment_time();

            holder.setText(R.id.tv_pingjia_name, nick_name);
            holder.setText(R.id.tv_pl_content, comment);
            holder.setText(R.id.tv_pingjia_time, comment_time);
            holder.setPic(R.id.cv_pingjia, head_img);

            // Tapping the commenter's avatar opens that user's member page with their user_id.
            final String user_id = comment_list.getUser_id();
            holder.getView(R.id.cv_pingjia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //成员详情
                    Intent intent = new Intent(TuWenXiangQingActivity.this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", user_id);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 图片列表适配器
     */
    public class QuanPicAdapter extends RecyclerView.Adapter<QuanPicAdapter.ViewHolder> {
        /**
         * Keeps a reference to the array it was built with, so an adapter already set keeps
         * showing its own array even after a later reply assigns a new outer strs.
         */
        private String[] strs;

        public QuanPicAdapter(String[] strs) {
            this.strs = strs;
        }

        @Override
        public int getItemCount() {
            // One grid cell for each URL in the array.
            return strs.length;
        }

        @Override
        public QuanPicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quan_piclist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(QuanPicAdapter.ViewHolder holder, final int position) {
            String str = strs[position];
            Glide.with(App.context).load(str).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-screen viewer on imageList at the tapped position; imageList
                    // was filled from the latest strs in the same order.
                    SharedUtils.ImageShowList(TuWenXiangQingActivity.this, imageList, position, "", "2");
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }
    }

    /**
     * Shows CommentDialog. On send, non-empty text is posted as a comment on this post without a
     * progress dialog. Any reply that parses resets pager to 1, reloads the first page and shows
     * the server message, whatever its code. Empty text sends nothing and shows a prompt instead.
     */
    private void showCommentDialog() {
        new CommentDialog("说点什么...", new CommentDialog.SendListener() {
            @Override
            public void sendComment(String inputText) {
                if (!TextUtils.isEmpty(inputText)) {
                    OkHttpUtils
                            .post()
                            .url("http://203.0.113.10:8082/tt/service/comment.do")
                            .addParams("user_id", PrefUtils.getParameter("user_id"))
                            .addParams("device_id", AppUtils.getId(TuWenXiangQingActivity.this))
                            .addParams("like_type", "1")
                            .addParams("comment", inputText)
                            .addParams("main_id", type_id)
                            .build()
                            .execute(new Callback() {
                                @Override
                                public Object parseNetworkResponse(Response response) throws IOException {
                                    String result = response.body().string();

                                    if (!TextUtils.isEmpty(result)) {
                                        final CallSuccessBean specialBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                        if (specialBean != null) {
                                            int code = specialBean.getCode();
                                            final String msg = specialBean.getMsg();
                                            if (!TextUtils.isEmpty(code + "")) {
                                                App.handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        pager = 1;
                                                        getDataFromNet();
                                                        Toast.makeText(TuWenXiangQingActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    return result;
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    // A failed comment request only shows the connectivity toast;
                                    // the dialog's text is not resent.
                                    Toast.makeText(TuWenXiangQingActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(Object response) {


                                }
                            });
                } else {
                    Toast.makeText(TuWenXiangQingActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        }).show(getSupportFragmentManager(), "comment");
    }

    /**
     * 弹出删除确认框
     */
    private void tishi(final String type, final String id) {
        // Builds the confirmation dialog from queren_dialog, with the confirm button labelled as
        // delete. Cancel only dismisses it, while confirm calls shanchu with the given type and id
        // and then dismisses.
        LayoutInflater inflater = LayoutInflater.from(App.context);
        View viewlayout = inflater.inflate(R.layout.queren_dialog, null);//实例化了一个视图

        TextView tv_quxiao = (TextView) viewlayout.findViewById(R.id.tv_quxiao);

        TextView tv_queren = (TextView) viewlayout.findViewById(R.id.tv_queren);

        TextView tv_tishi_content = (TextView) viewlayout.findViewById(R.id.tv_tishi_content);
        tv_queren.setText("删除");
        tv_tishi_content.setText("您是否删除该条动态？");

        final AlertDialog dialog01 = new AlertDialog.Builder(this, R.style.Dialog).setView(viewlayout).show();

        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕 长和高
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window is sized from the screen: 300 px narrower than the screen and half its
        // height. Example: on a 1080 x 1920 screen the dialog is 780 x 960.
        int screenWidth = dm.widthPixels;
        int screenHiget = dm.heightPixels;
        //获取当前窗口对象的参数
        WindowManager.LayoutParams layoutParams = dialog01.getWindow().getAttributes();
        //宽高
        layoutParams.width = screenWidth - 300;
        layoutParams.height = screenHiget / 2;

        dialog01.getWindow().setAttributes(layoutParams);

        tv_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog01.dismiss();
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shanchu(type, id);
                dialog01.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // can.
        dialog01.setCancelable(false);
        dialog01.show();
    }

    private void shanchu(String type, String id) {

        // Posts to the footprint-modify endpoint with the post id, the type chosen in onClick,
        // like_type "1" and is_public "0". Nothing is sent without a connection.
        if (AppUtils.IsHaveInternet(App.context)) {

            showProgressDialog(false);
            //修改足迹
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8082/tt/userInfo/modifyFootprint.do")
                    .addParams("id", id)
                    .addParams("like_type", "1")
                    .addParams("type", type)
                    .addParams("is_public", "0")
                    .addParams("user_id", PrefUtils.getParameter("user_id"))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response) throws IOException {
                            String result = response.body().string();

                            if (!TextUtils.isEmpty(result)) {
                                final CallSuccessBean specialBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                if (specialBean != null) {
                                    final int code = specialBean.getCode();
                                    final String msg = specialBean.getMsg();
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On code 200 the detail screen closes; the server
                                            // message is shown whenever the reply parses, whether
                                            // or not the screen is closing.
                                            if (200 == code) {
                                                finish();
                                            }
                                            showToastShort(msg);
                                        }
                                    });
                                }


                            }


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

}
