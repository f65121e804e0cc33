// Stands in for ShareSDK's OnekeyShare: keeps the content it is given; show() shares it on the
// platform set with setPlatform, or else lets the user pick one of the platforms not hidden from a
// plain list dialog. Backing out of the list answers onCancel (with no platform).
package cn.sharesdk.onekeyshare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

	private static final List<String> PLATFORMS = Arrays.asList(Wechat.NAME, WechatMoments.NAME,
			WechatFavorite.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME, TencentWeibo.NAME);

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private final Set<String> hidden = new HashSet<String>();
	private String platform;
	private PlatformActionListener callback;

	/** Sign-in is not asked for here: no platform needs it. */
	public void disableSSOWhenAuthorize() {
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public void setPlatform(String name) {
		this.platform = name;
	}

	/** Share without an editor first: there is none here either way. */
	public void setSilent(boolean silent) {
		params.put("silent", silent);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setAddress(String address) {
		params.put("address", address);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setShareType(int shareType) {
		params.put("shareType", shareType);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		if (platform != null) {
			shareOn(context, platform);
			return;
		}
		final List<String> names = new ArrayList<String>();
		for (String name : PLATFORMS) {
			if (!hidden.contains(name)) {
				names.add(name);
			}
		}
		// The SDK shows its own share panel of platform icons; here a plain system list of names
		// stands in, in the order of PLATFORMS.
		new AlertDialog.Builder(context).setItems(names.toArray(new String[names.size()]),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						shareOn(context, names.get(which));
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							final PlatformActionListener to = callback;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									to.onCancel(null, Platform.ACTION_SHARE);
								}
							});
						}
					}
				}).show();
	}

	/**
	 * Unlike the SDK, which sends the content to the platform's service, this hands it to the
	 * in-memory Platform that ShareSDK.getPlatform keeps per name, and replaces that platform's
	 * listener with this callback.
	 */
	private void shareOn(Context context, String name) {
		Platform p = ShareSDK.getPlatform(context, name);
		p.setPlatformActionListener(callback);
		p.share(params);
	}
}
