package com.taldedor.ui.widgets.refreshview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a RecyclerView adapter and shows one header view before its items and one footer view
 * after them. Positions of the wrapped adapter are shifted by the header.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER = Integer.MIN_VALUE;
	private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

	private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
	private View mHeaderView;
	private View mFooterView;
	private RecyclerView mRecyclerView;

	private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			// RecyclerView moves one item at a time; a wider move is taken as a full change.
			if (itemCount == 1) {
				notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
			} else {
				notifyDataSetChanged();
			}
		}
	};

	@SuppressWarnings("unchecked")
	public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> innerAdapter) {
		mInnerAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) innerAdapter;
		mInnerAdapter.registerAdapterDataObserver(mDataObserver);
	}

	public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
		return mInnerAdapter;
	}

	/** Shows view above the items, in place of an earlier header. */
	public void setHeaderView(View view) {
		mHeaderView = view;
		notifyDataSetChanged();
	}

	/** Shows view below the items, in place of an earlier footer. */
	public void setFooterView(View view) {
		mFooterView = view;
		notifyDataSetChanged();
	}

	public View getFooterView() {
		return mFooterView;
	}

	public int getHeaderViewsCount() {
		return mHeaderView == null ? 0 : 1;
	}

	public int getFooterViewsCount() {
		return mFooterView == null ? 0 : 1;
	}

	public boolean isHeader(int position) {
		return mHeaderView != null && position == 0;
	}

	public boolean isFooter(int position) {
		return mFooterView != null && position == getItemCount() - 1;
	}

	@Override
	public int getItemCount() {
		return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position)) {
			return TYPE_HEADER;
		}
		if (isFooter(position)) {
			return TYPE_FOOTER;
		}
		return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
	}

	@Override
	public long getItemId(int position) {
		if (isHeader(position) || isFooter(position)) {
			return RecyclerView.NO_ID;
		}
		return mInnerAdapter.getItemId(position - getHeaderViewsCount());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			return new FixedViewHolder(detach(mHeaderView));
		}
		if (viewType == TYPE_FOOTER) {
			return new FixedViewHolder(detach(mFooterView));
		}
		return mInnerAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (!isHeader(position) && !isFooter(position)) {
			mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
		}
		applyFullSpan(holder, position);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		mInnerAdapter.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
		mRecyclerView = null;
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		if (!(holder instanceof FixedViewHolder)) {
			mInnerAdapter.onViewRecycled(holder);
		}
	}

	/**
	 * In a staggered grid the header and the footer (or, with an ExStaggeredGridLayoutManager, every
	 * row its span size lookup gives all columns) take the whole width. The flag has to be on the
	 * view's layout params before the layout manager places it, which is why it is set on binding.
	 */
	private void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
		if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
			return;
		}
		RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
		boolean fullSpan;
		if (manager instanceof ExStaggeredGridLayoutManager) {
			fullSpan = ((ExStaggeredGridLayoutManager) manager).isFullSpan(position);
		} else {
			fullSpan = isHeader(position) || isFooter(position);
		}
		ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
		if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
			((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(fullSpan);
		} else if (fullSpan) {
			StaggeredGridLayoutManager.LayoutParams spanParams = params == null
					? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
					: new StaggeredGridLayoutManager.LayoutParams(params);
			spanParams.setFullSpan(true);
			holder.itemView.setLayoutParams(spanParams);
		}
	}

	/** A header or footer view can sit in one parent only. */
	private static View detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	static class FixedViewHolder extends RecyclerView.ViewHolder {
		FixedViewHolder(View itemView) {
			super(itemView);
		}
	}
}
