package com.taldedor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.ui.widgets.custom.NoScrollGridView;

/**
 * Caches a row's child views so rebinding skips findViewById lookups.
 */
class TMTimeLine_ListAdapter$ViewHolder {
    ImageView iv_userhead;
    TextView tv_username;
    TextView tv_content;
    TextView tv_sendtime;
    NoScrollGridView sv_picview;
}
