/* Stand-in for ShareSDK's SinaWeibo platform (MobTech, not served): its name, as OnekeyShare.setPlatform takes it. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
