/*
 * Builds a photo collage screen. It picks a layout from Constants.gridId, decodes the paths in the
 * "all_path" intent extra into downsampled bitmaps, and shows them in up to four image slots
 * inside a square, centred container. A shared gallery switches between backgrounds and filters,
 * and galleryId records which mode is active so that onItemClick knows what a tap means; stickers
 * come from a dialog and are fed to a PhotoSortrView layer. Filters are built by the nested
 * FilterTools from FilterType values through GPUImage and applied to the source bitmap of the slot
 * chosen by setImgViewCode. Saving snapshots the container's drawing cache in ImageEditAsynk,
 * writes it through MasterActivity's temp file into a numbered JPEG, adds that path to
 * MasterActivity's list and finishes the activity.
 */
package com.melneria.photo.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melneria.photo.video.filters.IF1977Filter;
import com.melneria.photo.video.filters.IFAmaroFilter;
import com.melneria.photo.video.filters.IFBrannanFilter;
import com.melneria.photo.video.filters.IFEarlybirdFilter;
import com.melneria.photo.video.filters.IFHefeFilter;
import com.melneria.photo.video.filters.IFHudsonFilter;
import com.melneria.photo.video.filters.IFInkwellFilter;
import com.melneria.photo.video.filters.IFLomoFilter;
import com.melneria.photo.video.filters.IFLordKelvinFilter;
import com.melneria.photo.video.filters.IFNashvilleFilter;
import com.melneria.photo.video.filters.IFRiseFilter;
import com.melneria.photo.video.filters.IFSierraFilter;
import com.melneria.photo.video.filters.IFSutroFilter;
import com.melneria.photo.video.filters.IFToasterFilter;
import com.melneria.photo.video.filters.IFValenciaFilter;
import com.melneria.photo.video.filters.IFWaldenFilter;
import com.melneria.photo.video.filters.IFXprollFilter;
import com.melneria.photo.video.multitouch.controller.ImageEntity;
import com.melneria.photo.video.multitouch.controller.MultiTouchEntity;
import com.melneria.photo.video.multitouch.photosortr.PhotoSortrView;
import com.melneria.photo.video.text.TextActivity;
import com.melneria.photo.video.utils.GoogleAd;
import com.melneria.photo.video.utils.ScalingUtilities;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

