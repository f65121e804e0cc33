/*
 * Screen with a WebView that shows the registration agreement when the "isRegist" extra is true,
 * and the about page otherwise. The header text follows the page's title through a
 * WebChromeClient. The back button closes the screen.
 */
package com.taldedor.ui.activity.my;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;

/**
 * 设置界面  关于我们 界面
 */

public class TMSetting_AboutUSActivity extends TMBaseAactivity {


    @ViewInject(R.id.iv_back)
    private ImageButton iv_back;

    @ViewInject(R.id.wv_about_us)
    private WebView wv_about_us;

    @ViewInject(R.id.title_Text)
    TextView title_Text;
    @Override
    protected int initContentView() {
        return R.layout.tm_activity_about_us;

    }
    @Override
    protected void initData() {

        super.initData();
    }
    @Override
    protected void initViewEvents() {

        iv_back.setOnClickListener(this);
        super.initViewEvents();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The extra defaults to false, so an intent without it opens the about page.
        if (this.getIntent().getBooleanExtra("isRegist", false))
        {
            // The cache, including disk files, and the history are cleared before loading, so an
            // older stored copy is not shown.
            wv_about_us.clearCache(true);
            wv_about_us.clearHistory();
            wv_about_us.loadUrl("http://cdn.appserver.example/SignAgreement.html");
        }
        else
        {
            wv_about_us.clearHistory();
            wv_about_us.clearCache(true);
            wv_about_us.loadUrl("http://cdn.appserver.example/about.html");
        }
        // onReceivedTitle copies the page's title into the header, so the header text comes from
        // the loaded HTML rather than from the layout.
        wv_about_us.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                title_Text.setText(title);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only registered click target. Other ids fall through to
            // default.
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
