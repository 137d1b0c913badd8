/*
 * Lists the image paths held in MasterActivity's mImageList, showing each one as a thumbnail with
 * a close button. The count, each item and each row are read live from that shared list, and the
 * adapter keeps no copy of it. Tapping close removes the entry from the list and calls
 * notifyDataSetChanged, so the grid rebinds against the shorter list.
 */
package com.melneria.photo.video;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * for all image load  in select pic page
 * 
 */
public class AllImagesAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context mContext;
	ImageLoader imageLoader;

	public AllImagesAdapter(Context context) {

		mContext = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		return MasterActivity.getInstance().mImageList.size();
	}

	@Override
	public Object getItem(int position) {

		return MasterActivity.getInstance().mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.image_row, parent,
					false);

			holder.selectImage = (ImageView) view.findViewById(R.id.image1);
			holder.btn_close = (ImageButton) view.findViewById(R.id.btn_close);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The listener is set again on every bind because a recycled row keeps its old listener.
		// This one captures the current position: removing index 2 shifts every later path down
		// one, and the refresh gives each row its new index.
		holder.btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MasterActivity.getInstance().mImageList.remove(position);
				notifyDataSetChanged();
			}
		});

		holder.selectImage.setImageURI(Uri.parse(getFileUri(
				MasterActivity.getInstance().mImageList.get(position))
				.toString()));

		return view;
	}

	static class ViewHolder {

		ImageView selectImage;
		ImageButton btn_close;
	}

	public Uri getFileUri(String path) {
		Uri uri = null;
		try {
			uri = Uri.parse("file://" + path);
		} catch (Exception e) {

		}

		return uri;
	}

}
