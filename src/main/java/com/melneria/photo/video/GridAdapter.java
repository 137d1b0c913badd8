package com.melneria.photo.video;

import android.content.Context;

/**
 * The collage layouts of the grid dialog, one item per Constants.gridSrc image; the tapped
 * position becomes Constants.gridId.
 */
public class GridAdapter extends ImageAdapterGrid {

	public GridAdapter(Context c) {
		super(c, Constants.TAG_GRID);
	}
}
