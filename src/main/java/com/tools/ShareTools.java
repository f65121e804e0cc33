package com.tools;

import java.util.Map;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares a link on one platform through OnekeyShare. The results go to {@link #callBack}, which the
 * caller sets before each share.
 */
public class ShareTools {

	public static PlatformActionListener callBack;

	/**
	 * @param silent share without showing an editor first
	 * @param platform the platform's NAME, e.g. Wechat.NAME
	 * @param disableSSO sign in through a web page rather than the platform's app
	 * @param map the content: keys title, titleUrl, text, imagePath, imageUrl, url, address
	 * @param shareType what kind of content this is, handed on as is
	 */
	public static void showShares(Context context, boolean silent, String platform, boolean disableSSO,
			Map<String, String> map, int shareType) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		if (disableSSO) {
			oks.disableSSOWhenAuthorize();
		}
		oks.setSilent(silent);
		oks.setPlatform(platform);
		oks.setShareType(shareType);
		oks.setTitle(map.get("title"));
		oks.setTitleUrl(map.get("titleUrl"));
		oks.setText(map.get("text"));
		oks.setImagePath(map.get("imagePath"));
		oks.setImageUrl(map.get("imageUrl"));
		oks.setUrl(map.get("url"));
		oks.setAddress(map.get("address"));
		oks.setCallback(callBack);
		oks.show(context);
	}
}
