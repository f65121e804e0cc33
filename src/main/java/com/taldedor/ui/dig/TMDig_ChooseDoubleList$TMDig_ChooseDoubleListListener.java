package com.taldedor.ui.dig;

/**
 * 选择列表对话框
 */
public interface TMDig_ChooseDoubleList$TMDig_ChooseDoubleListListener {

    /**
     * 选择左侧列表点击响应
     */
    public void onChooseLeftListClick(int position, TMDig_ChooseListAdapter chooseListAdapter);

    /**
     * 选择右侧列表点击响应
     */
    public void onChooseRightListClick(int position);

}
