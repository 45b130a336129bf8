/*
 * Plays a vertically paged feed of videos, one per screen, and hosts a bottom-sheet comment thread
 * for the video on screen. The feed is fetched page by page from the video detail service for the
 * intent's video_id into list, which TikTokRecyclerViewAdapter binds. ViewPagerLayoutManager snaps
 * pages and reports selection and release, so autoPlayVideo starts the selected page and Jzvd
 * releases the page leaving. Opening comments fetches the thread into datas (first-level comments
 * holding their replies); dataSort flattens it into data, which CommentDialogMutiAdapter shows,
 * and a sent comment is posted and then patched into datas locally. Network callbacks parse in
 * parseNetworkResponse and post view work through App.handler, and the shared click_button flag
 * lets a like or follow refresh rebind an item without setting its player up again.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.yjf.tata.CustomMedia.JZMediaIjk;
import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.view.RoundHeadImageView;
import com.example.yjf.tata.base.view.RoundImageView;
import com.example.yjf.tata.faxian.adapter.CommentDialogMutiAdapter;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.CommonRemarkBean;
import com.example.yjf.tata.faxian.bean.FirstLevelBean;
import com.example.yjf.tata.faxian.bean.SecondLevelBean;
import com.example.yjf.tata.faxian.bean.ShiPinContentListBean;
import com.example.yjf.tata.faxian.view.InputTextMsgDialog;
import com.example.yjf.tata.faxian.view.RecyclerViewUtil;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.example.yjf.tata.view.OnViewPagerListener;
import com.example.yjf.tata.wode.xiaodian.ShiPinGoodsContentActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click handler for the back and report buttons, and as the load-more listener that
 * CommentDialogMutiAdapter calls when the comment list reaches its end.
 */
public class ActivityTikTok extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener{

    private RecyclerView rvTiktok;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    private TikTokRecyclerViewAdapter mAdapter;
    /**
     * Adapter position of the page last reported as selected; it starts at -1, so the first
     * selection of any page passes the repeat check in onPageSelected.
     */
    private int mCurrentPosition = -1;
    private LinearLayout ll_exam_back;
    private TextView tv_caidan;
    private RefreshLayout refreshLayout;
    /**
     * Feed items backing TikTokRecyclerViewAdapter. processData replaces them on a refresh and
     * appends to them on load-more, and indexes into this list are what the pager listener and the
     * like and follow handlers pass around.
     */
    private List<ShiPinContentListBean.ContentBean> list = new ArrayList<>();
    /**
     * Page number sent to the feed service; onRefresh resets it to 1 and onLoadMore increments it
     * before each getMoreDataFromNet.
     */
    private int pager = 1;
    /**
     * Last page returned by a load-more. It is null after a refresh and an empty list once a
     * load-more page came back empty, which onLoadMore reads as the end of the feed.
     */
    private List<ShiPinContentListBean.ContentBean> content;
    /**
     * Video id from the launching intent; the feed requests and the guard in contentDianZan use
     * it.
     */
    private String video_id;
    /**
     * Id of the video whose comments were last requested. getRemarkListDataFromNet sets it and
     * addComment sends it as main_id, so it holds a value only after the comment sheet has fetched
     * a thread.
     */
    private String remark_id;
    /**
     * When true, the next onBindViewHolder skips setting up the player for its item, so a rebind
     * caused by a like or follow does not set the video up again; each bind clears it.
     */
    private boolean click_button = false;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Latest offset reported by the sheet's onSlide; negative values mean the sheet is dragged
     * below its peek height, and onStateChanged reads it to decide whether a release closes the
     * dialog.
     */
    private float slideOffset = 0f;
    private RecyclerView rv_dialog_lists;
    private CommentDialogMutiAdapter bottomSheetAdapter;
    /**
     * Scroll target computed by addComment for a new reply: one past the positionCount that
     * dataSort stored on the comment being answered.
     */
    private int positionCount = 0;
    /**
     * Flattened rows for CommentDialogMutiAdapter: each first-level comment followed by its
     * replies, or a single type-4 row when there are no comments. The adapter is built on this
     * same list instance, which is why dataSort clears and refills it in place.
     */
    private List<MultiItemEntity> data = new ArrayList<>();
    /**
     * Comment thread as a tree of first-level comments, each holding its replies. Index i in this
     * list is what dataSort stores as each bean's position, and addComment and onFirstLevelClick
     * use it to find the bean again.
     */
    private List<FirstLevelBean> datas = new ArrayList<>();
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Top of the anchor view the input dialog was opened for; the list scrolls by this amount when
     * the dialog opens and back by the negated amount when it closes.
     */
    private int offsetY;
    /**
     * Target of the reply being posted. addComment fills these from the tapped comment and sends
     * them with the request; second_id is null when a first-level comment is answered.
     */
    private String first_id;
    private String second_id;
    private String reply_user_id_b;
    private TextView tv_pinglunshu;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Comment count shown in the sheet header. It is set from the size of the fetched thread and
     * raised by one when a first-level comment is posted.
     */
    private int remarkNum = 0;
    /**
     * Fixed threshold that onLoadMoreRequested compares with the number of first-level comments to
     * decide the footer state.
     */
    private long totalCount = 22;

    @Override
    protected int initContentView() {
        return R.layout.activity_tik_tok;
    }

