// Stands in for the kbeanie image chooser's ImageChooserManager: starts the gallery or camera from the
// activity it was made with, then turns the result into a ChosenImage. Every picture is a file of its own
// in the app's files folder (imagechooser/); the camera writes there through ImageChooserProvider.
package com.kbeanie.imagechooser.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

public class ImageChooserManager {

	private final Activity activity;
	private final int type;
	private ImageChooserListener listener;
	private String filePath;

	/** The boolean asks for thumbnails; here they are the picture's own file. */
	public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
		this.activity = activity;
		this.type = type;
	}

	public void setImageChooserListener(ImageChooserListener listener) {
		this.listener = listener;
	}

	/** Takes back the camera's output path that choose() gave, after the screen was made again. */
	public void reinitialize(String path) {
		this.filePath = path;
	}

	/**
	 * Starts the gallery or the camera for a result, with the chooser type as the request code.
	 * Returns the file the camera is to write, or null for the gallery.
	 */
	public String choose() throws Exception {
		Intent intent;
		if (type == ChooserType.REQUEST_PICK_PICTURE) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			filePath = null;
		} else if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
			File file = newFile(activity, ".jpg");
			filePath = file.getPath();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageChooserProvider.uriFor(activity, file));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			throw new IllegalArgumentException("Cannot choose for type " + type);
		}
		activity.startActivityForResult(intent, type);
		return filePath;
	}

	/** Handles the result of the intent choose() started and tells the listener. */
	public void submit(int requestCode, Intent data) {
		try {
			Uri uri = data == null ? null : data.getData();
			File file;
			if (type == ChooserType.REQUEST_CAPTURE_PICTURE && filePath != null
					&& new File(filePath).length() > 0) {
				file = new File(filePath);
			} else if (uri != null) {
				file = copy(uri);
			} else {
				fail("No picture was returned");
				return;
			}
			if (listener != null) {
				listener.onImageChosen(new ChosenImage(file.getPath()));
			}
		} catch (IOException e) {
			fail(e.toString());
		} catch (SecurityException e) {
			fail(e.toString());
		}
	}

	private void fail(String reason) {
		if (listener != null) {
			listener.onError(reason);
		}
	}

	/** Copies the content behind the Uri into a new file of the app's. */
	private File copy(Uri uri) throws IOException {
		String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
		File file = newFile(activity, extension == null ? ".jpg" : "." + extension);
		InputStream in = activity.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("Cannot open " + uri);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		return file;
	}

	static File folder(Context context) {
		File dir = new File(context.getFilesDir(), "imagechooser");
		dir.mkdirs();
		return dir;
	}

	private static File newFile(Context context, String extension) {
		return new File(folder(context), "IMG_" + System.currentTimeMillis() + extension);
	}
}
