/* Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif; the served one needs its native decoder,
 * which does not load on the JVM): the GIF's first frame, decoded by BitmapFactory, as a still drawable. */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    /** Only the first frame is decoded, so there is nothing to play: the frame stays as it is. */
    public void start() {
    }
}
