/*
 * Shows another user's profile page: the user id taken from the "data" extra is posted to the
 * other-home API, and the reply fills the header, a comma-joined summary line, the contact rows, a
 * one-row photo strip and a list of offered services. initData builds the service adapter before
 * loadData sends the request, and userInfo stays null until the reply arrives. Clicks dial the
 * phone, open the avatar or photos full screen, add a collect or blacklist entry, or open the
 * evaluation screen. Booking a service sends a signed-out viewer to login, and otherwise opens the
 * order screen with this user and the chosen service.
 */
package com.taldedor.ui.activity.common;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evlavex.tools.KNDensityUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMBuyTime;
import com.taldedor.entity.TMMServices;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.ui.activity.LoginActivity;
import com.taldedor.ui.activity.my.TMMy_Evaluate;
import com.taldedor.ui.activity.order.TMOrder_AddOrderActivity;
import com.taldedor.ui.adapter.TMMyServiceListAdapter;
import com.taldedor.ui.photoview.TMImagePagerActivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;
import com.tools.GlideCircleTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TMNormal_OtherHomeActivity extends TMBaseAactivity implements
        AdapterView.OnItemClickListener, TMMyServiceListAdapter.TMList_ServiceListListListener {
    /**
     * Shared with serviceAdapter and filled in place, so the adapter keeps seeing the same list
     * object after each reply.
     */
    List<TMMServices> serviceList = new ArrayList<TMMServices>();
    TMMyServiceListAdapter serviceAdapter;
    /**
     * Sent with the profile request, the collect and blacklist requests and the evaluation screen.
     */
    String userId;
    /**
     * Null until requestUserInfo succeeds, and read by the photo grid clicks and by onOrderNowRow.
     */
    TMMUserInfo userInfo;
    @ViewInject(R.id.tv_userage)
    private TextView tv_userage;
    @ViewInject(R.id.gridview)
    private GridView gridView;
    @ViewInject(R.id.iv_user_header)
    private ImageView iv_user_header;
    @ViewInject(R.id.tv_my_home_herormy)
    private TextView tv_my_home_herormy;
    @ViewInject(R.id.lv_service)
    private ListView lv_service;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    @ViewInject(R.id.tv_km)
    private TextView tv_km;
    @ViewInject(R.id.online_time)
    private TextView online_time;
    @ViewInject(R.id.tv_pasttime)
    private TextView tv_pasttime;
    @ViewInject(R.id.tv_my_home_01)
    private TextView tv_my_home_01;
    @ViewInject(R.id.tv_my_home_02)
    private TextView tv_my_home_02;
    @ViewInject(R.id.tv_my_home_04)
    private TextView tv_my_home_04;
    @ViewInject(R.id.iv_user_auth)
    private ImageView iv_user_auth;
    @ViewInject(R.id.iv_user_auth2)
    private ImageView iv_user_auth2;
    @ViewInject(R.id.iv_user_auth3)
    private ImageView iv_user_auth3;
    @ViewInject(R.id.sv_back)
    private ScrollView sv_back;
    @ViewInject(R.id.tv_my_home_evaluate)
    private TextView mTextViewEvaluate;
    @ViewInject(R.id.iv_user_vip)
    private ImageView iv_user_vip;
    @ViewInject(R.id.rl_phone)
    private RelativeLayout tm_phone;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.iv_back_btn)
    private ImageButton iv_back;
    @ViewInject(R.id.tv_my_home_sharegun)
    private TextView mTextViewShare;
    @ViewInject(R.id.tv_top_rightbtn)
    private TextView tv_top_rightbtn;
    /**
     * Set by updateUser; the avatar click opens the viewer only when it is non-empty.
     */
    private String headUrl;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lianxifangshiLayout)
    private LinearLayout lianxifangshiLayout;
    @ViewInject(R.id.tv_qq)
    private TextView tv_qq;
    @ViewInject(R.id.tv_chat)
    private TextView tv_chat;
    @ViewInject(R.id.rl_qq)
    private RelativeLayout rl_qq;
    @ViewInject(R.id.rl_wechat)
    private RelativeLayout rl_wechat;
    TMMBuyTime buyTime;
    private GridAdapter gridAdapter;
    private BitmapUtils bitmapUtils;


    @Override
    protected int initContentView() {
        return R.layout.d_my_otherhome_view_00;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        userId = intent.getStringExtra("data");
        bitmapUtils = new BitmapUtils(this.mContext);
        // This activity is passed as the row listener, so the adapter calls back onDeleteRow and
        // onOrderNowRow here.
        serviceAdapter = new TMMyServiceListAdapter(this.mContext, serviceList, 2, this);

        lv_service.setAdapter(serviceAdapter);
        lv_service.setOnItemClickListener(this);
        mTextViewEvaluate.setText("TA的评价");
        tv_km.setVisibility(View.VISIBLE);
        mTextViewShare.setVisibility(View.GONE);
        tv_top_rightbtn.setVisibility(View.INVISIBLE);
        iv_user_header.requestFocus();
    }


    @Override
    protected void initViewEvents() {
        // Each view shares the single onClick below, which dispatches on the view id; iv_user_auth
        // gets no listener here.
        iv_back.setOnClickListener(this);
        iv_user_auth3.setOnClickListener(this);
        iv_user_auth2.setOnClickListener(this);

        mTextViewEvaluate.setOnClickListener(this);
        tm_phone.setOnClickListener(this);
        iv_user_header.setOnClickListener(this);
        iv_user_header.requestFocus();
        super.initViewEvents();
    }

    /**
     * Lays the photos out as a single horizontal row: one column per image, with the grid as wide
     * as all columns together. With 3 images at density 2, allwidth is 100*3*2 + 4*3*2 = 624 px
     * and each column is 200 px.
     */
    private void initGridView(List<String> imgs) {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setVisibility(View.VISIBLE);

        int itemWidth = 100;
        int count = imgs.size();

        //计算像素密度
        float density = 0f;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        // The 4 dp per image is extra room for the spacing between columns.
        int allwidth = (int) (itemWidth * count * density + 4 * count * density);
        // The params type is LinearLayout.LayoutParams, matching a LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allwidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (itemWidth * density));
        // This value is in raw pixels, not dp.
        gridView.setHorizontalSpacing(5); // 间距

        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(count);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The photo string is split again here rather than reusing imgs, so the same ';'
                // order makes position pick the tapped image in the pager.
                String images = userInfo.getPhoto();
                String[] picUrls = images.split(";");
                if (picUrls.length > 0) {
                    Intent intent2 = new Intent(mContext, TMImagePagerActivity.class);
                    intent2.putExtra("image_urls", picUrls);


                    intent2.putExtra("image_index", position);
                    TMNormal_OtherHomeActivity.this
                            .startActivity(intent2);
                }
            }
        });
        // Passes the application context to the adapter.
        gridAdapter = new GridAdapter(getApplicationContext(), imgs);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void loadData(Bundle data) {
        super.loadData(data);
        // Called once the base class starts loading; fills the page only after the reply arrives.
        requestUserInfo(userId);
    }


    /**
     * Every getter used with equals or length must be non-null, or a NullPointerException reaches
     * the try in requestUserInfo's onSuccess and the rest of the page stays unfilled.
     */
    void updateUser(TMMUserInfo userInfo) {
        if (userInfo.getAuthenticationid().equals("2")) {
            iv_user_auth.setVisibility(View.VISIBLE);
        } else {
            iv_user_auth.setVisibility(View.GONE);
        }
        if (userInfo.getVipgrade().equals("1")) {
            iv_user_vip.setVisibility(View.VISIBLE);
        } else {
            iv_user_vip.setVisibility(View.GONE);
        }

        // Contact details depend on the signed-in viewer's own stored vip grade, not on the
        // profile being viewed.
        if (TMUserDefault.getInstance().loadUserInfo() != null && "1".equals(TMUserDefault.getInstance().loadUserInfo().getVipgrade())) {
            lianxifangshiLayout.setVisibility(View.VISIBLE);
        } else {
            lianxifangshiLayout.setVisibility(View.GONE);
        }
        tv_title.setText(userInfo.getUsername() + "的主页");
        tv_my_home_herormy.setText("TA提供的服务");
        tv_km.setText(userInfo.getDistance());
        tv_pasttime.setText(userInfo.getOnlinetime());
        tv_username.setText(userInfo.getUsername());
        tv_userage.setText(userInfo.getGender() + "  " + userInfo.getAge());
        online_time.setText(userInfo.getOnlinetime());
        String age = userInfo.getAge();
        // An age of "0岁" is treated as unknown and left out of the summary.
        if (!"0岁".equals(age)) {
            age = "," + age;
        } else {
            age = "";
        }
        String gender = userInfo.getGender();
        // Each non-empty field gets a leading comma and label, and empty fields stay empty, so the
        // summary has no stray commas.
        if (gender.length() > 0) {
            gender = "," + gender;
        }
        String stature = userInfo.getStature();
        if (stature.length() > 0) {
            stature = ",身高" + stature;
        }
        String education = userInfo.getEducation();
        if (education.length() > 0) {
            education = ",毕业于" + education;
        }
        String job = userInfo.getJob();
        if (job.length() > 0) {
            job = ",职位" + job;
        }
        String goodat = userInfo.getGoodat();
        if (goodat.length() > 0) {
            goodat = ",擅长" + goodat;
        }
        String address = userInfo.getAddress();
        if (address.length() > 0) {
            address = ",现住" + address;
        }
        String nativePlace = userInfo.getNativeplace();
        if (nativePlace.length() > 0) {
            nativePlace = "," + nativePlace + "人";
        }

        String weight = userInfo.getWeight();
        if (weight.length() > 0) {
            weight = ",体重" + weight;
        }

        String introduce = userInfo.getTextintroduce();
        if (introduce.length() > 0) {
            introduce = "," + introduce;
        }

        String marriage = userInfo.getMarriage();
        if (marriage.length() > 0) {
            marriage = "," + marriage;
        }
        // Fields are joined in a different order than they are built. With gender "男", age "25岁"
        // and every other field empty, the result is the username followed by ",男,25岁".
        tv_my_home_01.setText(userInfo.getUsername() + gender + age + stature + weight + marriage + nativePlace + address + education + job + goodat + introduce);
        tv_my_home_02.setText(userInfo.getTextintroduce());

        tv_my_home_04.setText(userInfo.getServetime());
        tv_phone.setText(userInfo.getPhone());
        tv_qq.setText(userInfo.getQq());
        tv_chat.setText(userInfo.getWeixin());

        // TextUtils.isEmpty also treats null as empty, so a missing QQ or WeChat value hides its
        // row.
        if (TextUtils.isEmpty(userInfo.getQq())) {
            rl_qq.setVisibility(View.GONE);
        } else {
            rl_qq.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(userInfo.getWeixin())) {
            rl_wechat.setVisibility(View.GONE);
        } else {
            rl_wechat.setVisibility(View.VISIBLE);
        }

        headUrl = userInfo.getHeadimage();
        // With no avatar URL the header keeps its layout default; otherwise the image is drawn
        // cropped to a circle, with the default header icon shown while loading or on error.
        if (headUrl != null && headUrl.length() > 0) {
            Glide.with(this)
                    .load(headUrl)
                    .error(R.mipmap.ic_user_header)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.ic_user_header)
                    .into(iv_user_header);
        }

        String images = userInfo.getPhoto();
        // split drops trailing empty strings, so ";" yields an empty array and no grid, while ""
        // yields one empty entry, which passes the check and produces a single cell.
        String[] picUrls = images.split(";");
        if (picUrls.length > 0) {
            // Arrays.asList gives a fixed-size list backed by the array.
            List<String> imgUrls = Arrays.asList(picUrls);
            TMLog.action("解析图片数组 个数 ------: " + picUrls.length);
            TMLog.action("解析图片数组 个数 ------: " + imgUrls.size());
            initGridView(imgUrls);
        }

    }

    /**
     * Gives the service list a fixed height of 80 dp per row, so every row is laid out at once.
     * For 3 services at density 2 the height is 160 * 3 = 480 px, and for an empty list it is 0.
     */
    final void changeServiceListUI() {
        ViewGroup.LayoutParams params = lv_service.getLayoutParams();
        int itemNum = serviceList.size();
        int perHeight = KNDensityUtil.dip2px(mContext, 80);
        int height = perHeight * itemNum;

        params.height = height;

        lv_service.setLayoutParams(params);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;

            case R.id.rl_phone:
                // ACTION_DIAL opens the dialer with the shown number filled in but does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + tv_phone.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.iv_user_header:
                if (!TextUtils.isEmpty(headUrl)) {
                    // The avatar is shown through the same pager as the photos, as a one-element
                    // array opened at index 0.
                    String[] picUrls = new String[]{headUrl};
                    Intent intent2 = new Intent(mContext, TMImagePagerActivity.class);
                    intent2.putExtra("image_urls", picUrls);
                    int position = 0;
                    intent2.putExtra("image_index", position);
                    startActivity(intent2);
                }
                break;

            case R.id.iv_user_auth2:
                //点击了添加收藏
                TMLog.action("点击了添加收藏");
                // The literal "1" is sent unchanged as the editortype parameter.
                requestCollect("1", userId);
                break;
            case R.id.iv_user_auth3:
                //点击了添加黑名单
                TMLog.action("点击了添加黑名单");
                requestBlackList("1", userId);
                break;
            case R.id.tv_my_home_evaluate:
                Intent intent3 = new Intent(mContext, TMMy_Evaluate.class);
                intent3.putExtra("userID", userId);
                startActivity(intent3);
                break;
            default:
                break;
        }

    }


    /**
     * 请求添加收藏
     *
     * @param collectionId 收藏的ID
     */
    void requestCollect(String editorType, String collectionId) {
        // Posts editortype and collectionid; on success it only shows a toast, while failures are
        // printed and a failed result is ignored.
        BaseRequest rq = new BaseRequest(TMAPI.API_USER_COLLECT);
        Map<String, String> params = new HashMap<String, String>();
        params.put("editortype", editorType);
        params.put("collectionid", collectionId);
        rq.setEntity(params);

        HttpManager.post(rq, new BaseCallback<JSONObject>() {

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                System.out.println(s);
            }

            @Override
            public void onFailedResult(String result) {

            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> result) {

                try {
                    // The toast is shown whatever the response body contains.
                    TMLog.showToast("添加成功");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                TMLog.request("开始请求添加收藏");
                super.onStart();
            }

        });
    }

    /**
     * 请求添加黑名单
     */
    void requestBlackList(String editorType, String userId) {
        // Sends the given id as editoruserid; this parameter hides the userId field of the same
        // name.
        BaseRequest rq = new BaseRequest(TMAPI.API_USER_BLACKLIST);
        Map<String, String> params = new HashMap<String, String>();
        params.put("editortype", editorType);
        params.put("editoruserid", userId);
        rq.setEntity(params);

        HttpManager.post(rq, new BaseCallback<JSONObject>() {

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                System.out.println(s);
            }

            @Override
            public void onFailedResult(String result) {

            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> result) {

                try {
                    TMLog.showToast("添加成功");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                TMLog.request("开始请求添加黑名单");
                super.onStart();

            }

        });
    }


    void requestUserInfo(String userId) {

        // Asks for the user's profile and services. showProgress in onStart is matched by
        // hideProgress on the failure, failed-result and success paths.
        BaseRequest rq = new BaseRequest(TMAPI.API_OTHER_HOME);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        rq.setEntity(params);

        HttpManager.post(rq, new BaseCallback<JSONObject>() {

            @Override
            public void onFailure(HttpException e, String s) {
                hideProgress();
                e.printStackTrace();
                System.out.println(s);
            }

            @Override
            public void onFailedResult(String result) {
                hideProgress();
            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> result) {

                try {
                    hideProgress();

                    Gson gson = new Gson();
                    TypeToken<TMMUserInfo> typeToken = new TypeToken<TMMUserInfo>() {
                    };
                    String data = result.getDataString();
                    // The data string is read as one TMMUserInfo.
                    TMMUserInfo userInfo = gson.fromJson(data, typeToken.getType());
                    TMLog.request("用户详情 ok: " + userInfo.toString());
                    //保存个人信息
                    TMUserDefault.getInstance().otherUserInfo(userInfo);
                    TMNormal_OtherHomeActivity.this.userInfo = null;
                    // The field is set before updateUser so the photo grid clicks and bookings can
                    // read it.
                    TMNormal_OtherHomeActivity.this.userInfo = userInfo;
                    updateUser(userInfo);
                    //解析数据
                    String dataString = result.getDataString();
                    // The same data is parsed again as JSON to take the "serviceinfo" array. If
                    // that key is missing, getString throws and the profile stays shown with the
                    // old service list.
                    JSONObject json = new JSONObject(dataString);
                    String serviceInfo = json.getString("serviceinfo");


                    TMLog.request("服务列表请求ok : " + serviceInfo);

                    TypeToken<List<TMMServices>> serviceListToken = new TypeToken<List<TMMServices>>() {
                    };
                    List<TMMServices> serviceListFromJson = gson.fromJson(serviceInfo, serviceListToken.getType());
                    // Clearing and refilling in place keeps the list object that the adapter
                    // holds.
                    serviceList.clear();
                    serviceList.addAll(serviceListFromJson);
                    serviceAdapter.notifyDataSetChanged();
                    // The height is recomputed after every refill so it matches the new row count.
                    changeServiceListUI();
                } catch (Exception e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                TMLog.request("开始用户详情");
                showProgress();
                super.onStart();

            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on service rows are only logged.
        switch (parent.getId()) {
            case R.id.lv_service:
                TMLog.action("点击了列表" + position);
                break;
        }
    }

    @Override
    public void onDeleteRow(int row) {

    }

    /**
     * row indexes serviceList in the adapter's order. An empty stored user id means the viewer is
     * signed out, so the login screen is opened and nothing else happens.
     */
    @Override
    public void onOrderNowRow(int row) {
        TMLog.action("立即预约" + row);

        if (TextUtils.isEmpty(TMUserDefault.getInstance().getUserid())) {
            Intent intent2 = new Intent(mContext, LoginActivity.class);
            startActivity(intent2);
            return;
        }

        Intent intent2 = new Intent(mContext, TMOrder_AddOrderActivity.class);


        // userInfo comes from the last successful profile reply, which also filled the service
        // list the row came from.
        intent2.putExtra("user", userInfo);
        intent2.putExtra("services", serviceList.get(row));
        startActivity(intent2);
    }
}
