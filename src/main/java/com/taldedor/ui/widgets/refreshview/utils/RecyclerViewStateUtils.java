package com.taldedor.ui.widgets.refreshview.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldedor.ui.widgets.refreshview.HeaderAndFooterRecyclerViewAdapter;
import com.taldedor.ui.widgets.refreshview.LoadingFooter;

/**
 * Reads and sets the state of the LoadingFooter of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

	/**
	 * Shows state in the list's footer. A list holding fewer items than one page (pageSize) has no
	 * further page, so it gets no footer. errorListener handles a tap on the NetWorkError footer.
	 */
	public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
			LoadingFooter.State state, View.OnClickListener errorListener) {
		if (instance == null || instance.isFinishing()) {
			return;
		}
		RecyclerView.Adapter<?> outerAdapter = recyclerView.getAdapter();
		if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
			return;
		}
		HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
		LoadingFooter footer;
		if (adapter.getFooterView() instanceof LoadingFooter) {
			footer = (LoadingFooter) adapter.getFooterView();
		} else {
			if (adapter.getInnerAdapter().getItemCount() < pageSize) {
				return;
			}
			footer = new LoadingFooter(instance);
			adapter.setFooterView(footer);
		}
		footer.setState(state);
		if (state == LoadingFooter.State.NetWorkError) {
			footer.setOnClickListener(errorListener);
		} else {
			footer.setOnClickListener(null);
			footer.setClickable(false);
		}
		if (state == LoadingFooter.State.Loading) {
			recyclerView.scrollToPosition(adapter.getItemCount() - 1);
		}
	}

	/** The state of the list's footer; Normal when it has none. */
	public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
		RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
		if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
			View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
			if (footer instanceof LoadingFooter) {
				return ((LoadingFooter) footer).getState();
			}
		}
		return LoadingFooter.State.Normal;
	}
}
