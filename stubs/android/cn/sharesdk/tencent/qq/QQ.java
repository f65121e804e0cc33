// Stands in for ShareSDK's QQ platform: its name, which picks the platform in ShareSDK.getPlatform and OnekeyShare.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
