// Stands in for ShareSDK's TencentWeibo platform: its name, which picks the platform in ShareSDK.getPlatform and OnekeyShare.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {

	public static final String NAME = "TencentWeibo";
}
