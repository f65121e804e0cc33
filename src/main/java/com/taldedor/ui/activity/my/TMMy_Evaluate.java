/*
 * Shows a screen with four text tabs (all, good, well, bad) and moves a single highlight,
 * tm_text_color1 against tm_text_color6, to whichever tab is tapped, while the back button closes
 * the screen. The all tab starts highlighted from initData. The class is also a ShareSDK
 * PlatformActionListener, but its three share callbacks only log the platform.
 */
package com.taldedor.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;

import java.util.HashMap;

/**
 * 我的 评价列表
 *
 */
public class TMMy_Evaluate extends TMBaseAactivity implements
        PlatformActionListener {

    /**
     * Marked with ViewInject so each field is bound to the view with the given ID in
     * activity_my_evaluate.
     */
    @ViewInject(R.id.iv_back)
    private ImageButton back;
    @ViewInject(R.id.tv_all)
    private TextView mtv_all;
    @ViewInject(R.id.tv_good)
    private TextView mtv_good;
    @ViewInject(R.id.tv_well)
    private TextView mtv_well;
    @ViewInject(R.id.tv_bad)
    private TextView mtv_bad;
    /**
     * Taken from the intent's "userID" extra; getStringExtra gives null when that extra was not
     * passed.
     */
    private String userID;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    protected void initData() {
        // Read before super.initData runs, so the field is already set during that call.
        userID = getIntent().getStringExtra("userID");
        super.initData();
        // Only the all tab is recolored here; the other three keep their layout color until a tab
        // is tapped.
        mtv_all.setTextColor(getResources().getColor(R.color.tm_text_color1));
    }

    @Override
    protected void initViewEvents() {
        back.setOnClickListener(this);
        mtv_all.setOnClickListener(this);
        mtv_good.setOnClickListener(this);
        mtv_well.setOnClickListener(this);
        mtv_bad.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab case paints the tapped tab tm_text_color1 and the other three tm_text_color6.
        // For example, tapping tv_well leaves only tv_well highlighted. Views whose IDs are not
        // listed fall through, and nothing happens.
        switch (v.getId()) {
            case R.id.tv_all:
                mtv_all.setTextColor(getResources().getColor(
                        R.color.tm_text_color1));
                mtv_good.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_well.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_bad.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                break;
            case R.id.tv_good:
                mtv_all.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_good.setTextColor(getResources().getColor(
                        R.color.tm_text_color1));
                mtv_well.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_bad.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                break;
            case R.id.tv_well:
                mtv_all.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_good.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_well.setTextColor(getResources().getColor(
                        R.color.tm_text_color1));
                mtv_bad.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                break;
            case R.id.tv_bad:
                mtv_all.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_good.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_well.setTextColor(getResources().getColor(
                        R.color.tm_text_color6));
                mtv_bad.setTextColor(getResources().getColor(
                        R.color.tm_text_color1));
                break;
            case R.id.iv_back:
                // Closes the screen without any other cleanup, since this class holds no resources
                // of its own.
                finish();
                break;
        }
    }

    /**
     * The share callbacks change no state and only log the platform's string form after a fixed
     * prefix.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        TMLog.action("分享回调" + platform.toString());
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        TMLog.action("分享回调" + platform.toString());
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        TMLog.action("分享回调" + platform.toString());
    }
}
