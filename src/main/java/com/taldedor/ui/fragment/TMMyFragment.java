/*
 * Builds the profile page. Each time the fragment is about to be shown, it fetches the user's
 * profile, stores it through TMUserDefault, and then fills the name, the gender/age line and the
 * avatar from the stored copy. The invite code and VIP grade from the same reply are kept in
 * fields and passed as extras when the home or invite screens are opened. The other tiles just
 * start their activities.
 */
package com.taldedor.ui.fragment;

import com.taldedor.utils.TMAPI;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseFragment;
import com.taldedor.entity.TMMUserInfo;
import com.taldedor.entity.TMMY_MODLE;
import com.taldedor.ui.activity.my.TMMy_InviteActivity;
import com.taldedor.ui.activity.my.TMMy_MyBankActivity;
import com.taldedor.ui.activity.my.TMMy_MyHomeActivity;
import com.taldedor.ui.activity.my.TMMy_MyHomeEditActivity;
import com.taldedor.ui.activity.my.TMMy_MyLookedActivity;
import com.taldedor.ui.activity.my.TMMy_MyVIPActivity;
import com.taldedor.ui.activity.my.TMMy_SettingActivity;
import com.taldedor.ui.activity.my.TMMy_Skill;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TMMyFragment  extends TMBaseFragment implements View.OnClickListener {

	@ViewInject(R.id.tm_my_v2_00)
	private View tm_my_v2_00;
	@ViewInject(R.id.tm_my_v2_01)
	private View tm_my_v2_01;
	@ViewInject(R.id.tm_my_v2_02)
	private View tm_my_v2_02;
	@ViewInject(R.id.tm_my_v2_03)
	private View tm_my_v2_03;
	@ViewInject(R.id.tm_my_v2_04)
	private View tm_my_v2_04;
	@ViewInject(R.id.tm_my_v2_05)
	private View tm_my_v2_05;
	@ViewInject(R.id.tm_my_v2_08)
	private View tm_my_v2_08;
	@ViewInject(R.id.tm_my_v2_12)
	private View tm_my_v2_12;
	
	@ViewInject(R.id.tv_usename)
	private TextView tv_usename;
	
	@ViewInject(R.id.iv_userhead)
	private ImageView iv_userhead;
	
	@ViewInject(R.id.tv_age)
	private TextView tv_age;
	
	Context mContext;
	/**
	 * Created in initData and used by updateHead to load the stored avatar URL into iv_userhead.
	 */
	private BitmapUtils bitmapUtils;
	
	/**
	 * Both stay null until the first profile request succeeds, so the home and invite screens
	 * receive null extras if they are tapped before then.
	 */
	String yqCode;
	String vip;

	@Override
	protected int initContentView() {
		return R.layout.tm_my_v2;
	}
	
	@Override
	protected void initData() {
		mContext = getActivity().getApplicationContext();
		bitmapUtils = new BitmapUtils(mContext);

	}

	@Override
	protected void initViews(View fragmentView) {
		
	}


	@Override
	protected void initViewEvents(View fragmentView) {
		tm_my_v2_00.setOnClickListener(this);
		tm_my_v2_01.setOnClickListener(this);
		tm_my_v2_02.setOnClickListener(this);
		tm_my_v2_03.setOnClickListener(this);
		tm_my_v2_04.setOnClickListener(this);
		tm_my_v2_05.setOnClickListener(this);
		tm_my_v2_08.setOnClickListener(this);
		tm_my_v2_12.setOnClickListener(this);
				
	}
	
	@Override
	public void willShow() {
		// Fetches again on every show rather than once, so the header is rebuilt from the latest
		// reply each time the page appears.
		requestUserInfo();
	}
	
	
	
	
	/**
	 * 请求用户的个人信息
	 */
	void requestUserInfo() {
		BaseRequest quest = new BaseRequest(TMAPI.API_USER_MY);
		// No parameters are added; the request goes out with an empty entity map.
		Map<String, String> map = new HashMap<String, String>();

		quest.setEntity(map);

		HttpManager.post(quest, new BaseCallback<JSONObject>() {
			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				try {

					Gson gson = new Gson();
					TMMY_MODLE tempData = gson.fromJson(response.getDataString(), new TypeToken<TMMY_MODLE>() {}.getType());
					TMLog.request("用户详情" + " ok: " + tempData.toString());
					// The reply is saved first and the header is filled afterwards, because
					// updateHead reads the profile back through TMUserDefault.loadUserInfo rather
					// than from tempData.
					TMUserDefault.getInstance().saveUserInfo(tempData);
			        yqCode = tempData.getInvitecode();
			        vip = tempData.getVipgrade();
			        updateHead();
			       
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {

				error.printStackTrace();
				System.out.println(msg);
			}
			
			@Override
			public void onFailedResult(String result) {
			}
			
			@Override
			public void onStart() {
				TMLog.request("开始用户详情");
				super.onStart();
			}
		});
	}
	
	/**
	 * 更新用户信息
	 */
	void updateHead(){
		
		TMMUserInfo userInfo = TMUserDefault.getInstance().loadUserInfo();
		tv_usename.setText(userInfo.getUsername());
		String age = "";
		// Age is expected as a decimal string, and the part before the last "." is kept: "25.0"
		// shows as "25岁", and "0.0" leaves age empty. A value with no "." gives substring(0, -1),
		// which throws StringIndexOutOfBoundsException; when called from onSuccess, the catch
		// there only prints it.
		if(userInfo.getAge().substring(0, userInfo.getAge().lastIndexOf(".")).equals("0")){
			
		}else{
			age = userInfo.getAge().substring(0, userInfo.getAge().lastIndexOf("."))+"岁";
		}
		String gender ="";
		// Gender and age share one line, separated by two spaces. For gender G and age "25.0" the
		// line reads "G  25岁"; an empty gender leaves just "25岁".
		if(userInfo.getGender().length()>0){
			gender = userInfo.getGender() + "  ";
		}else{
			gender = "";
		}
		tv_age.setText(gender+age);
		// The avatar is loaded only when a non-empty URL is stored; otherwise iv_userhead keeps
		// whatever image it already had.
		if(TMUserDefault.getInstance().getUserheadImgae().length()>0){
			
			String headImgaeurl = TMUserDefault.getInstance().getUserheadImgae();

			if (headImgaeurl != null && headImgaeurl.length() > 0) {
				bitmapUtils.display(iv_userhead, headImgaeurl);
			}
		}
		
	}
	
	/**
	 * Returns the position of the idx-th occurrence of str, counted from the end of reg. It
	 * returns -1 when there are fewer occurrences or when idx is 0 or less.
	 */
	protected static int lastIndexOF(String reg, String str, int idx) {  
    	reg.lastIndexOf(str, idx);
    	int index = -1;
        for (int i = 0; i < idx; i++) {
            if (i == 0) {
                index = reg.lastIndexOf(str);
            } else {
                // Pre-decrementing starts the search one left of the last match, so the same
                // occurrence is not found again. For reg "a.b.c", str "." and idx 2, the first
                // pass finds 3 and the second searches from 2 and finds 1. Once no match is left,
                // index stays -1.
                index = reg.lastIndexOf(str, --index);
            }
        }
        return index;
    }



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tm_my_v2_00:
			TMLog.action("my v2 --- 点击了 00 ");
			Intent homeIntent = new Intent(mContext, TMMy_MyHomeActivity.class);
			// Passes the invite code cached from the last profile reply; the invite screen below
			// also receives the VIP grade.
			homeIntent.putExtra("yqCode", yqCode);
			startActivity(homeIntent);
			break;
		case R.id.tm_my_v2_01:
			TMLog.action("my v2 --- 点击了 01 ");
			Intent homeEdit = new Intent(mContext, TMMy_MyHomeEditActivity.class);
			startActivity(homeEdit);
			break;
		case R.id.tm_my_v2_02:
			TMLog.action("my v2 --- 点击了 02 ");
			Intent homeSkill = new Intent(mContext, TMMy_Skill.class);
			startActivity(homeSkill);
			break;
		case R.id.tm_my_v2_03:
			TMLog.action("my v2 --- 点击了 03 ");
			Intent vipIntent = new Intent(mContext, TMMy_MyVIPActivity.class);
			startActivity(vipIntent);
			break;
			
		case R.id.tm_my_v2_04:
			TMLog.action("my v2 --- 点击了 04 ");
			 Intent bank = new Intent(mContext, TMMy_MyBankActivity.class);
			 startActivity(bank);
			break;
		case R.id.tm_my_v2_05:
			TMLog.action("my v2 --- 点击了 05 邀约注册");
			Intent invite = new Intent(mContext, TMMy_InviteActivity.class);
			invite.putExtra("yqCode", yqCode);
			invite.putExtra("vip", vip);
			startActivity(invite);
			break;
		case R.id.tm_my_v2_08:
			TMLog.action("my v2 --- 点击了 08 谁看过我 ");
			Intent looked = new Intent(mContext, TMMy_MyLookedActivity.class);
			startActivity(looked);
			break;
		case R.id.tm_my_v2_12:
			TMLog.action("my v2 --- 点击了 12 更多功能");
			Intent more = new Intent(mContext, TMMy_SettingActivity.class);
			startActivity(more);
			break;
			
		
		default:
			break;
		}
		
	}

}
