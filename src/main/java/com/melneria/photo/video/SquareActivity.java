/*
 * Lets the user edit one chosen photo inside a square frame and save the result as a single image.
 * onCreate decodes the photo path from the "all_path" intent extra twice. A fitted copy is shown
 * in mainImage, and a blurred, cropped copy becomes the background of the frame mlayout, which is
 * sized Dwidth by Dwidth. Each toolbar button in onClick picks a mode by setting galleryType
 * together with the gallery's adapter. onItemClick then reads a tapped position against that same
 * galleryType to swap the background, apply a GPUImage filter from FilterTools to the unchanged
 * original, or change the margins of the inner layout. Stickers collect in mImages for
 * PhotoSortrView, and a text overlay can be dragged up and down inside the square. Saving turns
 * mlayout's drawing cache into a JPEG, copies it into the app's DCIM folder, and adds the path to
 * MasterActivity's list before finishing.
 */
package com.melneria.photo.video;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.melneria.photo.video.utils.BlurUtilities;
import com.melneria.photo.video.utils.GoogleAd;
import com.melneria.photo.video.utils.ScalingUtilities;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

/**
 * Besides clicks and gallery taps, it receives the emoji keyboard's callbacks from the
 * EmojiconsFragment that setEmojiconFragment attaches, and forwards them to mEditEmojicon.
 */
public class SquareActivity extends FragmentActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener ,EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener{
    private ImageView mainImage;
    private RelativeLayout newLayout,mlayout;
    /**
     * Names the item set commonGallery is showing. onItemClick trusts it to decide what a tapped
     * position indexes, so it is always set in the same step that swaps the adapter.
     */
    private int galleryType;
    private Gallery commonGallery;
    private  Point size;
    /**
     * Screen size in pixels, filled by getScreenProperty. Dwidth also serves as the side of the
     * square frame and as the lower limit for dragging the text overlay.
     */
    private int Dwidth, Dheight;

    GPUImage gpuimg;
    /**
     * original is the fitted photo and is never replaced after onCreate, so each filter starts
     * from the unfiltered picture. mainbitmap is the blurred background, reused when the blur
     * button is pressed again.
     */
    private Bitmap mainbitmap,original;
    private static final String TEMP_PHOTO_FILE_NAME = "image.jpg";
    /**
     * Not final: saveImage sets it back to "image". It is the prefix that imageCounter is appended
     * to when output names are built.
     */
    private static String TEMP_PHOTO_FILE_NAME1 = "image";
    /**
     * mFileTemp1 is the scratch JPEG path chosen by createAppDir and deleted in onDestroy.
     * imageSaveFile holds the most recent output file.
     */
    private File mFileTemp1,imageSaveFile;
    /**
     * root and state are written by the ImageEditAsynk constructor on the UI thread and read later
     * in doInBackground.
     */
    String root;
    String state;

    /**
     * Every sticker added so far. The whole list is handed to photoSorter again on each addition.
     */
    public ArrayList<MultiTouchEntity> mImages;
    private PhotoSortrView photoSorter;
    private Display display;
    private boolean issaved = false;
    /**
     * Set true by the sticker and text buttons and false by every other mode button.
     */
    public boolean isStickerMode = false;
    /**
     * Offset between the raw touch point and the overlay's margins, taken at ACTION_DOWN, so the
     * grabbed spot stays under the finger while dragging. Only _yDelta is applied on move.
     */
    private int _xDelta;
    private int _yDelta;
    RelativeLayout textMsgLayout;

