package com.taldedor.ui.adapter;

import android.widget.TextView;

/*
 * Cache UI components to avoid 'findViewById'
 */
class TMMy_NormalQuestionAdapterViewHold {
	/**
	 * The owning adapter. mTitle and mContext are the title and content views of one row.
	 */
	final TMMy_NormalQuestionAdapter adapter;
	TextView mTitle;
	TextView mContext;
	TMMy_NormalQuestionAdapterViewHold(TMMy_NormalQuestionAdapter parent){
		adapter = parent;
	}
}
