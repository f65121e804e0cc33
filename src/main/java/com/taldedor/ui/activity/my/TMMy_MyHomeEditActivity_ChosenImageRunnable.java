/*
 * Runs on the UI thread after the image picker returns. It either adds the picked file's small
 * thumbnail to the album strip or shows the compressed full image as the avatar, and in both cases
 * it records the image and starts the Qiniu token request. The upload itself then proceeds through
 * QiniuTokenCallback and UploadCompletion.
 */
package com.taldedor.ui.activity.my;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;

class TMMy_MyHomeEditActivity_ChosenImageRunnable implements
		Runnable {
	final TMMy_MyHomeEditActivity activity;
	private final ChosenImage image;

	TMMy_MyHomeEditActivity_ChosenImageRunnable(
			TMMy_MyHomeEditActivity activity, ChosenImage image) {
		super();
		this.activity = activity;
		this.image = image;
	}

	@Override
	public void run() {
		Log.i("action","Chosen Image: O - " + image.getFilePathOriginal());
		Log.i("action","Chosen Image: T - " + image.getFileThumbnail());
		Log.i("action", "Chosen Image: Ts - "+ image.getFileThumbnailSmall());

		if (image != null) {
			Log.i("action", "Chosen Image: Is not null");
			// The album strip shows the small thumbnail file, while the original file is decoded
			// and compressed for the avatar.
			Uri imgUri = Uri.fromFile(new File(image.getFileThumbnailSmall()));
			Bitmap bitmap = BitmapFactory.decodeFile(image.getFilePathOriginal());
			Bitmap result =  activity.comp(bitmap);
			if (activity.isAddNewPic) {
				
				// The URI is added before any upload, and its key joins localPicListKey only when
				// the upload succeeds.
				activity.localPicList.add(imgUri);
				activity.show(activity.picList, activity.localPicList);
			
			}else {
				activity.iv_user_header.setImageBitmap(result);
			}
			activity.selectImage = image;
			// The upload is started for both the avatar and the album.
			activity.requestQiniuToken();
		} else {
			Log.i("action", "Chosen Image: Is null");
		}
	}
}
