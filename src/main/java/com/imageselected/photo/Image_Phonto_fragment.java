package com.imageselected.photo;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.taldedor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the photos picked so far, up to MAX_COUNT, followed by an "add" cell while more fit.
 * The add cell opens the system's picture picker for the hosting activity with request code 888;
 * the activity hands the result back through setNotifyData.
 */
public class Image_Phonto_fragment extends Fragment implements AdapterView.OnItemClickListener {

	/** The request code of the picker; the hosting activity acts on results with this code. */
	public static final int REQUEST_PICK = 888;
	private static final int MAX_COUNT = 3;
	/** Stands for the add cell in the list of paths. */
	private static final String ADD_CELL = "0";

	/** The files of the picked photos, then ADD_CELL while fewer than MAX_COUNT are picked. */
	private final List<String> imgPath = new ArrayList<String>();
	private PhotoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_select_photo_select_view, container, false);
		GridView grid = (GridView) view.findViewById(R.id.gird_photo_list);
		adapter = new PhotoAdapter();
		syncAddCell();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		return view;
	}

	/** Adds the photos of a picker result (one or several) to the chosen ones. */
	public void setNotifyData(Intent data) {
		List<Uri> uris = new ArrayList<Uri>();
		if (data != null) {
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		imgPath.remove(ADD_CELL);
		for (int i = 0; i < uris.size() && imgPath.size() < MAX_COUNT; i++) {
			String path = toFilePath(uris.get(i), i);
			if (path != null && !imgPath.contains(path)) {
				imgPath.add(path);
			}
		}
		syncAddCell();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** A copy of the chosen files, ending with "0" when the add cell is shown. */
	public List<String> getImgPath() {
		return new ArrayList<String>(imgPath);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ADD_CELL.equals(imgPath.get(position))) {
			pickPhotos();
		}
	}

	private void pickPhotos() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		try {
			// Started from the activity, so that the result reaches it with this very code.
			getActivity().startActivityForResult(intent, REQUEST_PICK);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), R.string.photo_picker_missing, Toast.LENGTH_SHORT).show();
		}
	}

	private void syncAddCell() {
		imgPath.remove(ADD_CELL);
		if (imgPath.size() < MAX_COUNT) {
			imgPath.add(ADD_CELL);
		}
	}

	/** A file holding the picture at uri: the file itself, or a copy in the cache folder. */
	private String toFilePath(Uri uri, int index) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		File out = new File(getActivity().getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + index + ".jpg");
		InputStream in = null;
		OutputStream os = null;
		try {
			in = getActivity().getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			os = new FileOutputStream(out);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
			return out.getAbsolutePath();
		} catch (IOException e) {
			out.delete();
			return null;
		} finally {
			closeQuietly(in);
			closeQuietly(os);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return imgPath.size();
		}

		@Override
		public String getItem(int position) {
			return imgPath.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_select_grid_item_img, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.id_item_image);
			String path = getItem(position);
			convertView.findViewById(R.id.id_item_add).setVisibility(ADD_CELL.equals(path) ? View.VISIBLE : View.GONE);
			if (ADD_CELL.equals(path)) {
				Glide.clear(image);
				image.setImageResource(R.drawable.photo_add);
			} else {
				Glide.with(Image_Phonto_fragment.this).load(new File(path)).centerCrop().into(image);
			}
			return convertView;
		}
	}
}
