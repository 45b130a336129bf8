/* Stand-in for ShareSDK (MobTech, not served): the outcome of a share on a platform. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int i, HashMap<String, Object> hashMap);

    void onError(Platform platform, int i, Throwable throwable);

    void onCancel(Platform platform, int i);
}
