/*
 * A Fragment that shows one image, loaded from a URL and zoomable by touch. newInstance puts the
 * URL in the arguments Bundle under "url", and onCreate reads it back. onCreateView inflates the
 * layout, wraps the ImageView in a PhotoViewAttacher and finds the progress bar. onActivityCreated
 * then starts the load through the shared ImageLoader. The lifecycle runs onCreateView before
 * onActivityCreated, so the load callbacks find the view, progress bar and attacher already set.
 */
package com.taldedor.ui.photoview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.taldedor.R;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

public class TMImageDetailFragment extends Fragment {
	private String mImageUrl;
	private ImageView mImageView;
	/**
	 * The URL goes in the arguments Bundle rather than a constructor parameter, so the framework
	 * restores it when it re-creates the fragment.
	 */
	public static TMImageDetailFragment newInstance(String imageUrl) {
		final TMImageDetailFragment f = new TMImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, mImageUrl stays null, and that null is what displayImage receives.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.tm_image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		mAttacher = new PhotoViewAttacher(mImageView);
		mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				// A tap anywhere on the photo closes the whole host activity, not just this
				// fragment.
				getActivity().finish();
			}
		});
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.VISIBLE);
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						switch (failReason.getType()) {
							case IO_ERROR:
								break;
							case DECODING_ERROR:
								break;
							case NETWORK_DENIED:
								break;
							case OUT_OF_MEMORY:
								break;
							case UNKNOWN:
								break;
						}
						// The spinner is hidden on failure as well as on completion.
						progressBar.setVisibility(View.GONE);
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
						// update() runs after the bitmap is set, so the attacher recomputes its
						// zoom and pan for the new drawable's size.
						mAttacher.update();
					}
				});
	}
	/**
	 * Set in onCreateView and read by the load callbacks in onActivityCreated.
	 */
	ProgressBar progressBar;
	PhotoViewAttacher mAttacher;
}
