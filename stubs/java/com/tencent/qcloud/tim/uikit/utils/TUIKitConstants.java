/* Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, not served): version of the JSON of TUIKit's own custom
 * messages (MessageCustom). */
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    public static final int version = 1;
}
