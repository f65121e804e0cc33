package com.taldedor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the cached views of one row, stored in the row's tag.
 */
class TMMy_LookedMeListAdapterViewHolder{
    final TMMy_LookedMeListAdapter adapter;
    
    TMMy_LookedMeListAdapterViewHolder(TMMy_LookedMeListAdapter parent){
        adapter = parent;
    }
    ImageView iv_user_header;
    TextView tv_username;
    TextView tv_lookedtime;
}
