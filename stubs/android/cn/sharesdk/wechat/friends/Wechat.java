// Stands in for ShareSDK's Wechat platform: its name, which picks the platform in ShareSDK.getPlatform and OnekeyShare.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
