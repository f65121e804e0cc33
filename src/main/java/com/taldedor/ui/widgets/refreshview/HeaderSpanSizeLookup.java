package com.taldedor.ui.widgets.refreshview;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives the header and the footer of a HeaderAndFooterRecyclerViewAdapter the whole row
 * (spanSize columns) and every item one column.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	private final HeaderAndFooterRecyclerViewAdapter adapter;
	private final int mSpanSize;

	public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
		this.adapter = adapter;
		this.mSpanSize = spanSize;
	}

	@Override
	public int getSpanSize(int position) {
		boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
		return isHeaderOrFooter ? mSpanSize : 1;
	}
}
