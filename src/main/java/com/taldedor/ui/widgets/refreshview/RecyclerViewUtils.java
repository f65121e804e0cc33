package com.taldedor.ui.widgets.refreshview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a header on a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewUtils {

	/** Puts view above the list's items. The adapter must be set first. */
	public static void setHeaderView(RecyclerView recyclerView, View view) {
		RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
		if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
			throw new IllegalStateException("the adapter of the RecyclerView is not a HeaderAndFooterRecyclerViewAdapter");
		}
		((HeaderAndFooterRecyclerViewAdapter) adapter).setHeaderView(view);
	}
}
