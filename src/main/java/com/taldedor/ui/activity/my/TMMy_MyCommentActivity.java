/*
 * Shows a comment list screen whose only wired behaviour is the back button closing the activity;
 * the injected list view is not filled here.
 */
package com.taldedor.ui.activity.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;

public class TMMy_MyCommentActivity extends TMBaseAactivity  {

	@ViewInject(R.id.lv_my_comment)
	private ListView lv_my_comment;

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@Override
	protected int initContentView() {
		return R.layout.tm_my_activity_my_comment_layout;
	}

	@Override
	protected void initData() {

		super.initData();

	}

	@Override
	protected void initViewEvents() {

		// The activity itself is the click listener, and onClick finishes it when the id is
		// iv_back.
		iv_back.setOnClickListener(this);

		super.initViewEvents();
	}

	@Override
	protected void initViews() {
		super.initViews();
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}

	}


}
