/* Stand-in for ShareSDK's OnekeyShare (MobTech, not served; a share service that can't be had here). show() hands the
 * share to no platform and reports it to the callback as a cancel, as the real panel does when the user closes it.
 * What was asked is kept in the static last* fields. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;

    public static String lastPlatform;
    public static String lastTitle;
    public static String lastTitleUrl;
    public static String lastText;
    public static String lastImageUrl;
    public static String lastUrl;

    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        // No platform client is there to sign in with, so there is no SSO to turn off.
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        lastPlatform = platform;
        lastTitle = title;
        lastTitleUrl = titleUrl;
        lastText = text;
        lastImageUrl = imageUrl;
        lastUrl = url;
        final PlatformActionListener listener = callback;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel(new Platform(), ACTION_SHARE);
                }
            });
        }
    }
}
