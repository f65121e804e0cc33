/*
 * Writes the option chosen in the three-choice dialog into the sex or marriage view, depending on
 * the type that showChooseThreeDialog stored.
 */
package com.taldedor.ui.activity.my;

import com.taldedor.ui.dig.TMDig_ChooseThree.TMDig_ChooseThreePicListener;

class TMMy_MyHomeEditActivity_ChooseThreeListener implements
		TMDig_ChooseThreePicListener {
	final TMMy_MyHomeEditActivity activity;

	TMMy_MyHomeEditActivity_ChooseThreeListener(
			TMMy_MyHomeEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChooseThreeBtnClick(int type) {
		switch (activity.threeChooseType) {
		case 0:
			// The button number counts from 1, so type 2 selects index 1 of the array.
			activity.tv_my_home_edit_02.setText(activity.sexChooseArray[type -1]);//性别
			break;
		case 1:
			activity.tv_my_home_edit_10.setText(activity.marryChooseArray[type -1]);//婚姻
			break;
		}
	}
}
