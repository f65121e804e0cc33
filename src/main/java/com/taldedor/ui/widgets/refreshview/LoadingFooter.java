package com.taldedor.ui.widgets.refreshview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldedor.R;

/**
 * The footer row of a paged list: blank while idle, a spinner while the next page loads, a
 * "tap to retry" line after a failed load.
 */
public class LoadingFooter extends FrameLayout {

	public enum State {
		/** Idle: nothing shown. */
		Normal,
		/** The next page is being loaded. */
		Loading,
		/** The last load failed. */
		NetWorkError
	}

	private State mState = State.Normal;
	private final View mLoadingView;
	private final TextView mErrorView;

	public LoadingFooter(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(context).inflate(R.layout.sample_common_list_footer, this, true);
		mLoadingView = findViewById(R.id.loading_view);
		mErrorView = (TextView) findViewById(R.id.loading_text);
		setState(State.Normal);
	}

	public State getState() {
		return mState;
	}

	public void setState(State state) {
		mState = state;
		// Idle, the row keeps its height blank, so that reaching the end of the list shows it.
		mLoadingView.setVisibility(state == State.Loading ? View.VISIBLE : state == State.Normal ? View.INVISIBLE : View.GONE);
		mErrorView.setVisibility(state == State.NetWorkError ? View.VISIBLE : View.GONE);
	}
}
