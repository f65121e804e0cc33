/*
 * Builds one child per adapter row, places the children left to right, and shifts them all
 * sideways as the finger drags. mOffset is the scroll position shared by layout, setSelection and
 * dragging; onLayout and scrollTo both clamp it to the content width measured in onMeasure. A
 * touch that stays within the slop is a tap on the row under the finger, while a larger sideways
 * move becomes a drag that this view takes from its children and keeps from its parent.
 */
package com.taldedor.ui.activity.order;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's rows out side by side and scrolls sideways under the finger.
 * A tap on a row goes to the OnItemClickListener. Meant for short lists (a few pictures):
 * every row is made once, none is recycled.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * The number of pixels the content is scrolled left, kept between 0 and the content width
	 * minus the visible width.
	 */
	private int mOffset;
	private int mContentWidth;
	private float mDownX;
	/**
	 * X of the last handled move; each drag step scrolls by the distance from it.
	 */
	private float mLastX;
	private boolean mDragging;
	private final int mTouchSlop;

	/**
	 * Any change in the adapter rebuilds every row and scrolls back to the start.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops changes in the old adapter from rebuilding this list.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		resetViews();
	}

	private void resetViews() {
		removeAllViewsInLayout();
		mOffset = 0;
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that row position starts at the left edge, as far as the list allows. */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			// Converts the row's on-screen left into a content position. For example, with padding
			// 10, offset 30 and row left 110, it scrolls to 130, which puts the row at x 10.
			scrollTo(getChildAt(position).getLeft() + mOffset - getPaddingLeft());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// An unspecified width lets each row take its natural width; the height follows this
			// view's own height limit minus padding.
			child.measure(getChildMeasureSpec(unspecified, 0, params.width),
					getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		mContentWidth = width;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + verticalPadding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Clamped again because the view's size or the content may have changed since the last
		// scroll.
		mOffset = clamp(mOffset);
		int left = getPaddingLeft() - mOffset;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	private int clamp(int offset) {
		int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// For example, content 500 and visible width 300 allow offsets from 0 to 200, so 250
		// becomes 200; content narrower than the view gives 0.
		return Math.max(0, Math.min(offset, mContentWidth - visibleWidth));
	}

	private void scrollTo(int offset) {
		int clamped = clamp(offset);
		// Moving the children by the difference avoids a new layout; going from offset 50 to 80
		// gives dx -30, which shifts every row 30 pixels left.
		int dx = mOffset - clamped;
		if (dx != 0) {
			mOffset = clamped;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetLeftAndRight(dx);
			}
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				// Resetting here stops the first drag step from jumping by the slop distance.
				mLastX = ev.getX();
				keepGesture();
			}
			break;
		default:
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent and cancels it for the
		// child.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				keepGesture();
			}
			if (mDragging) {
				// A finger moving left lowers x, so mLastX 200 and x 180 raise the offset by 20.
				scrollTo(mOffset + (int) (mLastX - ev.getX()));
			}
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				clickChildAt((int) ev.getX(), (int) ev.getY());
			}
			mDragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	/** Keeps a scrolling parent from taking over a sideways drag. */
	private void keepGesture() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void clickChildAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				performItemClick(child, i, mAdapter.getItemId(i));
				return;
			}
		}
	}
}
