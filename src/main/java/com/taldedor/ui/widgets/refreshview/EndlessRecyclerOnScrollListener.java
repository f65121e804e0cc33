package com.taldedor.ui.widgets.refreshview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Calls onLoadNextPage when the user's scroll comes to rest with the last item of the list in view.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null
				|| layoutManager.getChildCount() == 0) {
			return;
		}
		if (lastVisibleItemPosition(layoutManager) >= layoutManager.getItemCount() - 1) {
			onLoadNextPage(recyclerView);
		}
	}

	private static int lastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
		if (layoutManager instanceof LinearLayoutManager) {
			// GridLayoutManager is a LinearLayoutManager too.
			return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		}
		if (layoutManager instanceof StaggeredGridLayoutManager) {
			int last = RecyclerView.NO_POSITION;
			for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
				last = Math.max(last, position);
			}
			return last;
		}
		return layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
	}

	/** The end of the list was reached; the list is passed as view. */
	public void onLoadNextPage(View view) {
	}
}
