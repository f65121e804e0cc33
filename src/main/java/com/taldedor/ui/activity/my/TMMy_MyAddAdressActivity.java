/*
 * Collects a service address for the user and posts it to the server. Name and phone are prefilled
 * from TMUserDefault, gender from the saved user info, and the address text from the loaded
 * TMMUserInfo, while a Baidu map follows the device location about once per second. Until a
 * reverse-geocode lookup returns a non-empty address, each location fix moves the marker and
 * requests another lookup; tapping the map or a map POI moves the marker and looks up that point,
 * and a map tap also stops location updates. Each lookup result overwrites the address field, and
 * the top-right button validates the form and submits it.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户添加服务地址
 *
 */

public class TMMy_MyAddAdressActivity extends TMBaseAactivity {

    @ViewInject(R.id.iv_back)
    private ImageButton iv_back;
    @ViewInject(R.id.tv_my_home_edit_01)
    private TextView tv_my_home_edit_01;
    @ViewInject(R.id.tv_my_home_edit_02)
    private TextView tv_my_home_edit_02;
    @ViewInject(R.id.tv_my_home_edit_03)
    TextView tv_my_home_edit_03;
    @ViewInject(R.id.tv_my_home_edit_04)
    private TextView tv_my_home_edit_04;
    @ViewInject(R.id.iv_pay_icon_01)
    private ImageView iv_pay_icon_01;
    @ViewInject(R.id.iv_pay_icon_02)
    private ImageView iv_pay_icon_02;
    @ViewInject(R.id.v_sex_men)
    private View v_sex_men;
    @ViewInject(R.id.v_sex_women)
    private View v_sex_women;
    @ViewInject(R.id.tv_top_rightbtn)
    private TextView tv_top_rightbtn;

    /**
     * Loaded in initData and read by initViews for the initial address text.
     */
    private TMMUserInfo userInfo;

    /**
     * Set up in initMap. onDestroy sets mMapView to null, which the location listener checks so it
     * can ignore fixes that arrive afterwards.
     */
    MapView mMapView;
    BaiduMap mBaiduMap;
    LocationClient locationClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    GeoCoder mSearch = null;
    /**
     * True until the first location fix, which is the only fix that moves the camera.
     */
    boolean isFirstLoc = true;
    /**
     * Created along with the activity and registered on the location client in initMap.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Built on the first setMark call and then reused, with only its position changed.
     */
    MarkerOptions markerOption;

    IntentFilter iFilter;

    /**
     * Empty means no address has been resolved yet. While it stays empty, every location fix
     * re-runs reverse geocoding and moves the marker. The first address found stops that.
     */
    String currAddress = "";

    @Override
    protected int initContentView() {
        return R.layout.activity_my_addaddr;
    }

    @Override
    protected void initData() {
        userInfo = TMUserDefault.getInstance().loadUserInfo();
        super.initData();
    }

    /**
     * Holds "男" or "女". initViews and the gender taps set it, and addAddress sends it.
     */
    String gender = "男";

