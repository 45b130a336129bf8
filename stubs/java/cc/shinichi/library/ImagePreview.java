/* Stand-in for ImagePreview (cc.shinichi.library, not served): start() shows the picture at the index full-screen in a
 * Dialog, loaded by Glide; a tap closes it. An empty list opens nothing. */
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePreview {
    private static ImagePreview instance;

    private Context context;
    private int index;
    private List<String> imageList;

    public static synchronized ImagePreview getInstance() {
        if (instance == null) {
            instance = new ImagePreview();
        }
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /** Opens nothing for an empty list: there is no picture to show. */
    public void start() {
        if (imageList == null || imageList.isEmpty()) {
            context = null;
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Glide.with(context).load(imageList.get(index)).into(imageView);
        dialog.setContentView(imageView);
        dialog.show();
        context = null;
    }
}
