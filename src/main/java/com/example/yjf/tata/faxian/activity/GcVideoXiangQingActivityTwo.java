/*
 * Shows one video post with its comments. On start it reads the post id from the intent, fetches
 * the post details, plays the video on a loop through a proxy URL, and fetches the comments into a
 * bottom-sheet dialog. Comments are held twice: `datas` is a tree of first-level beans with nested
 * replies, and `dataSort` flattens it into `data`, the list the adapter renders, so every change
 * to `datas` must be followed by `dataSort(0)` and an adapter notify. Network callbacks read and
 * parse on the OkHttp thread, then post UI work to `App.handler`. Posting a comment goes through
 * InputTextMsgDialog to `addComment`.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.example.yjf.tata.faxian.adapter.CommentDialogMutiAdapter;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.CommonRemarkBean;
import com.example.yjf.tata.faxian.bean.FirstLevelBean;
import com.example.yjf.tata.faxian.bean.GuangChangXiangQingBean;
import com.example.yjf.tata.faxian.bean.SecondLevelBean;
import com.example.yjf.tata.faxian.view.InputTextMsgDialog;
import com.example.yjf.tata.faxian.view.RecyclerViewUtil;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.SharedUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the comment adapter's load-more listener; `onLoadMoreRequested` only checks the
 * local list size and never fetches a further page.
 */
public class GcVideoXiangQingActivityTwo extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener{


    private LinearLayout ll_exam_back;
    private ImageView iv_zan_number;
    private TextView tv_zan_number;
    private TextView tv_fx_number;
    private TextView tv_name;
    private RoundHeadImageView cv_head;
    private LinearLayout ll_dianzan;
    private TextView tv_date;
    private TextView tv_content;
    private JzvdStdTikTok player;
    private LinearLayout ll_fenxiang;
    private ImageView tv_guanzhu;
    /**
     * Post id taken from the intent extra "type_id"; sent as content_id, main_id or id depending
     * on the endpoint.
     */
    private String video_id;
    private String video_url;
    private String video_img;
    private String head_img;
    private ImageView iv_fx_number;
    private boolean click_button = false;
    private String title;
    private String nick_name;
    private String follower_id;
    private TextView tv_pinglunshu;
    private LinearLayout ll_pinglun;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Last offset reported by the sheet's onSlide; callers reset it to 0 before showing the sheet
     * so a value left over from an earlier drag cannot dismiss it on the first settle.
     */
    private float slideOffset = 0.0f;
    private RecyclerView rv_dialog_lists;
    private String address;
    private TextView tv_pl_number;
    /**
     * Flat-list index just after the comment being replied to; set in addComment and read after a
     * successful reply to choose the scroll target.
     */
    private int positionCount = 0;
    /**
     * Top of the row tapped for a reply; the list scrolls by this amount when the input opens and
     * by its negative when the input is dismissed.
     */
    private int offsetY;

    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Target ids for a reply: first_id is the parent first-level comment, second_id the reply
     * being answered (null when answering a first-level comment), reply_user_id_b its author.
     */
    private String first_id;
    private String second_id;
    private String reply_user_id_b;
    private TextView tv_pinglunshu1;
    private RecyclerViewUtil mRecyclerViewUtil;
    private CommentDialogMutiAdapter bottomSheetAdapter;
    /**
     * Flat list given to the adapter by reference; dataSort mutates it in place and never
     * reassigns it, so the adapter keeps seeing the same instance.
     */
    private List<MultiItemEntity> data= new ArrayList<>();
    /**
     * Source tree of first-level comments; the index of each bean here is stored as its position
     * and used to find the parent again.
     */
    private List<FirstLevelBean> datas= new ArrayList<>();
    /**
     * Comment count shown in the sheet header; incremented after a local top-level post, then
     * replaced by the server count on refetch.
     */
    private int remarkNum;
    /**
     * Load-more limit compared with datas.size(); with 22, paging reports the end once 22 or more
     * first-level comments are held.
     */
    private long totalCount = 22;

    @Override
    protected int initContentView() {
        return R.layout.activity_tik_tok_two;
    }

    @Override
    protected void initView() {
        // `view` is the inflated root provided by BaseActivity; each widget is looked up from it.
        ll_exam_back = (LinearLayout) view.findViewById(R.id.ll_exam_back);
        iv_zan_number = (ImageView) view.findViewById(R.id.iv_zan_number);
        tv_zan_number = (TextView) view.findViewById(R.id.tv_zan_number);
        tv_fx_number = (TextView) view.findViewById(R.id.tv_fx_number);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        cv_head = (RoundHeadImageView) view.findViewById(R.id.cv_head);
        ll_dianzan = (LinearLayout) view.findViewById(R.id.ll_dianzan);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        player = (JzvdStdTikTok) view.findViewById(R.id.videoplayer);
        ll_fenxiang = (LinearLayout) view.findViewById(R.id.ll_fenxiang);
        tv_guanzhu = (ImageView) view.findViewById(R.id.tv_guanzhu);
        iv_fx_number = (ImageView) view.findViewById(R.id.iv_fx_number);
        ll_pinglun = (LinearLayout) view.findViewById(R.id.ll_pinglun);
        tv_pl_number = (TextView) view.findViewById(R.id.tv_pl_number);
        // Must exist before showSheetDialog, because initListener2 attaches the scroll listener
        // only when this is non-null.
        mRecyclerViewUtil = new RecyclerViewUtil();
        //初始化该提示
        dataSort(0);
        showSheetDialog();
        // When the caller passes showPingLun=true, the comment sheet opens immediately instead of
        // waiting for a tap on the comment button.
        boolean de_liuyan = getIntent().getBooleanExtra("showPingLun",false);
        if (de_liuyan){
            bottomSheetAdapter.notifyDataSetChanged();
            slideOffset = 0.0f;
            bottomSheetDialog.show();
        }
    }

