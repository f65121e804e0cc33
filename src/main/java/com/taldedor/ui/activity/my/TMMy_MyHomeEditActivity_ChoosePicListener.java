/*
 * Forwards the picture dialog's camera and album buttons to takePicture and chooseImage. Whether
 * the image becomes the avatar or an album entry was already decided by isAddNewPic before the
 * dialog opened.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.ui.dig.TMDig_ChoosePic.TMDig_ChoosePicListener;
import com.taldedor.utils.TMLog;

class TMMy_MyHomeEditActivity_ChoosePicListener implements
		TMDig_ChoosePicListener {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_ChoosePicListener(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChooseCameraBtnClick() {
		TMLog.action("选择了相机");
		activity.takePicture();
	}

	@Override
	public void onChooseAlbumBtnClick() {
		TMLog.action("选择了相册");
		activity.chooseImage();
	}
}
