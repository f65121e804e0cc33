// Stands in for ShareSDK's QZone platform: its name, which picks the platform in ShareSDK.getPlatform and OnekeyShare.
package cn.sharesdk.tencent.qzone;

public class QZone {

	public static final String NAME = "QZone";
}
