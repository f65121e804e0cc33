package com.taldedor.ui.dig;

/**
 * 选择对话框
 */
public interface TMDig_ChooseThree$TMDig_ChooseThreePicListener {

    /**
     * 点击响应
     */
    public void onChooseThreeBtnClick(int num);

}
