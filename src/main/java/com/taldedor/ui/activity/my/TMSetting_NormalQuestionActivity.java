/*
 * Lists frequently asked questions fetched from the server. initData creates the backing list,
 * initViews wraps it in the adapter, and onResume calls getQuestion each time the screen comes to
 * the foreground. The response's data string is parsed as a JSON array, and each element becomes a
 * TMMy_NormalQuestion passed to the adapter through changeData.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.utils.TMAPI;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.entity.TMMy_NormalQuestion;
import com.taldedor.ui.adapter.TMMy_NormalQuestionAdapter;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMSetting_NormalQuestionActivity extends TMBaseAactivity{

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	
	@ViewInject(R.id.lv_noemal_question)
	private ListView lv_noemal_question;
	
	/**
	 * Created in initData and given to the adapter in initViews; onSuccess refills it rather than
	 * replacing it.
	 */
	ArrayList<TMMy_NormalQuestion> questionList;
	
	TMMy_NormalQuestionAdapter mAdapter;
	
	@Override
	protected int initContentView() {
		return R.layout.layout_setting_normalquestion;
	}
	
	@Override
	protected void initData() {
		super.initData();
		questionList = new ArrayList<TMMy_NormalQuestion>();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs in onResume, returning to the screen fetches the list again.
		getQuestion();
	}
	
	//获取服务器常见问题
	private void getQuestion() {
		//访问服务器获取常见问题  /Home/Tools/commonproblems
		BaseRequest request = new BaseRequest(TMAPI.API_NORMAL_QUESTION);
		// The request carries an empty parameter map.
		Map<String , String> params = new HashMap<String, String>();
		request.setEntity(params);
		HttpManager.post(request, new BaseCallback<JSONObject>() {
	        @Override
	        public void onFailedResult(String errorStr) {
	            hideProgress();
	        }

	        @Override
	        public void onFailure(HttpException throwable, String errorMsg) {
	            throwable.printStackTrace();
	            System.out.println(errorMsg);
	            hideProgress();
	        }

	        @Override
	        public void onStart() {
	        	TMLog.request("开始获取常见问题");
	            super.onStart();
	        }

	        @Override
	        public void onSuccess(BaseResponse<JSONObject> result) {
	        	try {
					// If the data string is not a JSON array, JSONException is thrown here, before
					// the clear, so the old list stays on screen.
					JSONArray array = new JSONArray(result.getDataString());
					// 每次进入页面都会重新请求，先清掉旧数据
					questionList.clear();
					mAdapter.changeData(questionList);
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						TMMy_NormalQuestion q = new TMMy_NormalQuestion();
						// getString throws when a key is missing, which ends the loop; questions
						// added before the bad element stay listed. The server's body field
						// becomes the question content.
						q.setId(obj.getString("id"));
						q.setTitle(obj.getString("title"));
						q.setContent(obj.getString("body"));
						q.setDate(obj.getString("date"));
						questionList.add(q);
						// Refreshed after every item; an empty array leaves only the cleared list
						// pushed above.
						mAdapter.changeData(questionList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
	    });
	}
	
	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		super.initViewEvents();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		mAdapter = new TMMy_NormalQuestionAdapter(this, questionList);
		lv_noemal_question.setAdapter(mAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}
}
