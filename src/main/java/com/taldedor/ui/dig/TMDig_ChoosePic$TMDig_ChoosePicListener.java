package com.taldedor.ui.dig;

/**
 * 选择对话框对话框
 */
public interface TMDig_ChoosePic$TMDig_ChoosePicListener {

    /**
     * 点击相册响应
     */
    public void onChooseAlbumBtnClick();

    /**
     * 点击相机响应
     */
    public void onChooseCameraBtnClick();

}
