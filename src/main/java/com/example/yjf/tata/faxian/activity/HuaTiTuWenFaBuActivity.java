/*
 * Collects a topic post (title, optional body, up to nine images, visibility, spot, anniversary
 * flag and location text) and publishes it to the circle-dynamic endpoint. When the user taps
 * publish, each selected image is uploaded on its own: a token is requested, the file goes to
 * Qiniu storage, and its public URL is stored in pictureMap under the image's index. The upload
 * whose completion makes pictureMap as large as selectList joins the URLs and posts the whole
 * form. With no images, sendData posts the text alone. On a 200 reply an EventBus event is posted
 * and the screen closes.
 */
package com.example.yjf.tata.faxian.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.base.MyEvent;
import com.example.yjf.tata.base.bean.BaiduLocation;
import com.example.yjf.tata.faxian.activity.picture.DragListener;
import com.example.yjf.tata.faxian.activity.picture.GridImageAdapter;
import com.example.yjf.tata.faxian.activity.picture.OnItemClickListener;
import com.example.yjf.tata.faxian.bean.CallSuccessBean;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.GlideEngine;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.JsonUtil;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;
import com.example.yjf.tata.utils.WXHeadToast.FullyGridLayoutManager;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.zijia.activity.InternetPOIActivity;
import com.example.yjf.tata.zijia.bean.UploadGoodsBean;
import com.example.yjf.tata.zijia.photo.PhotoSelectorActivity;
import com.example.yjf.tata.zijia.photo.util.FileUtils;
import com.example.yjf.tata.zijia.view.DbTOPxUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 *话题图文发布
 */
public class HuaTiTuWenFaBuActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private RadioGroup rg_all;
    // 权限设置

    private String quanxian = "0";

    private EditText et_content;
    private EditText et_name;
    private TextView tv_fabu;
    private RelativeLayout rl_jingdian;
    /**
     * Starts as "1" but initData replaces it with the "circle_id" intent extra, which is null when
     * the extra is absent; the value is sent as circle_id on publish.
     */
    private String circle_id = "1";
    private String user_id;
    private UploadManager uploadManager;
    private int screen_widthOffset;
    /**
     * Stays empty until the spot picker (request 333) returns a non-empty "id"; sent as spot_id.
     */
    private String jingdian_id = "";
    /**
     * latitude and longitude come from the "y" and "x" preference keys in initData and are sent
     * unchanged, even when the location text is hidden.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String city;
    private CheckBox cb_jinian;
    /**
     * The "type" intent extra; "1" shows the body field and makes the title required, and it is
     * sent as find_type.
     */
    private String type;
    private TextView tv_location;
    private CheckBox cb_dingwei;

    @Override
    protected int initContentView() {
        return R.layout.fx_huati_fabu_tuwen_activity;
    }

    @Override
    protected void initView() {
        // Both title-bar views are looked up inside the included title layout, so that include
        // must contain ll_common_back and tv_common_title.
        ll_common_back = (LinearLayout)
                view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = (TextView)
                view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_name = view.findViewById(R.id.et_name);
        tv_fabu = (TextView) view.findViewById(R.id.tv_fabu);
        rl_jingdian = view.findViewById(R.id.rl_jingdian);
        cb_dingwei = view.findViewById(R.id.cb_dingwei);
        cb_jinian = view.findViewById(R.id.cb_jinian);
        rg_all = view.findViewById(R.id.rg_all);
        // Each radio change rewrites quanxian, which is sent as is_public; before any change it
        // keeps its initial "0".
        rg_all.setOnCheckedChangeListener(this);
        //地理位置
        tv_location = view.findViewById(R.id.tv_location);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        cb_dingwei.setOnClickListener(this);
        // tv_fabu, ll_common_back, cb_dingwei and rl_jingdian all route to onClick in this class,
        // which switches on the view id.
        rl_jingdian.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An empty user_id preference is not rejected here; it is sent as is.
        user_id = PrefUtils.getString(this, "user_id", "");
        // circle_id and type must be read before publish, because onClick and both upload paths
        // read them from these fields.
        circle_id = getIntent().getStringExtra("circle_id");
        type = getIntent().getStringExtra("type");
        // With any type other than "1" the body field is hidden, and publishing does not require a
        // title.
        if ("1".equals(type)) {
            et_content.setVisibility(View.VISIBLE);
        } else {
            et_content.setVisibility(View.GONE);
        }
        // The Qiniu UploadManager is shared by every image upload; a second instance assigned
        // further down replaces this one before any upload can run.
        uploadManager = new UploadManager();
        // The null entry is the placeholder for the "add" cell in GridImgAdapter; getView shows
        // the add image for it and the photo limit subtracts it from the count.
        img_uri.add(null);
        WindowManager wm = getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        // Computes the square cell size of the old grid: screen width minus three 2dp gaps,
        // divided by three. For example, on a 1080px screen where dip2px returns 6, (1080 - 18) /
        // 3 = 354px per side.
        screen_widthOffset = (width - DbTOPxUtils.dip2px(HuaTiTuWenFaBuActivity.this, 2) * 3) / 3;
        gridImgsAdapter = new GridImgAdapter();
        // Sets up the RecyclerView image grid that publishing actually reads, through mAdapter and
        // selectList.
        initRecycler();
        uploadManager = new UploadManager();
        tv_common_title.setText("创建话题");
        BaiduLocation baiduLocation = new BaiduLocation();
        // Location is requested first, and then the cached coordinates, city and detailed address
        // are read from preferences; the values read are whatever is stored at this moment.
        baiduLocation.baiduLocation();
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        city = PrefUtils.getString(App.context, "city", "");
        address = PrefUtils.getString(App.context, "xiangxi_address", "");
    }


    /**
     * 初始化图片选择
     */
    private void initRecycler() {
        // The grid has three columns with 8dp spacing, and its adapter shows an add tile built
        // from onAddPicClickListener.
        RecyclerView recycler = findViewById(R.id.recycler);
        //设置布局管理器
        recycler.setLayoutManager(new FullyGridLayoutManager(this, 3, FullyGridLayoutManager.VERTICAL, false));
        //设置间隔
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        //配制图片适配器
        mAdapter = new GridImageAdapter(this, onAddPicClickListener, R.mipmap.pic_picture_add_white);
        // Caps the grid at nine images, matching maxSelectNum(9) in the picker and the size check
        // in the long-press handler.
        mAdapter.setSelectMax(9);
        recycler.setAdapter(mAdapter);
        //图片点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Previews the adapter's current list, so the preview order follows any drag
                // reordering.
                List<LocalMedia> selectList = mAdapter.getData();
                // Guards against an empty list before indexing by position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    //点击图片预览
                    PictureSelector.create(HuaTiTuWenFaBuActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, selectList);

                }
            }
        });
        //长按拖动事件
        mAdapter.setItemLongClickListener((holder, position, v) -> {
            //如果item不是最后一个，则执行拖拽
            int size = mAdapter.getData().size();
            // When fewer than nine images are shown, any item may be dragged. At nine, the last
            // layout position is excluded from dragging.
            if (size != 9) {
                mItemTouchHelper.startDrag(holder);
            } else {
                if (holder.getLayoutPosition() != size - 1) {
                    mItemTouchHelper.startDrag(holder);
                }
            }
        });
        //拖拽效果监听
        mDragListener = new DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
            }

            @Override
            public void dragState(boolean isStart) {
            }
        };
        //配制拖动类
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // For non-camera items, dimming to 0.7 alpha here is what makes the picked-up item
            // look translucent; clearView restores it to 1.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    //设置拖拽item时的透明度
                    viewHolder.itemView.setAlpha(0.7f);
                }

                // Items can be dragged in all four directions, and the 0 swipe flags turn swiping
                // off.
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                try {
                    // Adapter positions are read before the data is changed, so notifyItemMoved
                    // receives the original from and to.
                    int from = source.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    //判断移动的是拖拽item是否是本身
                    if (target.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                        //分别把中间所有的item的位置重新交换
                        if (from < to) {
                            // Moves the item by swapping with each neighbour in turn, which shifts
                            // everything between it and the target by one. For from=0, to=2:
                            // swap(0,1) then swap(1,2) turns [A,B,C] into [B,C,A].
                            for (int i = from; i < to; i++) {
                                Collections.swap(mAdapter.getData(), i, i + 1);//交换Collections集合的内容
                            }

                        } else {
                            for (int i = from; i > to; i--) {
                                Collections.swap(mAdapter.getData(), i, i - 1);
                            }
                        }
                        // Only the moved view is animated here; the full rebind happens in
                        // clearView when the finger lifts.
                        mAdapter.notifyItemMoved(from, to);//交换adapter显示的视图
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even when the target is the camera tile or an exception was caught,
                // so the helper treats the move as accepted.
                return true;
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Camera tiles are never drawn with a drag offset, and no item is drawn with one
                // while mDragListener is null.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    if (mDragListener == null) {
                        return;
                    }

                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

                // viewHolder is null when the drag ends, so only a newly selected non-camera item
                // notifies dragState(true) and reaches super.
                if (viewHolder != null) {
                    if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState && mDragListener != null) {
                            mDragListener.dragState(true);
                        }
                        super.onSelectedChanged(viewHolder, actionState);
                    }
                }
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // Sets isUpward whenever the helper asks for an animation duration; resetState
                // clears it after the drop.
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            //长按选中Item的时候开始调用
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            //手指松开的时候还原数据
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // On release of a non-camera item, alpha is restored, all cells are rebound to the
                // reordered data, and the drag listener state is reset.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    //恢复Item的透明度
                    viewHolder.itemView.setAlpha(1f);
                    super.clearView(recyclerView, viewHolder);
                    mAdapter.notifyDataSetChanged();
                    resetState();
                }
            }
        });
        // Attaching the helper is what enables long-press dragging on this RecyclerView.
        mItemTouchHelper.attachToRecyclerView(recycler);
    }

    /**
     * Set true during drop animation and false in resetState; no other shown code reads it.
     */
    private boolean isUpward;
    /**
     * Assigned in initRecycler with empty callbacks; a null value here stops onChildDraw from
     * drawing drag offsets.
     */
    private DragListener mDragListener;
    private ItemTouchHelper mItemTouchHelper;

    //重置拖拽删除状态
    private void resetState() {
        // Tells the listener that neither delete nor drag is active, then clears isUpward.
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;

            case R.id.tv_fabu:

                // Title and body are trimmed before use, so whitespace-only input counts as empty.
                final String et_name_str = et_name.getText().toString().trim();
                final String et_content_str = et_content.getText().toString().trim();

                // The title is required only when type is "1", and then the method returns before
                // any upload starts.
                if ("1".equals(type) && TextUtils.isEmpty(et_name_str)) {
                    ToastUtil.toastShortMessage("请填写您的想法~~");
                    return;
                }
                // Installs a checked-change listener that keeps tv_location in step with the
                // checkbox. The text matters beyond display, because the address sent is taken
                // from it.
                cb_dingwei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            tv_location.setText(address);
                        } else {
                            tv_location.setText("不显示地理位置");
                        }

                    }
                });
                // Clears URLs from any earlier attempt so that the "all uploaded" size check only
                // counts this round.
                pictureMap.clear();
                // Starts one independent token-plus-upload chain per selected image; their
                // completions can arrive in any order.
                for (int i = 0; i < selectList.size(); i++) {
                    long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                    try {
                        // The 1ms pause between clock reads is there so consecutive loop
                        // iterations build their keys from different timestamps.
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String fileKey = "fx_tuwen" + currentTimeMillis + ".jpg";//图片的位置
                    // The index i ties the upload to its slot in selectList and to its key in
                    // pictureMap.
                    upLoadPicToQiNiu(fileKey, i, et_name_str, et_content_str);
                }
                // Text-only posts go through sendData. When there are no images and the title is
                // empty, nothing is sent.
                if (selectList.isEmpty() && !TextUtils.isEmpty(et_name_str)) {
                    sendData(et_name_str, et_content_str);
                }
                break;
            case R.id.rl_jingdian:
                //景点
                Intent intent = new Intent(HuaTiTuWenFaBuActivity.this, InternetPOIActivity.class);
                // The result comes back to onActivityResult under request code 333.
                startActivityForResult(intent, 333);
                break;
            case R.id.cb_dingwei:
                //地理位置
                boolean checked = cb_dingwei.isChecked();
                // The checked state selects between the cached address and the "hide location"
                // label; sendData and the upload paths later turn that label into an empty
                // address.
                if (checked) {
                    tv_location.setText(address);
                } else {
                    tv_location.setText("不显示地理位置");
                }
                break;
        }

    }

    /**
     * 评论图文提交
     *
     * @param et_name_str 心情描述
     * @param str         评论内容
     */
    private void sendData(String et_name_str, String str) {
        // Removes the list brackets from the ArrayList's string form. For ["a","b"], toString
        // gives "[a, b]", the substring is "a, b", and the space removal below leaves "a,b".
        String substring = sp_bt_url.toString().substring(1, sp_bt_url.toString().length() - 1);
        Log.e("debug_user", substring);
        // The dialog is closed in onError or onResponse.
        showProgressDialog(false);
        // Sends the same form fields as the image path, with multi_graph taken from sp_bt_url
        // instead of the uploaded URLs.
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                .addParams("circle_id", circle_id)
                .addParams("title", TextUtils.isEmpty(et_name_str) ? "" : et_name_str)
                .addParams("infomation", TextUtils.isEmpty(str) ? "" : str)
                .addParams("user_id", user_id)
                .addParams("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString())
                .addParams("find_type", type)
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .addParams("is_public", quanxian)
                .addParams("spot_id", jingdian_id)
                .addParams("anniversary", cb_jinian.isChecked() ? "1" : "0")
                .addParams("multi_graph", substring.replace(" ", ""))
                .addParams("find_type", type)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // The body string is read once here; the response object cannot be read a
                        // second time.
                        String s = response.body().string();
                        if (!TextUtils.isEmpty(s)) {
                            // A null or unparsable bean skips both toasts; the raw string is still
                            // returned to onResponse.
                            CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(s, CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                int code = callSuccessBean.getCode();
                                final String msg = callSuccessBean.getMsg();
                                // Only code 200 counts as success. Success and failure both show
                                // the server's msg, and UI work is posted through App.handler
                                // instead of being done in this parse callback.
                                if (200 == code) {
                                    // On success, listeners are told to refresh ("刷新话题") before
                                    // this screen closes.
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToastShort(msg);
                                            EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                            finish();
                                        }
                                    });
                                } else {
                                    App.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToastShort(msg);
                                        }
                                    });
                                }
                            }
                        }
                        // The returned string becomes the argument of onResponse, which only stops
                        // the dialog.
                        return s;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On network failure the dialog is closed and a generic retry toast is
                        // shown.
                        stopProgressDialog();
                        showToastShort("发布失败,请重新尝试!");
                    }

                    @Override
                    public void onResponse(Object response) {
                        stopProgressDialog();
                    }
                });
    }

    /**
     * The ListView-style adapter for img_uri, whose trailing null stands for the add cell.
     */
    GridImgAdapter gridImgsAdapter;

    /**
     * 设置添加sharepath图片的view
     * 控制添加image的数量
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {


        @Override
        public int getCount() {
            // Counts the null placeholder as well, so an empty selection still shows one add cell.
            return img_uri.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem always returns null, so callers must read img_uri directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh cell is inflated on every call and convertView is never reused, so each call
            // also builds a new holder.
            convertView = LayoutInflater.from(HuaTiTuWenFaBuActivity.this)
                    .inflate(R.layout.activity_addstory_img_item, null);
            if (convertView != null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(HuaTiTuWenFaBuActivity.this)
                        .inflate(R.layout.activity_addstory_img_item, null);
                convertView.setTag(holder);
            }
            // The holder comes from the tag set just above, and its views are looked up again for
            // every cell.
            holder = (ViewHolder) convertView.getTag();
            holder.add_IB = (ImageView) convertView.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) convertView.findViewById(R.id.delete_IV);
            // Forces each cell to a square of screen_widthOffset pixels, computed in initData.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(screen_widthOffset, screen_widthOffset);
            convertView.setLayoutParams(lp);

            // A null entry renders the add button with no delete icon; any other entry renders its
            // file with a delete handler.
            if (img_uri.get(position) == null) {
                holder.delete_IV.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic_festival_customercases_pic_add, holder.add_IB);
                holder.add_IB.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HuaTiTuWenFaBuActivity.this, PhotoSelectorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // Passes how many more photos fit: nine minus the real images, leaving out
                        // the null placeholder. With three images plus the placeholder, size is 4
                        // and the limit is 9 - 3 = 6.
                        intent.putExtra("limit", 9 - (img_uri.size() - 1));
                        startActivityForResult(intent, 0);
                    }
                });

            } else {
                ImageLoader.getInstance().displayImage("file://" + img_uri.get(position).getUrl(), holder.add_IB);
                holder.delete_IV.setOnClickListener(new View.OnClickListener() {

                    private boolean is_addNull;

                    @Override
                    public void onClick(View v) {
                        // Assumes the placeholder must be re-added and clears the flag if a null
                        // is still in the list after removal.
                        is_addNull = true;
                        // Removes by the position captured when the cell was bound, so it depends
                        // on the list not having shifted since the last notifyDataSetChanged.
                        UploadGoodsBean uploadGoodsBean = img_uri.remove(position);
                        String url = uploadGoodsBean.getUrl();
                        // A null survives when fewer than nine images were present. When the list
                        // was full with no placeholder, one is appended so the add cell comes
                        // back.
                        for (int i = 0; i < img_uri.size(); i++) {
                            if (img_uri.get(i) == null) {
                                is_addNull = false;
                            }
                        }

                        if (is_addNull) {
                            img_uri.add(null);
                        }
                        // Deletes the local file behind the removed entry before refreshing the
                        // grid.
                        FileUtils.DeleteFolder(url);
                        // Notifies through the field rather than this, which refers to the same
                        // adapter that initData created.
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                });


            }

            return convertView;
        }

        class ViewHolder {
            ImageView add_IB;
            ImageView delete_IV;
        }
    }

    /**
     * 拿到上传文件的地址的集合
     */
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<>();
    /**
     * Read by sendData only through its list string form, which becomes the comma-separated
     * multi_graph value.
     */
    private ArrayList<String> sp_bt_url = new ArrayList<>();

    /**
     * 七牛云的上传
     *
     * @param key
     * @param i
     */
    private void upLoadPicToQiNiu(final String key, final int i, final String et_name_str, final String et_content_str) {
        // Shown once for each image; every failure branch closes it.
        showProgressDialog(false, "正在发布...");
        // The token request carries the target object key, the same key later given to
        // uploadManager.put.
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        RequestCallBack getToken = new RequestCallBack<TokenBean>() {
            @Override
            public void requestSuccess(TokenBean response) {
                // Only a 200 response with a non-empty token reaches the upload. Any other case
                // falls through to the dialog close and the "2" failure toast below.
                if (response.getCode() == 200) {
                    String token = response.getContent().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        File file;
                        // File choice: use the compressed path when present. Otherwise use the
                        // Android Q copy path on SDK levels above 28 and the plain path below
                        // that.
                        if (TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                            if (Build.VERSION.SDK_INT > 28) {
                                file = new File(selectList.get(i).getAndroidQToPath());
                            } else {
                                file = new File(selectList.get(i).getPath());
                            }
                        } else {
                            // Compression is turned on in the picker, so this branch is normally
                            // the one taken.
                            file = new File(selectList.get(i).getCompressPath());
                        }
                        //-----------------执行更新操作-----------------
                        uploadManager.put(file, key, token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info,
                                                         JSONObject response) {
                                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                                        if (info.isOK()) {
                                            // Records this index's public URL. Because the map is
                                            // keyed by index, a repeated completion for the same
                                            // index does not raise the count.
                                            pictureMap.put(i, "http://xychead.example/" + key);
                                            Log.e("qiniu", "Upload Success" + key);
                                            //往后台发送接口
                                            if (selectList.size() == pictureMap.size()) {
                                                //上传服务器传参
                                                Set<Integer> integers = pictureMap.keySet();
                                                // Builds "u0,u1," from the key set and then cuts the
                                                // last character. This runs only when the map is
                                                // non-empty, so the cut is always a comma.
                                                String qiniuData = "";
                                                for (Integer integer : integers) {
                                                    String url = pictureMap.get(integer);
                                                    qiniuData += url + ",";
                                                }
                                                // For two uploads, "u0,u1," becomes "u0,u1". The
                                                // URLs are joined in the map's key-set iteration
                                                // order.
                                                String substring = qiniuData.substring(0, qiniuData.length() - 1);
                                                Map<String, String> params = new HashMap<>();
                                                params.put("circle_id", circle_id);
                                                // Title and body were captured when publish was
                                                // pressed, but address, visibility, spot and
                                                // anniversary are read now, when the last upload
                                                // finishes.
                                                params.put("title", TextUtils.isEmpty(et_name_str) ? "" : et_name_str);
                                                params.put("infomation", TextUtils.isEmpty(et_content_str) ? "" : et_content_str);
                                                params.put("user_id", user_id);
                                                // The location label doubles as the address: the
                                                // "hide location" text sends an empty address, and
                                                // any other text is sent as shown.
                                                params.put("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString());
                                                params.put("find_type", type);
                                                params.put("longitude", longitude);
                                                params.put("latitude", latitude);
                                                params.put("is_public", quanxian);
                                                params.put("spot_id", jingdian_id);
                                                params.put("anniversary", cb_jinian.isChecked() ? "1" : "0");
                                                params.put("multi_graph", substring);
                                                params.put("find_type", type);
                                                // Posts the whole form once, from whichever upload
                                                // completion finishes the set.
                                                HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do",
                                                        params, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
                                                            @Override
                                                            public void requestSuccess(CallSuccessBean response) {
                                                                // Code 200 closes the screen after posting the
                                                                // refresh event, and any other code only shows the
                                                                // server message.
                                                                stopProgressDialog();
                                                                int code = response.getCode();
                                                                if (200 == code) {
                                                                    showToastShort(response.getMsg());
                                                                    EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                                                    finish();
                                                                } else {
                                                                    showToastShort(response.getMsg());
                                                                }
                                                            }

                                                            @Override
                                                            public void requestError(String errorMsg, int errorCode) {
                                                                stopProgressDialog();
                                                                showToastShort("发布失败,请重新尝试!");
                                                            }
                                                        });
                                            }
                                        } else {
                                            stopProgressDialog();
                                            String error = info.error;
                                            Log.e("qiniu", "Upload 失败" + key + "response" + response);
                                            showToastShort("上传失败,请重新尝试1!");
                                        }
                                    }
                                }, null);
                        // Returning here skips the fall-through failure handling meant for a bad
                        // token reply.
                        return;
                    }
                }
                // Reached when the token reply is not 200 or the token is empty.
                stopProgressDialog();
                showToastShort("上传失败,请重新尝试2!");

            }

            @Override
            public void requestError(String errorMsg, int errorCode) {
                // A failed token request ends only this image's chain; uploads for other indices
                // keep running.
                stopProgressDialog();
                Log.e("qiniu", "errorMsg 失败" + key + "   errorMsg   " + errorMsg);
                showToastShort("上传失败,请重新尝试2!");
            }
        };
        // The token request starts the chain for this index.
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/mg/qiniuun/token.do", map, TokenBean.class, getToken);


    }

    /**
     * Replaced as a whole by each picker result in onActivityResult; its size is what decides when
     * all uploads are done.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Maps image index to uploaded URL. It is cleared at the start of each publish and compared to
     * selectList by size.
     */
    Map<Integer, String> pictureMap = new HashMap<>();

    /**
     * 上传图片到七牛的地址
     *
     * @param key
     * @param i
     */
    private void senPicQiNiu(final String key, final int i, final String et_name_str, final String et_content_str) {
        // Same token, upload and publish chain as upLoadPicToQiNiu, but the file comes from
        // img_uri instead of selectList.
        LogUtil.i("sample_user_上传前", "complete:i= " + i + "--" + key);
        showProgressDialog(false);
        // The token request goes through OkHttpUtils, and all of the work happens inside
        // parseNetworkResponse.
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String s = response.body().string();
                        if (!TextUtils.isEmpty(s)) {

                            // The token is read from the parsed bean without a code check, unlike
                            // upLoadPicToQiNiu.
                            TokenBean tokenBean = JsonUtil.parseJsonToBean(s, TokenBean.class);
                            String token = tokenBean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                // A null entry (the add placeholder) starts no upload, and the
                                // chain stops for that index.
                                UploadGoodsBean uploadGoodsBean = img_uri.get(i);
                                if (uploadGoodsBean != null) {
                                    String url = uploadGoodsBean.getUrl();
                                    // img_uri entries store a local file path in url.
                                    File file = new File(url);
                                    //-----------------执行更新操作-----------------
                                    uploadManager.put(file, key, token,
                                            new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info,
                                                                     JSONObject response) {
                                                    LogUtil.i("sample_user_上传后", "complete:i= " + i + "--" + key);
                                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                                    if (info.isOK()) {
                                                        // Completion keeps the same index-keyed map as the
                                                        // other path, so the publish still fires when the
                                                        // map size equals selectList's size.
                                                        pictureMap.put(i, "http://xychead.example/" + key);
                                                        Log.e("qiniu", "Upload Success");
                                                        //往后台发送接口
                                                        if (selectList.size() == pictureMap.size()) {
                                                            //上传服务器传参
                                                            Set<Integer> integers = pictureMap.keySet();
                                                            String qiniuData = "";
                                                            for (Integer integer : integers) {
                                                                String url = pictureMap.get(integer);
                                                                qiniuData += url + ",";
                                                            }
                                                            // Removes the trailing comma from the joined URLs in
                                                            // the same way as the other path.
                                                            String substring = qiniuData.substring(0, qiniuData.length() - 1);
                                                            Map<String, String> params = new HashMap<>();
                                                            params.put("circle_id", circle_id);
                                                            params.put("title", TextUtils.isEmpty(et_name_str) ? "" : et_name_str);
                                                            params.put("infomation", TextUtils.isEmpty(et_content_str) ? "" : et_content_str);
                                                            params.put("user_id", user_id);
                                                            params.put("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString());
                                                            params.put("find_type", type);
                                                            params.put("longitude", longitude);
                                                            params.put("latitude", latitude);
                                                            params.put("is_public", quanxian);
                                                            params.put("spot_id", jingdian_id);
                                                            params.put("anniversary", cb_jinian.isChecked() ? "1" : "0");
                                                            params.put("multi_graph", substring);
                                                            params.put("find_type", type);
                                                            // Same endpoint and parameters as the other image
                                                            // path.
                                                            HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do",
                                                                    params, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
                                                                        @Override
                                                                        public void requestSuccess(CallSuccessBean response) {
                                                                            stopProgressDialog();
                                                                            int code = response.getCode();
                                                                            if (200 == code) {
                                                                                showToastShort(response.getMsg());
                                                                                EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                                                                finish();
                                                                            } else {
                                                                                showToastShort(response.getMsg());
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void requestError(String errorMsg, int errorCode) {
                                                                            // In this path, failure of the final post only
                                                                            // closes the dialog, with no toast.
                                                                            stopProgressDialog();
                                                                        }
                                                                    });
                                                        }
                                                    } else {
                                                        // A failed upload closes the dialog without a
                                                        // message, and the other uploads continue.
                                                        stopProgressDialog();
                                                        String error = info.error;
                                                    }
                                                }
                                            }, null);
                                }
                            }
                        }
                        return s;
                    }

                    // Token request failures and plain responses are both ignored here.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object response) {

                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each visibility button to the is_public code: rb_dt gives "0", rb_gc gives "1" and
        // rb_ht gives "2". Other ids leave the value unchanged.
        switch (checkedId) {
            case R.id.rb_dt:
                quanxian = "0";
                break;
            case R.id.rb_gc:
                quanxian = "1";
                break;
            case R.id.rb_ht:
                quanxian = "2";
                break;
        }
    }

    /**
     * The RecyclerView adapter whose data is reordered by drag, shown in preview and passed back
     * into the picker as the current selection.
     */
    private GridImageAdapter mAdapter;
    /**
     * Opens the image-only gallery with up to nine picks, no camera tile and 90-quality
     * compression. The current adapter data is passed as the selection, so the result replaces the
     * grid rather than adding to it.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            //打开PictureSelector
            PictureSelector.create(HuaTiTuWenFaBuActivity.this)
                    .openGallery(PictureMimeType.ofImage())//展示图片形式
                    .imageEngine(GlideEngine.createGlideEngine())//加载方式
                    .maxSelectNum(9)//最大图片选择数量
                    .minSelectNum(1) //最小选择数量
                    .imageSpanCount(4)//每行显示个数
                    .previewImage(true)// 是否可预览图片
                    .isCamera(false) // 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .isCompress(true)//压缩
                    .compressQuality(90) //压缩图片保存质量
                    .selectionMedia(mAdapter.getData())//已有缓存照片
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code; super is called after every case.
        switch (requestCode) {
            // Results from PhotoSelectorActivity (request 0) are ignored.
            case 0:

                break;
            //pictureSelector
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Only a RESULT_OK result reaches this line, and the new list replaces the field
                // that the publish loop and upload completions read.
                selectList = PictureSelector.obtainMultipleResult(data);

                // Logs every path variant of each picked image so the path choice made during
                // upload can be traced.
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia localMedia = selectList.get(i);
                    LogUtil.i("sample_user_图文", "onActivityResult: " + localMedia.getPath());
                    LogUtil.i("sample_user_图文", "是否压缩:" + localMedia.isCompressed());
                    LogUtil.i("sample_user_图文", "压缩:" + localMedia.getCompressPath());
                    LogUtil.i("sample_user_图文", "原图:" + localMedia.getPath());
                    LogUtil.i("sample_user_图文", "是否裁剪:" + localMedia.isCut());
                    LogUtil.i("sample_user_图文", "裁剪:" + localMedia.getCutPath());
                    LogUtil.i("sample_user_图文", "是否开启原图:" + localMedia.isOriginal());
                    LogUtil.i("sample_user_图文", "原图路径:" + localMedia.getOriginalPath());
                    LogUtil.i("sample_user_图文", "Android Q 特有Path:" + localMedia.getAndroidQToPath());
                }
                // The grid takes the new list and is fully redrawn.
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                break;
            // Spot picker result: a null intent or an empty "id" leaves the earlier jingdian_id in
            // place.
            case 333:
                //景点
                if (data != null) {
                    String id = data.getStringExtra("id");
                    if (!TextUtils.isEmpty(id)) {
                        jingdian_id = id;
                    }

                }

                break;
        }
        // Called last for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
