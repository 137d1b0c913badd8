/*
 * Lists the file path of every image in the device's media store and shows them as a thumbnail
 * grid the user can tick, up to a limit taken from the mode flags in Constants. allPaths feeds
 * both the adapter and the tap handler by position, and selected alone decides every tick, so each
 * tap changes the list and then redraws the grid. On OK the ticked paths go as the "all_path"
 * string array to the square or collage editor, and the picker closes.
 */
package com.melneria.photo.video.multipleimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.melneria.photo.video.CollageActivity;
import com.melneria.photo.video.Constants;
import com.melneria.photo.video.R;
import com.melneria.photo.video.SquareActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Picker of the device's images: ticked paths go to the editor chosen by the mode in Constants.
 */
public class CustomGalleryActivity extends Activity {

	/** Paths of all images on the device, newest first. */
	ArrayList<String> allPaths = new ArrayList<String>();
	/** Ticked paths, in the order they were ticked. */
	ArrayList<String> selected = new ArrayList<String>();
	/**
	 * Kept in a field so the tap listener can tell it to redraw the ticks.
	 */
	GalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		// The image loader is a process-wide singleton that must be set up before displayImage is
		// used, so it is only initialised here when nothing has done so yet.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media._ID + " DESC");
		// Only the DATA column, the file path, is kept; positions in allPaths match positions in
		// the grid.
		while (cursor.moveToNext()) {
			allPaths.add(cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA)));
		}
		cursor.close();

		GridView grid = (GridView) findViewById(R.id.gridGallery);
		adapter = new GalleryAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = allPaths.get(position);
				// A second tap on a ticked image unticks it even when the limit is reached; a new
				// tick is refused with a toast once selected holds getMaxCount paths, e.g. a third
				// tap under layout 1, whose limit is two.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() < getMaxCount()) {
					selected.add(path);
				} else {
					Toast.makeText(CustomGalleryActivity.this,
							"You can select only " + getMaxCount() + " image(s)",
							Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.btnGalleryOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected.isEmpty()) {
					Toast.makeText(CustomGalleryActivity.this, "Please select images first!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i;
				// The square flag is checked first, so it wins when both modes are set.
				if (Constants.isSquare) {
					i = new Intent(CustomGalleryActivity.this, SquareActivity.class);
				} else {
					// A single picture is a collage of the one-cell layout.
					if (!Constants.isCollage) {
						Constants.gridId = 0;
					}
					i = new Intent(CustomGalleryActivity.this, CollageActivity.class);
				}
				i.putExtra("all_path", selected.toArray(new String[selected.size()]));
				startActivity(i);
				// Finishing the picker means going back from the editor does not return here.
				finish();
			}
		});
	}

	/**
	 * How many images may be ticked: the cell count of layout Constants.gridId for a collage
	 * (0: one, 1-2: two, 3-8: three, 9-14: four), otherwise one.
	 */
	int getMaxCount() {
		if (!Constants.isCollage) {
			return 1;
		}
		// Example: gridId 5 is not 0 and not 2 or less but is 8 or less, so three images may be
		// ticked; any id above 8 gives four.
		if (Constants.gridId == 0) {
			return 1;
		} else if (Constants.gridId <= 2) {
			return 2;
		} else if (Constants.gridId <= 8) {
			return 3;
		}
		return 4;
	}

	/**
	 * Thumbnail grid of allPaths, each with a tick when selected.
	 */
	class GalleryAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public GalleryAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return allPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return allPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.gallery_item, parent, false);
				holder.imgQueue = (ImageView) view.findViewById(R.id.imgQueue);
				holder.imgQueueMultiSelected = (CheckBox) view
						.findViewById(R.id.imgQueueMultiSelected);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			String path = allPaths.get(position);
			ImageLoader.getInstance().displayImage("file://" + path, holder.imgQueue);
			// Set on every bind, because a recycled row still carries the tick of the path it
			// showed before.
			holder.imgQueueMultiSelected.setChecked(selected.contains(path));
			return view;
		}
	}

	static class ViewHolder {

		ImageView imgQueue;
		CheckBox imgQueueMultiSelected;
	}
}
