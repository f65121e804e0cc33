package com.taldedor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * Cache UI components to avoid 'findViewById'
 */
class TMMy_ChooseGrideAdapterChooseGridViewHolder{
	/**
	 * Filled once per inflated cell and kept in the cell's tag.
	 */
	TextView tv_text;
    ImageView iv_select;
}
