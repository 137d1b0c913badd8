/*
 * Shows one color swatch per entry of the colorFamily string array. The constructor reads the
 * array once. For each position, getView inflates a swatch item or reuses a recycled one, then
 * paints its image view's background with the parsed color.
 */
package com.melneria.photo.video.text;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melneria.photo.video.R;

public class ColorAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Same resource as TextActivity's own colorArray, so a position here picks the same color
     * there.
     */
    public  String[] colorArray ;
    public ColorAdapter(Context context) {

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colorArray           =    context.getResources().getStringArray(R.array.colorFamily);

    }


    @Override
    public int getCount() {
        return colorArray.length;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are both just the position; callers look the color up in the array
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new view stores its ImageView in a holder tag, so a recycled view skips the
        // findViewById lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.grid_selection_item, parent,false);

            holder.selectImage = (ImageView) convertView
                    .findViewById(R.id.gridItemView);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }




        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // array entry must be a valid color string.
        holder.selectImage.setBackgroundColor(Color.parseColor(colorArray[position]));

        return convertView;
    }

    private static class ViewHolder {
        ImageView selectImage;
    }
}
