/*
 * Asks the server whether a newer app version exists and routes the user from the response.
 * checkVersion stores the activity and start-page flag in the shared singleton, posts an empty
 * request, and the callback branches on the response's "state": state "0" means no update, "1"
 * offers an update, "2" requires one, and anything else continues. On a start page, every result
 * that opens no update dialog ends in toNextPage, which picks the main or guide screen and
 * finishes the activity. toNextPage, showDiaolog and openBrowser read the stored fields, so a
 * later checkVersion call changes what earlier pending callbacks act on.
 */
package com.lidroid.xutils.util;

import com.taldedor.utils.TMAPI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dialog.tools.DialogUtils;
import com.dialog.tools.DialogUtils.IdialogCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.taldedor.ui.activity.GuideActivity;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.utils.GuideUtils;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckVersionUtils {
	
	/**
	 * Lazily created shared instance whose fields are overwritten by each checkVersion call.
	 */
	private static CheckVersionUtils checkVersionUtils = null;
	
	/**
	 * Activity used by the helper methods to start screens and to finish itself.
	 */
	Activity context ;
	private boolean isStartPage ;		//是否首页检测
	
	/**
	 * Rechecks inside the class lock so two threads racing on the first call do not both create an
	 * instance.
	 */
	public static CheckVersionUtils getInstance() {
		if (checkVersionUtils == null) {
			synchronized (CheckVersionUtils.class) {
				if (checkVersionUtils == null) {
					checkVersionUtils = new CheckVersionUtils();
				}
			}
		}
		return checkVersionUtils;
	}
	
	/**
	 * 检测版本版
	 * @param context
	 * @param isStartPage 是否首页
	 */
	public void checkVersion( Activity context , final boolean isStartPage ){
		// Stored before the request so the helper methods called from the callback act on this
		// activity.
		this.context = context ;
		this.isStartPage = isStartPage ;
		
		BaseRequest request = new BaseRequest( TMAPI.CHECK_VERSION );
		// An empty map, so the post carries no parameters.
		request.setEntity(new HashMap<String, String>());
		HttpManager.post(request, new BaseCallback<String>(){

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailedResult( String result ) {
				// A start page must not stall, so a failure proceeds as if no update were found;
				// elsewhere the user only sees a toast.
				if( isStartPage ){
					toNextPage();
				}else{
					Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure( HttpException exception, String msg ) {
				exception.printStackTrace();
				TMLog.request("网络请求出错 -------" + msg);
				if( isStartPage ){
					toNextPage();
				}else{
					Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				}				
			}

			@Override
			public void onSuccess( BaseResponse<String> response ) {
				
				try{
					String dataString = response.getDataString();
					JSONObject object = new JSONObject(dataString);
					// A missing "state" throws and lands in the catch below.
					final String state = object.getString("state");
					if (state.equals("0")) {
						if( isStartPage ){
							toNextPage();
						}else{
							Map<String, String> map = new HashMap<String, String>();
							map.put("msg", "当前版本已是最新");
							map.put("sure", "确定");
							// No callback is passed, so the button triggers nothing in this class.
							DialogUtils.showMyDialog(context, map, 0, null);
						}
						
					} else if (state.equals("1")) {
						//非强制跟新
						Map<String, String> map = new HashMap<String, String>();
						map.put("msg", "发现新版本是否更新？");
						map.put("sure", "更新");
						map.put("cancal", "取消");
						// Read only for states "1" and "2"; a missing url throws into the catch.
						final String url = object.getString("url");
						showDiaolog( map , state , url );
						
					} else if (state.equals("2")) {
						//强制跟新
						Map<String, String> map = new HashMap<String, String>();
						map.put("msg", "发现新版本,请更新");
						map.put("sure", "更新");
						map.put("cancal", "退出");
						final String url = object.getString("url");
						showDiaolog( map , state , url );
						
					}else{
						// An unrecognised state continues on a start page and does nothing
						// elsewhere, since toNextPage returns early.
						toNextPage();
					}
				}catch( Exception e ){
					e.printStackTrace();
					// Parse errors let a start page continue; off a start page nothing is shown.
					toNextPage();
					TMLog.request("解析 banner: 错误------ " + e);
				}
				
			}
		});
	}
	
	/** 下一页 */
	final void toNextPage() {
		// No effect unless the check was started from a start page.
		if( isStartPage ){
			// When the saved version code equals the current one the main screen opens; any
			// difference opens the guide screen.
			if( GuideUtils.getCurrentVersion(context).equals( GuideUtils.getSaveVersionCode(context) )){
				context.startActivity( new Intent(context , TMMainActivity.class) ); 
			}else{
				context.startActivity( new Intent( context , GuideActivity.class ));
			}
			// Saves the version only after the comparison, so the comparison must come first.
			GuideUtils.setSaveVersionCode(context);
			context.finish();
		}
	};
	
	/**
	 * Confirm opens the url for both update states; cancel continues for "1" but finishes the
	 * activity for "2".
	 */
	final void showDiaolog(Map<String, String> map, final String state, final String url) {
		DialogUtils.showMyDialog(context, map, 1,
				new IdialogCallBack() {
					@Override
					public void doSure() {
						if (state.equals("1")) {
							openBrowser( url );
						} else if (state.equals("2")) {
							openBrowser( url );
						}
					}

					@Override
					public void doCanle() {
						if (state.equals("1")) {
							toNextPage();
						} else if (state.equals("2")) {
							context.finish();
						}
					}
				});
	};
	
	final void openBrowser( String url ){
		Intent intent = new Intent();        
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse( url );
        intent.setData(content_url);
        context.startActivity(intent);
        // A start page closes after the browser launch; other pages stay open.
        if( isStartPage ) context.finish();
	}
}
