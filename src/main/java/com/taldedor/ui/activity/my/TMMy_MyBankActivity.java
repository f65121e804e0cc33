/*
 * Lets the user view and bind a payout account of one of three kinds, tracked in type as 1 for
 * Wechat, 2 for Alipay and 3 for bank card. initData initialises ShareSDK and calls getData, which
 * fetches the existing bindings into the weixin, zhifubao and bank fields, and onClick uses those
 * fields to show a bound value read-only or to start binding. Wechat binding goes through ShareSDK
 * authorization, whose callbacks on this class feed requestBindingAccount. Alipay binding posts
 * the typed account from the bind button, and bank binding opens TMMy_MyBindingCard, after which
 * onActivityResult re-runs getData. A successful bind request finishes the activity.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 1.作用：我的 - 我的银行卡管理
 */
public class TMMy_MyBankActivity extends TMBaseAactivity implements PlatformActionListener {

    /** 标题栏返回 */
    @ViewInject(R.id.iv_back) private ImageView iv_back;
    /** 微信 */
    @ViewInject(R.id.ll_wechat) private LinearLayout ll_wechat;
    @ViewInject(R.id.iv_wechat) ImageView iv_wechat;
    /** 支付宝 */
    @ViewInject(R.id.ll_alipay) private LinearLayout ll_alipay;
    @ViewInject(R.id.iv_alipay) ImageView iv_alipay;
    /** 银联 */
    @ViewInject(R.id.ll_card) private LinearLayout ll_card;
    @ViewInject(R.id.iv_card) ImageView iv_card;
    @ViewInject(R.id.et_number) EditText et_number;
    @ViewInject(R.id.tv_binding) TextView tv_binding;
    @ViewInject(R.id.tv_hitn) TextView tv_hitn;

    private Platform wechet;
    private Handler handler;
    /**
     * Selected account kind: 1 Wechat, 2 Alipay, 3 bank card. requestBindingAccount and the
     * tv_binding click read it to decide what to send; it starts at 1 and getData resets it to 1.
     */
    int type = 1;
    /**
     * The binding fields start as empty strings, so TextUtils.isEmpty treats not-yet-fetched data
     * as unbound; getData overwrites them with optString, which yields "" for a missing key, and
     * the Wechat pair is also set by gotoBindingWechat and onComplete.
     */
    String weixinid = "";
    String weixinname = "";
    String zhifubaoid = "";
    String accountname = "";
    String accountphone = "";
    String bandcard = "";

    @Override
    protected void onResume() {
        // Hides all three selection markers on every resume; they reappear only when a row is
        // clicked or when getData's response finds a bound Wechat id.
        iv_wechat.setVisibility(View.GONE);
        iv_alipay.setVisibility(View.GONE);
        iv_card.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_tmmy_my_bank;
    }

    @Override
    protected void initData() {
        super.initData();
        // ShareSDK is initialised here, ahead of the ShareSDK.getPlatform call in
        // gotoBindingWechat.
        ShareSDK.initSDK(mContext);

        getData();

    }

