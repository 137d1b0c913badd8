package com.melneria.photo.video;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.daimajia.slider.library.SliderLayout;

/**
 * One row per slider transformer; each row is a TextView holding the transformer's name, which
 * MasterActivity hands back to setPresetTransformer.
 */
public class TransformerAdapter extends ArrayAdapter<SliderLayout.Transformer> {

	public TransformerAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1, SliderLayout.Transformer.values());
	}
}
