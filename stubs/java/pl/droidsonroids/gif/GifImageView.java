/* Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif; the served one needs its native decoder,
 * which does not load on the JVM): an ImageView whose android:src from the layout becomes a GifDrawable. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            setImageDrawable(new GifDrawable(context.getResources(), src));
        }
    }
}
