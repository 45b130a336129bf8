/* Stand-in for ShareSDK's Wechat platform (MobTech, not served): its name, as OnekeyShare.setPlatform takes it. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
