package com.taldedor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the cached views of one listing row, stored in the row's tag.
 */
class TMSellTime_ListAdapterViewHolder{
    final TMSellTime_ListAdapter adapter;
    
    TMSellTime_ListAdapterViewHolder(TMSellTime_ListAdapter parent){
        adapter = parent;
    }
    ImageView iv_user_header;
    ImageView iv_user_auth;
    TextView tv_sell_title;
    TextView tv_username;
    TextView tv_pasttime;
    
    /**
     * These hold distance, booked time, place, price and unit.
     */
    TextView tv_km;
    TextView tv_time;
    TextView tv_where;
    TextView tv_cost;
    TextView tv_unit;
}
