// Stands in for ShareSDK's WechatFavorite platform: its name, which picks the platform in ShareSDK.getPlatform and OnekeyShare.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

	public static final String NAME = "WechatFavorite";
}
