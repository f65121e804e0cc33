package com.taldedor.ui.adapter;

import android.view.View;

/**
 * Handles a click on a row's button by passing on the position captured when the row was bound.
 */
class TMMy_BlackListAdapterServiceListButtonListener implements View.OnClickListener{
    private int position;
    final TMMy_BlackListAdapter adapter;
    
    TMMy_BlackListAdapterServiceListButtonListener(TMMy_BlackListAdapter parent, int pos){
        adapter = parent;
        position = pos;
    }
    @Override
    public void onClick(View v) {
        // Clicks do nothing when no listener was supplied.
        if(adapter.listListenner != null){
        	adapter.listListenner.onDeleteRow(position);
        }
    }
}
