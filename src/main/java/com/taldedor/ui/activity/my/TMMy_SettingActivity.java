/*
 * Shows a settings menu whose rows open other screens, plus a switch bound to a server-side
 * visibility flag and a version check. On start, getData(0) reads the flag and sets isSwitchOn and
 * type. A tap on the switch flips both fields at once and posts getData(1). If that post fails,
 * undoSwitch flips them back. checkVersion reads a state code and may show an update dialog, which
 * opens a download URL in the browser or closes the screen.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dialog.tools.DialogUtils;
import com.dialog.tools.DialogUtils.IdialogCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMAppAplication;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 设置 */
public class TMMy_SettingActivity extends TMBaseAactivity {

	@ViewInject(R.id.my_setting_01)
	private View tm_my_setting_01;
	@ViewInject(R.id.my_setting_02)
	private View tm_my_setting_02;
	@ViewInject(R.id.my_setting_09)
	private View tm_my_setting_09;
	@ViewInject(R.id.my_setting_10)
	private View tm_my_setting_10;
	@ViewInject(R.id.my_setting_11)
	private View tm_my_setting_11;
	@ViewInject(R.id.my_setting_12)
	private View tm_my_setting_12;
	@ViewInject(R.id.my_setting_03)
	private View tm_my_setting_03;
	@ViewInject(R.id.my_setting_04)
	private View tm_my_setting_04;
	@ViewInject(R.id.my_setting_05)
	private View tm_my_setting_05;
	@ViewInject(R.id.my_setting_06)
	private View tm_my_setting_06;
	@ViewInject(R.id.my_setting_07)
	private View tm_my_setting_07;
	@ViewInject(R.id.my_setting_08)
	private View tm_my_setting_08;
	@ViewInject(R.id.ll_back)
	private ImageButton iv_back;
	@ViewInject(R.id.iv_selector)
	private ImageView iv_selector;
	@Override
	protected int initContentView() {
		return R.layout.tmmy_setting_ui;
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		tm_my_setting_01.setOnClickListener(this);
		tm_my_setting_02.setOnClickListener(this);
		tm_my_setting_03.setOnClickListener(this);
		tm_my_setting_04.setOnClickListener(this);
		tm_my_setting_05.setOnClickListener(this);
		tm_my_setting_06.setOnClickListener(this);
		tm_my_setting_07.setOnClickListener(this);
		tm_my_setting_08.setOnClickListener(this);
		tm_my_setting_09.setOnClickListener(this);
		tm_my_setting_10.setOnClickListener(this);
		tm_my_setting_11.setOnClickListener(this);
		tm_my_setting_12.setOnClickListener(this);
		iv_selector.setOnClickListener(this);
		super.initViewEvents();
	}
	/**
	 * Starts as true, so the switch shows on until the first server reply in getData(0) sets the
	 * real value.
	 */
	boolean isSwitchOn = true;
	@Override
	protected void initViews() {
		super.initViews();
		iv_selector.setSelected(isSwitchOn);
	}

	@Override
	protected void initData() {
		super.initData();
		mContext = this;
		// Loads the current visibility flag (requestType 0) once, when the screen starts.
		getData(0);
	}
	
