/* Stand-in for ShareSDK (MobTech, not served): the listener of a loop-share payload. */
package cn.sharesdk.framework.loopshare;

public interface LoopShareResultListener {
    void onResult(Object o);

    void onError(Throwable throwable);
}
