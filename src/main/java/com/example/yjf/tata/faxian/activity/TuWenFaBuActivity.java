/*
 * Lets the user compose a post with a title, optional body text, up to nine gallery images, a
 * location line, a visibility choice and an optional spot, then publishes it. Images come from
 * PictureSelector into selectList and are shown in a three-column RecyclerView through
 * GridImageAdapter, where an ItemTouchHelper lets them be reordered by dragging. On publish, each
 * image gets its own token request and UploadManager upload. Each upload that succeeds stores its
 * URL in pictureMap under the image index, and once the map is as large as selectList the post
 * request is sent with the joined URLs. With no images but a title, sendData posts directly.
 * initData relies on views bound in initView.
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

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 图文发布
 */
public class TuWenFaBuActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText et_name, et_content;
    private TextView tv_fabu;
    private RelativeLayout rl_jingdian;
    private CheckBox cb_dingwei;
    private TextView tv_location;
    private String address;
    private String city;
    private CheckBox cb_jinian;
    private RadioGroup rg_all;
    /**
     * Sent as is_public. onCheckedChanged sets it to "0", "1" or "2" for the three radio buttons,
     * and it stays "0" until the group changes.
     */
    private String quanxian = "0";
    private String user_id;
    /**
     * initData overwrites this default with the "circle_id" intent extra, which is null when the
     * extra is absent.
     */
    private String circle_id = "1";
    private String type;
    /**
     * Sent as spot_id. It stays empty unless the spot picker (request code 333) returns a
     * non-empty id.
     */
    private String jingdian_id = "";
    /**
     * latitude and longitude are read from the preference keys "y" and "x" in initData and sent
     * unchanged.
     */
    private String latitude;
    private String longitude;
    /**
     * ListAdapter over img_uri, in which a null entry is drawn as the add-picture tile.
     */
    private GridImgAdapter gridImgsAdapter;
    /**
     * Holds UploadGoodsBean entries plus a null placeholder for the add tile. initData seeds it
     * with a single null, and GridImgAdapter re-adds a null after a delete when none is left.
     */
    private ArrayList<UploadGoodsBean> img_uri = new ArrayList<UploadGoodsBean>();
    /**
     * Side length in pixels of each square tile drawn by GridImgAdapter. initData computes it as a
     * third of the screen width after padding.
     */
    private int screen_widthOffset;
    private UploadManager uploadManager;
    /**
     * sendData turns the list's toString form into the comma-separated multi_graph value.
     */
    private ArrayList<String> sp_bt_url = new ArrayList<String>();
    /**
     * Grid adapter holding the picked LocalMedia. Its data is passed back to the picker so that
     * images already chosen stay selected, and drag reordering swaps items inside that same list.
     */
    private GridImageAdapter mAdapter;
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The picker is limited to 1 to 9 images, with no camera entry and compression at
            // quality 90. Its result arrives in onActivityResult under
            // PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(TuWenFaBuActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎
                    .maxSelectNum(9)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .previewImage(true)// 是否可预览图片
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表滚动动画
                    .isCompress(true)/*是否压缩 true or false*/
                    .compressQuality(90)/*图片压缩后输出质量 0~ 100*/
                    .selectionMedia(mAdapter.getData())// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    /**
     * Latest picker result. The publish loop iterates it, each upload reads its file through an
     * index into it, and its size is the count that pictureMap must reach before the post is sent.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Built near the end of initRecycler. The long-click listener only uses it when a click
     * happens, and by then it has been assigned.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Both callbacks are empty, but onChildDraw returns early while this is null, so a non-null
     * value is what lets dragged items be drawn moving.
     */
    private DragListener mDragListener;
    /**
     * getAnimationDuration sets this to true and resetState sets it back to false.
     */
    private boolean isUpward;

    @Override
    protected int initContentView() {
        // Layout resource that BaseActivity inflates for this screen.
        return R.layout.fx_fabu_tuwen_activity;
    }

    @Override
    protected void initView() {
        // The back button and the title text sit inside the included title layout, so they are
        // looked up through it.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_content = view.findViewById(R.id.et_content);
        et_name = view.findViewById(R.id.et_name);
        tv_fabu = view.findViewById(R.id.tv_fabu);
        rl_jingdian = view.findViewById(R.id.rl_jingdian);
        cb_dingwei = view.findViewById(R.id.cb_dingwei);
        cb_jinian = view.findViewById(R.id.cb_jinian);
        rg_all = view.findViewById(R.id.rg_all);
        // Registering here keeps quanxian in step with whichever radio button the user checks.
        rg_all.setOnCheckedChangeListener(this);
        tv_location = view.findViewById(R.id.tv_location);

    }

    @Override
    protected void initListener() {
        // Back, publish, the location checkbox and the spot row all go through the single onClick
        // switch.
        ll_common_back.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        cb_dingwei.setOnClickListener(this);
        rl_jingdian.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Falls back to an empty user_id when no value has been stored.
        user_id = PrefUtils.getString(this, "user_id", "");
        circle_id = getIntent().getStringExtra("circle_id");
        type = getIntent().getStringExtra("type");
        // Type "1" shows the content field. onClick uses the same type value to decide whether a
        // title is required.
        if ("1".equals(type)) {
            et_content.setVisibility(View.VISIBLE);
        } else {
            et_content.setVisibility(View.GONE);
        }
        uploadManager = new UploadManager();
        //首先显示添加图片的界面
        img_uri.add(null);
        //下面的一系列代码设置每一列的图片距离
        int screen_width = getWindowManager().getDefaultDisplay().getWidth();
        //设置每一列的宽度相等
        int left_right_padding = DbTOPxUtils.dip2px(this, 2) * 3;
        // Worked example: on a 1080 px wide screen where dip2px(2) gives 6, the padding is 6 * 3 =
        // 18, so each tile is (1080 - 18) / 3 = 354 px, using integer division.
        screen_widthOffset = (screen_width - left_right_padding) / 3;
        gridImgsAdapter = new GridImgAdapter();
        initRecycler();

        uploadManager = new UploadManager();
        tv_common_title.setText("发布图文");
        // The four preference values below are read straight after this call, in this order.
        new BaiduLocation().baiduLocation();
        latitude = PrefUtils.getString(App.context, "y", "");
        longitude = PrefUtils.getString(App.context, "x", "");
        city = PrefUtils.getString(App.context, "city", "");
        // Shown in tv_location whenever cb_dingwei is checked.
        address = PrefUtils.getString(App.context, "xiangxi_address", "");
    }

    /**
     * 初始化照片
     */
    private void initRecycler() {
        RecyclerView mRecyclerView = findViewById(R.id.recycler);
        // Three columns with vertical scrolling, matching the three-per-row
        // GridSpacingItemDecoration with 8 dp gaps.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageAdapter(TuWenFaBuActivity.this, onAddPicClickListener);
        // Caps the grid at nine images, the same limit passed to the picker.
        mAdapter.setSelectMax(9);
        mRecyclerView.setAdapter(mAdapter);
        //点击图片进行预览，在同一个页面上
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Preview opens on the adapter's current list, so it follows any reordering done
                // by dragging. An empty list does nothing.
                List<LocalMedia> selectList = mAdapter.getData();
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // 图片预览
                    PictureSelector.create(TuWenFaBuActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, selectList);
                }
            }
        });
        // Starts a drag by hand on long press. Example: with 5 images any item can be dragged, and
        // with 9 images positions 0 to 7 can be dragged but position 8 cannot.
        mAdapter.setItemLongClickListener((holder, position, v) -> {
            int size = mAdapter.getData().size();
            //选满9张时最后一项不可拖动
            if (size != 9) {
                mItemTouchHelper.startDrag(holder);
                return;
            }
            if (holder.getLayoutPosition() != size - 1) {
                mItemTouchHelper.startDrag(holder);
            }
        });
        // Both methods do nothing; the object only needs to exist so that onChildDraw and
        // onSelectedChanged proceed.
        mDragListener = new DragListener() {
            @Override
            public void dragState(boolean isStart) {
            }
            @Override
            public void deleteState(boolean isDelete) {
            }
        };
        // 类型1为添加图片项，不参与拖拽
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            /**
             * 设置支持的滑动/拖拽的方向
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //非添加项拖动时半透明
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    // The add tile is skipped, so only real images turn translucent while being
                    // moved.
                    viewHolder.itemView.setAlpha(0.7f);
                }
                // Dragging is allowed in all four directions, and the swipe flags are 0, so items
                // can never be swiped away.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                try {
                    // The dragged item moves by swapping with each neighbour in turn. Example:
                    // moving from 1 to 4 swaps (1,2), (2,3), (3,4), so the item ends at 4 and the
                    // old items 2 to 4 each shift back by one.
                    int fromPosition = source.getAdapterPosition();//拖动的那一项
                    int toPosition = target.getAdapterPosition();//交换到的项
                    // Dropping onto the add tile changes nothing, though the method still returns
                    // true.
                    if (target.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(mAdapter.getData(), i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(mAdapter.getData(), i, i - 1);
                            }
                        }
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    // Any exception during the swaps is printed and swallowed, and the move is
                    // still reported as handled.
                    e.printStackTrace();
                }
                return true;
            }

            /**
             * 滑动回调
             */
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            /**
             * 拖拽状态的View发生了相关变化时的回调
             */
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // The add tile is never drawn as moving, and neither is anything else while
                // mDragListener is null.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    if (mDragListener == null) {
                        return;
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            /**
             * 选中状态改变-判断是否是拖拽的选中状态
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A null holder, which arrives when the selection is cleared, is treated as the
                // add tile, so the super call is skipped in that case.
                int itemViewType = viewHolder != null ? viewHolder.getItemViewType() : GridImageAdapter.TYPE_CAMERA;
                if (itemViewType != 1) {
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState && mDragListener != null) {
                        mDragListener.dragState(true);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // Flag is set whenever an animation duration is asked for, then the default
                // duration is returned.
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            /**
             * 在拖动/滑动 RecyclerView item完成后恢复default
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs when a drag ends. It restores full opacity, refreshes the whole grid so the
                // positions match the swapped data, and clears the drag state.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    mAdapter.notifyDataSetChanged();
                    resetState();//清空标记
                }
            }

            // Returning true here also allows the helper's own long-press drag, alongside the
            // manual startDrag in the long-click listener.
            @Override
            public boolean isLongPressDragEnabled() {
                //返回true 标识拖动可用；返回false则表示不可拖动。
                return true;
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

    }
    /**
     * Tells the listener that dragging and deleting have both ended, and clears isUpward.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            // Request code 333 is the one that onActivityResult reads the spot id from.
            case R.id.rl_jingdian://选择景点
                Intent intent = new Intent(TuWenFaBuActivity.this, InternetPOIActivity.class);
                startActivityForResult(intent, 333);
                break;
            case R.id.cb_dingwei:
                // The "不显示地理位置" text set here is compared later, and when it matches, the address
                // is sent as an empty string.
                if (cb_dingwei.isChecked()) {
                    tv_location.setText(address);
                } else {
                    tv_location.setText("不显示地理位置");
                }
                break;
            case R.id.tv_fabu://发布
                String title = "";
                String content = "";
                title = et_name.getText().toString().trim();
                content = et_content.getText().toString().trim();
                // A title is required only for type "1". Other types may publish images with an
                // empty title.
                if ("1".equals(type)) {
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.toastShortMessage("请填写您的想法~~");
                        return;
                    }
                }

                // This installs a checked-change listener on every publish tap. It updates the
                // location text the same way as the click case, but also for check changes that do
                // not come from a click.
                cb_dingwei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            tv_location.setText(address);
                        } else {
                            tv_location.setText("不显示地理位置");
                        }
                    }
                });

                // Clearing the map starts the completion count again, so leftovers from an earlier
                // attempt cannot trigger the post early.
                pictureMap.clear();
                // Each image gets a key built from the current millisecond time. Sleeping 1 ms
                // between reads makes the next timestamp differ, so two images never share a key
                // such as "fx_tuwen" + time + ".jpg".
                for (int i = 0; i < selectList.size(); i++) {
                    // 获取当前时间，进而转化为毫秒
                    long time = Calendar.getInstance().getTimeInMillis();
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String qiniuName = "fx_tuwen" + time + ".jpg";
                    // Uploads run independently and may finish in any order; the index i fixes
                    // each URL's slot in pictureMap.
                    upLoadPicToQiNiu(qiniuName, i, title, content);
                }
                // With no images, a non-empty title posts at once. With no images and an empty
                // title nothing is sent. When there are images, the post is sent from the last
                // upload callback instead.
                if (selectList.isEmpty() && !TextUtils.isEmpty(title)) {
                    sendData(title, content);
                }

                break;

        }
    }

    private void sendData(String title, String content) {
        // Example: an empty list gives "[]" and then "". A list of a and b gives "[a, b]", then
        // "a, b", and after spaces are removed below it becomes "a,b".
        String urlNew2 = sp_bt_url.toString(); // [1, 2, 3]
        urlNew2 = urlNew2.substring(1, urlNew2.length() - 1);//去掉首尾中括号
        Log.e("demo_log", urlNew2);
        // The dialog is closed in onError or onResponse.
        showProgressDialog(false);
        // Sends the same fields as the post built after image uploads. Address is blank when the
        // location text says it is hidden, and anniversary is "1" or "0" from cb_jinian.
        OkHttpUtils.post().url("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do")
                .addParams("circle_id", circle_id)
                .addParams("title", TextUtils.isEmpty(title)?"":title)
                .addParams("infomation", TextUtils.isEmpty(content)?"":content)
                .addParams("user_id", user_id)
                .addParams("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString())
                .addParams("find_type", type)
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .addParams("is_public", quanxian)
                .addParams("spot_id", jingdian_id)
                .addParams("anniversary", cb_jinian.isChecked() ? "1" : "0")
                .addParams("multi_graph", urlNew2.replace(" ", ""))
                .addParams("find_type", type)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // UI calls are posted through App.handler rather than run here. Empty or
                        // unparsable bodies produce no toast.
                        final String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            CallSuccessBean callSuccessBean = JsonUtil.parseJsonToBean(json, CallSuccessBean.class);
                            if (callSuccessBean != null) {
                                final int code = callSuccessBean.getCode();
                                final String msg = callSuccessBean.getMsg();
                                // On code 200 the post shows the server message, sends the refresh
                                // event and closes the screen. Any other code only shows the
                                // message.
                                if (200 == code) {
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
                        // The raw body is passed on to onResponse, which only closes the dialog.
                        return json;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure closes the dialog and asks the user to retry.
                        stopProgressDialog();
                        showToastShort("发布失败,请重新尝试!");
                    }

                    @Override
                    public void onResponse(Object o) {
                        stopProgressDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from the older PhotoSelectorActivity path and is ignored here.
        switch (requestCode) {
            case 0:
                break;
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode != RESULT_OK) {
                    break;
                }
                //返回的结果 localMedia
                selectList = PictureSelector.obtainMultipleResult(data);
                for (int i = 0; i < selectList.size(); i++) {
                    LogUtil.i("demo_图文", "onActivityResult: " + selectList.get(i).getPath());
                    LogUtil.i("demo_图文", "是否压缩:" + selectList.get(i).isCompressed());
                    LogUtil.i("demo_图文", "压缩:" + selectList.get(i).getCompressPath());
                    LogUtil.i("demo_图文", "原图:" + selectList.get(i).getPath());
                    LogUtil.i("demo_图文", "是否裁剪:" + selectList.get(i).isCut());
                    LogUtil.i("demo_图文", "裁剪:" + selectList.get(i).getCutPath());
                    LogUtil.i("demo_图文", "是否开启原图:" + selectList.get(i).isOriginal());
                    LogUtil.i("demo_图文", "原图路径:" + selectList.get(i).getOriginalPath());
                    LogUtil.i("demo_图文", "Android Q 特有Path:" + selectList.get(i).getAndroidQToPath());
                }
                // The grid is refreshed to show the new selection.
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                break;
            case 333:
                // Only a non-empty id replaces jingdian_id, so backing out of the spot picker
                // keeps any earlier choice.
                if (data != null) {
                    String pro_rice_id = data.getStringExtra("id");
                    if (!TextUtils.isEmpty(pro_rice_id)) {
                        jingdian_id = pro_rice_id;
                    }
                }
                break;

        }
        // The superclass still sees every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);

    }

    // 已上传图片：序号 -> 图片地址
    Map<Integer, String> pictureMap = new HashMap<>();

    /**
     * 获取七牛token并上传第i张图片，全部上传完成后调用发布接口
     *
     * @param key 图片在七牛上的唯一标示
     */
    private void upLoadPicToQiNiu(final String key, final int i, String title, String content) {

        // Called once per image, so the dialog is shown again for each. The first failure in any
        // upload closes it.
        showProgressDialog(false,"正在发布...");
        Map<String, String> params = new HashMap<>();
        // The server issues a token for this specific key.
        params.put("key", key);
        RequestCallBack<TokenBean> requestCallBack = new RequestCallBack<TokenBean>() {
            @Override
            public void requestSuccess(TokenBean callSuccessBean) {
                // A token is used only when the code is 200 and the token is non-empty. Otherwise
                // control falls through to the failure toast below.
                if (callSuccessBean.getCode() == 200) {
                    String token = callSuccessBean.getContent().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        File file = null;
                        // File choice: the compressed file when a compress path exists. Without
                        // one, the Android Q path on SDK above 28, or the original path on older
                        // versions.
                        if (TextUtils.isEmpty(selectList.get(i).getCompressPath())) {
                            if (Build.VERSION.SDK_INT > 28) {
                                file = new File(selectList.get(i).getAndroidQToPath());
                            } else {
                                file = new File(selectList.get(i).getPath());
                            }
                        } else {
                            file = new File(selectList.get(i).getCompressPath());
                        }
                        uploadManager.put(file, key, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // Example: with three images whose uploads finish in the order 2,
                                // 0, 1, the map grows to sizes 1, 2 and 3, and only the third
                                // callback sends the post.
                                if (info.isOK()) {
                                    pictureMap.put(i, "http://images.example/" + key);
                                    Log.e("qiniu", "Upload Success" + key);
                                    //如果上传照片是最后一张，则调取发表接口
                                    if (selectList.size() == pictureMap.size()) {

                                        // URLs are joined in the HashMap's key iteration order,
                                        // and the trailing comma is cut off, giving for example
                                        // "u0,u1,u2".
                                        Set<Integer> integers = pictureMap.keySet();
                                        Iterator<Integer> iterator = integers.iterator();
                                        //先把列表转化为string字符串
                                        String strings = "";
                                        while (iterator.hasNext()) {
                                            String s = pictureMap.get(iterator.next());
                                            strings = strings + s + ",";
                                        }
                                        strings = strings.substring(0, strings.length() - 1);

                                        // These are the same fields as in sendData, with
                                        // multi_graph taken from the uploaded URLs.
                                        Map<String, String> params = new HashMap<>();
                                        params.put("circle_id", circle_id);
                                        params.put("title", TextUtils.isEmpty(title)?"":title);
                                        params.put("infomation", TextUtils.isEmpty(content)?"":content);
                                        params.put("user_id", user_id);
                                        params.put("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString());
                                        params.put("find_type", type);
                                        params.put("longitude", longitude);
                                        params.put("latitude", latitude);
                                        params.put("is_public", quanxian );
                                        params.put("spot_id", jingdian_id);
                                        params.put("anniversary", cb_jinian.isChecked() ? "1" : "0");
                                        params.put("multi_graph", strings);
                                        params.put("find_type", type);
                                        HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do", params, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
                                            @Override
                                            public void requestSuccess(CallSuccessBean callSuccessBean) {
                                                // The dialog closes whatever the code is. Code 200
                                                // also sends the refresh event and closes the
                                                // screen.
                                                stopProgressDialog();
                                                int code = callSuccessBean.getCode();
                                                if (200 == code) {
                                                    showToastShort(callSuccessBean.getMsg());
                                                    EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                                    finish();
                                                } else {
                                                    showToastShort(callSuccessBean.getMsg());
                                                }
                                            }

                                            @Override
                                            public void requestError(String errorMsg, int stateCode) {
                                                // A failed post closes the dialog and asks the user
                                                // to retry.
                                                stopProgressDialog();
                                                showToastShort("发布失败,请重新尝试!");
                                            }
                                        });
                                    }
                                } else {
                                    // One failed upload leaves pictureMap short of selectList's
                                    // size, so the post is not sent for this attempt even if the
                                    // other uploads succeed.
                                    stopProgressDialog();
                                    String error = info.error;
                                    Log.e("qiniu", "Upload 失败" + key + "response" + response);
                                    showToastShort("上传失败,请重新尝试1!");
                                }
                            }
                        }, null);
                        // Returning here skips the token-failure toast below once an upload has
                        // started.
                        return;
                    }
                }
                // Reached when the token response code is not 200 or the token is empty.
                stopProgressDialog();
                showToastShort("上传失败,请重新尝试2!");
            }

            @Override
            public void requestError(String errorMsg, int stateCode) {
                stopProgressDialog();
                Log.e("qiniu", "errorMsg 失败" + key+"   errorMsg   "+errorMsg);
                showToastShort("上传失败,请重新尝试2!");
            }
        };
        // The token request starts the chain; everything above runs in its callbacks.
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/mg/qiniuun/token.do", params, TokenBean.class, requestCallBack);

    }

    /**
     * Runs the same token, upload and post chain through OkHttpUtils, but takes the file from
     * img_uri entry i. The completion check still compares pictureMap with selectList.
     */
    private void senPicQiNiu(final String key, int i, String title, String content) {
        LogUtil.i("demo_上传前", "complete:i= " + i + "--" + key);
        showProgressDialog(false);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8082/mg/qiniuun/token.do")
                .addParams("key", key)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        String s = response.body().string();
                        if (!TextUtils.isEmpty(s)) {
                            TokenBean uploadBean = JsonUtil.parseJsonToBean(s, TokenBean.class);
                            String token = uploadBean.getContent().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                // A null entry, the add-tile placeholder, starts no upload.
                                final UploadGoodsBean beans = img_uri.get(i);
                                if (beans != null) {
                                    String url = beans.getUrl();
                                    File file = new File(url);
                                    uploadManager.put(file, key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            LogUtil.i("demo_上传后", "complete:i= " + i + "--" + key);
                                            if (info.isOK()) {
                                                // Shares pictureMap with upLoadPicToQiNiu, keyed by
                                                // the same index i.
                                                pictureMap.put(i, "http://images.example/" + key);
                                                Log.e("qiniu", "Upload Success");
                                                //如果上传照片是最后一张，则调取发表接口
                                                if (selectList.size() == pictureMap.size()) {

                                                    Set<Integer> integers = pictureMap.keySet();
                                                    Iterator<Integer> iterator = integers.iterator();
                                                    //先把列表转化为string字符串
                                                    String strings = "";
                                                    while (iterator.hasNext()) {
                                                        String s = pictureMap.get(iterator.next());
                                                        strings = strings + s + ",";
                                                    }
                                                    strings = strings.substring(0, strings.length() - 1);

                                                    Map<String, String> params = new HashMap<>();
                                                    params.put("circle_id", circle_id);
                                                    params.put("title", TextUtils.isEmpty(title)?"":title);
                                                    params.put("infomation", TextUtils.isEmpty(content)?"":content);
                                                    params.put("user_id", user_id);
                                                    params.put("address", "不显示地理位置".equals(tv_location.getText().toString()) ? "" : tv_location.getText().toString());
                                                    params.put("find_type", type);
                                                    params.put("longitude", longitude);
                                                    params.put("latitude", latitude);
                                                    params.put("is_public", quanxian );
                                                    params.put("spot_id", jingdian_id);
                                                    params.put("anniversary", cb_jinian.isChecked() ? "1" : "0");
                                                    params.put("multi_graph", strings);
                                                    params.put("find_type", type);
                                                    HttpUtils.postHttpMessage("http://203.0.113.10:8082/tt/tt_circle/intocircledynamic.do", params, CallSuccessBean.class, new RequestCallBack<CallSuccessBean>() {
                                                        @Override
                                                        public void requestSuccess(CallSuccessBean callSuccessBean) {
                                                            stopProgressDialog();
                                                            int code = callSuccessBean.getCode();
                                                            if (200 == code) {
                                                                showToastShort(callSuccessBean.getMsg());
                                                                EventBus.getDefault().post(new MyEvent("图文发布成功", "刷新话题"));
                                                                finish();
                                                            } else {
                                                                showToastShort(callSuccessBean.getMsg());
                                                            }
                                                        }

                                                        @Override
                                                        public void requestError(String errorMsg, int stateCode) {
                                                            // A failed post only closes the dialog here; no
                                                            // message is shown.
                                                            stopProgressDialog();
                                                        }
                                                    });
                                                }
                                            } else {
                                                stopProgressDialog();
                                                String error = info.error;
                                            }
                                        }

                                    }, null);
                                }
                            }
                        }
                        // The upload starts inside parseNetworkResponse, and the callbacks below
                        // do nothing.
                        return s;
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Object o) {

                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each of rb_dt, rb_gc and rb_ht maps to "0", "1" and "2". Any other id leaves quanxian
        // unchanged.
        switch (i) {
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
     * Draws img_uri as square tiles. Its count includes the null placeholder, so the add tile
     * takes a cell of its own.
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {

        @Override
        public int getCount() {
            return img_uri.size();
        }

        @Override
        public Object getItem(int i) {
            // Items are read straight from img_uri by position, so getItem returns nothing and the
            // id is the position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            ViewHolder v = null;
            // Each call inflates a new row and ViewHolder, then looks up both image views again.
            convertView = LayoutInflater.from(TuWenFaBuActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            if (convertView != null) {
                v = new ViewHolder();
                convertView = LayoutInflater.from(TuWenFaBuActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }
            v.add_IB = convertView.findViewById(R.id.add_IB);
            v.delete_IV = convertView.findViewById(R.id.delete_IV);
            // Each tile is a square with sides of screen_widthOffset pixels.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(screen_widthOffset, screen_widthOffset);
            convertView.setLayoutParams(param);
            // A null entry becomes the add tile: the delete icon is hidden and a click opens
            // PhotoSelectorActivity.
            if (img_uri.get(i) == null) {
                v.delete_IV.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("drawable://2131231224", v.add_IB);
                v.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(TuWenFaBuActivity.this, PhotoSelectorActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // The limit is 9 minus the real images, since one entry is the
                        // placeholder. For example [a, b, null] has size 3, giving 9 - 2 = 7.
                        i.putExtra("limit", (9 - (img_uri.size() - 1)));
                        // Request code 0 is the case that onActivityResult ignores.
                        startActivityForResult(i, 0);
                    }
                });
            } else {
                ImageLoader.getInstance().displayImage("file://" + img_uri.get(i).getUrl(), v.add_IB);
                v.delete_IV.setOnClickListener(new View.OnClickListener() {
                    private boolean is_addNull;

                    @Override
                    public void onClick(View view) {
                        //点击删除以后，再次检查，如果原来最后一张照片不是添加照片，则显示添加照片选项
                        is_addNull = true;
                        //删除掉这张图片的路径，并且删除本地缓存
                        String url = img_uri.remove(i).getUrl();
                        for (int j = 0; j < img_uri.size(); j++) {
                            if (img_uri.get(j) == null) {
                                is_addNull = false;
                            }
                        }
                        if (is_addNull) {
                            img_uri.add(null);
                        }
                        //清空图片路径
                        FileUtils.DeleteFolder(url);
                        //刷新适配器
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the image tile and its delete icon for one grid cell.
         */
        class ViewHolder {
            ImageView add_IB;
            ImageView delete_IV;
        }

    }
}
