/* Stand-in for ShareSDK (MobTech, not served; a share service that can't be had here): loop share. The real SDK
 * hands the app the payload of a share link it was opened from; here a host or a test delivers it with deliverLoopShare. */
package cn.sharesdk.framework;

import cn.sharesdk.framework.loopshare.LoopShareResultListener;

import java.util.HashMap;

public class ShareSDK {
    private static LoopShareResultListener loopShareListener;
    private static HashMap<String, Object> loopShareData;

    public static void prepareLoopShare(LoopShareResultListener listener) {
        loopShareListener = listener;
    }

    /** The payload of the share link the app was opened from, handed over once. */
    public static HashMap getCustomDataFromLoopShare() {
        HashMap data = loopShareData;
        loopShareData = null;
        return data;
    }

    /** The host's part: a loop-share payload arrives; the kept listener gets it, and getCustomDataFromLoopShare hands it over once. */
    public static void deliverLoopShare(HashMap<String, Object> data) {
        loopShareData = data;
        if (loopShareListener != null) {
            loopShareListener.onResult(data);
        }
    }
}
