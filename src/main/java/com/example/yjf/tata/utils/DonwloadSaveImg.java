/*
 * Downloads one image on a worker thread using OkHttpUtils' shared client, decodes it and adds it
 * to the device's image store. A short toast then reports whether it was saved.
 */
package com.example.yjf.tata.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.Toast;

import com.example.yjf.tata.base.App;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Downloads an image and saves it to the phone's pictures.
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Activity activity, final String url) {
        // A new thread for every call, since execute() blocks and network calls may not run on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    Response response = OkHttpUtils.getInstance().getOkHttpClient()
                            .newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        // Counts as saved only when the bytes decode to a bitmap and insertImage
                        // returns a non-null URI. The title is "tata" plus the current time.
                        saved = bitmap != null && MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                bitmap, "tata" + System.currentTimeMillis(), "") != null;
                    } finally {
                        // Closes the body even when decoding or inserting fails.
                        response.body().close();
                    }
                } catch (Exception e) {
                    LogUtil.e("DonwloadSaveImg", "" + e);
                }
                final boolean ok = saved;
                // The toast is posted through App.handler instead of being shown from this worker
                // thread.
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(App.context, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
