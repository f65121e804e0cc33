/*
 * Shows the user's invite code, passed in the "yqCode" intent extra, with a reward description
 * chosen by the "vip" extra, and shares an invite to WeChat friends, WeChat Moments, QQ friends or
 * QZone. A tile tap maps to a number from 1 to 4, which shareSpace turns into a
 * ShareTools.showShares call on one shared parameter map. Share results come back through the
 * static ShareTools.callBack, which shareSpace points at this activity and onDestroy releases. The
 * progress indicator shown for a share is hidden by whichever share callback arrives, or by
 * onPause.
 */
package com.taldedor.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;
import com.tools.ShareTools;

import java.util.HashMap;
import java.util.Map;

public class TMMy_InviteActivity extends TMBaseAactivity implements
        PlatformActionListener {

    @ViewInject(R.id.iv_back)
    private ImageButton iv_back;
    @ViewInject(R.id.tm_my_yq_code)
    private TextView yzCode;
    @ViewInject(R.id.tm_my_in_01)
    private View tm_my_in_01;
    @ViewInject(R.id.tm_my_in_02)
    private View tm_my_in_02;
    @ViewInject(R.id.tm_my_in_03)
    private View tm_my_in_03;
    @ViewInject(R.id.tm_my_in_04)
    private View tm_my_in_04;
    @ViewInject(R.id.if_vip_text)
    private TextView if_vip_text;

    @Override
    protected int initContentView() {
        return R.layout.tm_my_code;
    }

    @Override
    protected void initData() {
        super.initData();
        // ShareSDK is initialized here, before any tile can start a share.
        ShareSDK.initSDK(mContext);

        yzCode.setText(getIntent().getStringExtra("yqCode"));
        // A missing extra or the value "0" selects the plain text. Any other value, e.g. "1",
        // selects the longer text that also names the VIP reward.
        if (null != getIntent().getStringExtra("vip") && !getIntent().getStringExtra("vip").equals("0")) {
            if_vip_text.setText("      邀约朋友注册时间约，注册时填写邀约码，朋友可获得1元注册红包，邀约人普通会员可获得1元邀约红包，VIP会员可获得8元邀约红包，红包会直接发送到用户的绑定账户中。");
        } else {
            if_vip_text.setText("      邀约朋友注册时间约，注册时填写邀约码，朋友可获得1元注册红包，邀约人普通会员可获得1元邀约红包。");
        }

    }

    @Override
    protected void initViewEvents() {
        iv_back.setOnClickListener(this);
        tm_my_in_01.setOnClickListener(this);
        tm_my_in_02.setOnClickListener(this);
        tm_my_in_03.setOnClickListener(this);
        tm_my_in_04.setOnClickListener(this);
        super.initViewEvents();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        // Tile IDs map to shareSpace codes 1 to 4, and the log line names the chosen target.
        switch (v.getId()) {
            case R.id.tm_my_in_01:
                TMLog.action("微信朋友");
                shareSpace(1);
                break;
            case R.id.tm_my_in_02:
                TMLog.action("朋友圈");
                shareSpace(2);
                break;
            case R.id.tm_my_in_03:
                TMLog.action("QQ好友");
                shareSpace(3);
                break;
            case R.id.tm_my_in_04:
                TMLog.action("QQ空间");
                shareSpace(4);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void shareSpace(int TAG) {
        // Both the message text and the share link append the invite code, read again from the
        // intent. If that extra is absent, string concatenation inserts "null".
        String content = "时间交易平台。填写我的邀约吗：" + getIntent().getStringExtra("yqCode") + "，注册即送1元红包。";
        String showUrl = "http://api.appservice.example/share/" + getIntent().getStringExtra("yqCode");
        // Shown before the share starts. It stays up until onCancel, onComplete, onError or
        // onPause hides it.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("title", "时间约");
        map.put("address", "");
        map.put("titleUrl", showUrl);
        map.put("text", content);
        map.put("imagePath", "file:///android_asset/tm_icon.png");
        map.put("url", showUrl);
        map.put("imageUrl", "http://cdn.appservice.example/logo_200.png");

        // Set before each showShares call so the result reaches this instance; any listener stored
        // earlier in the static field is replaced.
        ShareTools.callBack = this;
        switch (TAG) {
            // Every case passes the same map and differs only in the platform name and the last
            // argument: 0 for the two WeChat targets, 3 for the two QQ targets.
            case 1:
                // 微信好友
                ShareTools.showShares(mContext, false, Wechat.NAME, false, map,
                        0);
                break;
            case 2:
                // 微信朋友圈
                ShareTools.showShares(mContext, false, WechatMoments.NAME,
                        false, map, 0);
                break;
            case 3:
                // QQ好友
                ShareTools.showShares(mContext, false, QQ.NAME, false, map, 3);
                break;
            case 4:
                // QQ空间
                ShareTools.showShares(mContext, false, QZone.NAME, false, map, 3);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pausing hides the progress as well, so it is cleared even when no share callback arrives
        // before the screen leaves the foreground.
        hideProgress();
        super.onPause();
    }

    /**
     * The share callback is a static field: it lets go of this screen when it closes.
     */
    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a listener set later by another screen is left
        // in place.
        if (ShareTools.callBack == this) {
            ShareTools.callBack = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Each share outcome hides the progress shown by shareSpace and then logs the outcome with
        // the platform.
        hideProgress();
        TMLog.action("分享回调onCancel" + platform.toString());
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        hideProgress();
        TMLog.action("分享回调onComplete" + platform.toString());
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        hideProgress();
        TMLog.action("分享回调onError" + platform.toString());
    }
}
