/*
 * Fills a selection grid with one image cell for each resource id in an array chosen from
 * Constants by tag. The constructor fixes the array once. getCount returns its length, and getView
 * sets the entry at each position as that cell's background, so a cell's position is also its
 * index into the array. Rows are recycled through a holder stored in the view's tag.
 */
package com.melneria.photo.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * For gridview Adapter , background , filter , sticker  
 * 
 */
public class ImageAdapterGrid extends BaseAdapter 
{    
    private Context context;
     
    private int[] ImageSrc;
    private LayoutInflater inflater;
    
    /**
     * The flag picks the source array from Constants. Only the five handled tags assign it. The
     * array is shared, not copied, so changes to the Constants array show here.
     */
    public ImageAdapterGrid(Context c,int flag) 
    {
        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (flag) {
		case Constants.TAG_BG:
			ImageSrc= Constants.backgroundSrc;
			break;
		case Constants.TAG_FILTER:
			ImageSrc= Constants.filterSrc;
			break;
		case Constants.TAG_GRID:
			ImageSrc= Constants.gridSrc;
			break;
		case Constants.TAG_STICKER:
			ImageSrc= Constants.stickerSrc;
			break;
		case Constants.TAG_VIEWPORT:
			ImageSrc= Constants.viewPortSrc;
			break;
		}
             
    }

    public int getCount() {
        return ImageSrc.length;
    }

    public Object getItem(int position) {
        // Returns null for every item, so a click handler must use the position to index the array
        // itself.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
	public View getView(int position, View view, ViewGroup parent) {
    	ViewHolder holder = null;

		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.grid_selection_item, parent, false);

			holder.selectImage = (ImageView) view.findViewById(R.id.gridItemView);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Set as the background rather than the image source, so the drawable is drawn to the
		// cell's bounds; for example, under TAG_VIEWPORT, position 6 shows the seventh and last
		// viewport.
		holder.selectImage.setBackgroundResource(ImageSrc[position]);
		
        return view;
    }

    private static class ViewHolder {
        ImageView selectImage;
        
    }
}