	/**
	 * Mirrors isSwitchOn as the number sent to the server: 1 when on, 0 when off. Every path that
	 * changes one of the two fields also changes the other.
	 */
	int type = 0;
	/**
	 * requestType 0 only reads the flag. requestType 1 writes type as "operation", and its success
	 * handler changes nothing, because the switch was already flipped before the post.
	 */
	private void getData(final int requestType){
		BaseRequest br = new BaseRequest(TMAPI.API_TOOLS_VISIBLE);
		Map<String, String> m = new HashMap<String, String>();
		// "operation" is sent only on a write, so a read request carries just "type".
		if (requestType == 1) {
			m.put("operation", type + "");
		}
		m.put("type", requestType + "");
		br.setEntity(m);

		HttpManager.post(br, new BaseCallback<JSONObject>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
				hideProgress();
				// A failed write must be undone locally, or the switch would show a state the
				// server never stored. On a read, undoSwitch does nothing.
				undoSwitch(requestType);
			}

			@Override
			public void onFailedResult(String msg) {
				hideProgress();
				undoSwitch(requestType);
			}

			@Override
			public void onStart() {
				TMLog.request("开始状态");
				super.onStart();
			}
			

			@Override
			public void onSuccess(
					BaseResponse<JSONObject> response) {
				// A write reply is ignored: the UI already holds the new state.
				if (requestType == 0) {
					// This is a substring test on the raw data. For example, data "0" gives off
					// (type 0), "1" gives on (type 1), and any string holding a 0, such as "10",
					// also gives off.
					if (response.getDataString().contains("0")) {
						isSwitchOn = false;
						type = 0;
					} else {
						isSwitchOn = true;
						type = 1;
					}
					// Re-runs initViews so that iv_selector picks up the new isSwitchOn.
					initViews();
				}
			}
		});
	}

	/** 修改可见状态失败: 服务器没有改, 开关恢复原状 */
	final void undoSwitch(int requestType) {
		// Only a write (requestType 1) flipped the switch before posting, so only that case is
		// reversed. Example: on→off was sent and failed, so it flips back to on with type 1.
		if (requestType == 1) {
			isSwitchOn = !isSwitchOn;
			type = isSwitchOn ? 1 : 0;
			initViews();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:// 返回
			finish();
			break;
		case R.id.my_setting_01:// 修改密码
			TMLog.action("设置页面点击了 ----- 修改密码");
			startActivity(new Intent(mContext,
					TMSetting_ChangePwdActivity.class));
			break;
		case R.id.my_setting_02:// 黑名单
			TMLog.action("设置页面点击了 ----- 黑名单");
			startActivity(new Intent(mContext,
					TMSetting_BlackListActivity.class));
			break;
		case R.id.my_setting_03:// 消息通知设置
			TMLog.action("设置页面点击了 ----- 消息通知设置");
			startActivity(new Intent(mContext,
					TMSetting_NotificationActivity.class));
			break;
		case R.id.my_setting_04:// 常见问题
			TMLog.action("设置页面点击了 ----- 常见问题");
			startActivity(new Intent(mContext,
					TMSetting_NormalQuestionActivity.class));
			break;
		case R.id.my_setting_05:// 资料恢复与关闭
			TMLog.action("设置页面点击了 ----- 资料恢复与关闭");
			break;
		case R.id.my_setting_06:// 检查更新
			TMLog.action("设置页面点击了 ----- 检查更新");
			checkVersion();
			break;
		case R.id.my_setting_07:// 关于我们
			TMLog.action("设置页面点击了 ----- 关于我们");
			startActivity(new Intent(
					mContext, TMSetting_AboutUSActivity.class));
			break;
		case R.id.my_setting_08:// 退出登录
			TMLog.action("设置页面点击了 ----- 退出登录");
			// The screen is closed right after logout.
			TMAppAplication.getInstance().logout();
			finish();
			break;
		case R.id.my_setting_09:// 我的收藏
			TMLog.action("设置页面点击了 ----- 我的收藏");
			TMLog.action("my v2 --- 点击了 07 我的收藏");
			startActivity(new Intent(
					mContext, TMMy_MyCollectsActivity.class));
			break;
		case R.id.my_setting_10:// 我的点评
			TMLog.action("设置页面点击了 ----- 我的点评");
			startActivity(new Intent(
					mContext, TMMy_MyCommentActivity.class));
			break;
		case R.id.my_setting_11:// 服务地址
			TMLog.action("设置页面点击了 ----- 服务地址");
			startActivity(new Intent(
					mContext, TMMy_MyAdressActivity.class));
			break;
		case R.id.my_setting_12:// 意见反馈
			TMLog.action("设置页面点击了 ----- 意见反馈");
			startActivity(new Intent(
					mContext, TMMy_SuggestActivity.class));
			break;
		case R.id.iv_selector:
			// The fields are flipped and the view is updated before the request, so the switch
			// reacts at once. getData(1) then sends the new type.
			if (isSwitchOn) {
				isSwitchOn = false;
				type = 0;
			} else {
				isSwitchOn = true;
				type = 1;
			}
			iv_selector.setSelected(isSwitchOn);
			getData(1);
			break;
		default:
			break;
		}
	} 
	
	/**
	 * Posts an empty body to the version endpoint. Network or result failures are only logged, so
	 * the user sees nothing.
	 */
	public void checkVersion() {
		BaseRequest br = new BaseRequest(TMAPI.CHECK_VERSION);
		Map<String, String> m = new HashMap<String, String>();
		br.setEntity(m);
		HttpManager.post(br, new BaseCallback<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				TMLog.request("网络请求出错 -------" + msg);
			}

			@Override
			public void onFailedResult(String msg) {
				TMLog.request("网络请求出错 -------" + msg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(BaseResponse<String> responseInfo) {
				try {
					String data = responseInfo.getDataString();
					JSONObject json = new JSONObject(data);
					// Only "0", "1" and "2" are handled; any other state shows no dialog. A
					// missing "state" or "url" key throws a JSONException, which the catch below
					// logs.
					String state = json.getString("state");
					if (state.equals("0")) {// 0：当前版本已是最新
						Map<String, String> m = new HashMap<String, String>();
						m.put("msg", "当前版本已是最新");
						m.put("sure", "确定");
						// Mode 0 with a null callback gives an information dialog that does
						// nothing on confirm.
						DialogUtils.showMyDialog(mContext, m, 0, null);
					} else if (state.equals("1")) {// 1：不强制更新 显示按钮2个： 更新，取消
						Map<String, String> m = new HashMap<String, String>();
						m.put("msg", "发现新版本是否更新？");
						m.put("sure", "更新");
						m.put("cancal", "取消");
						showUpdateDialog(m, state, json.getString("url"));
					}
					else if (state.equals("2")) {// 2：强制跟新，显示按钮2个：更新， 退出
						Map<String, String> m = new HashMap<String, String>();
						m.put("msg", "发现新版本,请更新");
						m.put("sure", "更新");
						m.put("cancal", "退出");
						// The "cancal" label "退出" matches showUpdateDialog, where cancel closes
						// this screen for state "2".
						showUpdateDialog(m, state, json.getString("url"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					TMLog.request("解析 banner: 错误------ " + e);
				}
			}
		});
	}
	
	final void showUpdateDialog(Map<String, String> msgmap, final String state,
			final String url) {
		// Mode 1 is used for both update states. The state string passed in decides what cancel
		// does.
		DialogUtils.showMyDialog(mContext, msgmap, 1,
				new IdialogCallBack() {
					@Override
					public void doSure() {
						// Confirm opens the URL for both state "1" and state "2".
						if (state.equals("1")) {
							openBrowser(url);
						} else if (state.equals("2")) {
							openBrowser(url);
						}
					}

					@Override
					public void doCanle() {
						// Cancel does nothing for an optional update ("1"). For a forced update
						// ("2") it finishes this activity.
						if (state.equals("1")) {

						} else if (state.equals("2")) {
							((Activity) mContext).finish();
						}
					}
				});

	}

	final void openBrowser(String url) {
		// An ACTION_VIEW intent with the parsed URL, which the system gives to an app that can
		// show it, such as a browser.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		mContext.startActivity(intent);
	}
}