    //Emojicon
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes the character before the cursor in mEditEmojicon, which onCreate must assign
        // before the fragment can call this.
        EmojiconsFragment.backspace(mEditEmojicon);
    }
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the tapped emoji into the same edit field that panelDone later copies to the
        // overlay.
        EmojiconsFragment.input(mEditEmojicon, emojicon);
    }
    CheckBox mCheckBox;

    EmojiconEditText mEditEmojicon;
    EmojiconTextView mTxtEmojicon;
    RelativeLayout msgLyt;
    EmojiconTextView tempTxtEmojicon;
    String msg;
    static SquareActivity mobj;
    /**
     * Returns the SquareActivity most recently set in onCreate. Before the first onCreate, and
     * after onDestroy, it is null.
     */
    public static SquareActivity getInstance() {
        return mobj;
    }
    /**
     * Interstitial ad helper. It is loaded in onResume and shown when saving.
     */
    private GoogleAd gadd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square);
        //Ad Code
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        gadd = new GoogleAd(this);
        //Ad Code Ends Here
        mobj = this;
        // Must run before the bitmaps are decoded and the frame is sized, because both use Dwidth
        // and Dheight, which stay 0 until this call.
        getScreenProperty();
        // Chooses mFileTemp1, which onDestroy later deletes.
        createAppDir();
        mlayout = (RelativeLayout) findViewById(R.id.mlayout);
        newLayout = (RelativeLayout) findViewById(R.id.centerlyt);

        commonGallery = (Gallery)findViewById(R.id.commonGallery);
        // The first gallery shows backgrounds, which matches the galleryType set further down, so
        // taps before any button press are read as background choices.
        commonGallery.setAdapter(new ImageAdapterGrid(this,Constants.TAG_BG));
        commonGallery.setOnItemClickListener(this);
        mImages = new ArrayList<MultiTouchEntity>();
        photoSorter = (PhotoSortrView)findViewById(R.id.photoSorter);
        photoSorter.setVisibility(View.VISIBLE);
        // 設定 listener
        findViewById(R.id.bgBtn).setOnClickListener(this);
        findViewById(R.id.ratioBtn).setOnClickListener(this);
        findViewById(R.id.blurBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        findViewById(R.id.textBtn).setOnClickListener(this);
        findViewById(R.id.filterBtn).setOnClickListener(this);
        findViewById(R.id.stickerBtn).setOnClickListener(this);
        // The gallery row stays hidden until the bg, ratio or filter button shows it.
        findViewById(R.id.galleryLyt).setVisibility(View.GONE);
        mainImage = (ImageView)findViewById(R.id.mainImage);
        // The extra must be present: a for-each over a null array throws NullPointerException.
        // Each path overwrites both bitmaps, so only the last path counts, and an empty array
        // leaves both null.
        String[] all_path = getIntent().getStringArrayExtra("all_path");
        for (String string : all_path) {
            // Sample size keeps the decoded photo at or under 1100 px per side. It is then fitted
            // inside a box 100 px smaller than the screen in each direction.
            original = compressImage(string);
            // The background copy is decoded smaller (800 px cap) and cropped to fill the whole
            // screen, then passed to BlurUtilities.doBlur with 50 before use.
            mainbitmap = BlurUtilities.doBlur(compressImage1(string), 50, false);

        }
        mainImage.setImageBitmap(original);
        mlayout.setBackgroundDrawable(new BitmapDrawable(mainbitmap));
        // This local, also called newLayout, hides the field of that name and only carries these
        // params. On a 1080x1920 screen the frame becomes 1080x1080, centered.
        RelativeLayout.LayoutParams newLayout= new RelativeLayout.LayoutParams(Dwidth,Dwidth);
        newLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        mlayout.setLayoutParams(newLayout);
        galleryType = Constants.TAG_BG;
        // gpuimg and mFilter have to exist before the first filter tap, because onItemClick uses
        // both without a null check.
        gpuimg = new GPUImage(this);
        mFilter = new FilterTools();

        //EMoji Code
        mEditEmojicon =  (EmojiconEditText) findViewById(R.id.editTextMsg);
        mTxtEmojicon = (EmojiconTextView) findViewById(R.id.txtStringMsg);
        tempTxtEmojicon =(EmojiconTextView) findViewById(R.id.txtMsg);
        findViewById(R.id.panelCancel).setOnClickListener(this);
        findViewById(R.id.panelDone).setOnClickListener(this);
        mCheckBox = (CheckBox)findViewById(R.id.use_system_default);
        // Keeps the edit field, the overlay text, the preview text and the keyboard fragment using
        // the same emoji set whenever the box is toggled.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mEditEmojicon.setUseSystemDefault(isChecked);
                mTxtEmojicon.setUseSystemDefault(isChecked);
                tempTxtEmojicon.setUseSystemDefault(isChecked);
                setEmojiconFragment(isChecked);
            }
        });
        // Starts with the library's own emoji images rather than the system font.
        setEmojiconFragment(false);
        //EmojiCon Code Ends Here
        textMsgLayout = (RelativeLayout)findViewById(R.id.textMsgLayout);
        // The text overlay gets the drag listener below. It stays hidden until panelDone shows it.
        textMsgLayout.setOnTouchListener(to);
    }

    /**
     * Moves the text overlay vertically by rewriting its topMargin. Raw screen coordinates are
     * used so the values do not shift as the view itself moves.
     */
    View.OnTouchListener to = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    // Example: with topMargin 100 and a touch at raw Y 500, _yDelta is 400. A move
                    // to Y 560 then gives topMargin 160.
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:

                    break;
                case MotionEvent.ACTION_POINTER_DOWN:

                    break;
                case MotionEvent.ACTION_POINTER_UP:

                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();

                    // Only the vertical margin follows the finger, so the overlay keeps its
                    // horizontal position.
                    layoutParams.topMargin = Y - _yDelta;
                    // Clamps topMargin to 0..(Dwidth minus overlay height). For example, with
                    // Dwidth 1080 and a 200 px overlay the upper limit is 880. When the overlay is
                    // taller than Dwidth the upper check runs second and wins, giving a negative
                    // margin.
                    if(layoutParams.topMargin <0)
                    {
                        layoutParams.topMargin = 0;
                    }
                    if(layoutParams.topMargin > (Dwidth - textMsgLayout.getHeight()))
                    {
                        layoutParams.topMargin = Dwidth - textMsgLayout.getHeight();
                    }
                    view.setLayoutParams(layoutParams);
                    break;
            }
            textMsgLayout.invalidate();
            // Returning true for every action, DOWN included, keeps the MOVE events coming to this
            // listener.
            return true;
        }
    };

    /**
     * Reads the default display's pixel width and height into Dwidth and Dheight.
     */
    private void getScreenProperty() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        try {
            Dwidth = displaymetrics.widthPixels;
            Dheight = displaymetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/*
     * 縮小圖片
	 */

    private Bitmap compressImage(String imagePath) {
        // Two-pass decode. The first pass reads only the bounds, and the loop doubles inSampleSize
        // until both halved sides are at most 1100. Example: 4000x3000 goes to 2000x1500 and then
        // 1000x750, so the scale is 4. If the file cannot be decoded, the bounds are not positive,
        // the scale stays 1 and decodeFile returns null, which goes on to ScalingUtilities.
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int width_tmp = options.outWidth;
        int height_tmp = options.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp > 1100
                    || height_tmp > 1100){
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            else{
                break;
            }
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = scale;
        Bitmap compressbitmap = BitmapFactory.decodeFile(imagePath, opt);
        scaledBitmap = ScalingUtilities.createScaledBitmap(compressbitmap,
                Dwidth -100, Dheight - 100, ScalingUtilities.ScalingLogic.FIT);
        return scaledBitmap;
    }

	/*
	 * 縮小圖片
	 */

    private Bitmap compressImage1(String imagePath) {
        // Same two-pass decode with an 800 px limit. For example, 4000x3000 needs scale 8
        // (500x375). The result is cropped to fill Dwidth by Dheight, since it is only used as the
        // blurred background.
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int width_tmp = options.outWidth;
        int height_tmp = options.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp > 800
                    || height_tmp > 800){
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            else{
                break;
            }
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = scale;
        Bitmap compressbitmap = BitmapFactory.decodeFile(imagePath, opt);
        scaledBitmap = ScalingUtilities.createScaledBitmap(compressbitmap,
                Dwidth, Dheight, ScalingUtilities.ScalingLogic.CROP);
        return scaledBitmap;
    }

	/*
	 * 建立應用程式目錄
	 */

    private void createAppDir() {
        // The temp folder name starts with a dot, which hides it from normal directory listings.
        // mkdirs runs before the mount check, and internal storage is used only when external
        // storage is not mounted.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/." + getString(R.string.app_name) + "/temp");
        myDir.mkdirs();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp1 = new File(root + "/." + getString(R.string.app_name)
                    + "/temp/", TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp1 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
    }

    /**
     * Puts all six toolbar buttons back to their normal icons. Each mode case calls it first and
     * then sets its own hover icon, so only one button looks active.
     */
    private void resetBtn() {
        findViewById(R.id.blurBtn).setBackgroundResource(R.mipmap.btn_blur);
        findViewById(R.id.textBtn).setBackgroundResource(R.mipmap.btn_text);
        findViewById(R.id.ratioBtn).setBackgroundResource(R.mipmap.btn_ratio);
        findViewById(R.id.stickerBtn).setBackgroundResource(R.mipmap.btn_sticker);
        findViewById(R.id.filterBtn).setBackgroundResource(R.mipmap.btn_filter);
        findViewById(R.id.bgBtn).setBackgroundResource(R.mipmap.btn_bg);
    }

    //EMoji functions
    private void setEmojiconFragment(boolean useSystemDefault) {
        // replace, rather than add, keeps a single emoji fragment in the container when the
        // checkbox is toggled.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.blurBtn:
                resetBtn();
                isStickerMode = false;
                // Puts the blurred copy back as the background, replacing any stock background
                // chosen in the background gallery.
                mlayout.setBackgroundDrawable(new BitmapDrawable(mainbitmap));
                findViewById(R.id.blurBtn).setBackgroundResource(R.mipmap.btn_blur_hover);
                break;
            // The blur button is made visible only here. ratio, sticker and filter hide it, so a
            // background can be reset to the blur only in bg mode.
            case R.id.bgBtn:
                resetBtn();
                isStickerMode = false;
                galleryType = Constants.TAG_BG;
                findViewById(R.id.galleryLyt).setVisibility(View.VISIBLE);
                findViewById(R.id.blurBtn).setVisibility(View.VISIBLE);
                // A new adapter is set together with galleryType, so positions and the tap handler
                // always agree.
                commonGallery.setAdapter(new ImageAdapterGrid(this, Constants.TAG_BG));
                findViewById(R.id.bgBtn).setBackgroundResource(R.mipmap.btn_bg_hover);
                break;
            case R.id.ratioBtn:
                resetBtn();
                isStickerMode = false;
                galleryType = Constants.TAG_VIEWPORT;
                findViewById(R.id.galleryLyt).setVisibility(View.VISIBLE);
                findViewById(R.id.blurBtn).setVisibility(View.GONE);
                commonGallery.setAdapter(new ImageAdapterGrid(this, Constants.TAG_VIEWPORT));
                findViewById(R.id.ratioBtn).setBackgroundResource(R.mipmap.btn_ratio_hover);
                break;
            // Stickers come from a dialog grid instead of the gallery, so the gallery row is
            // hidden.
            case R.id.stickerBtn:
                resetBtn();
                isStickerMode = true;
                showStickerGridView();
                findViewById(R.id.galleryLyt).setVisibility(View.GONE);
                findViewById(R.id.blurBtn).setVisibility(View.GONE);
                findViewById(R.id.stickerBtn).setBackgroundResource(R.mipmap.btn_sticker_hover);
                break;
            case R.id.filterBtn:
                resetBtn();
                isStickerMode = false;
                galleryType = Constants.TAG_FILTER;
                findViewById(R.id.galleryLyt).setVisibility(View.VISIBLE);
                findViewById(R.id.blurBtn).setVisibility(View.GONE);
                findViewById(R.id.filterBtn).setBackgroundResource(R.mipmap.btn_filter_hover);
                commonGallery.setAdapter(new ImageAdapterGrid(this, Constants.TAG_FILTER));
                break;
            // Opens the text entry panel. Nothing changes on screen until panelDone copies the
            // text.
            case R.id.textBtn:
                resetBtn();
                isStickerMode = true;
                findViewById(R.id.galleryLyt).setVisibility(View.GONE);
                findViewById(R.id.textBtn).setBackgroundResource(R.mipmap.btn_text_hover);
                findViewById(R.id.textlyt).setVisibility(View.VISIBLE);
                break;
            case R.id.saveBtn:
                // The task's constructor runs here on the UI thread and grabs the drawing cache
                // before any file work starts. The interstitial is shown here and again after a
                // successful save.
                new ImageEditAsynk().execute();
                gadd.displayInterstitial();
                break;
            case R.id.panelCancel:
                findViewById(R.id.textlyt).setVisibility(View.GONE);
                break;
            // Copies the typed text, emoji included, into the draggable overlay and shows the
            // overlay.
            case R.id.panelDone:
                resetBtn();
                textMsgLayout.setVisibility(View.VISIBLE);
                mTxtEmojicon.setText(mEditEmojicon.getText());
                findViewById(R.id.textlyt).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Saves the current frame. The constructor captures pixels on the UI thread, doInBackground
     * writes files, and onPostExecute updates MasterActivity and closes this screen.
     */
    public class ImageEditAsynk extends AsyncTask<Void, Void, Void> {
        File imageFile;
        Bitmap bitmapImage;
        /** Set once the copy is in place; onPostExecute lists only a saved image. */
        boolean saved;
        public ImageEditAsynk() {
            root = Environment.getExternalStorageDirectory().toString();
            state = Environment.getExternalStorageState();
            // Increments the shared counter before each save so every output gets the next number
            // in its file name.
            Constants.imageCounter++;
            //Generate temp image
            mlayout.setDrawingCacheEnabled(true);
            // Laying mlayout out at its measured size makes the drawing cache match the frame
            // exactly. getDrawingCache(true) asks for the auto-scaled cache.
            int wt = mlayout.getMeasuredWidth();
            int ht = mlayout.getMeasuredHeight();
            mlayout.layout(0, 0, wt, ht);
            bitmapImage = mlayout.getDrawingCache(true);
        }
        @Override
        protected Void doInBackground(Void... voids) {
                //save temp image
                FileOutputStream out = null;
                try {
                    // Writes a quality-90 JPEG to MasterActivity's temp file, not to this
                    // activity's mFileTemp1. On failure it returns early with saved still false,
                    // so onPostExecute shows the error toast.
                    out = new FileOutputStream(MasterActivity.getInstance().mFileTemp1);
                    bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                //copy temp image to the output folder
                File myDir = new File(root + "/" + getString(R.string.app_name) +"/DCIM");
                myDir.mkdirs();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    // Example: with imageCounter 3 the file is image3.jpg.
                    imageSaveFile = new File(root + "/" + getString(R.string.app_name) + "/DCIM/", TEMP_PHOTO_FILE_NAME1 + Constants.imageCounter + ".jpg");
                    FileOutputStream out1 = null;
                    try {
                        // Opening and closing the stream creates the file, or empties it, before
                        // the copy writes its bytes.
                        out1 = new FileOutputStream(imageSaveFile);
                        out1.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without mounted storage the name is just "image", with no counter or
                    // extension, so each such save writes the same internal file.
                    imageSaveFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
                }
                try {
                    copyFile(MasterActivity.getInstance().mFileTemp1, imageSaveFile);
                    // Reached only after copyFile returns normally. Any exception before this
                    // point leaves saved false.
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Restores the square, centered size that onCreate set.
            RelativeLayout.LayoutParams newLayout= new RelativeLayout.LayoutParams(Dwidth,Dwidth);
            newLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mlayout.setLayoutParams(newLayout);
            // Releases the drawing cache so later changes to the frame are drawn live again.
            mlayout.setDrawingCacheEnabled(false);
            if (!saved) {
                Toast.makeText(SquareActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            //add images
            MasterActivity.getInstance().mImageList.add(imageSaveFile.getPath());
            MasterActivity.getInstance().mImageAdapter.notifyDataSetChanged();
            MasterActivity.getInstance().mdragList.destroyDrawingCache();
            MasterActivity.getInstance().mdragList.setAdapter(MasterActivity.getInstance().mImageAdapter);
            MasterActivity.getInstance().mdragList.invalidateViews();
            gadd.displayInterstitial();
            finish();
        }
        /**
         * Copies in 1 KB chunks. read returns -1 at the end of the stream, which ends the loop
         * through the greater-than-zero test.
         */
        public void copyFile(File src, File dst) throws IOException {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            // Transfer bytes from in to out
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
     * Runs the whole save on the calling thread. It uses Constants.mFileTemp1 as the scratch file,
     * gives the output a .JPEG extension, shows the storage root in a toast, and asks the media
     * scanner to index the result.
     */
    protected void saveImage() {
        TEMP_PHOTO_FILE_NAME1 = "image";
        mlayout.setDrawingCacheEnabled(true);
        int wt = mlayout.getMeasuredWidth();
        int ht = mlayout.getMeasuredHeight();
        mlayout.layout(0, 0, wt, ht);
        Bitmap bitmapImage = mlayout.getDrawingCache(true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(Constants.mFileTemp1);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Constants.imageCounter++;
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + getString(R.string.app_name) +"/DCIM");
        myDir.mkdirs();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            imageSaveFile = new File(root + "/" + getString(R.string.app_name) + "/DCIM/", TEMP_PHOTO_FILE_NAME1 + Constants.imageCounter + ".JPEG");
            FileOutputStream out1 = null;
            try {
                // Opening this stream creates or empties the output file before copyFile writes to
                // it.
                out1 = new FileOutputStream(imageSaveFile);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            imageSaveFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
        }
        try {
            copyFile(Constants.mFileTemp1, imageSaveFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sizes the frame to the captured bitmap, centered, instead of the Dwidth square.
        RelativeLayout.LayoutParams newLayout= new RelativeLayout.LayoutParams(bitmapImage.getWidth(),bitmapImage.getHeight());
        newLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mlayout.setLayoutParams(newLayout);
        mlayout.setDrawingCacheEnabled(false);

        Toast.makeText(this, "Save to : " + root , Toast.LENGTH_SHORT).show();
        try {
            // Asks the media scanner to index the saved file so gallery apps can list it. The
            // completion callback does nothing, and any exception from either call is discarded.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[] { imageSaveFile.getAbsolutePath() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {
        }
    }

    /**
     * Streams src into dst 1 KB at a time until read returns -1.
     */
    public void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // galleryType decides how a tapped position is read. TAG_BG indexes Constants.backgroundSrc,
        // TAG_FILTER indexes FilterTools.filters, and TAG_VIEWPORT picks a frame margin. It must
        // match the type passed to ImageAdapterGrid for the gallery currently shown.
        switch (galleryType){
            case Constants.TAG_BG:
                // A stock background replaces the blurred drawable. The blur button puts the
                // blurred one back.
                mlayout.setBackgroundResource(Constants.backgroundSrc[position]);
                break;
            case Constants.TAG_FILTER:
                // A new filter is built on each tap and rendered over original, so filters never
                // stack. For example, position 0 gives I_1977 and position 16 gives CONTRAST.
                gpuimg.setFilter(mFilter.createFilterForType(mFilter.filters.get(position)));
                Bitmap filteredBitmap = gpuimg.getBitmapWithFilterApplied(original);
                mainImage.setImageBitmap(filteredBitmap);
                gpuimg.requestRender();
                break;
            case Constants.TAG_VIEWPORT:
                // Margins are in pixels and apply to the inner centered layout (the newLayout
                // field, centerlyt) inside the square. Example: position 1 trims 80 px top and
                // bottom, position 3 trims 80 px on every side, and position 5 trims 90 px left
                // and right. Positions above 6 change nothing.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switch (position){
                    case 0:
                        lp.setMargins(0, 0,0,0);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        newLayout.setLayoutParams(lp);
                        break;
                    case 1:
                        lp.setMargins(0, 80,0,80);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        newLayout.setLayoutParams(lp);
                        break;
                    case 2:
                        lp.setMargins(0, 120,0,120);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        newLayout.setLayoutParams(lp);
                        break;
                    case 3:
                        lp.setMargins(80, 80,80,80);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        newLayout.setLayoutParams(lp);
                        break;
                    case 4:
                        lp.setMargins(120, 120,120,120);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        newLayout.setLayoutParams(lp);
                        break;
                    case 5:
                        lp.setMargins(90, 0,90,0);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        newLayout.setLayoutParams(lp);
                        break;
                    case 6:
                        lp.setMargins(120, 0,120,0);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        newLayout.setLayoutParams(lp);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        //Ad Code
        if(gadd != null){
            // Loads an interstitial each time the screen resumes, so one can be ready when saving.
            gadd.loadInterstitial();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the scratch JPEG and clears the static reference, so getInstance no longer
        // returns a destroyed activity.
        if (mFileTemp1 != null && mFileTemp1.exists()) {
            mFileTemp1.delete();
        }
        mobj = null;
        super.onDestroy();
    }
    /**
     * Shows a title-less dialog listing stickers. A tap decodes the sticker resource at full size,
     * adds it to the canvas and closes the dialog.
     */
    private void showStickerGridView() {
        final Dialog dialog = new Dialog(this,R.style.alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sticker_gridview);
        GridView gv = (GridView) dialog.findViewById(R.id.stickerGridView);
        // Adapter type TAG_STICKER lists stickers. The tapped position indexes Constants.stickerSrc,
        // so both must stay in the same order.
        gv.setAdapter(new ImageAdapterGrid(this,Constants.TAG_STICKER));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int pos,
                                    long id) {
                addImage(BitmapFactory.decodeResource(getResources(), Constants.stickerSrc[pos]));
                dialog.cancel();

            }

        });
        dialog.show();
    }
    /**
     * Appends one entity, then reloads the whole list into photoSorter and redraws it.
     */
    void addImage(Bitmap bitmap) {
        mImages.add(new ImageEntity(bitmap, getResources()));
        photoSorter.loadImages(this, mImages);
        photoSorter.invalidate();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean r = true;

        // The trackball or D-pad center press goes to photoSorter and is consumed. All other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            photoSorter.trackballClicked();
        }
        else
        {
            r = super.onKeyDown(keyCode, event);
        }

        return r;
    }

    FilterTools mFilter;
    /**
     * The filters list fixes the order of the filter gallery: a tapped position is used directly
     * as an index into it. It holds 21 entries, from I_1977 at index 0 to LOOKUP_AMATORKA at index
     * 20. Some FilterType constants, I_RISE among them, are not listed, so the gallery cannot
     * reach them.
     */
    public class FilterTools {
        public List<FilterType> filters = new LinkedList<FilterType>();
        public FilterTools() {
            // Artistic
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
            // Basic test
            filters.add(FilterType.CONTRAST);
            filters.add(FilterType.SEPIA);
            filters.add(FilterType.VIGNETTE);
            filters.add(FilterType.TONE_CURVE);
            //Lookup
            filters.add(FilterType.LOOKUP_AMATORKA);
        }
        /**
         * Builds a new filter instance for each call, so no filter is shared between taps. Every
         * FilterType constant has a case, so the default throws only for a constant added later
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
                    // The horizontal Sobel kernel, which turns vertical edges into bright and dark
                    // lines.
                    convolution.setConvolutionKernel(new float[] {
                            -1.0f, 0.0f, 1.0f,
                            -2.0f, 0.0f, 2.0f,
                            -1.0f, 0.0f, 1.0f
                    });
                    return convolution;
                case EMBOSS:
                    return new GPUImageEmbossFilter();
                case POSTERIZE:
                    return new GPUImagePosterizeFilter();
                case FILTER_GROUP:
                    // This local list hides the filters field. The group chains contrast,
                    // directional Sobel and grayscale in list order.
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
                    return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                case OPACITY:
                    return new GPUImageOpacityFilter(1.0f);
                case RGB:
                    return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                case WHITE_BALANCE:
                    return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                case VIGNETTE:
                    PointF centerPoint = new PointF();
                    // Normalized coordinates: 0.5, 0.5 is the image center. The vignette fades to
                    // black between 0.3 and 0.75 of the distance from that center.
                    centerPoint.x = 0.5f;
                    centerPoint.y = 0.5f;
                    return new GPUImageVignetteFilter(centerPoint, new float[] { 0.0f, 0.0f, 0.0f }, 0.3f, 0.75f);

                case TONE_CURVE:
                    GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                    // The curve is read from a raw resource stream opened at this point.
                    toneCurveFilter.setFromCurveFileInputStream(SquareActivity.this.getResources().openRawResource(R.raw.tone_cuver_sample));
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
                    // The lookup table image comes from a drawable and is decoded on each call.
                    amatorka.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                    return amatorka;
                case I_1977:
                    // Each of these filters receives the base context to load its own resources.
                    return new IF1977Filter(getBaseContext());
                case I_AMARO:
                    return new IFAmaroFilter(getBaseContext());
                case I_BRANNAN:
                    return new IFBrannanFilter(getBaseContext());
                case I_EARLYBIRD:
                    return new IFEarlybirdFilter(getBaseContext());
                case I_HEFE:
                    return new IFHefeFilter(getBaseContext());
                case I_HUDSON:
                    return new IFHudsonFilter(getBaseContext());
                case I_INKWELL:
                    return new IFInkwellFilter(getBaseContext());
                case I_LOMO:
                    return new IFLomoFilter(getBaseContext());
                case I_LORDKELVIN:
                    return new IFLordKelvinFilter(getBaseContext());
                case I_NASHVILLE:
                    return new IFNashvilleFilter(getBaseContext());
                case I_RISE:
                    return new IFRiseFilter(getBaseContext());
                case I_SIERRA:
                    return new IFSierraFilter(getBaseContext());
                case I_SUTRO:
                    return new IFSutroFilter(getBaseContext());
                case I_TOASTER:
                    return new IFToasterFilter(getBaseContext());
                case I_VALENCIA:
                    return new IFValenciaFilter(getBaseContext());
                case I_WALDEN:
                    return new IFWaldenFilter(getBaseContext());
                case I_XPROII:
                    return new IFXprollFilter(getBaseContext());
                default:
                    throw new IllegalStateException("No filter of that type!");
            }

        }

        /**
         * Creates the blend class through its no-argument constructor and uses the launcher icon
         * as the second input. If any exception occurs, it returns null, and that null goes on to
         * gpuimg.setFilter.
         */
        private GPUImageFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass) {
            try {
                GPUImageTwoInputFilter filter = filterClass.newInstance();
                filter.setBitmap(BitmapFactory.decodeResource(SquareActivity.this.getResources(), R.mipmap.ic_launcher));
                return filter;
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }
    }

    /**
     * Every filter createFilterForType can build. Only the constants added to FilterTools.filters
     * appear in the gallery.
     */
    enum FilterType {
        CONTRAST,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        THREE_X_THREE_CONVOLUTION,
        FILTER_GROUP,
        EMBOSS,
        POSTERIZE,
        GAMMA,
        BRIGHTNESS,
        INVERT,
        HUE,
        PIXELATION,
        SATURATION,
        EXPOSURE,
        HIGHLIGHT_SHADOW,
        MONOCHROME,
        OPACITY,
        RGB,
        WHITE_BALANCE,
        VIGNETTE,
        TONE_CURVE,
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL,
        LOOKUP_AMATORKA,
        I_1977,
        I_AMARO,
        I_BRANNAN,
        I_EARLYBIRD,
        I_HEFE,
        I_HUDSON,
        I_INKWELL,
        I_LOMO,
        I_LORDKELVIN,
        I_NASHVILLE,
        I_RISE,
        I_SIERRA,
        I_SUTRO,
        I_TOASTER,
        I_VALENCIA,
        I_WALDEN,
        I_XPROII
    }
}
