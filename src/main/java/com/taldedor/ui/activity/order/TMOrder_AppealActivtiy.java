/*
 * Lets a user file a complaint about an order, made of the text in su_edit plus any images picked
 * through the embedded image fragment. On submit, empty text only shows a dialog. Otherwise, with
 * no images the complaint is posted at once with an empty img. With images, getToken fetches an
 * upload token, uploadImg sends each path, and once the number of collected keys equals
 * imgPath.size() upLoadImageSu posts the complaint with the keys joined by ";". imgPath, imgKey
 * and token are shared by these asynchronous callbacks, and imgPath is only filled by
 * onActivityResult. A server code "2000" closes the screen.
 */
package com.taldedor.ui.activity.order;

import com.taldedor.utils.TMAPI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dialog.tools.DialogUtils;
import com.imageselected.photo.Image_Phonto_fragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.taldedor.R;
import com.taldedor.aplication.TMUserDefault;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;
import com.taldedor.web.BaseCallback;
import com.taldedor.web.BaseRequest;
import com.taldedor.web.BaseResponse;
import com.taldedor.web.HttpManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：订单申诉
 */
public class TMOrder_AppealActivtiy extends TMBaseAactivity {
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.submit)
	private TextView submit;
	@ViewInject(R.id.su_edit)
	private EditText su_edit;
	private String orderno;
	private UploadManager uploadManager;
	String token;

	@Override
	protected int initContentView() {
		return R.layout.activity_order_appeal;
	}

	@Override
	protected void initData() {
		super.initData();
		// Appending "" turns a missing extra into the string "null", so orderno is never null when
		// it is sent as orderid.
		orderno = getIntent().getStringExtra("orderno") + "";
		new BitmapUtils(mContext);
	}

	@Override
	protected void initViewEvents() {
		iv_back.setOnClickListener(this);
		submit.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
	}

	/**
	 * Set in initViews and used by onActivityResult to read the picked paths.
	 */
	private Image_Phonto_fragment image_content;

	@Override
	protected void initViews() {
		super.initViews();
		FragmentManager fm = getSupportFragmentManager();
		image_content = (Image_Phonto_fragment) fm
				.findFragmentById(R.id.image_content);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful REQUEST_PICK result updates imgPath. Any other result leaves it
		// unchanged, which stays null until the first pick.
		if (resultCode == RESULT_OK && requestCode == Image_Phonto_fragment.REQUEST_PICK) {
			image_content.setNotifyData(data);
			imgPath = image_content.getImgPath();
			// Dropping a trailing "0" entry keeps imgPath.size() equal to the number of paths
			// uploaded, which uploadImg compares against the collected keys.
			if (imgPath.get(imgPath.size() - 1).equals("0")) {
				imgPath.remove(imgPath.size() - 1);
			}
			System.out.println("图片路径是---->" + imgPath.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.submit:
			// Appending "" gives isEmpty a String. Text with only spaces is not empty, so it
			// passes this check.
			if (TextUtils.isEmpty(su_edit.getText() + "")) {
				Map<String, String> dialoginfo = new HashMap<String, String>();
				dialoginfo.put("sure", "确定");
				dialoginfo.put("cancal", "取消");
				dialoginfo.put("msg", "申诉内容不能为空");
				dialoginfo.put("phone", "");
				DialogUtils.showMyDialog(mContext, dialoginfo, 0, null);
				return;
			}
			// A null imgPath means nothing was ever picked, and then the complaint is posted
			// without images.
			if (imgPath != null && imgPath.size() != 0) {
				doUpload(1);
			} else {
				doUpload(0);
			}
			break;
		}
	}

	/**
	 * With uploadType 0 the appeal is posted with an empty img. With uploadType 1 posting is deferred:
	 * getToken uploads the images, and upLoadImageSu posts the appeal.
	 */
	private void doUpload(int uploadType) {
		BaseRequest request = new BaseRequest(TMAPI.API_MY_ORDER_OREDER_COMLAINT);
		Map<String, String> entity = new HashMap<String, String>();
		entity.put("orderid", orderno);
		entity.put("info", su_edit.getText() + "");

		// There is no default case, so any other uploadType posts the entity without an img key.
		switch (uploadType) {
		case 0:
			entity.put("img", "");
			break;
		case 1:
			// 有图片时先上传图片，上传完成后再提交申诉
			getToken();
			return;
		}
		request.setEntity(entity);
		HttpManager.post(request, new BaseCallback<JSONObject>() {
			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				try {
					hideProgress();
					// Any code other than "2000" hides the progress but keeps the screen open, so
					// the user can submit again.
					if ("2000".equals(response.getCode())) {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				hideProgress();
				System.out.println(msg);
			}

			@Override
			public void onFailedResult(String message) {
				hideProgress();
			}

			@Override
			public void onStart() {
				// The progress shows from the moment the request starts, and every callback path
				// above hides it.
				showProgress();
				super.onStart();
			}
		});
	}

	List<String> imgPath;
	boolean ifFinish = false;

	private void getToken() {
		// This progress stays up through all uploads and is hidden only by a failure or by the
		// final post.
		showProgress();
		// Clearing the keys stops keys from an earlier attempt from counting toward the size check
		// in uploadImg.
		imgKey.clear();
		BaseRequest request = new BaseRequest(TMAPI.API_QINIU_TOKEN);
		Map<String, String> entity = new HashMap<String, String>();
		entity.put("userid", TMUserDefault.getInstance().getUserid());
		request.setEntity(entity);
		HttpManager.post(request, new BaseCallback<JSONObject>() {
			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				try {
					// A missing "token" field throws a JSONException, which is caught below, hides
					// the progress and uploads nothing.
					JSONObject object = new JSONObject(response.getDataString());
					token = object.getString("token");
					TMLog.request("七牛token请求ok : " + response.toString());

					// Uploads run asynchronously. The completion that brings the last key posts the
					// appeal with all of them.
					for (int i = 0; i < imgPath.size(); i++) {
						uploadImg(imgPath.get(i), token);
						if (i == imgPath.size() - 1) {
							ifFinish = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideProgress();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
				hideProgress();
			}

			@Override
			public void onFailedResult(String message) {
				hideProgress();
			}

			@Override
			public void onStart() {
				TMLog.request("开始请求七牛token列表");
				super.onStart();
			}
		});
	}

	/**
	 * Keys are added one per successful upload. When there are as many keys as entries in imgPath,
	 * the complaint is posted.
	 */
	List<String> imgKey = new ArrayList<String>();

	synchronized final void uploadImg(String filePath, String token) {
		// With a null token nothing is uploaded, so the key count never reaches imgPath.size() and
		// no complaint is posted.
		if (token != null) {
			if (uploadManager == null) {
				uploadManager = new UploadManager(TMAPI.uploadConfiguration());
			}
			uploadManager = new UploadManager(TMAPI.uploadConfiguration());
			// The stored key is read back from the response body res, not taken from the key
			// argument, which is null here.
			uploadManager.put(filePath, null, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject res) {
					// 上传失败时不提交申诉，可重新提交
					if (!info.isOK()) {
						hideProgress();
						return;
					}
					System.out.println("---->qiniu---->" + res.optString("key")
							+ ",\r\n " + info + ",\r\n " + res);
					// optString returns "" when res has no "key", and that still counts toward the
					// total.
					imgKey.add(res.optString("key"));
					// Example: with 3 paths, the third successful completion brings imgKey to size
					// 3 and triggers the post. If one upload fails, the size never matches.
					if (imgKey.size() == imgPath.size()) {
						upLoadImageSu(imgKey);

					}
				}
			}, null);
		}
	}

	public void upLoadImageSu(List<String> imgKey) {
		// This runs from an upload callback, so the progress is shown again for the final post.
		showProgress();
		BaseRequest request = new BaseRequest(TMAPI.API_MY_ORDER_OREDER_COMLAINT);
		Map<String, String> entity = new HashMap<String, String>();
		entity.put("orderid", orderno);
		entity.put("info", su_edit.getText() + "");
		String img = "";
		// Example: keys "a" and "b" build "a;b;", and the trim below turns that into "a;b".
		for (int i = 0; i < imgKey.size(); i++) {
			img += imgKey.get(i) + ";";
		}
		// 去掉末尾多余的分隔符
		if (img.length() > 0) {
			img = img.substring(0, img.length() - 1);
		}
		entity.put("img", img);

		request.setEntity(entity);
		HttpManager.post(request, new BaseCallback<JSONObject>() {

			@Override
			public void onSuccess(BaseResponse<JSONObject> response) {
				// If the code is not "2000", a toast asks the user to resubmit. Submitting again
				// calls getToken, which clears imgKey and uploads every image again.
				if (response.getCode().equals("2000")) {
					finish();
				} else {
					Toast.makeText(mContext, "提交失败，请重新提交", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
				System.out.println(msg);
				hideProgress();
			}

			@Override
			public void onFailedResult(String message) {
				hideProgress();
			}

			@Override
			public void onStart() {
				super.onStart();
			}
		});
	}
}