@SuppressWarnings("deprecation")
public class CollageActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

	/**
	 * Sticker layer on top of the collage. addImage hands it the whole mImages list each time a
	 * sticker is added.
	 */
	private PhotoSortrView photoSorter;
	/**
	 * Set to true by the sticker and text buttons and to false by the background and filter
	 * buttons; nothing in this class reads it.
	 */
	public boolean isStickerMode = false;
	/**
	 * Assigned in onCreate, so getObj returns null until the first instance has reached that line,
	 * and afterwards returns the most recently created instance.
	 */
	static CollageActivity obj;

	public static CollageActivity getObj() {
		return obj;
	}

	/**
	 * Only the slots that the chosen layout has are looked up, so imageview2 to imageview4 stay
	 * null for layouts with fewer slots.
	 */
	private ImageView imageview1, imageview2, imageview3, imageview4;
	/**
	 * Unfiltered sources for each slot. Filters always read from these and never write back, so
	 * picking a second filter replaces the first instead of stacking on it.
	 */
	private Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
	private RelativeLayout mlayout;
	/**
	 * Slot number, 1 to 4, that the next filter tap applies to. Any other value makes a filter tap
	 * change no image.
	 */
	public int setImgViewCode;
	/**
	 * Screen size in pixels from getScreenProperty. Dwidth is used for both sides of the square
	 * collage and of each decoded image.
	 */
	private int Dwidth, Dheight;
	public ArrayList<MultiTouchEntity> mImages;
	Gallery effectGallery;
	/**
	 * Image paths from the launching intent. Null entries are allowed and are skipped.
	 */
	String[] all_path;
	/**
	 * Current meaning of a gallery tap: Constants.TAG_BG or Constants.TAG_FILTER, as set by
	 * onClick.
	 */
	int galleryId;
	/**
	 * Set only by createAppDir.
	 */
	File mFileTemp;
	GPUImage gpuimg;
	FilterTools mFilter;
	private GoogleAd gad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before any findViewById call below. A gridId outside 0 to
		// 14 sets no layout at all.
		super.onCreate(savedInstanceState);
		switch (Constants.gridId) {
		case 0:
			setContentView(R.layout.activity_grid1);
			break;
		case 1:
			setContentView(R.layout.activity_grid2_1);
			break;
		case 2:
			setContentView(R.layout.activity_grid2_2);
			break;
		case 3:
			setContentView(R.layout.activity_grid3_1);
			break;
		case 4:
			setContentView(R.layout.activity_grid3_2);
			break;
		case 5:
			setContentView(R.layout.activity_grid3_3);
			break;
		case 6:
			setContentView(R.layout.activity_grid3_4);
			break;
		case 7:
			setContentView(R.layout.activity_grid3_5);
			break;
		case 8:
			setContentView(R.layout.activity_grid3_6);
			break;
		case 9:
			setContentView(R.layout.activity_grid4_1);
			break;
		case 10:
			setContentView(R.layout.activity_grid4_2);
			break;
		case 11:
			setContentView(R.layout.activity_grid4_3);
			break;
		case 12:
			setContentView(R.layout.activity_grid4_4);
			break;
		case 13:
			setContentView(R.layout.activity_grid4_5);
			break;
		case 14:
			setContentView(R.layout.activity_grid4_6);
			break;
		}

		// Must run before insertImages, because compressImage and the container size both depend
		// on Dwidth.
		getScreenProperty();

		// The layout has to contain an AdView with id adView; the banner request is fired here,
		// and gad is later used for interstitials on save.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		gad = new GoogleAd(this);

		obj = this;
		findViewById(R.id.bgBtn).setOnClickListener(this);
		findViewById(R.id.stickerBtn).setOnClickListener(this);
		findViewById(R.id.filterBtn).setOnClickListener(this);
		findViewById(R.id.textBtn).setOnClickListener(this);
		findViewById(R.id.saveBtn).setOnClickListener(this);

		mlayout = (RelativeLayout) findViewById(R.id.mlayout);
		effectGallery = (Gallery) findViewById(R.id.commonGallery1);
		imageview1 = (ImageView) findViewById(R.id.image1);
		// Replaces the view's resource ID with 1, so findViewById(R.id.image1) no longer finds it
		// after this line. The other slots are renumbered 2 to 4 in the same way.
		imageview1.setId(1);

		mImages = new ArrayList<MultiTouchEntity>();
		photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
		photoSorter.setVisibility(View.VISIBLE);

		// Slot count follows the grid: id 0 has one slot, ids 1 and 2 have two, ids 3 to 8 have
		// three, and ids 9 to 14 have four.
		switch (Constants.gridId) {
		case 1:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			break;
		case 2:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			break;
		case 3:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			break;
		case 4:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			break;
		case 5:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			break;
		case 6:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			break;
		case 7:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			break;
		case 8:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			break;
		case 9:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			imageview4 = (ImageView) findViewById(R.id.image4);
			imageview4.setId(4);
			break;
		case 10:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			imageview4 = (ImageView) findViewById(R.id.image4);
			imageview4.setId(4);
			break;
		case 11:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			imageview4 = (ImageView) findViewById(R.id.image4);
			imageview4.setId(4);
			break;
		case 12:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			imageview4 = (ImageView) findViewById(R.id.image4);
			imageview4.setId(4);
			break;
		case 13:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			imageview4 = (ImageView) findViewById(R.id.image4);
			imageview4.setId(4);
			break;
		case 14:
			imageview2 = (ImageView) findViewById(R.id.image2);
			imageview2.setId(2);
			imageview3 = (ImageView) findViewById(R.id.image3);
			imageview3.setId(3);
			imageview4 = (ImageView) findViewById(R.id.image4);
			imageview4.setId(4);
			break;
		}

		all_path = getIntent().getStringArrayExtra("all_path");
		// Without the extra, no images are decoded and mlayout keeps its size from the layout
		// file.
		if (all_path != null)
			insertImages();

		// The gallery starts in filter mode, so taps before any button press apply filters to the
		// slot held in setImgViewCode.
		gpuimg = new GPUImage(this);
		mFilter = new FilterTools();
		effectGallery.setAdapter(new ImageAdapterGrid(CollageActivity.this, Constants.TAG_FILTER));
		effectGallery.setOnItemClickListener(this);
		galleryId = Constants.TAG_FILTER;
	}

	private static final String TEMP_PHOTO_FILE_NAME = "image.jpg";

	/**
	 * Creates the temp folder under external storage before checking whether it is mounted. If it
	 * is not mounted, image.jpg is placed in the app's internal files directory instead.
	 */
	private void createAppDir() {
		final String root = Environment.getExternalStorageDirectory()
				.toString();
		new File(root + "/" + getString(R.string.app_name) + "/temp").mkdirs();
		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(root + "/" + getString(R.string.app_name)
					+ "/temp/", TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
	}

	/**
	 * Reads the default display's metrics. On failure the fields keep their previous values, which
	 * are 0 on first use.
	 */
	private void getScreenProperty() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		try {

			Dwidth = displaymetrics.widthPixels;
			Dheight = displaymetrics.heightPixels;
		} catch (Exception e) {
		}

	}

	/**
	 * Decodes a file in two passes: first the bounds only, to choose a power-of-two sample size,
	 * then the pixels. Example: a 4000x3000 image halves to 2000x1500 and then to 1000x750, so
	 * scale becomes 4. The result is then fitted into a Dwidth by Dwidth square.
	 */
	private Bitmap compressImage(String path) {
		// Halve the sample size until both sides fit within 1400 px
		int scale = 1;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		// If the bounds decode fails, both values are -1, the loop exits at once and scale stays
		// 1.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		while (true) {
			if (width_tmp > 1400 || height_tmp > 1400) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			} else {
				break;
			}
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// Decoding at 1/scale of each side keeps memory near the 1400-pixel cap before the final
		// resize.
		o2.inSampleSize = scale;

		Bitmap unscaledBitmap = BitmapFactory.decodeFile(path, o2);

		// FIT keeps the aspect ratio inside the Dwidth square, so a landscape photo ends up Dwidth
		// wide and shorter than Dwidth.
		Bitmap scaledBitmap = ScalingUtilities.createScaledBitmap(
				unscaledBitmap, Dwidth, Dwidth,
				ScalingUtilities.ScalingLogic.FIT);
		return scaledBitmap;

	}

	/**
	 * Each non-null path fills the first slot whose bitmap is still null, so path order gives slot
	 * order. Once all four bitmaps are set, the remaining paths are skipped without being decoded.
	 */
	public void insertImages() {
		for (String path : all_path) {
			if (path != null) {
				if (bitmap1 == null) {
					bitmap1 = compressImage(path);
					imageview1.setImageBitmap(bitmap1);
				} else if (bitmap2 == null) {
					bitmap2 = compressImage(path);
					imageview2.setImageBitmap(bitmap2);
				} else if (bitmap3 == null) {
					bitmap3 = compressImage(path);
					imageview3.setImageBitmap(bitmap3);
				} else if (bitmap4 == null) {
					bitmap4 = compressImage(path);
					imageview4.setImageBitmap(bitmap4);
				}
			}
		}

		// Makes the collage container a Dwidth square centred in its parent, the same size the
		// images were fitted to.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Dwidth, Dwidth);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mlayout.setLayoutParams(lp);

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// galleryId selects what a tap means: a background, a filter or a sticker.
		// position indexes Constants.backgroundSrc, mFilter.filters or Constants.stickerSrc
		// respectively, so each adapter must list items in the same order and number as its array
		// or list.
		switch (galleryId) {
		case Constants.TAG_BG:
			mlayout.setBackgroundResource(Constants.backgroundSrc[position]);
			break;
		case Constants.TAG_FILTER:

			Bitmap b;
			// A new filter object is built on every tap from the entry at this gallery position in
			// mFilter.filters.
			gpuimg.setFilter(mFilter.createFilterForType(mFilter.filters
					.get(position)));
			if (setImgViewCode == 1) {
				// The filtered result goes only to the view, while bitmap1 keeps the original, so
				// each filter starts from the unedited photo.
				b = gpuimg.getBitmapWithFilterApplied(bitmap1);
				imageview1.setImageBitmap(b);
			} else if (setImgViewCode == 2) {
				b = gpuimg.getBitmapWithFilterApplied(bitmap2);
				imageview2.setImageBitmap(b);
			} else if (setImgViewCode == 3) {
				b = gpuimg.getBitmapWithFilterApplied(bitmap3);
				imageview3.setImageBitmap(b);
			} else if (setImgViewCode == 4) {
				b = gpuimg.getBitmapWithFilterApplied(bitmap4);
				imageview4.setImageBitmap(b);
			}

			gpuimg.requestRender();
			break;
		case Constants.TAG_STICKER:
			// Sticker resources are decoded at full size on each tap and added as a new movable
			// entity.
			addImage(BitmapFactory.decodeResource(getResources(),
					Constants.stickerSrc[position]));
			break;
		}
	}

	/**
	 * Appends the new entity and then reloads the whole list into photoSorter, so every call
	 * passes all stickers added so far.
	 */
	public void addImage(Bitmap b) {
		mImages.add(new ImageEntity(b, getResources()));
		photoSorter.loadImages(this, mImages);
		photoSorter.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the trackball or D-pad centre key is consumed here, to act on the sticker layer;
		// every other key goes to the default handling.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			photoSorter.trackballClicked();
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Opens a title-less dialog with the sticker grid. Tapping a cell adds that sticker and closes
	 * the dialog, so each opening adds at most one sticker.
	 */
	private void showStickerGridView() {
		final Dialog dialog = new Dialog(this, R.style.alert_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sticker_gridview);
		GridView stickerGridView = (GridView) dialog
				.findViewById(R.id.stickerGridView);
		stickerGridView.setAdapter(new ImageAdapterGrid(CollageActivity.this,
				Constants.TAG_STICKER)); // Sticker Adapter
		stickerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				addImage(BitmapFactory.decodeResource(getResources(),
						Constants.stickerSrc[position]));
				dialog.cancel();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Each tool button first restores the normal images via resetButtons and then sets its own
		// hover image, so at most one of those three tool buttons appears highlighted.
		switch (v.getId()) {
		case R.id.bgBtn:
			resetButtons();
			isStickerMode = false;
			galleryId = Constants.TAG_BG;
			effectGallery.setAdapter(new ImageAdapterGrid(CollageActivity.this,
					Constants.TAG_BG)); // bg Adapter
			effectGallery.setVisibility(View.VISIBLE);
			findViewById(R.id.bgBtn).setBackgroundResource(
					R.mipmap.btn_bg_hover);
			break;
		case R.id.stickerBtn:
			resetButtons();
			// The gallery is hidden and galleryId is left unchanged, so stickers are chosen only
			// through the dialog.
			isStickerMode = true;
			effectGallery.setVisibility(View.GONE);
			showStickerGridView();
			findViewById(R.id.stickerBtn).setBackgroundResource(
					R.mipmap.btn_sticker_hover);
			break;
		case R.id.filterBtn:
			resetButtons();
			isStickerMode = false;
			galleryId = Constants.TAG_FILTER;
			effectGallery.setAdapter(new ImageAdapterGrid(CollageActivity.this,
					Constants.TAG_FILTER)); // Filter Adapter
			effectGallery.setVisibility(View.VISIBLE);
			findViewById(R.id.filterBtn).setBackgroundResource(
					R.mipmap.btn_filter_hover);
			break;
		case R.id.textBtn:
			// Opens TextActivity without waiting for a result. resetButtons does not cover the
			// text button, so its hover image is not cleared by later presses.
			resetButtons();
			isStickerMode = true;
			startActivity(new Intent(this, TextActivity.class));
			findViewById(R.id.textBtn).setBackgroundResource(
					R.mipmap.btn_text_hover);
			break;
		case R.id.saveBtn:
			// The task's constructor captures the layout on the UI thread right here. The file
			// work then runs in the background, and the interstitial is requested again after
			// saving.
			new ImageEditAsynk(CollageActivity.this).execute();
			gad.displayInterstitial();
			break;
		}
	}

	/**
	 * Covers the background, sticker and filter buttons only.
	 */
	private void resetButtons() {
		findViewById(R.id.bgBtn).setBackgroundResource(R.mipmap.btn_bg);
		findViewById(R.id.stickerBtn).setBackgroundResource(
				R.mipmap.btn_sticker);
		findViewById(R.id.filterBtn).setBackgroundResource(R.mipmap.btn_filter);
	}

	/**
	 * Filled in by ImageEditAsynk: root and state in its constructor, imageSaveFile in
	 * doInBackground. They are shared through the outer instance.
	 */
	private String root;
	private String state;
	File imageSaveFile;

	/**
	 * AsyncTask - Save edited image with selected effect
	 */
	public class ImageEditAsynk extends AsyncTask<Void, Void, Void> {
		File imageFile;
		Context mContext;

		/**
		 * Runs on the UI thread when the task is created. It increments imageCounter so that each
		 * save gets a new file number, lays mlayout out at the origin at its measured size, and
		 * takes its drawing cache as the bitmap to save; onPostExecute puts the centred layout
		 * back afterwards.
		 */
		public ImageEditAsynk(Context context) {
			root = Environment.getExternalStorageDirectory().toString();
			state = Environment.getExternalStorageState();
			mContext = context;
			Constants.imageCounter++;
			mlayout.setDrawingCacheEnabled(true);
			int wt = mlayout.getMeasuredWidth();
			int ht = mlayout.getMeasuredHeight();
			mlayout.layout(0, 0, wt, ht);
			bitmapImage = mlayout.getDrawingCache(true);

		}

		/**
		 * Drawing cache bitmap of mlayout. The cache is disabled only in onPostExecute, after the
		 * background compress has used this bitmap.
		 */
		Bitmap bitmapImage;
		/** Set once the copy is in place; onPostExecute lists only a saved image. */
		boolean saved;

		@Override
		protected Void doInBackground(Void... params) {
			try {

				FileOutputStream out = new FileOutputStream(
						MasterActivity.getInstance().mFileTemp1);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

			new File(root + "/" + getString(R.string.app_name) + "/DCIM")
					.mkdirs();
			// With imageCounter at 3, the mounted case gives root/<app name>/DCIM/image3.jpg. The
			// unmounted fallback is a file named just "image" in internal storage, with no number
			// and no extension, so each unmounted save reuses the same file.
			String tempPhotoFileName = "image";
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				imageSaveFile = new File(root + "/"
						+ getString(R.string.app_name) + "/DCIM/"
						+ tempPhotoFileName + Constants.imageCounter + ".jpg");

				try {
					// Opening and closing an empty stream creates the target file, or truncates an
					// existing one, before the copy writes into it.
					FileOutputStream out2 = new FileOutputStream(imageSaveFile);
					out2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				imageSaveFile = new File(getFilesDir(), tempPhotoFileName);
			}

			try {
				copyFile(MasterActivity.getInstance().mFileTemp1,
						imageSaveFile);
				saved = true;

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			RelativeLayout.LayoutParams newLayout = new RelativeLayout.LayoutParams(
					Dwidth, Dwidth);
			newLayout
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mlayout.setLayoutParams(newLayout);
			mlayout.setDrawingCacheEnabled(false);
			if (!saved) {
				Toast.makeText(CollageActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
				return;
			}

			// Registers the saved path in MasterActivity's list and rebinds its adapter so the new
			// image shows up there. This needs MasterActivity's instance and its list views to
			// exist.
			MasterActivity.getInstance().mImageList.add(imageSaveFile.getPath());
			MasterActivity.getInstance().mImageAdapter.notifyDataSetChanged();
			MasterActivity.getInstance().mdragList.destroyDrawingCache();
			MasterActivity.getInstance().mdragList
					.setAdapter(MasterActivity.getInstance().mImageAdapter);
			MasterActivity.getInstance().mdragList.invalidateViews();
			gad.displayInterstitial();

			CollageActivity.this.finish();
		}

		/**
		 * Copies in 1024-byte chunks until read returns -1. The streams are closed only when the
		 * loop ends normally, not when a read or write throws.
		 */
		private void copyFile(File src, File dst) throws IOException {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}
	}

	/**
	 * The order of filters is the order of gallery positions used by onItemClick. It holds 21
	 * entries: 16 I_ styles without I_RISE, followed by CONTRAST, SEPIA, VIGNETTE, TONE_CURVE and
	 * LOOKUP_AMATORKA.
	 */
	public class FilterTools {
		public List<FilterType> filters = new LinkedList<FilterType>();

		public FilterTools() {
			filters.add(FilterType.I_1977);
			filters.add(FilterType.I_AMARO);
			filters.add(FilterType.I_BRANNAN);
			filters.add(FilterType.I_EARLYBIRD);
			filters.add(FilterType.I_HEFE);
			filters.add(FilterType.I_HUDSON);
			filters.add(FilterType.I_INKWELL);
			filters.add(FilterType.I_LOMO);
			filters.add(FilterType.I_LORDKELVIN);
			filters.add(FilterType.I_NASHVILLE);
			filters.add(FilterType.I_SIERRA);
			filters.add(FilterType.I_SUTRO);
			filters.add(FilterType.I_TOASTER);
			filters.add(FilterType.I_VALENCIA);
			filters.add(FilterType.I_WALDEN);
			filters.add(FilterType.I_XPROII);
			filters.add(FilterType.CONTRAST);
			filters.add(FilterType.SEPIA);
			filters.add(FilterType.VIGNETTE);
			filters.add(FilterType.TONE_CURVE);
			filters.add(FilterType.LOOKUP_AMATORKA);
		}

		/**
		 * Returns a new filter on each call, with fixed parameters per type. Every FilterType
		 * constant has a case, so the IllegalStateException is reached only if a constant is added
		 * without one.
		 */
		private GPUImageFilter createFilterForType(final FilterType type) {
			switch (type) {
			case CONTRAST:
				return new GPUImageContrastFilter(2.0f);
			case GAMMA:
				return new GPUImageGammaFilter(2.0f);
			case INVERT:
				return new GPUImageColorInvertFilter();
			case PIXELATION:
				return new GPUImagePixelationFilter();
			case HUE:
				return new GPUImageHueFilter(90.0f);
			case BRIGHTNESS:
				return new GPUImageBrightnessFilter(1.5f);
			case GRAYSCALE:
				return new GPUImageGrayscaleFilter();
			case SEPIA:
				return new GPUImageSepiaFilter();
			case SHARPEN:
				GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
				sharpness.setSharpness(2.0f);
				return sharpness;
			case SOBEL_EDGE_DETECTION:
				return new GPUImageSobelEdgeDetection();
			case THREE_X_THREE_CONVOLUTION:
				GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
				// A 3x3 kernel given row by row, three values per row.
				convolution.setConvolutionKernel(new float[] { -1.0f, 0.0f,
						1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f });
				return convolution;
			case EMBOSS:
				return new GPUImageEmbossFilter();
			case POSTERIZE:
				return new GPUImagePosterizeFilter();
			case FILTER_GROUP:
				List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
				filters.add(new GPUImageContrastFilter());
				filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
				filters.add(new GPUImageGrayscaleFilter());
				return new GPUImageFilterGroup(filters);
			case SATURATION:
				return new GPUImageSaturationFilter(1.0f);
			case EXPOSURE:
				return new GPUImageExposureFilter(0.0f);
			case HIGHLIGHT_SHADOW:
				return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
			case MONOCHROME:
				return new GPUImageMonochromeFilter(1.0f, new float[] { 0.6f,
						0.45f, 0.3f, 1.0f });
			case OPACITY:
				return new GPUImageOpacityFilter(1.0f);
			case RGB:
				return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
			case WHITE_BALANCE:
				return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
			case VIGNETTE:
				PointF centerPoint = new PointF();
				centerPoint.x = 0.5f;
				centerPoint.y = 0.5f;
				// Centred vignette on black, with start 0.3 and end 0.75 given as fractions of the
				// image.
				return new GPUImageVignetteFilter(centerPoint, new float[] {
						0.0f, 0.0f, 0.0f }, 0.3f, 0.75f);
			case TONE_CURVE:
				GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
				// The curve is read from the raw resource again on every call to this case.
				toneCurveFilter
						.setFromCurveFileInputStream(getResources()
								.openRawResource(R.raw.tone_cuver_sample));
				return toneCurveFilter;
			case BLEND_DIFFERENCE:
				return createBlendFilter(GPUImageDifferenceBlendFilter.class);
			case BLEND_SOURCE_OVER:
				return createBlendFilter(GPUImageSourceOverBlendFilter.class);
			case BLEND_COLOR_BURN:
				return createBlendFilter(GPUImageColorBurnBlendFilter.class);
			case BLEND_COLOR_DODGE:
				return createBlendFilter(GPUImageColorDodgeBlendFilter.class);
			case BLEND_DARKEN:
				return createBlendFilter(GPUImageDarkenBlendFilter.class);
			case BLEND_DISSOLVE:
				return createBlendFilter(GPUImageDissolveBlendFilter.class);
			case BLEND_EXCLUSION:
				return createBlendFilter(GPUImageExclusionBlendFilter.class);
			case BLEND_HARD_LIGHT:
				return createBlendFilter(GPUImageHardLightBlendFilter.class);
			case BLEND_LIGHTEN:
				return createBlendFilter(GPUImageLightenBlendFilter.class);
			case BLEND_ADD:
				return createBlendFilter(GPUImageAddBlendFilter.class);
			case BLEND_DIVIDE:
				return createBlendFilter(GPUImageDivideBlendFilter.class);
			case BLEND_MULTIPLY:
				return createBlendFilter(GPUImageMultiplyBlendFilter.class);
			case BLEND_OVERLAY:
				return createBlendFilter(GPUImageOverlayBlendFilter.class);
			case BLEND_SCREEN:
				return createBlendFilter(GPUImageScreenBlendFilter.class);
			case BLEND_ALPHA:
				return createBlendFilter(GPUImageAlphaBlendFilter.class);
			case BLEND_COLOR:
				return createBlendFilter(GPUImageColorBlendFilter.class);
			case BLEND_HUE:
				return createBlendFilter(GPUImageHueBlendFilter.class);
			case BLEND_SATURATION:
				return createBlendFilter(GPUImageSaturationBlendFilter.class);
			case BLEND_LUMINOSITY:
				return createBlendFilter(GPUImageLuminosityBlendFilter.class);
			case BLEND_LINEAR_BURN:
				return createBlendFilter(GPUImageLinearBurnBlendFilter.class);
			case BLEND_SOFT_LIGHT:
				return createBlendFilter(GPUImageSoftLightBlendFilter.class);
			case BLEND_SUBTRACT:
				return createBlendFilter(GPUImageSubtractBlendFilter.class);
			case BLEND_CHROMA_KEY:
				return createBlendFilter(GPUImageChromaKeyBlendFilter.class);
			case BLEND_NORMAL:
				return createBlendFilter(GPUImageNormalBlendFilter.class);
			case LOOKUP_AMATORKA:
				GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
				// Decodes the lookup table bitmap from resources each time this type is chosen.
				amatorka.setBitmap(BitmapFactory.decodeResource(
						CollageActivity.this.getResources(),
						R.drawable.lookup_amatorka));
				return amatorka;
			case I_1977:
				// Each I_ filter is built with the base context rather than the activity itself.
				return new IF1977Filter(CollageActivity.this.getBaseContext());
			case I_AMARO:
				return new IFAmaroFilter(CollageActivity.this.getBaseContext());
			case I_BRANNAN:
				return new IFBrannanFilter(CollageActivity.this.getBaseContext());
			case I_EARLYBIRD:
				return new IFEarlybirdFilter(
						CollageActivity.this.getBaseContext());
			case I_HEFE:
				return new IFHefeFilter(CollageActivity.this.getBaseContext());
			case I_HUDSON:
				return new IFHudsonFilter(CollageActivity.this.getBaseContext());
			case I_INKWELL:
				return new IFInkwellFilter(
						CollageActivity.this.getBaseContext());
			case I_LOMO:
				return new IFLomoFilter(CollageActivity.this.getBaseContext());
			case I_LORDKELVIN:
				return new IFLordKelvinFilter(
						CollageActivity.this.getBaseContext());
			case I_NASHVILLE:
				return new IFNashvilleFilter(
						CollageActivity.this.getBaseContext());
			case I_RISE:
				return new IFRiseFilter(CollageActivity.this.getBaseContext());
			case I_SIERRA:
				return new IFSierraFilter(CollageActivity.this.getBaseContext());
			case I_SUTRO:
				return new IFSutroFilter(CollageActivity.this.getBaseContext());
			case I_TOASTER:
				return new IFToasterFilter(
						CollageActivity.this.getBaseContext());
			case I_VALENCIA:
				return new IFValenciaFilter(
						CollageActivity.this.getBaseContext());
			case I_WALDEN:
				return new IFWaldenFilter(CollageActivity.this.getBaseContext());
			case I_XPROII:
				return new IFXprollFilter(CollageActivity.this.getBaseContext());
			default:
				throw new IllegalStateException("No filter of that type!");
			}

		}

		/**
		 * Builds a two-input filter by reflection, so the class needs an accessible no-argument
		 * constructor. Its second input is always the launcher icon bitmap, and any failure is
		 * printed and returns null.
		 */
		private GPUImageFilter createBlendFilter(
				Class<? extends GPUImageTwoInputFilter> filterClass) {
			try {
				GPUImageTwoInputFilter filter = filterClass.newInstance();
				filter.setBitmap(BitmapFactory.decodeResource(
						CollageActivity.this.getResources(),
						R.drawable.ic_launcher));
				return filter;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Constant order does not affect the gallery; only FilterTools.filters decides which types are
	 * offered and in what order.
	 */
	enum FilterType {
		CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, FILTER_GROUP, EMBOSS, POSTERIZE, GAMMA, BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE, VIGNETTE, TONE_CURVE, BLEND_COLOR_BURN, BLEND_COLOR_DODGE, BLEND_DARKEN, BLEND_DIFFERENCE, BLEND_DISSOLVE, BLEND_EXCLUSION, BLEND_SOURCE_OVER, BLEND_HARD_LIGHT, BLEND_LIGHTEN, BLEND_ADD, BLEND_DIVIDE, BLEND_MULTIPLY, BLEND_OVERLAY, BLEND_SCREEN, BLEND_ALPHA, BLEND_COLOR, BLEND_HUE, BLEND_SATURATION, BLEND_LUMINOSITY, BLEND_LINEAR_BURN, BLEND_SOFT_LIGHT, BLEND_SUBTRACT, BLEND_CHROMA_KEY, BLEND_NORMAL, LOOKUP_AMATORKA, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN, I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII
	}
}