    @Override
    protected void initListener() {
        // The like row, its icon and its count text all reach the same like case in onClick.
        ll_exam_back.setOnClickListener(this);
        iv_zan_number.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);
        ll_fenxiang.setOnClickListener(this);
        ll_dianzan.setOnClickListener(this);
        iv_zan_number.setOnClickListener(this);
        tv_zan_number.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
    }

    /**
     * 数据处理
     * @param count 防止刷新和加载重复，数据不需要全部刷新，所以需要传入加载前的数据数量，例如：第一次加载10条数据，加入后数据就是20条，这个时候传入刷新前的数据量，就是10，就可以防止重复
     */
    private void dataSort(int count){
        // An empty tree always yields exactly one placeholder item of type 4, whatever count is;
        // clicking it runs initRefresh through the adapter's case 4.
        if (datas.isEmpty()){
            data.clear();
            data.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 4;  //暂无评论
                }
            });
            return;
        }
        // Zero or negative count rebuilds data from scratch; a positive count keeps what is
        // already flattened.
        if(count<=0)data.clear();
        // Local counter that shadows the positionCount field; starting from the current flat size
        // keeps appended entries numbered after the existing ones.
        int positionCount = data.size();
        int allSize = datas.size();
        for (int i = 0; i < allSize; i++) {
            // Items with index below count were flattened in an earlier pass and are skipped.
            if (i >= count) {
                FirstLevelBean firstTypeBean = datas.get(i);
                if (firstTypeBean != null) {
                    // Index into datas; the like toggle writes back through datas.set(position)
                    // and addComment reads datas.get(position).
                    firstTypeBean.setPosition(i);//加入一级数据的位置
                    positionCount += 2;
                    List<SecondLevelBean> secondTypeBeans = firstTypeBean.getSecondLevelBeans();
                    if (secondTypeBeans != null && !secondTypeBeans.isEmpty()) {
                        int secondTypeSize = secondTypeBeans.size();
                        positionCount += secondTypeSize;   //计算累积位置
                        // Stored after the reply count is added, so every member of a group shares
                        // the group's running total.
                        firstTypeBean.setPositionCount(positionCount);//加入一级数据的位置(累加)，所有数据的位置
                        data.add(firstTypeBean); //一级数据
                        for (int j = 0; j < secondTypeSize; j++) {
                            SecondLevelBean SecondTypeBean = secondTypeBeans.get(j);
                            SecondTypeBean.setChildPosition(j);//加入二级数据的位置
                            // A reply stores its parent's datas index, not its own, so addComment
                            // can reach the parent's reply list.
                            SecondTypeBean.setPosition(i);//加入父类位置，好找到关联的父类
                            SecondTypeBean.setPositionCount(positionCount);//加入所有数据位置（累加）
                            data.add(SecondTypeBean);
                        }
                    } else {
                        firstTypeBean.setPositionCount(positionCount);
                        data.add(firstTypeBean); //一级数据
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the adapter reference makes the posted network runnables, which return when
        // bottomSheetAdapter is null, stop touching views after destruction.
        if (mRecyclerViewUtil!=null){
            mRecyclerViewUtil.destroy();
            mRecyclerViewUtil = null;
        }
        bottomSheetAdapter = null;
        super.onDestroy();
    }

    private void showSheetDialog() {
        // Builds the sheet only once; later calls keep the existing dialog, adapter and list.
        if(bottomSheetDialog != null)return;
        final View view = View.inflate(this, R.layout.dialog_bottomsheet, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
        RecyclerView rv_lists = (RecyclerView) view.findViewById(R.id.dialog_bottomsheet_rv_lists);
        // Kept in a field for scrolling after replies and for the scroll listener in
        // initListener2.
        rv_dialog_lists = rv_lists;
        RelativeLayout rl_comment = (RelativeLayout) view.findViewById(R.id.rl_comment);
        tv_pinglunshu1 = (TextView) view.findViewById(R.id.tv_pinglunshu);
        iv_close.setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
        });
        // Null parent and position -1 route the send to addComment's top-level branch.
        rl_comment.setOnClickListener(view1 -> {
            initInputTextMsgDialog(null,false,null,-1);
        });
        // The adapter wraps `data` itself, so dataSort changes appear after a notify without
        // handing the adapter a new list.
        bottomSheetAdapter = new CommentDialogMutiAdapter(data);
        rv_lists.setHasFixedSize(true);
        rv_lists.setLayoutManager(new LinearLayoutManager(this));
        // Disables item animations so the full notifyDataSetChanged after each rebuild redraws
        // without flicker.
        closeDefaultAnimator(rv_lists);
        bottomSheetAdapter.setOnLoadMoreListener(this,rv_lists);
        rv_lists.setAdapter(bottomSheetAdapter);
        bottomSheetAdapter.loadMoreEnd(true);
        bottomSheetAdapter.loadMoreEnd();
        bottomSheetAdapter.loadMoreComplete();
        // Needs bottomSheetAdapter already assigned, which is why it follows the adapter setup.
        initListener2();
        bottomSheetDialog = new BottomSheetDialog(this,R.style.dialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // view.getParent() is the sheet container only after setContentView, so this lookup must
        // come after it.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height equal to the full display height, so the sheet opens at its tallest instead
        // of a partial peek.
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A swipe to hidden is turned back into collapsed, so the sheet never stays hidden
                // while the dialog is still showing.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // When the drag ended at an offset of -0.28 or lower the dialog is closed; for
                    // example -0.3 dismisses, while -0.2 lets the sheet settle back.
                    if (slideOffset<=-0.28)bottomSheetDialog.dismiss();
                }
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                GcVideoXiangQingActivityTwo.this.slideOffset = slideOffset;
            }
        });
    }
    /**
     * Sets all four durations to zero and turns off change animations; the cast requires the
     * list's animator to be a SimpleItemAnimator, which the default RecyclerView animator is.
     */
    public void closeDefaultAnimator(RecyclerView mRecyclerView) {
        if (mRecyclerView == null) return;
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    private void initListener2() {
        bottomSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child's tag is cast to int as the item type, so the adapter must tag
                // every clickable child with an Integer or this cast throws.
                int itemType = (int) view.getTag();
                switch (itemType) {
                    case 1:
                        // Type 1 is a first-level comment: a tap on its group opens a reply to it,
                        // using the parent view's top for the scroll offset.
                        if (view.getId() == R.id.rl_group){
                            //当前布局
                            initInputTextMsgDialog((View) view.getParent(),false,bottomSheetAdapter.getData().get(position),position);
                        }else if (view.getId() == R.id.ll_like){
                            // Toggles the like locally only, with no request: count 5 with isLike
                            // 0 becomes 6 with isLike 1, and a second tap returns it to 5 and 0.
                            FirstLevelBean entity = (FirstLevelBean) bottomSheetAdapter.getData().get(position);
                            entity.setLikeCount(entity.getLikeCount()+(entity.getIsLike()==0?1:-1));
                            entity.setIsLike(entity.getIsLike()==0?1:0);
                            // Writes the bean back at its datas index, then rebuilds the whole
                            // flat list from the tree.
                            datas.set(entity.getPosition(),entity);
                            dataSort(0);
                            bottomSheetAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        // Type 2 is a reply; the tapped view itself supplies the scroll offset,
                        // and the reply is addressed to that reply's author.
                        if (view.getId() == R.id.rl_group){
                            initInputTextMsgDialog(view,true,bottomSheetAdapter.getData().get(position),position);
                            bottomSheetAdapter.loadMoreComplete();
                        }
                        break;
                    case 4:
                        //刷新
                        initRefresh();
                        break;
                }
            }
        });
        if (mRecyclerViewUtil != null) mRecyclerViewUtil.initScrollListener(rv_dialog_lists);
    }
    /**
     * Clearing datas makes dataSort yield just the placeholder; setNewData receives the same
     * `data` instance the adapter already holds.
     */
    private void initRefresh(){
        datas.clear();
        dataSort(0);
        bottomSheetAdapter.setNewData(data);
    }
    private void initInputTextMsgDialog(View parent,boolean isReply,MultiItemEntity entity,int position){
        // Discarding the old dialog first means a fresh listener is built on each call, capturing
        // this call's isReply, entity and position; a reused dialog would keep sending to the
        // first target.
        dismissInputDialog();
        if (parent!=null){
            // Scrolls the list up by the row's top so the tapped comment sits near the top while
            // the keyboard is open.
            offsetY = parent.getTop();
            scrollLocation(offsetY);
        }
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(GcVideoXiangQingActivityTwo.this, R.style.dialog_center);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    addComment(isReply,entity,position,msg);
                }

                @Override
                public void dismiss() {
                    // Reverses the earlier scroll when the input closes.
                    scrollLocation(-offsetY);
                }
            });
        }
        // The dialog is never null here, because the block above creates it whenever the earlier
        // dismiss cleared it.
        showInputTextMsgDialog();
    }
    //向上或向下偏移
    public void scrollLocation(int j){
        try {
            rv_dialog_lists.smoothScrollBy(0,j);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 添加评论
     */
    private void addComment(boolean isReply,MultiItemEntity entity,final int temploction,String msg) {
        // Read before the request so the local copy of the new comment shows the nickname held at
        // send time.
        String my_nick_name = PrefUtils.getParameter("my_nick_name");
        if (temploction >= 0) {
            int position = 0;
            String replyUserName = "未知";
            if (entity instanceof FirstLevelBean){
                FirstLevelBean firstTypeBean = (FirstLevelBean) entity;
                // Scroll target is one past the group's running total; in the dataSort example,
                // replying to B (total 6) gives 7, and once B has one reply data has 5 items, so 7
                // clamps to the last index, 4.
                positionCount = firstTypeBean.getPositionCount()+1;
                position = firstTypeBean.getPosition();
                replyUserName = firstTypeBean.getUserName();
                first_id = firstTypeBean.getId();
                // Answering a first-level comment clears second_id, which is then sent as an empty
                // string.
                second_id = null;
                reply_user_id_b = firstTypeBean.getUserId();
            }else if (entity instanceof  SecondLevelBean){
                SecondLevelBean secondLevelBean = (SecondLevelBean) entity;
                positionCount = secondLevelBean.getPositionCount()+1;
                position = secondLevelBean.getPosition();
                replyUserName = secondLevelBean.getUserName();
                first_id = secondLevelBean.getFirst_id();
                second_id = secondLevelBean.getId();
                reply_user_id_b = secondLevelBean.getUserId();
            }
            // Effectively-final copies are needed so the anonymous callback and runnable can
            // capture them.
            String finalReplyUserName = replyUserName;
            int finalPosition = position;
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/service/comment.do")
                    .addParams("user_id", PrefUtils.getString(App.context, "user_id", ""))
                    .addParams("device_id", AppUtils.getId(this))
                                    .addParams("like_type", "1")
                    .addParams("comment", msg)
                    .addParams("first_id", TextUtils.isEmpty(first_id)?"":first_id)
                    .addParams("second_id", TextUtils.isEmpty(second_id)?"":second_id)
                    .addParams("reply_user_id_b", TextUtils.isEmpty(reply_user_id_b)?"":reply_user_id_b)
                    .addParams("main_id", video_id)
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    // Body read and parsing happen on the network thread; only the UI part below
                    // is posted to the main handler.
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        LogUtil.i("xiaoming","user_id    "+PrefUtils.getString(App.context, "user_id", ""));
                        LogUtil.i("xiaoming","device_id    "+AppUtils.getId(GcVideoXiangQingActivityTwo.this));
                        LogUtil.i("xiaoming","like_type    "+1);
                        LogUtil.i("xiaoming","comment    "+ msg);
                        LogUtil.i("xiaoming","main_id    "+video_id);
                        LogUtil.i("xiaoming","评论完了"+result);
                        CallSuccessBean successDisCoverBackBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                        // An unparsable body ends the callback without any UI change or message.
                        if (successDisCoverBackBean == null)return result;
                        int code = successDisCoverBackBean.getCode();
                        if (TextUtils.isEmpty(code+""))return result;
                        // Posted to the main thread because the adapter and views may only be
                        // changed there.
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stops if the activity was destroyed before the reply arrived.
                                if (bottomSheetAdapter == null)return;
                                if (200 == code){
                                    SecondLevelBean listBean = new  SecondLevelBean();
                                    listBean.setReplyUserName(finalReplyUserName);
                                    listBean.setIsReply(isReply?1:0);
                                    listBean.setContent(msg);
                                    listBean.setHeadImg(PrefUtils.getParameter("head_img"));
                                    listBean.setCreateTime("刚刚");
                                    listBean.setIsLike(0);
                                    listBean.setUserName(my_nick_name);
                                    // dataSort(0) below overwrites this with the parent's datas
                                    // index and sets the child position, so the value here does
                                    // not last.
                                    listBean.setPosition(positionCount);
                                    listBean.setUserId(reply_user_id_b);
                                    // Requires the parent's reply list to be non-null;
                                    // getRemarkListDataFromNet assigns one only when the server
                                    // sent second_comment, while local top-level comments get an
                                    // empty list.
                                    datas.get(finalPosition).getSecondLevelBeans().add(listBean);
                                    dataSort(0);
                                    bottomSheetAdapter.notifyDataSetChanged();
                                    // The 100 ms delay lets the list lay out the rebuilt items
                                    // before scrolling; a target beyond the last index clamps to
                                    // the last item with INVALID_OFFSET, otherwise the target row
                                    // is placed at an offset equal to the list's height.
                                    rv_dialog_lists.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((LinearLayoutManager)rv_dialog_lists.getLayoutManager())
                                                    .scrollToPositionWithOffset(positionCount>=data.size()-1?data.size()-1:positionCount
                                                            ,positionCount>=data.size()-1? LinearLayoutManager.INVALID_OFFSET:rv_dialog_lists.getHeight());
                                        } },100);
                                }else{
                                    // A non-200 code shows the server's message, and the list is
                                    // left unchanged.
                                    Toast.makeText(GcVideoXiangQingActivityTwo.this,successDisCoverBackBean.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    return result;
                }
                @Override
                public void onError(Request request, Exception e) {
                    // Any request failure shows a fixed network-error toast; nothing in the list
                    // changes.
                    Toast.makeText(GcVideoXiangQingActivityTwo.this,"评论失败，请检查网络",Toast.LENGTH_SHORT).show();
                }

                // All handling is done in parseNetworkResponse, so nothing is left to do here.
                @Override
                public void onResponse(Object response) {
                }
            });
        }else {
            // Top-level branch: first_id and reply_user_id_b are sent empty, and the reply id key
            // here is second_comment_id rather than second_id.
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8082/tt/service/comment.do")
                    .addParams("user_id", PrefUtils.getString(App.context, "user_id", ""))
                    .addParams("device_id", AppUtils.getId(this))
                    .addParams("like_type", "1")
                    .addParams("comment", msg)
                    .addParams("main_id",video_id)
                    .addParams("first_id","")
                    .addParams("second_comment_id", "")
                    .addParams("reply_user_id_b", "")
                    .build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    String result = response.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        LogUtil.i("xiaoming","user_id    "+PrefUtils.getString(App.context, "user_id", ""));
                        LogUtil.i("xiaoming","device_id    "+AppUtils.getId(GcVideoXiangQingActivityTwo.this));
                        LogUtil.i("xiaoming","like_type    "+1);
                        LogUtil.i("xiaoming","comment    "+ msg);
                        LogUtil.i("xiaoming","main_id    "+video_id);
                        LogUtil.i("xiaoming","评论完了"+result);
                        CallSuccessBean successDisCoverBackBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                        if (successDisCoverBackBean == null)return result;
                        int code = successDisCoverBackBean.getCode();
                        if (TextUtils.isEmpty(code+""))return result;
                        App.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bottomSheetAdapter == null)return;
                                if (200 == code){
                                    FirstLevelBean firstTypeBean = new FirstLevelBean();
                                    firstTypeBean.setUserName(my_nick_name);
                                    // Temporary id, one more than the adapter's current item count
                                    // (4 items gives "5"); the refetch below replaces the bean
                                    // with server data.
                                    firstTypeBean.setId(bottomSheetAdapter.getItemCount()+1+"");
                                    firstTypeBean.setHeadImg(PrefUtils.getParameter("head_img"));
                                    firstTypeBean.setCreateTime("刚刚");
                                    firstTypeBean.setContent(msg);
                                    firstTypeBean.setLikeCount(0);
                                    firstTypeBean.setUserId(PrefUtils.getParameter("user_id"));
                                    firstTypeBean.setSecondLevelBeans(new ArrayList<>());
                                    // Inserted at index 0 so the new comment shows first, and the
                                    // list is scrolled to the top.
                                    datas.add(0,firstTypeBean);
                                    dataSort(0);
                                    bottomSheetAdapter.notifyDataSetChanged();
                                    rv_dialog_lists.scrollToPosition(0);
                                    // Shows the new count at once; getRemarkListDataFromNet then
                                    // resets remarkNum to the server's count.
                                    remarkNum++;
                                    tv_pinglunshu1.setText("评论"+remarkNum+"条");
                                    getRemarkListDataFromNet(video_id);
                                }else{
                                    Toast.makeText(GcVideoXiangQingActivityTwo.this,successDisCoverBackBean.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    return result;
                }
                @Override
                public void onError(Request request, Exception e) {
                    Toast.makeText(GcVideoXiangQingActivityTwo.this,"评论失败，请检查网络",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Object response) {
                }
            });
        }

    }

    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            // Dismisses only when showing, then cancels and drops the reference so the next open
            // builds a new dialog.
            if(inputTextMsgDialog.isShowing())inputTextMsgDialog.dismiss();
            inputTextMsgDialog.cancel();
            inputTextMsgDialog=null;
        }
    }
    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * Full display height in pixels, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = this.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_exam_back:
                finish();
                break;
            case R.id.ll_dianzan:
            case R.id.iv_zan_number:
            case R.id.tv_zan_number:
                // Without a login the user is sent to the login screen, and no request is made.
                if (AppUtils.IsLogin()) {
                    if (!TextUtils.isEmpty(video_id + "")) {
                        click_button = true;
                        // Calls the single-argument variant, which on success refreshes the counts
                        // without restarting the video.
                        contentDianZan(video_id + "");
                    }
                } else {
                    openActivity(LoginFirstStepActivity.class);
                }
                break;
            case R.id.tv_guanzhu:
                // Uses the owner id loaded by the detail request; guanzhu returns without a
                // request while it is empty.
                guanzhu(follower_id);
                break;
            case R.id.cv_head:
                // Opens the owner's member page only once the detail request has filled
                // follower_id.
                if (!TextUtils.isEmpty(follower_id)) {
                    Intent intent = new Intent(this, ChengYuanXiangQingActivity.class);
                    intent.putExtra("user_id", follower_id);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pinglun:
                // Resets the drag offset before showing, so the settle check in the sheet callback
                // starts from 0.
                bottomSheetAdapter.notifyDataSetChanged();
                slideOffset = 0.0f;
                bottomSheetDialog.show();
                break;
            case R.id.ll_fenxiang:
                    // State "1" is passed when the post owner is the logged-in user and "0"
                    // otherwise; nothing happens before follower_id is loaded.
                    if (!TextUtils.isEmpty(follower_id)) {
                        if (follower_id.equals(PrefUtils.getParameter("user_id"))) {
                            fenXiang("1");
                        } else {
                            fenXiang("0");
                        }
                    }
                break;
            case R.id.tv_caidan:
                // Opens JuBaoActivity with an empty jibao_id and type "0".
                Intent intent = new Intent(this, JuBaoActivity.class);
                intent.putExtra("jibao_id","");
                intent.putExtra("type","0");
                startActivity(intent);
                break;
        }
    }

    /**
     * Share title is the post title, or "来自<nick>的作品" when the title is empty. Description is the
     * address when present; otherwise the fixed slogan when the title is empty, else the same
     * "from" text. Example: empty title and address with nickname A give title "来自A的作品" and the
     * slogan as description. The same share URL carrying video_id is passed twice.
     */
    private void fenXiang(String state) {
        SharedUtils.showPopupWindow(App.context,this,
                TextUtils.isEmpty(title)?"来自" + nick_name + "的作品" : title,
                "http://www.share.example:89/cms/wap/share/dynamic.html?id=" + video_id + "&targetAction_iOS=GcVideoXiangQingActivityTwo&android=GcVideoXiangQingActivityTwo", TextUtils.isEmpty(address)?TextUtils.isEmpty(title)?"沓沓~开启一次有温度的旅行":"来自"+nick_name+"的作品":address, video_img, "http://www.share.example:89/cms/wap/share/dynamic.html?id="+video_id+"&targetAction_iOS=GcVideoXiangQingActivityTwo&android=GcVideoXiangQingActivityTwo", follower_id, "1", video_id,state);
    }

    @Override
    protected void initData() {
        // The two fetches below run independently; a comment result that arrives while
        // bottomSheetAdapter is null is dropped.
        video_id = getIntent().getStringExtra("type_id");
        getDataFromNet();
        // String concatenation turns a null id into the text "null" rather than passing null.
        getRemarkListDataFromNet(""+video_id);
    }

    /**
     * 获取网络视频数据
     */
    private void getDataFromNet() {
        if (!TextUtils.isEmpty(video_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.1:8082/tt/tt_circle/show_circle_map_info.do")
                        .addParams("device_id",AppUtils.getId(this))
                        .addParams("pager","1")
                        .addParams("content_id", video_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String result = response.body().string();
                                LogUtil.i("xiaoming","response+"+result);
                                if (!TextUtils.isEmpty(result)) {
                                    GuangChangXiangQingBean contentBean = JsonUtil.parseJsonToBean(result,GuangChangXiangQingBean.class);
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The update is dropped if the activity was destroyed
                                            // before the response arrived.
                                            if (isDestroyed())return;
                                            if (contentBean != null) {
                                                if (200 == contentBean.getCode()) {
                                                    // With code 200 the content object is used without a
                                                    // null check.
                                                    GuangChangXiangQingBean.ContentBean content = contentBean.getContent();
                                                    address = content.getAddress();
                                                    String browse = content.getBrowse();
                                                    String content_id = content.getContent_id();
                                                    head_img = content.getHead_img();
                                                    String if_praise = content.getIf_praise();
                                                    String infomation = content.getInfomation();
                                                    video_url = content.getVideo_url();
                                                    video_img = content.getVideo_img();
                                                    String praise = content.getPraise();
                                                    String sys_time = content.getSys_time();
                                                    title = content.getTitle();
                                                    nick_name = content.getNick_name();
                                                    follower_id = content.getFollower_id();
                                                    // The owner sees a different icon on the share
                                                    // button; onClick's share case makes the same owner
                                                    // check.
                                                    if (!TextUtils.isEmpty(follower_id)) {
                                                        if (follower_id.equals(PrefUtils.getParameter("user_id"))) {
                                                            iv_fx_number.setImageResource(R.mipmap.sp_content_caidan);
                                                        } else {
                                                            iv_fx_number.setImageResource(R.mipmap.sp_content_share);
                                                        }
                                                    }
                                                    String praise_num = content.getPraise_num();
                                                    tv_zan_number.setText(praise_num);

                                                    if (!TextUtils.isEmpty(sys_time)) {
                                                        tv_date.setText(sys_time);
                                                    }
                                                    if (!TextUtils.isEmpty(head_img)) {
                                                        Glide.with(GcVideoXiangQingActivityTwo.this).load(head_img).into(cv_head);
                                                    }
                                                    if (!TextUtils.isEmpty(title)) {
                                                        tv_content.setText(title);
                                                    }

                                                    // The video is played through the URL returned by
                                                    // App.getProxy(...).getProxyUrl, with looping on so
                                                    // it restarts at the end, on the JZMediaIjk engine.
                                                    if (!TextUtils.isEmpty(video_url)) {
                                                        String proxyUrl = App.getProxy(GcVideoXiangQingActivityTwo.this).getProxyUrl(video_url, true);
                                                        JZDataSource jzDataSource = new JZDataSource(proxyUrl, "");
                                                        jzDataSource.looping = true;
                                                        player.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                                                        Glide.with(GcVideoXiangQingActivityTwo.this).load(video_img).into(player.posterImageView);
                                                    }
                                                    if (!TextUtils.isEmpty(nick_name)) {
                                                        tv_name.setText(nick_name);
                                                    }

                                                    // Only the exact string "0" shows the unselected
                                                    // icon; any other value, including null, shows the
                                                    // selected one.
                                                    if ("0".equals(praise)) {
                                                        iv_zan_number.setImageResource(R.mipmap.sp_content_zan);
                                                    } else {
                                                        iv_zan_number.setImageResource(R.mipmap.sp_content_zan_select);
                                                    }
                                                    // Playback starts only when a URL was set up above;
                                                    // otherwise a toast says the video cannot be loaded.
                                                    if (TextUtils.isEmpty(video_url)) {
                                                        showToastShort("当前视频无法加载");
                                                    } else {
                                                            player.startVideoAfterPreloading();
                                                    }
                                                }
                                            }
                                        }
                                    });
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

    /**
     * 请求评论列表
     */
    private void getRemarkListDataFromNet(String content_id) {
        if (!AppUtils.IsHaveInternet(App.context)){
            ToastUtil.toastShortMessage("请检查网络连接！！！");
            return;
        }
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:8082/tt/service/detalisDetailComment.do")
                .addParams("id", content_id+"")
                .addParams("user_id", PrefUtils.getParameter("user_id"))
                .addParams("like_type", "1")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        final String string = response.body().string();
                        Log.e("dddddddddd",string);
                        if (!TextUtils.isEmpty(string)) {
                            // The raw string is posted and parsed on the main thread, after the
                            // adapter null check.
                            App.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bottomSheetAdapter == null)return;
                                    CommonRemarkBean commonRemarkBean = JsonUtil.parseJsonToBean(string, CommonRemarkBean.class);
                                    if (commonRemarkBean == null)return;
                                    // Non-200 codes and a null content list leave the current
                                    // comments and counters untouched.
                                    if (200!=commonRemarkBean.getCode())return;
                                    List<CommonRemarkBean.ContentBean> commentNameList = commonRemarkBean.getContent();
                                    if (commentNameList == null)return;
                                    // The count is the number of first-level comments only;
                                    // replies are not added in.
                                    remarkNum = commentNameList.size();
                                    tv_pinglunshu1.setText("评论"+remarkNum+"条");
                                    tv_pl_number.setText(remarkNum+"");
                                    // Cleared before rebuilding; with an empty server list the
                                    // loop body never runs, so dataSort and the notify are not
                                    // called here.
                                    datas.clear();
                                    for (int i = 0;i<commentNameList.size();i++){
                                        CommonRemarkBean.ContentBean listBean = commentNameList.get(i);
                                        FirstLevelBean firstTypeBean = new FirstLevelBean();
                                        firstTypeBean.setUserName(listBean.getNick_name());
                                        firstTypeBean.setId(listBean.getId()+"");
                                        firstTypeBean.setUserId(listBean.getUser_id());
                                        firstTypeBean.setHeadImg(listBean.getHead_img());
                                        firstTypeBean.setCreateTime(listBean.getComment_time());
                                        firstTypeBean.setContent(listBean.getComment_name());
                                        // Like counts start at 0 for every comment loaded here.
                                        firstTypeBean.setLikeCount(0);
                                        List<CommonRemarkBean.ContentBean.SecondCommentBean> second_comment = listBean.getSecond_comment();
                                        if (second_comment != null) {
                                            List<SecondLevelBean> TwoList = new ArrayList<>();
                                            for (int j = 0; j < second_comment.size();j++){
                                                SecondLevelBean secondTypeBean = new SecondLevelBean();
                                                secondTypeBean.setUserName(second_comment.get(j).getNick_name());
                                                secondTypeBean.setId(""+second_comment.get(j).getSecond_comment_id());
                                                secondTypeBean.setHeadImg(second_comment.get(j).getHead_img());
                                                secondTypeBean.setUserId(second_comment.get(j).getUser_id());
                                                String reply_name = second_comment.get(j).getNick_name_B();
                                                // A reply counts as addressed to someone only when
                                                // nick_name_B is non-empty, and that name is then
                                                // shown as the reply target.
                                                if (!TextUtils.isEmpty(reply_name)){
                                                    secondTypeBean.setReplyUserName(reply_name);
                                                    secondTypeBean.setIsReply(1);
                                                }else {
                                                    secondTypeBean.setIsReply(0);
                                                }
                                                secondTypeBean.setFirst_id( second_comment.get(j).getFirst_id()+"");
                                                secondTypeBean.setCreateTime(second_comment.get(j).getComment_time());
                                                secondTypeBean.setContent(second_comment.get(j).getComment());
                                                secondTypeBean.setLikeCount(0);
                                                TwoList.add(secondTypeBean);
                                            }
                                            firstTypeBean.setSecondLevelBeans(TwoList);
                                        }
                                        // Inserting each item at index 0 reverses the server
                                        // order: [c1, c2, c3] ends as [c3, c2, c1]. The rebuild,
                                        // notify and scroll run once per comment, and the last
                                        // pass leaves the final state.
                                        datas.add(0,firstTypeBean);
                                        dataSort(0);
                                        bottomSheetAdapter.notifyDataSetChanged();
                                        rv_dialog_lists.scrollToPosition(0);
                                    }
                                }});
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
    /**
     * 获取网络视频数据
     */
    private void getDataFromNetUnrefreshVideo() {
        if (!TextUtils.isEmpty(video_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.1:8082/tt/tt_circle/show_circle_map_info.do")
                        .addParams("device_id",AppUtils.getId(this))
                        .addParams("pager","1")
                        .addParams("content_id", video_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {

                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String result = response.body().string();
                                LogUtil.i("xiaoming","response+"+result);
                                if (!TextUtils.isEmpty(result)) {
                                    GuangChangXiangQingBean contentBean = JsonUtil.parseJsonToBean(result,GuangChangXiangQingBean.class);
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same destruction guard as in getDataFromNet.
                                            if (isDestroyed())return;
                                            if (contentBean != null) {
                                                if (200 == contentBean.getCode()) {
                                                    GuangChangXiangQingBean.ContentBean content = contentBean.getContent();
                                                    address = content.getAddress();
                                                    String browse = content.getBrowse();
                                                    String content_id = content.getContent_id();
                                                    head_img = content.getHead_img();
                                                    String if_praise = content.getIf_praise();
                                                    String infomation = content.getInfomation();
                                                    video_url = content.getVideo_url();
                                                    video_img = content.getVideo_img();
                                                    String praise = content.getPraise();
                                                    String sys_time = content.getSys_time();
                                                    title = content.getTitle();
                                                    nick_name = content.getNick_name();
                                                    follower_id = content.getFollower_id();
                                                    if (!TextUtils.isEmpty(follower_id)) {
                                                        if (follower_id.equals(PrefUtils.getParameter("user_id"))) {
                                                            iv_fx_number.setImageResource(R.mipmap.sp_content_caidan);
                                                        } else {
                                                            iv_fx_number.setImageResource(R.mipmap.sp_content_share);
                                                        }
                                                    }
                                                    String praise_num = content.getPraise_num();
                                                    tv_zan_number.setText(praise_num);
                                                    List<?> comment_list = content.getComment_list();
                                                    if (comment_list!=null && comment_list.size() != 0){
                                                        tv_pl_number.setText(comment_list.size()+"");
                                                        tv_pinglunshu1.setText("评论"+comment_list.size()+"条");
                                                    }else {
                                                        tv_pinglunshu1.setText("评论0条");
                                                        tv_pl_number.setText("0");
                                                    }

                                                    if (!TextUtils.isEmpty(sys_time)) {
                                                        tv_date.setText(sys_time);
                                                    }
                                                    if (!TextUtils.isEmpty(head_img)) {
                                                        Glide.with(GcVideoXiangQingActivityTwo.this).load(head_img).into(cv_head);
                                                    }
                                                    if (!TextUtils.isEmpty(title)) {
                                                        tv_content.setText(title);
                                                    }
                                                    if (!TextUtils.isEmpty(nick_name)) {
                                                        tv_name.setText(nick_name);
                                                    }

                                                    if ("0".equals(praise)) {
                                                        iv_zan_number.setImageResource(R.mipmap.sp_content_zan);
                                                    } else {
                                                        iv_zan_number.setImageResource(R.mipmap.sp_content_zan_select);
                                                    }

                                                }
                                            }
                                        }
                                    });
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

    /**
     * 网络请求，进行关注或者取消关注
     */
    private void guanzhu(String follower_id) {
        if (AppUtils.IsHaveInternet(App.context)) {
            // Without a loaded owner id no request is sent.
            if (TextUtils.isEmpty(follower_id)) {
                return;
            } else {
                String user_id = PrefUtils.getParameter("user_id");
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.1:8082/tt/message/followUser.do")
                        .addParams("follower_id", follower_id)
                        .addParams("fans_id", user_id)
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String result = response.body().string();

                                if (!TextUtils.isEmpty(result)) {
                                    CallSuccessBean successDisCoverBackBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (successDisCoverBackBean == null) {
                                        return result;
                                    } else {
                                        final int code = successDisCoverBackBean.getCode();
                                        final String message1 = successDisCoverBackBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    showToastShort(message1);
                                                } else {
                                                    showToastShort(message1);
                                                }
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
    /**
     * 点赞和取消点赞
     */
    private void contentDianZan(String video_id) {
        if (!TextUtils.isEmpty(this.video_id)) {
            if (AppUtils.IsHaveInternet(App.context)) {
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.1:8082/tt/service/praise.do")
                        .addParams("device_id",AppUtils.getId(this))
                        .addParams("like_type","1")
                        .addParams("main_id", video_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                LogUtil.i("广场视频详情","device_id"+AppUtils.getId(GcVideoXiangQingActivityTwo.this));
                                LogUtil.i("广场视频详情","like_type"+3);
                                LogUtil.i("广场视频详情","main_id"+video_id);
                                LogUtil.i("广场视频详情","user_id"+PrefUtils.getParameter("user_id"));
                                String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    LogUtil.i("广场视频详情","string"+result);
                                    CallSuccessBean successDisCoverBackBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (successDisCoverBackBean == null) {
                                        return result;
                                    } else {
                                        final int code = successDisCoverBackBean.getCode();
                                        final String message = successDisCoverBackBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    click_button = true;
                                                    getDataFromNetUnrefreshVideo();
                                                }
                                                showToastShort(message);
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
    /**
     * 点赞和取消点赞
     */
    private void contentDianZan() {
        if (!TextUtils.isEmpty(video_id + "")) {
            if (AppUtils.IsHaveInternet(App.context)) {
                showProgressDialog(false);
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.1:8082/tt/service/praise.do")
                        .addParams("device_id",AppUtils.getId(this))
                        .addParams("like_type","1")
                        .addParams("main_id", video_id)
                        .addParams("user_id", PrefUtils.getParameter("user_id"))
                        .build()
                        .execute(new Callback() {
                            @Override
                            public Object parseNetworkResponse(Response response) throws IOException {
                                String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    CallSuccessBean successDisCoverBackBean = JsonUtil.parseJsonToBean(result, CallSuccessBean.class);
                                    if (successDisCoverBackBean == null) {
                                        return result;
                                    } else {
                                        final int code = successDisCoverBackBean.getCode();
                                        final String message = successDisCoverBackBean.getMsg();
                                        App.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (200 == code) {
                                                    getDataFromNet();
                                                }
                                                showToastShort(message);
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
    @Override
    public void onBackPressed() {
        // The player gets the back press first; when Jzvd.backPress() returns true it consumed the
        // press and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the activity pauses, so playback stops on leaving the screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the activity.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMoreRequested() {
        // No network paging: with 5 comments loadMoreComplete is reported, and with 22 or more
        // loadMoreEnd(true) ends paging.
        if (datas.size()>=totalCount){
            bottomSheetAdapter.loadMoreEnd(true);
        }else {
            bottomSheetAdapter.loadMoreComplete();
        }
    }
}
