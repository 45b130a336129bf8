/*
 * Lets the user build a route-book entry: a required title, an optional description, an optional
 * place chosen on another screen, and one to nine images. The images come from PictureSelector and
 * appear in a three-column grid that can be reordered by dragging. On publish, the code asks the
 * server for an upload token for each image, uploads the file under a time-based key, and records
 * each finished upload's address by selection index in pictureMap. Once every selected image has
 * an address, the fields go into luShuPostJsonBean and are returned to the caller as the activity
 * result. selectList, imgList and pictureMap are shared by the click handler, the result callback
 * and the asynchronous upload callbacks.
 */
package com.example.yjf.tata.zijia.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.faxian.activity.picture.DragListener;
import com.example.yjf.tata.faxian.activity.picture.GridImageAdapter;
import com.example.yjf.tata.faxian.activity.picture.OnItemClickListener;
import com.example.yjf.tata.faxian.bean.TokenBean;
import com.example.yjf.tata.utils.EditTextIsCoverUtils;
import com.example.yjf.tata.utils.GlideEngine;
import com.example.yjf.tata.utils.HttpUtils;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.WXHeadToast.FullyGridLayoutManager;
import com.example.yjf.tata.utils.net.RequestCallBack;
import com.example.yjf.tata.zijia.bean.LuShuPostJsonBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Supplies its layout, views, listeners and data through the BaseActivity hooks it overrides.
 * Clicks on back, publish and location all go to the single onClick below.
 */
