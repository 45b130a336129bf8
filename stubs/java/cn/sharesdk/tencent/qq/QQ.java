/* Stand-in for ShareSDK's QQ platform (MobTech, not served): its name, as OnekeyShare.setPlatform takes it. */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
