/*
 * Receives the Qiniu upload result. On status 200 it reads "key" from the response and stores it
 * as an album key or as the avatar key, depending on isAddNewPic; the key is sent only when the
 * user saves.
 */
package com.taldedor.ui.activity.my;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.taldedor.utils.TMLog;

import org.json.JSONException;
import org.json.JSONObject;

class TMMy_MyHomeEditActivity_UploadCompletion implements
		UpCompletionHandler {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_UploadCompletion(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		if (info.statusCode == 200) {
			// 上传成功
			TMLog.action("上传图片回调成功: "  + key + " ---- " + info.toString() + response.toString());
			try {
				// A missing "key" throws JSONException, which hides the indicator without
				// recording anything.
				String responseKey = response.getString("key");
				Log.e("hh", responseKey);
				if (activity.isAddNewPic) {
					// Album keys accumulate in localPicListKey, and rightBtnAction appends them
					// after the remote entries.
					activity.localPicListKey.add(responseKey);
				}else{
					// A later avatar upload overwrites this key; requestUpdateUser sends only the
					// last one.
					activity.editPhotoStr = responseKey;
				}
				TMLog.showToast("上传成功,点击完成保存修改");
				activity.hideProgress();
			} catch (JSONException e) {
				activity.hideProgress();
				e.printStackTrace();
			}
		} else {
			activity.hideProgress();
			// 上传失败
			TMLog.action("上传图片回调失败: " + key + " ---- " + info.toString() );
			TMLog.showToast("上传失败,请稍后重试");
		}
	}
}
