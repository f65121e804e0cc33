package com.taldedor.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the cached views of one blacklist row, stored in the row's tag. The adapter field is the
 * owning adapter.
 */
class TMMy_BlackListAdapterViewHolder{
    final TMMy_BlackListAdapter adapter;
    
    TMMy_BlackListAdapterViewHolder(TMMy_BlackListAdapter parent){
        adapter = parent;
    }
    ImageView iv_user_header;
    TextView tv_username;
    Button btn_addservice;
}
