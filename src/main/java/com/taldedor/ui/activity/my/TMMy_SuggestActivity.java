/*
 * Feedback form with two fields: one tap handler either closes the screen or checks that the title
 * and then the content are non-empty, and passes the form to submit only if both are. submit shows
 * a progress indicator and posts both texts through HttpManager. Every result callback hides the
 * indicator, and only onSuccess closes the screen.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dialog.tools.DialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class TMMy_SuggestActivity extends TMBaseAactivity {


    @ViewInject(R.id.iv_back)
    private ImageButton iv_back;

    @ViewInject(R.id.edit_title)
    private EditText edit_title;
    @ViewInject(R.id.edit_content)
    private EditText edit_content;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    @Override
    protected int initContentView() {
        return R.layout.tm_activity_my_suggest;
    }

    @Override
    protected void initData() {

        super.initData();

    }

    @Override
    protected void initViewEvents() {
        iv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        super.initViewEvents();
    }

    @Override
    protected void initViews() {

        super.initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                // Concatenating with "" turns the Editable into a String. An empty field gives "",
                // so the warning dialog opens.
                if (TextUtils.isEmpty(""+edit_title.getText()))
                {
                    // The dialog is configured through a key map. Returning here leaves the form
                    // open and skips the content check and the request.
                    Map<String, String> buttons = new HashMap<String, String>();
                    buttons.put("sure", "确定");
                    buttons.put("cancal", "");
                    buttons.put("msg", "反馈标题不能为空");
                    buttons.put("phone", "");
                    DialogUtils.showMyDialog(mContext, buttons, 0,null);
                    return;
                }
                // Content is checked only after the title passes, so one tap shows at most one
                // warning.
                if (TextUtils.isEmpty(""+edit_content.getText()))
                {
                    Map<String, String> buttons = new HashMap<String, String>();
                    buttons.put("sure", "确定");
                    buttons.put("cancal", "");
                    buttons.put("msg", "反馈内容不能为空");
                    buttons.put("phone", "");
                    DialogUtils.showMyDialog(mContext, buttons, 0,null);
                    return;
                }
                submit();
                break;
        }
    }
    private void submit() {


        showProgress();
        // The map keys are the field names sent to the server exactly as spelled, so renaming
        // either changes what the endpoint receives.
        BaseRequest request = new BaseRequest(TMAPI.API_USER_FEDDBACK);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("feedbavktitle", edit_title.getText()+"");
        maps.put("feedbacktext", edit_content.getText()+"");
        request.setEntity(maps);

        HttpManager.post(request, new BaseCallback<JSONObject>() {
            @Override
            public void onStart() {
                TMLog.request("开始用户详情");
                super.onStart();
            }

            @Override
            public void onFailedResult(String result) {
                // The server rejected the request: the indicator is hidden but the screen stays
                // open, so the user can edit and tap again.
                hideProgress();
            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> result) {
                hideProgress();
                // The screen closes only after a successful response.
                finish();
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // A transport failure is only logged. Hiding the indicator returns control to the
                // form.
                error.printStackTrace();
                System.out.println(msg);

                hideProgress();
            }
        });
    }
}
