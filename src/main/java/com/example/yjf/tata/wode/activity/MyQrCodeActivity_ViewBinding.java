/*
 * Looks up the activity's ivEwCode ImageView in a given view tree, stores it on the activity, and
 * sets the field back to null on unbind.
 */
package com.example.yjf.tata.wode.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.yjf.tata.R;

public class MyQrCodeActivity_ViewBinding implements Unbinder {
    private MyQrCodeActivity target;

    public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target) {
        // Searches the window's decor view, so the activity's layout must be set before this runs
        // or the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public MyQrCodeActivity_ViewBinding(MyQrCodeActivity target, View source) {
        this.target = target;

        target.ivEwCode = Utils.findRequiredViewAsType(source, R.id.ivEwCode, "field 'ivEwCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyQrCodeActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivEwCode = null;
    }
}