    @Override
    protected void initView() {
        rvTiktok = findViewById(R.id.rv_tiktok);
        ll_exam_back = view.findViewById(R.id.ll_exam_back);
        tv_caidan = view.findViewById(R.id.tv_caidan);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The adapter and the pager layout manager are wired before any data arrives; list fills
        // later from processData, and the first attached page triggers onInitComplete.
        mAdapter = new TikTokRecyclerViewAdapter(this);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        rvTiktok.setLayoutManager(mViewPagerLayoutManager);
        rvTiktok.setAdapter(mAdapter);
        mRecyclerViewUtil = new RecyclerViewUtil();
        // Runs while datas is still empty, so data already holds the placeholder row when
        // showSheetDialog builds the comment adapter on it.
        dataSort(0);
        showSheetDialog();
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                // Starts the first page once a child attaches. mCurrentPosition is not updated
                // here, so when scrolling first settles on page 0, onPageSelected still calls
                // autoPlayVideo(0) and records the position.
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases playback only when the page leaving the screen is the one last
                // selected, so a neighbour that was laid out and then detached does not stop the
                // playing video.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // A settle on the page already recorded is ignored, so a small drag that snaps
                // back does not start the video again.
                if (mCurrentPosition == position) {
                    return;
                }
                autoPlayVideo(position);
                mCurrentPosition = position;
            }
        });

        rvTiktok.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Works alongside the pager callback but compares URLs instead of positions: it
                // releases the global player when the detached row's player holds the URL that
                // Jzvd.CURRENT_JZVD is playing.
                JzvdStdTikTok jzvdStdTikTok = view.findViewById(R.id.videoplayer);
                if (jzvdStdTikTok != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStdTikTok.jzDataSource != null && jzvdStdTikTok.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A video in fullscreen keeps running even after its row scrolls away.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    /**
     * Rebuilds data from datas starting at first-level index pos, tagging beans with their indexes
     * and a running counter. The counter starts at data.size(), adds 2 per first-level comment and
     * then its reply count, and the total is stored as positionCount on the comment and on each of
     * its replies. Example: datas [A with 2 replies, B with none] and pos 0 give data [A, r0, r1,
     * B]; A and its replies get positionCount 4, B gets 6, and r0 and r1 get position 0 and
     * childPosition 0 and 1.
     */
    private void dataSort(int pos) {
        // With no comments, data becomes a single anonymous row of item type 4 and nothing else is
        // built.
        if (datas.isEmpty()) {
            data.clear();
            data.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 4;
                }
            });
            return;
        }
        // Zero or a negative pos rebuilds from scratch. A positive pos keeps the rows already in
        // data and appends only comments from index pos onward, with the counter continuing from
        // the current row count.
        if (pos <= 0) {
            data.clear();
        }
        int index = data.size();
        for (int i = 0, length = datas.size(); i < length; i++) {
            if (i < pos) {
                continue;
            }
            FirstLevelBean firstLevelBean = datas.get(i);
            if (null != firstLevelBean) {
                // The index written here is how later handlers map a tapped row back to its slot
                // in datas.
                firstLevelBean.setPosition(i);
                index = index + 2;

                List<SecondLevelBean> secondLevelBeans = firstLevelBean.getSecondLevelBeans();
                if (null != secondLevelBeans && !secondLevelBeans.isEmpty()) {
                    int size = secondLevelBeans.size();
                    index = index + size;
                    firstLevelBean.setPositionCount(index);
                    data.add(firstLevelBean);
                    for (int m = 0; m < size; m++) {
                        SecondLevelBean secondLevelBean = secondLevelBeans.get(m);
                        secondLevelBean.setChildPosition(m);
                        secondLevelBean.setPosition(i);
                        secondLevelBean.setPositionCount(index);
                        data.add(secondLevelBean);
                    }
                } else {
                    firstLevelBean.setPositionCount(index);
                    data.add(firstLevelBean);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling bottomSheetAdapter below is the signal the comment callbacks check, so results
        // arriving after destruction skip their list updates.
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.destroy();
            mRecyclerViewUtil = null;
        }
        bottomSheetAdapter = null;
        super.onDestroy();
    }

    /**
     * Builds the comment sheet once; later calls return at the null check, so the dialog, its
     * adapter and its listeners last for the whole activity and are simply shown again.
     */
    private void showSheetDialog() {
        if (null != bottomSheetDialog) {
            return;
        }
        View dialogView = View.inflate(this, R.layout.dialog_bottomsheet, null);
        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.dialog_bottomsheet_iv_close);
        rv_dialog_lists = (RecyclerView) dialogView.findViewById(R.id.dialog_bottomsheet_rv_lists);
        tv_pinglunshu = (TextView) dialogView.findViewById(R.id.tv_pinglunshu);
        RelativeLayout rl_comment = (RelativeLayout) dialogView.findViewById(R.id.rl_comment);

        iv_close.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        // The footer bar opens the input with no anchor view and position -1, which addComment
        // treats as a new first-level comment rather than a reply.
        rl_comment.setOnClickListener(v -> {
             initInputTextMsgDialog(null, false, null, -1);
        });
        bottomSheetAdapter = new CommentDialogMutiAdapter(data);
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(this));
        closeDefaultAnimator(rv_dialog_lists);
        // Registers this activity's onLoadMoreRequested as the comment list's load-more callback.
        bottomSheetAdapter.setOnLoadMoreListener(this, rv_dialog_lists);
        rv_dialog_lists.setAdapter(bottomSheetAdapter);
        bottomSheetAdapter.loadMoreEnd(true);
        bottomSheetAdapter.loadMoreEnd();
        bottomSheetAdapter.loadMoreComplete();
        initListener2();
        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // BottomSheetBehavior lives on the parent that setContentView wrapped the content in, so
        // it can only be looked up after setContentView.
        View parent = (View) dialogView.getParent();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(parent);
        // Peek height is the display height from getWindowHeight, so the collapsed sheet opens as
        // tall as the display allows.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden state is pushed back to collapsed so the dialog is not left open around
                // a hidden sheet; closing goes through dismiss instead, chosen when the sheet
                // starts settling after a long enough downward drag.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // slideOffset runs from 0 at the peek height to -1 when fully hidden, so the
                    // sheet is dismissed when released more than about 28 percent of the peek
                    // height below it; a 2000 px peek dragged down 600 px gives -0.3 and
                    // dismisses.
                    if (slideOffset <= -0.28) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset2) {
                // Stored for onStateChanged, which receives no offset of its own.
                slideOffset = slideOffset2;
            }
        });
    }

    /**
     * Zeroes every item animation and turns off change animations so the frequent full rebuilds of
     * the comment list redraw at once without fades; the cast expects the RecyclerView's default
     * SimpleItemAnimator.
     */
    public void closeDefaultAnimator(RecyclerView view) {
        if (view == null) {
            return;
        }
        view.getItemAnimator().setAddDuration(0);
        view.getItemAnimator().setChangeDuration(0);
        view.getItemAnimator().setMoveDuration(0);
        view.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) view.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initListener2() {
        bottomSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int tag = (int) view.getTag();
                // tag: 1 = first-level comment, 2 = second-level comment, 4 = empty placeholder
                switch (tag) {
                    case 1:
                        onFirstLevelClick(view, position);
                        break;
                    case 2:
                        // On a reply row, only taps on rl_group open the input, passing the reply
                        // itself as the target and the tapped view as the scroll anchor.
                        if (view.getId() == R.id.rl_group) {
                            initInputTextMsgDialog(view, true, bottomSheetAdapter.getData().get(position), position);
                            bottomSheetAdapter.loadMoreComplete();
                        }
                        break;
                    case 4:
                        // Tapping the placeholder calls initRefresh, which empties datas and
                        // therefore rebuilds the same single placeholder row.
                        initRefresh();
                        break;
                }
            }
        });
        if (null != mRecyclerViewUtil) {
            // Hands the comment list to RecyclerViewUtil for its scroll listener; onDestroy
            // destroys the util and drops the reference.
            mRecyclerViewUtil.initScrollListener(rv_dialog_lists);
        }
    }

    private void initRefresh() {
        datas.clear();
        dataSort(0);
        bottomSheetAdapter.setNewData(data);
    }

    /**
     * Routes taps on a first-level row: ll_like toggles the like locally, and rl_group opens the
     * reply input anchored on the tapped view's parent.
     */
    private void onFirstLevelClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.ll_like) {
            FirstLevelBean firstLevelBean = (FirstLevelBean) bottomSheetAdapter.getData().get(position);
            // Toggles without any request, moving likeCount one step toward the new state: 5 likes
            // with isLike 0 become 6 with isLike 1, and a second tap returns to 5 with isLike 0.
            firstLevelBean.setLikeCount((firstLevelBean.getLikeCount() + (firstLevelBean.getIsLike() == 0 ? 1 : -1)));
            firstLevelBean.setIsLike((firstLevelBean.getIsLike() == 0 ? 1 : 0));
            // getPosition is the datas index that dataSort stored, so the edited bean goes back
            // into its own slot before the whole list is flattened again.
            datas.set(firstLevelBean.getPosition(), firstLevelBean);
            dataSort(0);
            bottomSheetAdapter.notifyDataSetChanged();
        } else if (id == R.id.rl_group) {
            // The parent of the tapped view is the anchor, so offsetY is that parent's top within
            // its own container.
            initInputTextMsgDialog(
                    (View) view.getParent(),
                    false,
                    bottomSheetAdapter.getData().get(position),
                    position);
        }
    }

    /**
     * Scrolls the comment list vertically by offset pixels, positive toward later rows. Any
     * exception is printed and swallowed, so a scroll request while the list is not ready does not
     * end the input flow.
     */
    public void scrollLocation(int offset) {
        try {
            rv_dialog_lists.smoothScrollBy(0, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化对话框
     *
     * @param isReply   是否是回复
     * @param position
     * @param multiItem
     */
    private void initInputTextMsgDialog(View locationView, boolean isReply, MultiItemEntity multiItem, int position) {
        // The previous dialog is dismissed and the field nulled first, so the null check below
        // always creates a fresh dialog whose send listener captures this call's isReply,
        // multiItem and position; a reused dialog would keep sending to the earlier target.
        dismissInputDialog();
        if (null != locationView) {
            // Scrolls the list by the anchor's top so the tapped comment moves up toward the top
            // of the list.
            offsetY = locationView.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(ActivityTikTok.this, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    addComment(isReply, multiItem, position, msg);
                }

                @Override
                public void dismiss() {
                    // Undoes the opening scroll by the same amount: 340 px down on open, 340 px
                    // back on dismiss.
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * Posts a comment and, once the service answers with code 200, mirrors it in the local thread.
     * A non-negative position means a reply to multiItem; otherwise it is a first-level comment on
     * the video in remark_id. Any other code shows the service message in a toast, and a network
     * error shows a connection toast.
     */
    private void addComment(boolean isReply, MultiItemEntity multiItem, int position, String msg) {
        String userName = PrefUtils.getParameter("my_nick_name");
        if (position >= 0) {
            String replyUserName = "未知";
            int p = 0;
            if (multiItem instanceof FirstLevelBean) {
                FirstLevelBean firstLevelBean = (FirstLevelBean) multiItem;
                // Reply to a first-level comment: first_id is that comment's own id, second_id is
                // cleared, and the scroll target is one past its stored positionCount.
                positionCount = firstLevelBean.getPositionCount() + 1;
                p = firstLevelBean.getPosition();
                replyUserName = firstLevelBean.getUserName();
                first_id = firstLevelBean.getId();
                second_id = null;
                reply_user_id_b = firstLevelBean.getUserId();
            } else if (multiItem instanceof SecondLevelBean) {
                SecondLevelBean secondLevelBean = (SecondLevelBean) multiItem;
                // Reply to a reply: first_id is the parent's id carried on the reply, second_id is
                // the reply's id, and p is the parent's datas index, so the new reply lands under
                // the same first-level comment.
                positionCount = secondLevelBean.getPositionCount() + 1;
                p = secondLevelBean.getPosition();
                replyUserName = secondLevelBean.getUserName();
                first_id = secondLevelBean.getFirst_id();
                second_id = secondLevelBean.getId();
                reply_user_id_b = secondLevelBean.getUserId();
            }
            // Effectively final copies for use inside the anonymous callback below.
            int finalPos = p;
            String finalReplyUserName = replyUserName;
            // Sends user and device ids, like_type 3, the text, the parent and reply ids with
            // nulls sent as empty strings, and main_id set to remark_id.
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/comment.do")
                    .addParams("user_id", PrefUtils.getString(App.context, "user_id", ""))
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("like_type", "3")
                    .addParams("comment", msg)
                    .addParams("first_id", TextUtils.isEmpty(first_id) ? "" : first_id)
                    .addParams("second_id", TextUtils.isEmpty(second_id) ? "" : second_id)
                    .addParams("reply_user_id_b", TextUtils.isEmpty(reply_user_id_b) ? "" : reply_user_id_b)
                    .addParams("main_id", remark_id).build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(ActivityTikTok.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {

                }

                @Override
                public Object parseNetworkResponse(Response resp) throws IOException {
                    // parseNetworkResponse does the parsing, and every view change is posted
                    // through App.handler to run on the main thread.
                    String response = resp.body().string();
                    if (!TextUtils.isEmpty(response)) {
                        LogUtil.i("VideoDebug", "user_id    " +  PrefUtils.getString(App.context, "user_id", ""));
                        LogUtil.i("VideoDebug", "device_id    " +  AppUtils.getId(ActivityTikTok.this));
                        LogUtil.i("VideoDebug", "like_type    1");
                        LogUtil.i("VideoDebug", "comment    " +  msg);
                        LogUtil.i("VideoDebug", "main_id    " +  video_id);
                        LogUtil.i("VideoDebug", "评论完了" +     response);

                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(response, CallSuccessBean.class);
                        if (callSuccessBean != null) {
                            int code = callSuccessBean.getCode();
                            if (!TextUtils.isEmpty(code + "")) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (200 == code) {
                                            // Builds the reply locally instead of refetching: it
                                            // shows the current user's name and head image with a
                                            // fixed just-now time, is appended to the replies at
                                            // datas index finalPos, and dataSort then recomputes
                                            // every position.
                                            SecondLevelBean secondLevelBean = new SecondLevelBean();
                                            secondLevelBean.setReplyUserName(finalReplyUserName);
                                            secondLevelBean.setIsReply(isReply ? 1 : 0);
                                            secondLevelBean.setContent(msg);
                                            secondLevelBean.setHeadImg(PrefUtils.getParameter("head_img"));
                                            secondLevelBean.setCreateTime("刚刚");
                                            secondLevelBean.setIsLike(0);
                                            secondLevelBean.setUserName(userName);
                                            secondLevelBean.setPosition(positionCount);
                                            secondLevelBean.setUserId(reply_user_id_b);
                                            datas.get(finalPos).getSecondLevelBeans().add(secondLevelBean);
                                            dataSort(0);
                                            if (bottomSheetAdapter == null) {
                                                return;
                                            }
                                            bottomSheetAdapter.notifyDataSetChanged();
                                            // The scroll waits 100 ms so it runs after the
                                            // notifyDataSetChanged layout.
                                            rv_dialog_lists.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LinearLayoutManager layoutManager
                                                            = (LinearLayoutManager) rv_dialog_lists.getLayoutManager();
                                                    // Clamps the target to the last row. Answering A
                                                    // from the dataSort example gives positionCount 5,
                                                    // and data [A, r0, r1, r2, B] has 5 rows, so 5 >= 4
                                                    // scrolls to row 4 with offset Integer.MIN_VALUE; a
                                                    // smaller target is placed at an offset equal to the
                                                    // list height.
                                                    layoutManager.scrollToPositionWithOffset(positionCount >= data.size() - 1 ? data.size() - 1 : positionCount,
                                                            positionCount >= data.size() - 1 ? Integer.MIN_VALUE : rv_dialog_lists.getHeight());
                                                }
                                            }, 100);
                                        }else {
                                            Toast.makeText(ActivityTikTok.this, callSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    return response;
                }
            });
        } else {
            // First-level comment: the parent and reply fields go out empty, and the reply key
            // here is second_comment_id rather than second_id.
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/comment.do")
                    .addParams("user_id", PrefUtils.getString(App.context, "user_id", ""))
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("like_type", "3")
                    .addParams("comment", msg)
                    .addParams("main_id", remark_id)
                    .addParams("first_id", "")
                    .addParams("second_comment_id", "")
                    .addParams("reply_user_id_b", "")
                    .build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(ActivityTikTok.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {
                }

                @Override
                public Object parseNetworkResponse(Response resp) throws IOException {
                    String response = resp.body().string();
                    if (!TextUtils.isEmpty(response)) {
                        LogUtil.i("VideoDebug", "user_id    " +  PrefUtils.getString(App.context, "user_id", ""));
                        LogUtil.i("VideoDebug", "device_id    " +  AppUtils.getId(ActivityTikTok.this));
                        LogUtil.i("VideoDebug", "like_type    1");
                        LogUtil.i("VideoDebug", "comment    " +  msg);
                        LogUtil.i("VideoDebug", "main_id    " +  video_id);
                        LogUtil.i("VideoDebug", "评论完了" +  response);


                        CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(response, CallSuccessBean.class);

                        if (callSuccessBean != null) {
                            int code = callSuccessBean.getCode();
                            if (!TextUtils.isEmpty(code + "")) {
                                App.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bottomSheetAdapter == null) {
                                            return;
                                        }
                                        if (200 == code) {
                                            FirstLevelBean firstLevelBean = new FirstLevelBean();
                                            firstLevelBean.setUserName(userName);
                                            // The local comment gets a temporary id of the row
                                            // count plus one; the refetch below rebuilds datas
                                            // from the server when it succeeds.
                                            firstLevelBean.setId((bottomSheetAdapter.getItemCount() + 1) + "");
                                            firstLevelBean.setHeadImg(PrefUtils.getParameter("head_img"));
                                            firstLevelBean.setCreateTime("刚刚");
                                            firstLevelBean.setContent(msg);
                                            firstLevelBean.setLikeCount(0);
                                            firstLevelBean.setUserId(PrefUtils.getParameter("user_id"));
                                            firstLevelBean.setSecondLevelBeans(new ArrayList<SecondLevelBean>());
                                            // Inserted at index 0 so it appears at the top, where
                                            // the list is scrolled next.
                                            datas.add(0, firstLevelBean);
                                            dataSort(0);
                                            bottomSheetAdapter.notifyDataSetChanged();
                                            rv_dialog_lists.scrollToPosition(0);
                                            // The header count is raised at once and overwritten
                                            // with the server's count when the refetch arrives.
                                            remarkNum = remarkNum + 1;
                                            tv_pinglunshu.setText("评论" + remarkNum + "条");
                                            getRemarkListDataFromNet(remark_id);
                                        }else {
                                            Toast.makeText(ActivityTikTok.this, callSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            }
                        }
                    }
                    return response;
                }
            });
        }
    }

    /**
     * Dismisses the dialog if it is showing, cancels it and drops the reference, so the next
     * initInputTextMsgDialog builds a new one.
     */
    private void dismissInputDialog() {
        if (null != inputTextMsgDialog) {
            if (inputTextMsgDialog.isShowing()) inputTextMsgDialog.dismiss();
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, for example to leave fullscreen; only when it does
        // not consume it does the activity handle it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video when the activity is paused; nothing here restarts playback, which
        // resumes when autoPlayVideo runs again.
        Jzvd.releaseAllVideos();
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exam_back:
                finish();
                break;
            case R.id.tv_caidan:
                // Opens JuBaoActivity with an empty jibao_id and type "0".
                Intent intent = new Intent(this, JuBaoActivity.class);
                intent.putExtra("jibao_id", "");
                intent.putExtra("type", "0");
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void initListener() {
        // Wires the header buttons and the pull-to-refresh and load-more handlers on
        // refreshLayout.
        tv_caidan.setOnClickListener(this);
        ll_exam_back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Both handlers act 1500 ms after the gesture, and the connectivity check runs at
                // that later moment.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // A refresh restarts at page 1 and clears content so an earlier
                            // end-of-feed marker does not block later load-mores.
                            pager = 1;
                            content = null;
                            getDataFromNet();
                            // The indicator finishes right after the request is queued, not when
                            // the response arrives, and no-more-data is reset so loading more
                            // works again.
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
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.IsHaveInternet(App.context)) {
                            // A null content, as after a refresh, allows another page; only an
                            // empty last page ends loading.
                            if (content != null && content.size() == 0) {
                                showToastShort("没有更多数据啦！");
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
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
        // Reads video_id from the launching intent and loads the first feed page; without a
        // video_id getDataFromNet sends nothing.
        Intent intent = getIntent();
        video_id = intent.getStringExtra("video_id");
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Needs a non-empty video_id and connectivity; otherwise it returns without a request or a
        // progress dialog.
        if (!TextUtils.isEmpty(video_id) && AppUtils.IsHaveInternet(App.context)) {
            showProgressDialog(false);
            LogUtil.i("VideoDebug", "device_id++" + AppUtils.getId(this));
            LogUtil.i("VideoDebug", "id++" + video_id);
            LogUtil.i("VideoDebug", "pager++" + pager);
            LogUtil.i("VideoDebug", "user_id++" + PrefUtils.getParameter("user_id"));
            // Sends device_id, the video id, the current pager and user_id; the progress dialog
            // shown above closes in onResponse or onError.
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/videoDetail.do").addParams("device_id", AppUtils.getId(this)).addParams("id", video_id).addParams("pager", pager + "").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }

                @Override
                public Object parseNetworkResponse(Response resp) throws IOException {
                    String response = resp.body().string();
                    LogUtil.i("VideoDebug", "response+" + response);
                    if (!TextUtils.isEmpty(response)) {
                        processData(response, false);
                    }
                    return response;
                }
            });

        }
    }

    public void getMoreDataFromNet() {
        // Same request as getDataFromNet for the pager already incremented by onLoadMore, but the
        // result is appended; it checks connectivity only, not video_id.
        if (AppUtils.IsHaveInternet(this)) {
            showProgressDialog(false);
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/videoDetail.do").addParams("device_id", AppUtils.getId(this)).addParams("id", video_id).addParams("pager", pager + "").addParams("user_id", PrefUtils.getParameter("user_id")).build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }

                @Override
                public Object parseNetworkResponse(Response resp) throws IOException {
                    String response = resp.body().string();
                    if (!TextUtils.isEmpty(response)) {
                        processData(response, true);
                    }
                    return response;
                }
            });
        }
    }

    private void processData(String response, boolean isMore) {
        // Parses here, inside parseNetworkResponse, and applies the result through App.handler.
        ShiPinContentListBean shiPinContentListBean = JsonUtil.parseJsonToBean(response, ShiPinContentListBean.class);

        App.handler.post(new Runnable() {
            @Override
            public void run() {
                // A non-empty page updates list; an empty load-more page is only recorded in
                // content, and an empty refresh page leaves list unchanged.
                if (shiPinContentListBean != null && shiPinContentListBean.getContent() != null && shiPinContentListBean.getContent().size() != 0) {

                    // On refresh the local content declared below shadows the field, so the field
                    // keeps its earlier value (null after onRefresh).
                    if (!isMore) {
                        // 刷新的时候清空列表
                        if (list.size() != 0) {
                            list.clear();
                        }
                        List<ShiPinContentListBean.ContentBean> content = shiPinContentListBean.getContent();
                        if (content != null) {
                            list.addAll(content);
                        }
                    } else {
                        // 获取更多数据
                        content = shiPinContentListBean.getContent();
                        list.addAll(content);
                    }
                    // Rebinds every visible row; any row bound while click_button is false gets a
                    // fresh player setup.
                    mAdapter.notifyDataSetChanged();
                } else if (isMore && shiPinContentListBean != null && shiPinContentListBean.getContent() != null) {
                    content = shiPinContentListBean.getContent();
                }
            }
        });
    }

    //获取屏幕高度
    private int getWindowHeight() {
        // Display height in pixels from the resources' DisplayMetrics, used as the comment sheet's
        // peek height.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Binds feed items into pages: player, author, caption, counters, an optional goods link, and
     * the like, comment, share and follow buttons, reading and clearing the activity's
     * click_button.
     */
    class TikTokRecyclerViewAdapter extends RecyclerView.Adapter<TikTokRecyclerViewAdapter.MyViewHolder> {
        private Context context;
        public static final String TAG = "AdapterTikTokRecyclerView";

        public TikTokRecyclerViewAdapter(Context context) {
            this.context = context;
        }


        @Override
        public TikTokRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(TikTokRecyclerViewAdapter.MyViewHolder holder, int position) {
            LogUtil.i(TAG, "onBindViewHolder [" + holder.jzvdStd.hashCode() + "] position=" + position);
            ShiPinContentListBean.ContentBean contentBean = list.get(position);
            if (contentBean != null) {
                String video_img = contentBean.getVideo_img();
                String video_url = contentBean.getVideo_url();
                // A missing video URL returns before anything else is bound, so a recycled holder
                // keeps what it showed for its previous item.
                if (TextUtils.isEmpty(video_url)) {
                    return;
                }
                if (!TextUtils.isEmpty(video_img)) {
                }
                // Sets up a looping player on the proxied URL with the poster image, skipped once
                // after a like or follow so that rebind does not set the player up again; the flag
                // is cleared right after.
                if (!click_button && !TextUtils.isEmpty(video_url)) {
                String proxyUrl = App.getProxy(ActivityTikTok.this).getProxyUrl(list.get(position).getVideo_url(), true);
                JZDataSource jzDataSource = new JZDataSource(proxyUrl, "");
                jzDataSource.looping = true;
                holder.jzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                Glide.with(holder.jzvdStd.getContext()).load(list.get(position).getVideo_img()).into(holder.jzvdStd.posterImageView);
                }
                click_button = false;

                String head_img = contentBean.getHead_img();
                if (!TextUtils.isEmpty(head_img)) {
                    Glide.with(ActivityTikTok.this).load(head_img).into(holder.cv_head);
                }
                String video_name = contentBean.getVideo_name();
                holder.tv_content.setText(video_name);

                String mall_id = contentBean.getMall_id();
                // Without mall_id the goods strip is hidden; otherwise it shows the shop image and
                // name and opens ShiPinGoodsContentActivity with mall_id as goods_id.
                if (TextUtils.isEmpty(mall_id)) {
                    // 隐藏商品
                    holder.ll_goods.setVisibility(View.GONE);
                } else {
                    String shop_img = contentBean.getShop_img();
                    if (!TextUtils.isEmpty(shop_img)) {
                        Glide.with(ActivityTikTok.this).load(shop_img).into(holder.riv_head);

                    }
                    String shop_name = contentBean.getShop_name();
                    holder.tv_goods_name.setText(shop_name);
                    holder.ll_goods.setVisibility(View.VISIBLE);

                    holder.ll_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(App.context, ShiPinGoodsContentActivity.class);
                            intent.putExtra("goods_id", mall_id);
                            startActivity(intent);

                        }
                    });
                }

                String comment_num = contentBean.getComment_num();
                // The item's numeric id, captured by the comment, like and share listeners below.
                int id = contentBean.getId();

                holder.tv_pl_number.setText(comment_num);

                String nick_name = contentBean.getNick_name();
                holder.tv_name.setText(nick_name);

                String praise_num = contentBean.getPraise_num();
                holder.tv_zan_number.setText(praise_num);

                String zhuanfa_num = contentBean.getZhuanfa_num();

                String user_id = contentBean.getUser_id();

                String sys_time = contentBean.getSys_time();


                // 是否点赞
                String praise = contentBean.getPraise();
                // Only the string "0" counts as not liked; any other value, null included, shows
                // the selected icon.
                if ("0".equals(praise)) {
                    // 未点赞
                    holder.iv_zan_number.setImageResource(R.mipmap.sp_content_zan);
                } else {
                    // 点赞
                    holder.iv_zan_number.setImageResource(R.mipmap.sp_content_zan_select);
                }


                holder.tv_date.setText(sys_time);


                String attention = contentBean.getAttention();
                // The follow button is shown with a click handler only for attention "0", hidden
                // for any other non-empty value, and left as previously bound when attention is
                // empty.
                if (!TextUtils.isEmpty(attention)) {
                    if ("0".equals(attention)) {
                        // 未关注
                        holder.tv_guanzhu.setVisibility(View.VISIBLE);
                        holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sets click_button so the next bind skips the player setup; on a
                                // successful follow guanzhu reloads the item at this position.
                                click_button = true;
                                guanzhu(position, user_id);
                            }
                        });


                    } else {
                        // 已关注
                        holder.tv_guanzhu.setVisibility(View.GONE);
                    }
                }


                holder.tv_fx_number.setText(zhuanfa_num);


                holder.cv_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转个人详情
                        Intent intent1 = new Intent(ActivityTikTok.this, ChengYuanXiangQingActivity.class);
                        intent1.putExtra("user_id", user_id);
                        startActivity(intent1);
                    }
                });

                // 点击评论
                holder.ll_pinglun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refreshes the old rows, resets slideOffset so a drag value from an
                        // earlier session cannot dismiss the sheet as soon as it settles, shows
                        // the sheet and requests this video's comments, which also sets remark_id.
                        bottomSheetAdapter.notifyDataSetChanged();
                        slideOffset = 0;
                        bottomSheetDialog.show();
                        getRemarkListDataFromNet(id + "");
                    }
                });
                // 点赞
                holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Liking needs a login, otherwise the login screen opens; success
                        // continues through contentDianZan and update_video_item.
                        if (AppUtils.IsLogin()) {
                            if (!TextUtils.isEmpty(id + "")) {
                                click_button = true;
                                contentDianZan(position, id + "",holder.iv_zan_number);
                            }
                        } else {
                            openActivity(LoginFirstStepActivity.class);
                        }
                    }
                });
                // 点击分享
                holder.ll_fenxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the share popup titled with the author's nick_name, carrying the
                        // video id, caption, poster image and author id.
                        SharedUtils.showPopupWindow(App.context, ActivityTikTok.this, nick_name + "的作品", "http://www.share-host.example:89/cms/wap/share/video.html?id=" + id + "&targetAction_iOS=仿抖音&android=ActivityTikTok", video_name, contentBean.getVideo_img(), "http://www.share-host.example:89/cms/wap/share/video.html?id=" + id + "&targetAction_iOS=仿抖音&android=ActivityTikTok", user_id, "3", id + "", "0");
                    }
                });
            }


        }


        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Looks up each page's views once per inflated item, so binding does no repeated
         * findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            JzvdStdTikTok jzvdStd;
            LinearLayout ll_dianzan, ll_pinglun, ll_fenxiang;
            RoundImageView riv_head;
            ImageView img_play, img_thumb,iv_zan_number,iv_pl_number,iv_fx_number,tv_guanzhu;
            RelativeLayout root_view;
            TextView tv_content,tv_goods_name,tv_name,tv_date,tv_zan_number,tv_pl_number,tv_fx_number;
            private LinearLayout ll_goods;
            RoundHeadImageView cv_head ;

            public MyViewHolder(View itemView) {
                super(itemView);
                jzvdStd = itemView.findViewById(R.id.videoplayer);
                ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
                ll_pinglun = itemView.findViewById(R.id.ll_pinglun);
                ll_fenxiang = itemView.findViewById(R.id.ll_fenxiang);
                riv_head = itemView.findViewById(R.id.riv_head);
                img_play = itemView.findViewById(R.id.iv_play);
                img_thumb = itemView.findViewById(R.id.img_thumb);
                root_view = itemView.findViewById(R.id.root_view);
                iv_zan_number = itemView.findViewById(R.id.iv_zan_number);
                iv_pl_number = itemView.findViewById(R.id.iv_pl_number);
                iv_fx_number = itemView.findViewById(R.id.iv_fx_number);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
                tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_zan_number = itemView.findViewById(R.id.tv_zan_number);
                tv_pl_number = itemView.findViewById(R.id.tv_pl_number);
                tv_fx_number = itemView.findViewById(R.id.tv_fx_number);
                cv_head = itemView.findViewById(R.id.cv_head);
                ll_goods = itemView.findViewById(R.id.ll_goods);
            }
        }
    }

    /**
     * Linear layout manager with a PagerSnapHelper that turns the feed into one-item pages and
     * reports page events to an OnViewPagerListener: selection when scrolling stops, release when
     * a child detaches, and init when the first child attaches.
     */
    class ViewPagerLayoutManager extends LinearLayoutManager {
        private static final String TAG = "ViewPagerLayoutManager";
        private PagerSnapHelper mPagerSnapHelper;
        private OnViewPagerListener mOnViewPagerListener;
        private RecyclerView mRecyclerView;
        private int mDrift;//位移，用来判断移动方向

        public ViewPagerLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
            init();
        }

        public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            init();
        }

        private void init() {
            mPagerSnapHelper = new PagerSnapHelper();
        }

        @Override
        public void onAttachedToWindow(RecyclerView view) {
            super.onAttachedToWindow(view);
            // The snap helper and the child listener need the RecyclerView, so they are installed
            // when the manager is attached to it rather than in the constructor.
            mPagerSnapHelper.attachToRecyclerView(view);
            this.mRecyclerView = view;
            mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onScrollStateChanged(int state) {
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When scrolling stops, the snapped view is the page in view. Selection is
                    // reported only when exactly one child is laid out, so an idle moment with two
                    // partly visible pages reports nothing; isBottom is true on the last item.
                    View viewIdle = mPagerSnapHelper.findSnapView(this);
                    int positionIdle = getPosition(viewIdle);
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    View viewDrag = mPagerSnapHelper.findSnapView(this);
                    int positionDrag = getPosition(viewDrag);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:

                    View viewSet = mPagerSnapHelper.findSnapView(this);
                    int positionSet = getPosition(viewSet);

                    break;

            }
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Keeps the sign of the last vertical scroll; a positive dy moves toward later items,
            // which the detach handler reports as isNext.
            mDrift = dy;
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            mDrift = dx;
            return super.scrollHorizontallyBy(dx, recycler, state);
        }

        /**
         * callback when item has been selected.
         *
         * @param l callback when item has been selected.
         */
        public void setOnViewPagerListener(OnViewPagerListener l) {
            this.mOnViewPagerListener = l;
        }

        private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Fires when a child attaches while it is the only child, as on the first layout
                // of the feed.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detach during a forward or zero scroll is reported with isNext true, during a
                // backward scroll with false, together with the detached view's adapter position.
                if (mDrift >= 0) {
                    if (mOnViewPagerListener != null) {
                        mOnViewPagerListener.onPageRelease(true, getPosition(view));
                    }
                } else {
                    if (mOnViewPagerListener != null) {
                        mOnViewPagerListener.onPageRelease(false, getPosition(view));
                    }
                }
            }

        };
    }

    /**
     * Starts the player in the first attached child, relying on onPageSelected firing only while a
     * single page is laid out, so that child is the page at position; an empty URL for that item
     * shows a toast instead.
     */
    private void autoPlayVideo(int position) {
        if (rvTiktok != null) {
            View childAt = rvTiktok.getChildAt(0);
            if (childAt != null) {

        JzvdStdTikTok view = childAt.findViewById(R.id.videoplayer);
                if (view != null) {
                    if (TextUtils.isEmpty(list.get(position).getVideo_url())) {
                        showToastShort("当前视频无法加载");
                    } else {
                        view.startVideoAfterPreloading();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Compares the number of first-level comments with totalCount: at 22 or more the footer
        // shows the end state, otherwise loading is marked complete. No further comments are
        // requested here.
        if (datas.size() >= totalCount) {
            bottomSheetAdapter.loadMoreEnd(true);
        } else {
            bottomSheetAdapter.loadMoreComplete();
        }
    }


    /**
     * 获取评论列表数据
     */
    private void getRemarkListDataFromNet(String id) {
        // remark_id is recorded before the connectivity check, so a later comment targets this
        // video even when the fetch is skipped offline.
        remark_id = id;
        if (AppUtils.IsHaveInternet(App.context)) {
            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/detalisDetailComment.do").addParams("id", id + "").addParams("user_id", PrefUtils.getParameter("user_id")).addParams("like_type", "3").build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    Log.e("dddddddddd", string);
                    if (!TextUtils.isEmpty(string)) {
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips everything once onDestroy has nulled the adapter.
                                if (bottomSheetAdapter == null) {
                                    return;
                                }
                                CommonRemarkBean commonRemarkBean = JsonUtil.parseJsonToBean(string, CommonRemarkBean.class);
                                if (commonRemarkBean != null && 200 == commonRemarkBean.getCode()) {
                                    List<CommonRemarkBean.ContentBean> content = commonRemarkBean.getContent();
                                    if (content != null) {

                                        // The header count is the number of first-level comments
                                        // received; replies are not counted.
                                        remarkNum = content.size();
                                        tv_pinglunshu.setText("评论" + remarkNum + "条");

                                        // Replaces the whole thread, mapping each server comment
                                        // and its second_comment entries into FirstLevelBean and
                                        // SecondLevelBean; likes start at 0, and a reply with a
                                        // non-empty nick_name_B is marked as a reply to that user.
                                        datas.clear();
                                        for (int i = 0; i < content.size(); i++) {
                                            CommonRemarkBean.ContentBean contentBean = content.get(i);
                                            FirstLevelBean firstLevelBean = new FirstLevelBean();

                                            firstLevelBean.setUserName(contentBean.getNick_name());
                                            firstLevelBean.setId(contentBean.getId() + "");
                                            firstLevelBean.setUserId(contentBean.getUser_id());
                                            firstLevelBean.setHeadImg(contentBean.getHead_img());
                                            firstLevelBean.setCreateTime(contentBean.getComment_time());
                                            firstLevelBean.setContent(contentBean.getComment_name());
                                            firstLevelBean.setLikeCount(0);


                                            List<CommonRemarkBean.ContentBean.SecondCommentBean> second_comment = contentBean.getSecond_comment();
                                            if (second_comment != null) {
                                                List<SecondLevelBean> secondPLS = new ArrayList<>();
                                                for (int j = 0; j < second_comment.size(); j++) {
                                                    SecondLevelBean secondLevelBean = new SecondLevelBean();
                                                    secondLevelBean.setUserName(second_comment.get(j).getNick_name());
                                                    secondLevelBean.setId(second_comment.get(j).getSecond_comment_id() + "");
                                                    secondLevelBean.setHeadImg(second_comment.get(j).getHead_img());
                                                    secondLevelBean.setUserId(second_comment.get(j).getUser_id());
                                                    String nick_name_B = second_comment.get(j).getNick_name_B();
                                                    if (!TextUtils.isEmpty(nick_name_B)) {
                                                        secondLevelBean.setReplyUserName(nick_name_B);
                                                        secondLevelBean.setIsReply(1);
                                                    } else {
                                                        secondLevelBean.setIsReply(0);
                                                    }
                                                    secondLevelBean.setFirst_id(second_comment.get(j).getFirst_id() + "");
                                                    secondLevelBean.setCreateTime(second_comment.get(j).getComment_time());
                                                    secondLevelBean.setContent(second_comment.get(j).getComment());
                                                    secondLevelBean.setLikeCount(0);

                                                    secondPLS.add(secondLevelBean);
                                                }
                                                firstLevelBean.setSecondLevelBeans(secondPLS);
                                            }
                                            // Inserting each comment at index 0 reverses the
                                            // server order: received [c1, c2, c3] ends up as datas
                                            // [c3, c2, c1].
                                            datas.add(0, firstLevelBean);
                                            if (datas != null) {
                                                String toJson = new Gson().toJson(datas);
                                                Log.e("111111111111", toJson);
                                            }
                                        }
                                        // Flattens the new thread, refreshes the sheet and jumps
                                        // to its first row.
                                        dataSort(0);
                                        bottomSheetAdapter.notifyDataSetChanged();
                                        rv_dialog_lists.scrollToPosition(0);
                                    }
                                }
                            }
                        });
                    }
                    return string;
                }
            });
        } else {
            // Offline, nothing is fetched and a toast is shown; remark_id has already been
            // updated.
            ToastUtil.toastShortMessage("请检查网络连接！！！");
        }

    }

    /**
     * 关注
     */
    private void guanzhu(int position, String user_id) {
        // Makes the current user a fan of user_id; on code 200 the feed item at position is
        // reloaded through update_video_item, and the service message is shown in a toast either
        // way.
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(user_id)) {
                return;
            }
            String myUserId = PrefUtils.getParameter("user_id");

            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/message/followUser.do")
                    .addParams("follower_id", user_id)
                    .addParams("fans_id", myUserId)
                    .build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        CallSuccessBean successBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (successBean != null) {
                            int code = successBean.getCode();
                            String msg = successBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {

                                        update_video_item(position);
                                    }
                                    showToastShort(msg);

                                }
                            });
                        }
                    }
                    return string;
                }
            });
        }

    }

    /**
     * 取消关注
     */
    private void quxiaoguanzhu(int position, String user_id) {
        // Cancels the follow of user_id through the cancel-follow service, with the same reload on
        // code 200 and the same toast of the service message.
        if (AppUtils.IsHaveInternet(App.context)) {
            if (TextUtils.isEmpty(user_id)) {
                return;
            }
            String myUserId = PrefUtils.getParameter("user_id");

            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/message/cancleFollowUser.do")
                    .addParams("follower_id", user_id)
                    .addParams("fans_id", myUserId)
                    .build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        CallSuccessBean successBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (successBean != null) {
                            int code = successBean.getCode();
                            String msg = successBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        update_video_item(position);
                                    }
                                    showToastShort(msg);
                                }
                            });
                        }
                    }
                    return string;
                }
            });
        }
    }

    /**
     * 相关点赞
     */
    private void contentDianZan(int position, String id,ImageView zanView) {
        // Sends a like for item id, returning silently when video_id is empty or there is no
        // connection. On code 200 it sets click_button and reloads the item so the icon and
        // counter come from the server.
        if (TextUtils.isEmpty(video_id) || !AppUtils.IsHaveInternet(App.context)) {
            return;
        }
        OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/praise.do")
                .addParams("device_id", AppUtils.getId(this))
                .addParams("like_type", "3")
                .addParams("main_id", id)
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build().execute(new Callback() {
            @Override
            public void onError(Request request, Exception e) {
                stopProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                stopProgressDialog();
            }

            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String string = response.body().string();
                if (!TextUtils.isEmpty(string)) {
                    CallSuccessBean successBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                    if (successBean != null) {
                        int code = successBean.getCode();
                        String msg = successBean.getMsg();
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (200 == code) {
                                    click_button = true;
                                    update_video_item(position);
                                }
                                showToastShort(msg);

                            }
                        });
                    }
                }
                return string;
            }
        });

    }

    /**
     * Refreshes one feed item from the server: it requests the page that should hold position,
     * copies praise, praise_num and attention from the entry with the same id onto
     * list.get(position), and rebinds that row with click_button set so the player is not set up
     * again.
     */
    private void update_video_item(int position) {
        showProgressDialog(false);
        // The page is position / 10 + 1, so positions 0 to 9 ask for page 1 and position 23 for
        // page 3; when the item is not in that page nothing is copied, but the row is still
        // rebound.
        OkHttpUtils.post().url("http://203.0.113.1:8082/tt/service/videoDetail.do")
                .addParams("device_id", AppUtils.getId(this))
                .addParams("id", video_id)
                .addParams("pager", (position / 10 + 1) + "")
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .build().execute(new Callback() {
            @Override
            public void onError(Request request, Exception e) {
                stopProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                stopProgressDialog();
            }

            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                String string = response.body().string();
                if (!TextUtils.isEmpty(string)) {
                    ShiPinContentListBean shiPinContentListBean = JsonUtil.parseJsonToBean(string, ShiPinContentListBean.class);
                    if (shiPinContentListBean == null || shiPinContentListBean.getContent() == null) {
                        return string;
                    }
                    List<ShiPinContentListBean.ContentBean> content1 = shiPinContentListBean.getContent();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list may have changed while the request was out, so a position
                            // past its end or a null slot skips the update.
                            if (position >= list.size() || list.get(position) == null) {
                                return;
                            }
                            ShiPinContentListBean.ContentBean item = list.get(position);
                            for (ShiPinContentListBean.ContentBean bean : content1) {
                                // Matching is by id, not by index within the returned page.
                                if (bean != null && bean.getId() == item.getId()) {
                                    item.setPraise(bean.getPraise());
                                    item.setPraise_num(bean.getPraise_num());
                                    item.setAttention(bean.getAttention());
                                    break;
                                }
                            }
                            click_button = true;
                            // Each call carries a view id as payload; the adapter has no
                            // payload-aware bind, so these lead to the normal onBindViewHolder for
                            // position.
                            mAdapter.notifyItemChanged(position,R.id.iv_zan_number);//iv_zan_number
                            mAdapter.notifyItemChanged(position,R.id.tv_zan_number);//tv_zan_number

                            mAdapter.notifyItemChanged(position,R.id.ll_dianzan);//ll_dianzan
                            mAdapter.notifyItemChanged(position,R.id.ll_pinglun);//ll_pinglun
                            mAdapter.notifyItemChanged(position,R.id.ll_fenxiang);//ll_fenxiang
                            mAdapter.notifyItemChanged(position,R.id.riv_head);//riv_head
                            mAdapter.notifyItemChanged(position,R.id.iv_play);//iv_play
                            mAdapter.notifyItemChanged(position,R.id.img_thumb);//img_thumb
                            mAdapter.notifyItemChanged(position,R.id.root_view);//root_view
                            mAdapter.notifyItemChanged(position,R.id.iv_zan_number);//iv_zan_number
                            mAdapter.notifyItemChanged(position,R.id.iv_pl_number);//iv_pl_number
                            mAdapter.notifyItemChanged(position,R.id.iv_fx_number);//iv_fx_number
                            mAdapter.notifyItemChanged(position,R.id.tv_content);//tv_content
                            mAdapter.notifyItemChanged(position,R.id.tv_goods_name);//tv_goods_name
                            mAdapter.notifyItemChanged(position,R.id.tv_guanzhu);//tv_guanzhu
                            mAdapter.notifyItemChanged(position,R.id.tv_name);//tv_name
                            mAdapter.notifyItemChanged(position,R.id.tv_date);//tv_date
                            mAdapter.notifyItemChanged(position,R.id.tv_zan_number);//tv_zan_number
                            mAdapter.notifyItemChanged(position,R.id.tv_pl_number);//tv_pl_number
                            mAdapter.notifyItemChanged(position,R.id.tv_fx_number);//tv_fx_number
                            mAdapter.notifyItemChanged(position,R.id.cv_head);//cv_head
                            mAdapter.notifyItemChanged(position,R.id.ll_goods);//ll_goods
                        }
                    });
                }
                return string;
            }
        });

    }

    /**
     * Sends a mutual-follow request with the current user as follower_id and fansId as fans_id; on
     * code 200 it changes tv_guanzhu's text, and the service message is shown in a toast either
     * way.
     */
    private void huiguan(String fansId, TextView tv_guanzhu) {
        if (AppUtils.IsHaveInternet(App.context)) {

            OkHttpUtils.post().url("http://203.0.113.1:8082/tt/message/eachOtherFollow.do")
                    .addParams("follower_id", PrefUtils.getParameter("user_id"))
                    .addParams("fans_id", fansId)

                    .build().execute(new Callback() {
                @Override
                public void onError(Request request, Exception e) {
                    stopProgressDialog();
                }

                @Override
                public void onResponse(Object response) {
                    stopProgressDialog();
                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        CallSuccessBean successBean = JsonUtil.parseJsonToBean(string, CallSuccessBean.class);
                        if (successBean != null) {
                            int code = successBean.getCode();
                            String msg = successBean.getMsg();
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (200 == code) {
                                        tv_guanzhu.setText("互相关注");
                                    }
                                    showToastShort(msg);

                                }
                            });
                        }
                    }
                    return string;
                }
            });
        }
    }

}
