package com.taldedor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the cached views of one order row, stored in the row's tag.
 */
class TMOrderListAdapterViewHolder{
    final TMOrderListAdapter adapter;
    
    TMOrderListAdapterViewHolder(TMOrderListAdapter parent){
        adapter = parent;
    }
    ImageView iv_user_header;
    TextView tv_sell_title;
    TextView tv_username;
    TextView tv_pasttime;
    TextView tv_startinfo;
}