    /**
     * Creates mBaiduMap, the location client and the geocoder. initListener uses mBaiduMap from
     * here, so initViews calls this first.
     */
    private void initMap() {
        mMapView = (MapView) findViewById(R.id.home_order_activity_map);
        mBaiduMap = mMapView.getMap();

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker));
        mBaiduMap.setMyLocationEnabled(true);

        // 注册监听函数
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests bd09ll coordinates, the Baidu map's own system, so fixes can be placed on the
        // map directly. A scan span of 1000 ms asks for a fix about every second.
        option.setCoorType("bd09ll");

        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();

        mSearch = GeoCoder.newInstance();
        // Only the reverse lookup is used. This class never requests forward geocoding, so
        // onGetGeoCodeResult only prints.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                System.out.println("dddd-----1111------>" + result.getAddress());
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // 反查失败(如无网络)时没有地址, 保留原来的地址
                if (result == null || TextUtils.isEmpty(result.getAddress()))
                    return;
                // 获取用户当前位置信息
                currAddress = result.getAddress();
                // Overwrites whatever the field held, including the saved address set in
                // initViews.
                tv_my_home_edit_03.setText(currAddress);
            }
        });
    }

    /**
     * Keeps a single marker on the map: clear() removes every overlay before the reused
     * MarkerOptions is added at the new point.
     */
    final void setMark(LatLng point) {
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        // 构建MarkerOption，用于在地图上添加Marker
        if (null == markerOption) {
            markerOption = new MarkerOptions();
            markerOption.position(point).icon(bitmap);
        } else {
            markerOption.position(point);
        }
        mBaiduMap.clear();
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(markerOption);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Does nothing once the screen has been destroyed, because onDestroy sets mMapView to
            // null.
            if (location == null || mMapView == null)
                return;
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向固定为100，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            LatLng point = new LatLng(locData.latitude, locData.longitude);
            // Lookups are requested only while no address is known, so later fixes do not move a
            // resolved or chosen address. Because each lookup answers later, several one-second
            // fixes can each request one before the first answer arrives.
            if (null == currAddress || "".equals(currAddress)) {
                getAddressByLal(point);
                setMark(point);
            }
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // Zooms to four levels below the map's maximum, e.g. level 17 when the maximum is
                // 21.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
                        mBaiduMap.getMaxZoomLevel() - 4);
                mBaiduMap.animateMapStatus(u);
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

    /**
     * 地图点击事件处理
     */
    private void initListener() {

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                // A map tap sets the point by hand: the location client is stopped so no further
                // fixes arrive, and the lookup for the tapped point fills the address field.
                setMark(point);
                locationClient.stop();
                getAddressByLal(point);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                setMark(poi.getPosition());
                // Unlike a map tap, this leaves the location client running. If no address has
                // been resolved yet, the next fix can move the marker back to the device position.
                // The printed address is the one from before this lookup, because the lookup
                // answers later.
                getAddressByLal(poi.getPosition());
                System.out.println("--当前定位的地址--->" + currAddress);
                return false;
            }
        });
    }

    /**
     * 根据经纬度搜索地址信息
     */
    public void getAddressByLal(LatLng p1) {
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(p1));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity's resume and pause forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        locationClient.stop();
        // The location client is stopped and the geocoder destroyed before the map. mMapView is
        // then set to null so the listener's check drops late fixes.
        mSearch.destroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;

        super.onDestroy();
    }

    @Override
    protected void initViewEvents() {
        iv_back.setOnClickListener(this);
        v_sex_men.setOnClickListener(this);
        v_sex_women.setOnClickListener(this);
        tv_top_rightbtn.setOnClickListener(this);
        super.initViewEvents();
    }

    @Override
    protected void initViews() {
        tv_my_home_edit_02.setText(TMUserDefault.getInstance().getPhone());
        tv_my_home_edit_01
                .setText(TMUserDefault.getInstance().getUsername());
        // Any saved gender other than "男", including null, selects the second icon, and "女" is
        // then the value sent by addAddress, as shown.
        gender = TMUserDefault.getInstance().loadUserInfo().getGender();
        if ("男".equals(gender)) {
            iv_pay_icon_01.setImageResource(R.mipmap.btn_pay_selected);
            iv_pay_icon_02.setImageResource(R.mipmap.btn_pay_suer);
        } else {
            gender = "女";
            iv_pay_icon_01.setImageResource(R.mipmap.btn_pay_suer);
            iv_pay_icon_02.setImageResource(R.mipmap.btn_pay_selected);
        }
        // This saved address is shown only until the first successful lookup replaces it.
        tv_my_home_edit_03.setText(userInfo.getAddress());
        // The map and location start only after the fields above are filled, so a first lookup
        // result overwrites the saved address and is not overwritten by it.
        initMap();
        initListener();
        super.initViews();
    }

    /**
     * 保存添加服务地址到服务器
     */
    private void addAddress() {
        // Reads the field text as shown, which may be a geocoded or tapped address rather than the
        // saved one.
        String username = tv_my_home_edit_01.getText().toString();
        String phone = tv_my_home_edit_02.getText().toString();
        String address = tv_my_home_edit_03.getText().toString();
        String housenum = tv_my_home_edit_04.getText().toString();

        // The checks run in order and stop at the first failure with a toast. The house number may
        // be empty.
        if (username.length() == 0) {
            TMLog.showToast("请填写姓名");
            return;
        }
        // Only the length is checked: exactly 11 characters passes, a 10-digit number is rejected,
        // and the characters themselves are not examined.
        if (phone.length() != 11) {
            TMLog.showToast("请填写正确电话");
            return;
        }
        if (address.length() == 0) {
            TMLog.showToast("请填写地址信息");
            return;
        }

        // Shown only after validation passes, so a rejected form never leaves the progress up.
        showProgress();

        BaseRequest request = new BaseRequest(TMAPI.API_USER_ADDRESS);
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("phone", phone);
        map.put("address", address);
        map.put("house", housenum);
        // Sends the last tapped gender, or the one initViews selected if none was tapped.
        map.put("gender", gender);
        // From this screen, location is always sent empty and editortype is always "1".
        map.put("location", "");
        map.put("editortype", "1");
        request.setEntity(map);
        // Every outcome except onStart hides the progress. Only success closes the screen, so
        // after a failure the form stays open for another try.
        HttpManager.post(request, new BaseCallback<JSONObject>() {

            @Override
            public void onStart() {
                TMLog.request("开始添加服务地址");
                super.onStart();
            }

            @Override
            public void onFailedResult(String errMsg) {
                hideProgress();
            }

            @Override
            public void onSuccess(BaseResponse<JSONObject> res) {
                hideProgress();
                try {
                    TMLog.showToast("添加成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                System.out.println(msg);
                hideProgress();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_rightbtn:
                // 提交服务地址到服务器
                addAddress();
                break;
            case R.id.v_sex_men:
                // 男
                gender = "男";
                iv_pay_icon_01.setImageResource(R.mipmap.btn_pay_selected);
                iv_pay_icon_02.setImageResource(R.mipmap.btn_pay_suer);
                break;
            case R.id.v_sex_women:
                // 女
                gender = "女";
                iv_pay_icon_01.setImageResource(R.mipmap.btn_pay_suer);
                iv_pay_icon_02.setImageResource(R.mipmap.btn_pay_selected);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
