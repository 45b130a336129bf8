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

    public static HashMap getCustomDataFromLoopShare() {
        return loopShareData;
    }

    /** The host's part: a loop-share payload arrives; the kept listener gets it, and it stays readable. */
    public static void deliverLoopShare(HashMap<String, Object> data) {
        loopShareData = data;
        if (loopShareListener != null) {
            loopShareListener.onResult(data);
        }
    }
}
