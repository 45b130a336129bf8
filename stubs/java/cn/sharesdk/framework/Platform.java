/* Stand-in for ShareSDK (MobTech, not served): a share platform, as handed to a PlatformActionListener. */
package cn.sharesdk.framework;

public class Platform {
}