    /**
     * Fetches the user's existing bindings and parses the data string as a JSON object. The screen
     * is always reset to the Wechat choice: with a non-empty weixinopenid it shows weixinname
     * read-only next to the Wechat marker, otherwise it hides the field and all markers. The
     * Alipay and bank values are only stored here and are shown when their rows are clicked.
     */
    private void getData() {
        BaseRequest request = new BaseRequest(TMAPI.API_TOOLS_BINDINGINFO);
        Map map = new HashMap<String, String>();

        map.put("userid", TMUserDefault.getInstance().getUserid());

        request.setEntity(map);

        HttpManager.post(request, new BaseCallback<JSONObject>() {

            @Override
            public void onFailure(HttpException e, String msg) {
                e.printStackTrace();
                System.out.println(msg);

            }

            @Override
            public void onStart() {
                TMLog.request("开始请求时间币");
                super.onStart();
            }

            @Override
            public void onFailedResult(String msg) {
            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> response) {

                try {
                    String s = response.getDataString();

                 JSONObject jsonObject=new JSONObject(s);
                    weixinid=jsonObject.optString("weixinopenid");
                    weixinname=jsonObject.optString("weixinname");
                    type=1;
                    if (!TextUtils.isEmpty(weixinid)){
                        tv_hitn.setText("绑定微信账户");
                        et_number.setVisibility(View.VISIBLE);
                        et_number.setText(weixinname);
                        et_number.setEnabled(false);
                        tv_binding.setVisibility(View.GONE);
                        iv_wechat.setVisibility(View.VISIBLE);
                        iv_alipay.setVisibility(View.GONE);
                        iv_card.setVisibility(View.GONE);
                    }else {
                        iv_wechat.setVisibility(View.GONE);
                        et_number.setVisibility(View.GONE);
                        iv_alipay.setVisibility(View.GONE);
                        iv_card.setVisibility(View.GONE);
                        et_number.setEnabled(true);
                        tv_hitn.setText("未绑定微信账户");
                        et_number.setHint("请绑定您的微信账户");
                        tv_binding.setVisibility(View.GONE);
                    }

                    zhifubaoid=jsonObject.optString("zhifubaoid");
                    accountname=jsonObject.optString("accountname");
                    accountphone=jsonObject.optString("accountphone");
                    bandcard=jsonObject.optString("bandcard");


                } catch (Exception e) {
                    // A data string that is not a JSON object fails in the JSONObject constructor,
                    // so none of the binding fields change and only the input field is hidden.
                    et_number.setVisibility(View.GONE);
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    protected void initViewEvents() {
        iv_back.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        ll_card.setOnClickListener(this);
        tv_binding.setOnClickListener(this);

        super.initViewEvents();

    }

    @Override
    protected void initViews() {
        super.initViews();

        switch (type) {
            case 1:
                if (weixinid != null)
                    et_number.setText(weixinid);
                break;
            case 2:
                if (zhifubaoid != null)
                    et_number.setText(zhifubaoid);
                break;

        }



    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Wechat row: a bound account is shown read-only; otherwise the field stays hidden and
            // authorization starts at once, so the bind button is never needed for this type.
            case R.id.ll_wechat:
                type = 1;
                if (!TextUtils.isEmpty(weixinid)) {
                    tv_hitn.setText("绑定微信账户");
                    et_number.setText(weixinname);
                    et_number.setVisibility(View.VISIBLE);
                    et_number.setEnabled(false);
                    tv_binding.setVisibility(View.GONE);
                } else {
                    et_number.setText("");
                    et_number.setVisibility(View.GONE);
                    et_number.setEnabled(true);
                    tv_hitn.setText("未绑定微信账户");
                    et_number.setHint("请绑定您的微信账户");
                    et_number.setVisibility(View.GONE);
                    tv_binding.setVisibility(View.GONE);
                    gotoBindingWechat();
                }

                iv_wechat.setVisibility(View.VISIBLE);
                iv_alipay.setVisibility(View.GONE);
                iv_card.setVisibility(View.GONE);
                break;
            // Alipay row: when unbound, the field is left visible and editable and the bind button
            // is shown, since the Alipay account is typed by the user and sent from tv_binding.
            case R.id.ll_alipay:
                type = 2;
                if (!TextUtils.isEmpty(zhifubaoid)) {
                    tv_hitn.setText("绑定支付宝账户");
                    et_number.setText(zhifubaoid);
                    et_number.setVisibility(View.VISIBLE);
                    tv_binding.setVisibility(View.GONE);
                    et_number.setEnabled(false);
                }else {
                    et_number.setEnabled(true);
                    et_number.setVisibility(View.VISIBLE);
                    et_number.setText("");
                    tv_hitn.setText("未绑定支付宝账户");
                    et_number.setHint("请绑定您的支付宝账户");
                    tv_binding.setVisibility(View.VISIBLE);
                }
                iv_wechat.setVisibility(View.GONE);
                iv_alipay.setVisibility(View.VISIBLE);
                iv_card.setVisibility(View.GONE);
                break;
            // Bank row: when unbound, the card-binding screen opens straight away with the stored
            // account name, phone and card number.
            case R.id.ll_card:
                type = 3;
                if (!TextUtils.isEmpty(bandcard)) {
                    tv_hitn.setText("绑定银行账户");
                    et_number.setText(bandcard);
                    et_number.setVisibility(View.VISIBLE);
                    et_number.setEnabled(false);
                    tv_binding.setVisibility(View.GONE);
                }else {
                    et_number.setEnabled(true);
                    et_number.setVisibility(View.GONE);
                    et_number.setText("");
                    tv_hitn.setText("未绑定银行卡账户");
                    et_number.setHint("请绑定您的银联账户");
                    tv_binding.setVisibility(View.GONE);
                    gotoBindingCard();
                }

                iv_wechat.setVisibility(View.GONE);
                iv_alipay.setVisibility(View.GONE);
                iv_card.setVisibility(View.VISIBLE);
                break;
            // Dispatches on the last selected row; type 1 does nothing here because Wechat binding
            // starts from the row click itself.
            case R.id.tv_binding:
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        gotoBindingAlipay();
                        break;
                    case 3:
                        gotoBindingCard();
                        break;

                }
                break;
        }

    }

    /**
     * If the Wechat platform already holds a valid authorization with a user id, that id and name
     * are reused and sent at once. Otherwise this activity becomes the listener, SSO is enabled
     * and showUser(null) asks for authorization plus user info, which reports back through
     * onComplete, onError or onCancel. The progress shown here is hidden by those callbacks, by
     * requestBindingAccount's result or by onPause.
     */
    private void gotoBindingWechat() {
        showProgress();

        Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
        if (weixin != null) {
            if (!weixin.isAuthValid()) {
            } else {
                String userId = weixin.getDb().getUserId();//获取用户账号
                if (userId != null) {
                    weixinid = userId;
                    weixinname = weixin.getDb().getUserName();
                    requestBindingAccount();
                    // Returning here skips the listener setup below, so no second authorization is
                    // started for an account that is already authorized.
                    return;
                }
            }
            weixin.setPlatformActionListener(this); // 设置授权事件回调
            // 授权并获取用户信息
            weixin.SSOSetting(true);
            weixin.showUser(null);
        }
    }

    private void gotoBindingCard() {

        Intent intent=new Intent(this,TMMy_MyBindingCard.class);
        intent.putExtra("accountname",accountname);
        intent.putExtra("accountphone",accountphone);
        intent.putExtra("bandcard",bandcard);
        // Request code 0 is never checked; onActivityResult refreshes from the server for any
        // result, including a cancel.
        startActivityForResult(intent,0);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-fetching after the card screen returns picks up a new bank binding without reading
        // the returned Intent.
        getData();
    }

    private void gotoBindingAlipay() {
        // Appending "" turns the Editable into a String; an empty field only shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(et_number.getText() + "")) {
            TMLog.showToast("请输入您正确的支付宝账号");
        } else {
            requestBindingAccount();
        }
    }

    /**
     * Builds the bind request from the current type. Type 1 sends the Wechat id as accountcode
     * with accounttype "5", an empty weixinunionid and the Wechat name; type 2 sends the typed
     * text with accounttype "4"; any other type sends only userid. On success it shows a toast and
     * finishes the activity.
     */
    private void requestBindingAccount() {

        BaseRequest request = new BaseRequest(TMAPI.API_TOOLS_BINDINGCAR);
        Map<String,String> map = new HashMap<>();



        map.put("userid",TMUserDefault.getInstance().getUserid());
        switch (type) {
            case 1:
                map.put("accountcode",weixinid);
                map.put("accounttype","5");
                map.put("weixinunionid","");
                map.put("weixinname",weixinname);
                break;
            case 2:
                map.put("accountcode",et_number.getText()+"");
                map.put("accounttype","4");
                break;
        }

        request.setEntity(map);

        HttpManager.post(request, new BaseCallback<JSONObject>() {

            @Override
            public void onFailure(HttpException e, String msg) {
                e.printStackTrace();
                hideProgress();
                System.out.println(msg);
            }

            @Override
            public void onStart() {
                TMLog.request("开始请求时间币");
                super.onStart();
            }

            @Override
            public void onFailedResult(String msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> response) {
                try {
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgress();
            }
        });

    }


    @Override
    protected void onPause() {
        // Hiding the progress on pause covers the case where ShareSDK authorization takes the user
        // away from this screen.
        hideProgress();
        super.onPause();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Progress hiding is posted with runOnUiThread, so the callback does not have to arrive on
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        });
        TMLog.action("分享回调onCancel" + platform.toString());
    }

    @Override
    public void onComplete(Platform platform, int action, final HashMap<String, Object> result) {


        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
            TMLog.action("分享回调onComplete" + platform.toString());
            // type was set to 1 by the Wechat row click that started authorization, so these
            // values are sent as a Wechat binding; a missing "id" or "name" key throws
            // NullPointerException into the catch, and then no bind request is sent.
            weixinid = result.get("id").toString();
            weixinname = result.get("name").toString();
            requestBindingAccount();


        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        });
        TMLog.action("分享回调onError" + platform.toString());
    }


}
