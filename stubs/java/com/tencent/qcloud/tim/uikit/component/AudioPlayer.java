/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): player of voice messages. The in-process IM
 * carries text and custom messages only, so nothing is ever playing and stopPlay has nothing to stop. */
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {
    private static final AudioPlayer sInstance = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public void stopPlay() {
    }
}