public class AddLuShuActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_common_back;
    private TextView tv_common_title;
    private EditText et_miaoshu;
    private EditText et_name;
    private TextView tv_fabu;

    /**
     * 发布的内容的封装
     */
    private LuShuPostJsonBean luShuPostJsonBean = new LuShuPostJsonBean();
    /**
     * 选择的图片加入该list
     */
    private List<LuShuPostJsonBean.TripImgListBean> imgList = new ArrayList<>();

    /**
     * 七牛上传工具
     */
    private UploadManager uploadManager;
    private LinearLayout llLocation;
    private TextView tv_location;

    //---------RecyclerView相关
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, allows 1 to 9 picks and compresses at quality 90.
            // The adapter's current items are preselected, so reopening the picker starts from
            // what the grid already shows. The result arrives in onActivityResult under
            // CHOOSE_REQUEST.
            PictureSelector.create(AddLuShuActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .isCompress(true)
                    .compressQuality(90)
                    .selectionMedia(mAdapter.getData())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    /**
     * Holds the media shown in the grid. Dragging reorders this list, and the preview and the
     * long-click size check read it.
     */
    private GridImageAdapter mAdapter;
    private DragListener mDragListener;
    /**
     * Assigned later in initRecycler than the long-click listener that uses it, so it is only read
     * once a long press actually happens.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Replaced whole by each picker result. Publishing loops over it, and the upload callbacks
     * index into it by position.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Set from the place picker's reply. These stay null when no place was chosen, and are
     * published as empty strings in that case.
     */
    private String latitude;
    private String longitude;
    private String name;

    @Override
    protected int initContentView() {
        return R.layout.add_lushu_activity;
    }

    @Override
    protected void initView() {
        EditTextIsCoverUtils.assistActivity(this);

        // The back button and the title sit inside the included title bar, so they are looked up
        // through that container.
        ll_common_back = view.findViewById(R.id.title_include).findViewById(R.id.ll_common_back);
        tv_common_title = view.findViewById(R.id.title_include).findViewById(R.id.tv_common_title);
        et_miaoshu = view.findViewById(R.id.et_miaoshu);
        et_name = view.findViewById(R.id.et_name);
        tv_fabu = view.findViewById(R.id.tv_fabu);

        llLocation = view.findViewById(R.id.llLocation);
        tv_location = view.findViewById(R.id.tv_location);
    }

    @Override
    protected void initListener() {
        ll_common_back.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        llLocation.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        uploadManager = new UploadManager();
        initRecycler();
        uploadManager = new UploadManager();
        tv_common_title.setText("添加路书");
    }

    private void initRecycler() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler);

        // Three columns with 8 dp spacing. The layout manager and the spacing decoration must get
        // the same span count, 3, or the gaps fall in the wrong places.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(AddLuShuActivity.this, 3, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        //支持拖拽
        //1.设置recyclerview间隔样式
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(AddLuShuActivity.this, 8), false));
        //2.设置适配器
        mAdapter = new GridImageAdapter(AddLuShuActivity.this, onAddPicClickListener);
        // Caps the grid at nine items, which matches maxSelectNum in the picker.
        mAdapter.setSelectMax(9);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping an image opens a full preview of the adapter's list, starting at the tapped
        // position. The size check skips the preview when the list is empty.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List<LocalMedia> selectList = mAdapter.getData();

                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    PictureSelector.create(AddLuShuActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                }
            }
        });


        //设置了拖动不删除
        mAdapter.setItemLongClickListener((holder, position, v) -> {
            // With fewer than nine items, a long press starts a drag on any holder. With exactly
            // nine, the holder at layout position 8 (size - 1) is not started.
            int size = mAdapter.getData().size();
            if (size != 9) {
                mItemTouchHelper.startDrag(holder);
            } else {
//                        最后的+不能被拖动
                if (holder.getLayoutPosition() != size - 1) {
                    mItemTouchHelper.startDrag(holder);
                }
            }
        });

        //拖拽回调
        mDragListener = new DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
            }

            @Override
            public void dragState(boolean isStart) {
            }
        };

        // 视图类型 1 为添加图片的“+”项
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            /**
             * 拖拽
             * 侧滑等时的背景状态
             *
             * @param recyclerView
             * @param viewHolder
             * @return
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // Lowers the held item's opacity to 0.7 as drag feedback, and clearView puts it
                // back to 1. Swipe flags are 0, so items can be dragged in four directions but
                // never swiped away.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                //设置触摸移动--设置触摸侧滑
                //如果设置了支持拖拽功能，手指按着开始上下左右拖拽
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                try {
                    // Moves the item one slot at a time so that every item in between shifts by
                    // one. Example: moving from 1 to 4 swaps (1,2), (2,3) and (3,4), which leaves
                    // the dragged item at 4 and the old items 2 to 4 at 1 to 3. Dropping onto the
                    // add cell changes nothing, yet true is still returned.
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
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
                        // Reports a single move instead of a full refresh so the drag animation
                        // keeps running. The full rebind waits for clearView.
                        mAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // The add cell is never drawn as moving. Other items follow the finger only
                // through the superclass call.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    if (mDragListener == null) {
                        return;
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The helper passes a null holder when the drag ends. That case is mapped to
                // TYPE_CAMERA before the comparison with 1.
                int itemViewType = viewHolder != null ? viewHolder.getItemViewType() : GridImageAdapter.TYPE_CAMERA;
                if (itemViewType != 1) {
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                        if (mDragListener != null) {
                            mDragListener.dragState(true);
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs when the drop finishes. It restores the opacity lowered in
                // getMovementFlags, rebinds every cell so the positions are current, then clears
                // the listener's drag and delete states.
                if (viewHolder.getItemViewType() != GridImageAdapter.TYPE_CAMERA) {
                    viewHolder.itemView.setAlpha(1f);
                    super.clearView(recyclerView, viewHolder);
                    mAdapter.notifyDataSetChanged();
                    resetState();
                }
            }

            /**
             * 是否开启拖动
             * true ： 长按触摸拖动
             */
            @Override
            public boolean isLongPressDragEnabled() {

                // Lets the helper start a drag on a long press by itself, separately from the
                // explicit startDrag in the adapter's long-click listener.
                return true;
            }

        });
        //3.关联RecyclerView
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

    }

    /**
     * Called from clearView after each drop. It does nothing while mDragListener is null.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_common_back:
                finish();
                break;
            case R.id.tv_fabu:
                // Only the title is required. An empty description is later sent as an empty
                // string.
                String lushu_name = et_name.getText().toString().trim();
                String lushu_miaoshu = et_miaoshu.getText().toString().trim();
                if (TextUtils.isEmpty(lushu_name)) {
                    ToastUtil.toastShortMessage("请填写天数/标题");
                    return;
                }
                if (selectList.size() > 0) {
                    // Both collections are cleared so that a second press after a failed upload
                    // starts from nothing. Completion is detected by comparing pictureMap's size
                    // with selectList's size.
                    imgList.clear();
                    pictureMap.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        // Each key contains the current time in milliseconds. The 1 ms sleep after
                        // reading the time makes the next pass read a later value, so keys from
                        // one press differ, for example ...123.jpg and then ...124.jpg.
                        Calendar cal = null;
                        cal = Calendar.getInstance();
                        long millis = cal.getTimeInMillis();

                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        String key = "lushu_content" + millis + ".jpg";
                        // Makes one token request and one upload per image. i is passed along so
                        // the callbacks can find the image in selectList and store its address
                        // under that same index.
                        upLoadPicToQiNiu(key, i, lushu_name, lushu_miaoshu);
                    }
                } else {
                    ToastUtil.toastShortMessage("请选择图片~");
                }

                break;
            case R.id.llLocation:
                // Request code 444 routes the place picker's reply to the matching case in
                // onActivityResult. The type extra is set to lushu for that screen.
                Intent intent = new Intent(App.context, POIDressActivity.class);
                intent.putExtra("type", "lushu");
                startActivityForResult(intent, 444);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replies without data are ignored, and the branch depends only on the request code, not
        // on resultCode.
        if (data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only logs each picked file's paths. Which path gets uploaded is decided
                    // later, in upLoadPicToQiNiu.
                    for (int i = 0; i < selectList.size(); i++) {
                        LogUtil.i("upload_图文", "onActivityResult: " + selectList.get(i).getPath());
                        LogUtil.i("upload_图文", "是否压缩:" + selectList.get(i).isCompressed());
                        LogUtil.i("upload_图文", "压缩:" + selectList.get(i).getCompressPath());
                        LogUtil.i("upload_图文", "原图:" + selectList.get(i).getPath());
                        LogUtil.i("upload_图文", "是否裁剪:" + selectList.get(i).isCut());
                        LogUtil.i("upload_图文", "裁剪:" + selectList.get(i).getCutPath());
                        LogUtil.i("upload_图文", "是否开启原图:" + selectList.get(i).isOriginal());
                        LogUtil.i("upload_图文", "原图路径:" + selectList.get(i).getOriginalPath());
                        LogUtil.i("upload_图文", "Android Q 特有Path:" + selectList.get(i).getAndroidQToPath());
                    }
                    // The adapter gets the new selection and rebinds, so the grid shows exactly
                    // what was picked.
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 444:
                    // 地点选择结果回调
                    Bundle bundle = data.getExtras();
                    // Missing values stay null here and become empty strings only at publish time.
                    // An empty name resets the label to its default prompt.
                    latitude = bundle.getString("latitude");
                    longitude = bundle.getString("longitude");
                    String address = bundle.getString("address");
                    name = bundle.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        tv_location.setText(name);
                    } else {
                        tv_location.setText("选择地点");
                    }
                    break;
            }
        }
        // Forwarded after handling so the base class also receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * Maps each selection index to its uploaded image address. Because it is keyed by index, a
     * repeated callback for the same image overwrites its entry instead of counting twice. When
     * its size reaches selectList's size, all uploads are done.
     */
    Map<Integer, String> pictureMap = new HashMap<>();

    /**
     * Called once per selected image with a distinct key. Each call shows the progress dialog,
     * posts the key to get a token and, if the token is usable, uploads that image under the same
     * key.
     */
    private void upLoadPicToQiNiu(String imgKey, int index, String lushu_name, String lushu_miaoshu) {
        showProgressDialog(false, "正在保存。。。");
        Map<String, String> params = new HashMap<>();
        params.put("key", imgKey);
        RequestCallBack<TokenBean> requestCallBack = new RequestCallBack<TokenBean>() {
            @Override
            public void requestSuccess(TokenBean t) {
                // Only a 200 code with a non-empty token starts the upload. Any other response
                // closes the dialog and shows a toast.
                if (t.getCode() == 200) {
                    String token = t.getContent().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        File file = null;
                        LuShuPostJsonBean.TripImgListBean tripImgListBean = new LuShuPostJsonBean.TripImgListBean();
                        // Upload the compressed file when there is one. Otherwise, above Android
                        // P, use the Android Q copy path, and below that the original path.
                        if (TextUtils.isEmpty(selectList.get(index).getCompressPath())) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                file = new File(selectList.get(index).getAndroidQToPath());
                            } else {
                                file = new File(selectList.get(index).getPath());
                            }
                        } else {
                            file = new File(selectList.get(index).getCompressPath());
                        }
                        // Entries are appended in the order the token responses arrive, not in
                        // selection order. Each entry gets its file's CDN address once uploaded.
                        imgList.add(tripImgListBean);
                        // The key given here names the stored file. It comes back in complete(),
                        // where it forms the last part of the image address.
                        uploadManager.put(file, imgKey, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // Example with three images: completions for indices 2, 0 and 1
                                // bring pictureMap to sizes 1, 2 and 3. Only the third matches
                                // selectList.size(), so only that callback publishes.
                                if (info.isOK()) {
                                    pictureMap.put(index, "http://cdn.example" + "/" + key);
                                    tripImgListBean.setTrip_detail_img(pictureMap.get(index));
                                    Log.e("qiniu", "Upload Success" + key);
                                    if (selectList.size() == pictureMap.size()) {

                                        // Missing place fields become empty strings rather than
                                        // null. imgList is attached as it stands, with every
                                        // entry's address already set by the time this runs.
                                        luShuPostJsonBean.setLatitude(TextUtils.isEmpty(latitude) ? "" : latitude);
                                        luShuPostJsonBean.setLongtitute(TextUtils.isEmpty(longitude) ? "" : longitude);
                                        luShuPostJsonBean.setTrip_scenic_name(TextUtils.isEmpty(name) ? "" : name);

                                        luShuPostJsonBean.setTrip_scenic_remark(!TextUtils.isEmpty(lushu_miaoshu) ? lushu_miaoshu : "");
                                        luShuPostJsonBean.setTitle(lushu_name);
                                        luShuPostJsonBean.setTrip_img_list(imgList);


                                        // Result code 110 with the extra lushu_content carries the
                                        // filled bean back to the calling screen, and finish()
                                        // closes this one.
                                        Intent intent = new Intent();
                                        intent.putExtra("lushu_content", luShuPostJsonBean);
                                        setResult(110, intent);
                                        finish();
                                    }
                                } else {
                                    // A failed upload stops the dialog and shows a toast.
                                    // pictureMap then stays short of selectList's size, so the
                                    // screen stays open and the user can press publish again.
                                    stopProgressDialog();
                                    String error = info.error;
                                    Log.e("qiniu", "Upload 失败" + key + "response" + response);
                                    showToastShort("上传失败,请重新尝试1!");
                                }
                            }
                        }, null);

                    } else {
                        stopProgressDialog();
                        showToastShort("上传失败,请重新尝试2!");
                    }
                } else {
                    stopProgressDialog();
                    showToastShort("上传失败,请重新尝试2!");
                }

            }

            @Override
            public void requestError(String errorMsg, int requestCode) {
                // A network failure on the token request ends the same way as a rejected token:
                // the dialog stops, a toast appears and nothing is added to imgList.
                stopProgressDialog();
                Log.e("qiniu", "errorMsg 失败" + imgKey + "   errorMsg   " + errorMsg);
                showToastShort("上传失败,请重新尝试2!");
            }
        };
        // Posts the image key as the only parameter and parses the reply into TokenBean. The
        // callbacks above then handle success and error.
        HttpUtils.postHttpMessage("http://203.0.113.10:8082/mg/qiniuun/token.do", params, TokenBean.class, requestCallBack);
    }
}
