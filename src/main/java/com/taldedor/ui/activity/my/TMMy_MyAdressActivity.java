/*
 * Shows the current user's shipping addresses in a list and returns the tapped one to the caller.
 * Each onResume posts editortype "0" with the user id to the address API, parses the response's
 * data string as a JSON array of TMMAddress with Gson, and replaces the contents of listAddress.
 * listAddress is the same list instance handed to the adapter in initViews, so
 * notifyDataSetChanged redraws it. Tapping a row returns that address under "choise_address" with
 * RESULT_OK; the add button opens TMMy_MyAddAdressActivity, and coming back from it triggers
 * onResume and so a fresh reload.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMAddress;
import com.taldedor.ui.adapter.TMMy_AddressAdapter;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 1.作用：我的 - 收货地址管理
 *
 */
public class TMMy_MyAdressActivity extends TMBaseAactivity {

    @ViewInject(R.id.iv_back)
    private ImageButton iv_back;
    @ViewInject(R.id.iv_banner_add)
    private ImageButton iv_banner_add;
    @ViewInject(R.id.lv_address)
    private ListView lv_address;

    /**
     * Backing list shared with the adapter; it has to be changed in place with clear/addAll,
     * because assigning a new list here would leave the adapter showing the old one.
     */
    List<TMMAddress> listAddress = new ArrayList<>();
    TMMy_AddressAdapter addressAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_tmmy_my_adress;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViewEvents() {
        iv_back.setOnClickListener(this);
        iv_banner_add.setOnClickListener(this);

        // 地址列表点击，返回选中的地址
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes listAddress directly, which matches the adapter's rows
                // because the adapter was built over this same list; putExtra only accepts
                // TMMAddress if it is Serializable or Parcelable.
                intent.putExtra("choise_address", listAddress.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        super.initViewEvents();
    }

    @Override
    protected void initViews() {

        super.initViews();

        // 给列表设置适配器
        addressAdapter = new TMMy_AddressAdapter(mContext, listAddress);
        lv_address.setAdapter(addressAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(getApplicationContext());
        super.onResume();
        // The reload runs on every resume, which covers the first display as well as the return
        // from the add screen.
        requestAddressList();
    }

    /**
     * 请求地址列表
     */
    void requestAddressList() {

        showProgress();
        TMLog.request("开始请求地址1");
        BaseRequest request = new BaseRequest(TMAPI.API_USER_ADDRESS);

        Map map = new HashMap<String, String>();
        map.put("editortype", "0");//操作类型：0=获取地址列表
        map.put("userid", TMUserDefault.getInstance().getUserid());
        request.setEntity(map);

        HttpManager.post(request, new BaseCallback<JSONObject>() {

            @Override
            public void onFailure(HttpException e, String msg) {
                e.printStackTrace();
                TMLog.request("网络请求出错 -------" + msg);
                hideProgress();
            }

            @Override
            public void onStart() {
                TMLog.request("开始请求地址");
                super.onStart();
            }

            @Override
            public void onFailedResult(String msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> response) {
                // Progress is hidden before parsing, so it closes even when parsing throws into
                // the catch below.
                hideProgress();
                try {
                    String s = response.getDataString();

                    Gson gson = new Gson();
                    // A data string that is not a JSON array makes Gson throw, and the catch
                    // leaves the current list untouched; a JSON null or empty string gives a null
                    // list, whose size() call throws into the same catch.
                    List<TMMAddress> addresses = gson.fromJson(s, new TypeToken<List<TMMAddress>>() {
                    }.getType());// 解析
                    TMLog.request("解析时间圈2 : " + addresses.size());

                    listAddress.clear();
                    listAddress.addAll(addresses);
                    addressAdapter.notifyDataSetChanged();

                    TMLog.showToast("刷新成功");

                } catch (Exception e) {
                    e.printStackTrace();
                    TMLog.request("解析 时间圈出错: ------ " + e);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_banner_add:
                startActivity(new Intent(mContext, TMMy_MyAddAdressActivity.class));
                break;
            default:
                break;
        }

    }

}
