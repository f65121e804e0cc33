package com.taldedor.ui.dig;

/**
 * Gets the zero-based position of the tapped list item.
 */
public interface TMDig_ChooseList$TMDig_ChooseListListener {

    /**
     * 选择列表点击响应
     */
    public void onChooseListClick(int position);

}
