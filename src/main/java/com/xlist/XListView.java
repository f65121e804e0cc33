package com.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.R;

/**
 * A ListView with a pull-to-refresh header and a load-more footer.
 * Pulling the list down past the header's height and letting go calls onRefresh; a scroll that
 * ends with the footer in view (or a pull up at the end of the list) calls onLoadMore, as long as
 * loading more is enabled. stopRefresh and stopLoadMore put the header and the footer back.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Pulled distance counts this much less than the finger's way, so the header feels heavy. */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;

	// header: a box whose height grows with the pull, holding content of fixed height at its bottom
	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	private int mHeaderContentHeight;
	private boolean mPullRefreshing = false;

	// footer
	private View mFooterView;
	private View mFooterContent;
	private View mFooterProgress;
	private TextView mFooterHint;
	private View mFooterLine;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	private boolean mHeadClickEnable = true;
	private boolean mFootClickEnable = true;

	private float mLastY = -1;
	private boolean mPulledUp = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeaderContent.setVisibility(View.GONE);
		mHeaderView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mHeadClickEnable) {
					startRefresh();
				}
			}
		});
		// Added as not selectable, so a tap on it reaches no OnItemClickListener.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterLine = mFooterView.findViewById(R.id.footer_line);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFootClickEnable) {
					startLoadMore();
				}
			}
		});
		addFooterView(mFooterView, null, false);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** Whether a tap on the header starts a refresh. */
	public void setHeadClickEnadle(boolean enable) {
		mHeadClickEnable = enable;
	}

	/** Whether a tap on the footer loads more. */
	public void setFootClickEnadle(boolean enable) {
		mFootClickEnable = enable;
	}

	/** Hides the line above the footer's text. */
	public void hideFooterLine() {
		mFooterLine.setVisibility(View.GONE);
	}

	/** Shows the footer and lets the end of the list load more, or hides it. */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mPullLoading = false;
			mFooterContent.setVisibility(View.GONE);
		} else {
			mFooterContent.setVisibility(View.VISIBLE);
			showFooterLoading(mPullLoading);
		}
	}

	/** Ends a refresh: the header closes. */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		showHeaderRefreshing(false);
		setHeaderHeight(0);
	}

	/** Ends a load of more items: the footer shows its hint again. */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			showFooterLoading(false);
		}
	}

	private void startRefresh() {
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		setHeaderHeight(mHeaderContentHeight);
		showHeaderRefreshing(true);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		showFooterLoading(true);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.height = Math.max(height, 0);
		// A list measures a child of height 0 as tall as its content: at rest the content goes.
		mHeaderContent.setVisibility(params.height > 0 ? View.VISIBLE : View.GONE);
		mHeaderView.setLayoutParams(params);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderHeight(getHeaderHeight() + (int) delta);
		if (!mPullRefreshing) {
			mHeaderHint.setText(getHeaderHeight() > mHeaderContentHeight
					? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}
		setSelection(0);
	}

	private void showHeaderRefreshing(boolean refreshing) {
		mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		mHeaderHint.setText(refreshing ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
	}

	private void showFooterLoading(boolean loading) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(loading ? View.GONE : View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private boolean footerInView() {
		return getCount() > 0 && getLastVisiblePosition() >= getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulledUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (deltaY < 0) {
				mPulledUp = true;
			}
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// ACTION_UP or ACTION_CANCEL
			mLastY = -1;
			if (!mPullRefreshing && getHeaderHeight() > 0) {
				if (ev.getAction() == MotionEvent.ACTION_UP && getHeaderHeight() > mHeaderContentHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP && mPulledUp && footerInView()) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && footerInView()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** Told when the user pulls the list down to refresh it, or reaches its end to load more. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
