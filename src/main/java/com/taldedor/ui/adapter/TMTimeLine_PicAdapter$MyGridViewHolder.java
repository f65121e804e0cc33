package com.taldedor.ui.adapter;

import android.widget.ImageView;

/**
 * Caches the grid cell's image view between getView calls.
 */
class TMTimeLine_PicAdapter$MyGridViewHolder {
    ImageView imageView;
}
