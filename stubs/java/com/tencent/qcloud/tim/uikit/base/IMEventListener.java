/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): IM events for the app, added with
 * TUIKit.addIMEventListener. onForceOffline comes on the main thread when TUIKit.forceOffline is called. */
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
    public void onForceOffline() {
    }
}
