/*
 * Splash screen that runs two things side by side: it fetches the service list from
 * TMAPI.API_HOME_SERVICE_DATA and caches it through TMDao, and it starts Baidu location updates
 * that save each fix as a coordinate string in TMUserDefault. Every outcome of the request ends in
 * toNextPage(), which hands control to CheckVersionUtils: a failed result, a transport failure, or
 * a success whether or not parsing works. The location client is created in onCreate and stopped
 * in onDestroy.
 */
package com.taldedor.ui.activity;

import com.taldedor.utils.TMAPI;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.CheckVersionUtils;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.entity.TMDBServices;
import com.taldedor.utils.TMDao;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class StartPageActivity extends Activity {
	private LocationClient locationClient;
	/**
	 * Registered on locationClient in onCreate; as an inner class it keeps a reference to this
	 * activity.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window setup comes before setContentView because requestWindowFeature must be called
		// before any content is added.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		context = this;
		// The request goes out before location starts, and its callback does not use location
		// data.
		requestService();

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll selects Baidu's latitude/longitude coordinates; a scan span of 1000 ms asks for a
		// fix about every second until stop().
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Called from each branch of the request callback, so the splash moves on once for each
	 * request.
	 */
	final void toNextPage() {
		CheckVersionUtils.getInstance().checkVersion(this, true);
	}
	
	void requestService() {
		String url = TMAPI.API_HOME_SERVICE_DATA;
		BaseRequest request = new BaseRequest(url);
		Map<String, String> map = new HashMap<String, String>();
		// An empty map: the request carries no parameters.
		request.setEntity(map);
		HttpManager.post(request, new BaseCallback<String>() {
			@Override
			public void onFailedResult(String message) {
				
				toNextPage();
			}

			@Override
			public void onFailure(HttpException error, String message) {
				error.printStackTrace();
				TMLog.request("网络请求出错 -------" + message);
				toNextPage();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<String> response) {
				try {
					String json = response.getDataString();
					// Parsing into a JSONArray first means a data string that is not an array
					// throws here, into the catch, before Gson runs.
					JSONArray arr = new JSONArray(json);
					Gson gson = new Gson();
					Type type = new TypeToken<List<TMDBServices>>() {
					}.getType();
					List<TMDBServices> servicesArray = gson.fromJson(arr.toString(), type);
					TMLog.request("解析banner2 : " + servicesArray.size());
					// The parsed list goes whole to insertAllServices; an empty array still
					// reaches it.
					TMDao.getInstance(context).insertAllServices(servicesArray);

				} catch (Exception e) {
					e.printStackTrace();
					TMLog.request("解析 banner: 错误------ " + e);
				}
				// Outside the try so the next step runs even when parsing or storage fails.
				toNextPage();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// locationClient is always set in onCreate, so it is non-null here.
		locationClient.stop();
		super.onDestroy();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and the previously saved coordinates remain.
			if (location == null)
				return;
			// direction is fixed at 100 and accuracy comes from the fix radius; only latitude and
			// longitude are used afterwards.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			LatLng ll = new LatLng(locData.latitude, locData.longitude);
			TMLog.request("网络请求出错 -------" + ll);
			// Stored as latitude;longitude, so a fix at 30.5, 114.3 is saved as the string
			// 30.5;114.3.
			String coordinate = locData.latitude + ";" + locData.longitude;
			TMUserDefault.getInstance().saveNewCoords(coordinate);
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

}
