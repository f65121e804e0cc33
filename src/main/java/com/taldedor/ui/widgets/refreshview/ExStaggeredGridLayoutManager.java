package com.taldedor.ui.widgets.refreshview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid that takes a span size lookup, as a GridLayoutManager does: a position that the
 * lookup gives all columns is laid out across the whole width (HeaderAndFooterRecyclerViewAdapter
 * asks isFullSpan when it binds the position).
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

	private final RecyclerView mRecyclerView;
	private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;

	public ExStaggeredGridLayoutManager(int spanCount, int orientation, RecyclerView recyclerView) {
		super(spanCount, orientation);
		this.mRecyclerView = recyclerView;
	}

	public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
		this.mSpanSizeLookup = spanSizeLookup;
		// Positions already placed are placed again with the new spans.
		if (mRecyclerView.getAdapter() != null) {
			mRecyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	public boolean isFullSpan(int position) {
		return mSpanSizeLookup != null && mSpanSizeLookup.getSpanSize(position) >= getSpanCount();
	}
}
