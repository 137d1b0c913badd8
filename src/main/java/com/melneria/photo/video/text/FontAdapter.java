/*
 * Shows a fixed "Abc" sample in each font listed in the FontFamily string array. The constructor
 * fills the static fontface array, which TextActivity's font click handler later indexes directly,
 * so an adapter must be built before that handler runs. getView reuses a recycled TextView or
 * makes a new one, loads the position's font from assets and applies a fixed style.
 */
package com.melneria.photo.video.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melneria.photo.video.R;

public class FontAdapter extends BaseAdapter {

    /**
     * Static and overwritten by each constructor call; TextActivity reads it by position to load
     * the chosen typeface.
     */
    public  static String[] fontface;
    Context context;

    public TextView text_View;
    public Typeface typeface;
    public FontAdapter(Context context1) {

        this.context = context1;

        fontface = this.context.getResources()
                .getStringArray(R.array.FontFamily);

    }

    @Override
    public int getCount() {
        return fontface.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; the position alone identifies a font.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            text_View = new TextView(context);
        } else
            text_View = (TextView) convertView;

        // Each entry is an asset path, and the font is loaded again on every bind.
        typeface = Typeface.createFromAsset(context.getAssets(),
                fontface[position]);
        text_View.setTypeface(typeface);
        text_View.setText("Abc");
        text_View.setPadding(3, 3, 3, 3);
        text_View.setTextColor(Color.BLACK);
        text_View.setBackgroundColor(Color.WHITE);
        text_View.setGravity(Gravity.CENTER);
        text_View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // setWidth and setHeight take pixels, so each cell is 100 by 100 px at any screen density.
        text_View.setWidth(100);
        text_View.setHeight(100);
        return text_View;
    }

}
