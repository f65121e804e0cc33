// Stands in for xUtils 2's BitmapUtils: shows a picture from a URL or file in an ImageView.
// The work goes to Universal-Image-Loader when the app has set it up, else to Glide.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

	private final Context context;

	public BitmapUtils(Context context) {
		// Loads outlive no screen here, as with xUtils: they are tied to the application.
		this.context = context.getApplicationContext();
	}

	public void display(ImageView container, String uri) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			imageLoader.displayImage(uri, container);
		} else {
			Glide.with(context).load(uri).into(container);
		}
	}
}
