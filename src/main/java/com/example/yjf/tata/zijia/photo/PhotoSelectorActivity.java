/*
 * Lists the path of each image MediaStore returns in a grid and lets the user toggle selections up
 * to a limit. The paths and chosen lists are shared by the grid click listener, the adapter and
 * done. Each tap changes chosen and redraws the grid, and the adapter derives every check box from
 * chosen. done hands the chosen paths on in tap order.
 */
package com.example.yjf.tata.zijia.photo;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjf.tata.R;
import com.example.yjf.tata.base.BaseActivity;
import com.example.yjf.tata.zijia.activity.LuShuBianJiActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片: the device's images (MediaStore), newest first; up to `limit` of them are chosen and 完成 hands their
 * paths on as `photos` (a List of String): with `type` "0" (the fan menu's new road book) to the road-book editor,
 * otherwise back to the caller as the result.
 */
public class PhotoSelectorActivity extends BaseActivity {
    private GridView gv_photos;
    /**
     * Filled in query order, newest first, and grid positions index straight into it.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Declared as ArrayList, which is Serializable, so done can put it into an intent with
     * putExtra. It keeps the paths in tap order.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    /**
     * Read from the limit extra, 9 when absent.
     */
    private int limit;

    @Override
    protected int initContentView() {
        return R.layout.photo_selector_activity;
    }

    @Override
    protected void initView() {
        ((TextView) view.findViewById(R.id.tv_common_title)).setText("选择照片");
        gv_photos = view.findViewById(R.id.gv_photos);
    }

    @Override
    protected void initListener() {
        // Going back sets no result, so a caller waiting for one gets RESULT_CANCELED.
        view.findViewById(R.id.ll_common_back).setOnClickListener(v -> finish());
        view.findViewById(R.id.tv_wancheng).setOnClickListener(v -> done());
        gv_photos.setOnItemClickListener((parent, v, position, id) -> {
            String path = paths.get(position);
            // Tapping a chosen photo frees its slot. An unchosen one is added only while below the
            // limit. With limit 3 and three chosen, a fourth tap just shows the toast until one of
            // the three is tapped off.
            if (chosen.contains(path)) {
                chosen.remove(path);
            } else if (chosen.size() < limit) {
                chosen.add(path);
            } else {
                showToastShort("最多选择" + limit + "张图片");
            }
            ((BaseAdapter) gv_photos.getAdapter()).notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        limit = getIntent().getIntExtra("limit", 9);
        // ImageLoader is a process-wide singleton. It is given the default configuration only if
        // nothing has initialised it yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        // Only the DATA column is asked for, so getString(0) reads the file path.
        // try-with-resources closes the cursor, and the loop also copes with a null cursor.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        // Attached only after paths is filled, so the first draw shows every image.
        gv_photos.setAdapter(new PhotoAdapter());
    }

    private void done() {
        // With nothing chosen the screen stays open.
        if (chosen.isEmpty()) {
            showToastShort("请选择照片");
            return;
        }
        // Type "0" opens the editor as a new screen instead of returning a result. Both branches
        // then finish this screen.
        if ("0".equals(getIntent().getStringExtra("type"))) {
            Intent intent = new Intent(this, LuShuBianJiActivity.class);
            intent.putExtra("photos", chosen);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("photos", chosen);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since the paths carry none of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles old item views. The image and check box are both set on every call, so a
            // reused view never keeps another photo's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoSelectorActivity.this).inflate(R.layout.photo_selector_item, parent, false);
            }
            String path = paths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) convertView.findViewById(R.id.iv_photo));
            ((CheckBox) convertView.findViewById(R.id.cb_photo)).setChecked(chosen.contains(path));
            return convertView;
        }
    }
}
