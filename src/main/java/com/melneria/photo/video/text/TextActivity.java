/*
 * Lets the user type text and style a live preview of it, then turns that preview into an image
 * for the collage screen. Typing is copied into previewText. The style buttons, the font and color
 * galleries and the size seekbar change previewText, sharing the chosen typeface, the shadow flag
 * and the two color-mode flags. OK draws the captureLyt layout into a bitmap, passes it to
 * CollageActivity.getObj().addImage, shows an interstitial and finishes; Cancel only finishes.
 */
package com.melneria.photo.video.text;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melneria.photo.video.CollageActivity;
import com.melneria.photo.video.R;
import com.melneria.photo.video.utils.GoogleAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TextActivity extends Activity implements View.OnClickListener{
	/**
	 * Last font picked in the gallery; until then it is null, and setTypeface(null, style) falls
	 * back to the default family in that style.
	 */
	private Typeface typeface;
	private int Dwidth; 
	private int Dheight;
	private EditText signatureText;
	private TextView previewText;
	private RelativeLayout captureLyt;
	
	/**
	 * Read from the same resource as ColorAdapter, so a gallery position maps to the swatch shown
	 * at it.
	 */
	private String[] colorArray ;
	private int textColor;
	private int bgColor;
	/**
	 * These three flags record UI modes. isShadow follows the shadow toggle. The two color-mode
	 * flags are always set opposite by the CheckTextColor and bgColor cases, and text-color mode
	 * is the default.
	 */
	private boolean isShadow       =    false;
	private boolean isTextColorMode     =       true;
	private boolean isBGColorMode       =      false;
	private GoogleAd gadd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	// Stops the soft keyboard from resizing or panning the layout.
        	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        setContentView(R.layout.activity_text);
        AdView mAdView =     (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        mAdView.loadAd(adRequest);

        // Kept so the OK case can show an interstitial before finishing.
        gadd	= new GoogleAd(this);
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		try {
			Dwidth = displaymetrics.widthPixels;
			Dheight = displaymetrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}

		signatureText = (EditText) findViewById(R.id.editfield);
		signatureText.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Copies the whole field each time, so the preview always matches the field.
				previewText.setText(signatureText.getText().toString());
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});

		captureLyt           =     (RelativeLayout) findViewById(R.id.textlyt);
		previewText = (TextView) findViewById(R.id.signaturePreview);
		// The unitless setTextSize uses sp.
		previewText.setTextSize(20);
		
		findViewById(R.id.OkTextBtn).setOnClickListener(this);
		findViewById(R.id.cancelTextBtn).setOnClickListener(this);
		findViewById(R.id.normalBtn).setOnClickListener(this);
		findViewById(R.id.boldBtn).setOnClickListener(this);		
		findViewById(R.id.italicBtn).setOnClickListener(this);		
		findViewById(R.id.bolditalicBtn).setOnClickListener(this);
		findViewById(R.id.shadowBtn).setOnClickListener(this);
		findViewById(R.id.CheckTextColor).setOnClickListener(this);
		findViewById(R.id.bgColor).setOnClickListener(this);
		
		SeekBar textSizeSeek  =     (SeekBar) findViewById(R.id.textSizeSeekbar);
		textSizeSeek.setOnSeekBarChangeListener(mlistener);
		FontAdapter fontAdapter = new FontAdapter(this);
		Gallery fontGallery = (Gallery) findViewById(R.id.fontGallery);
		fontGallery.setAdapter(fontAdapter);
		fontGallery.setOnItemClickListener(new Gallery.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Indexes the static array filled when fontAdapter was built, so positions match
				// the gallery cells.
				typeface=Typeface.createFromAsset(getAssets(), 
						FontAdapter.fontface[position]
							);
				previewText.setTypeface(typeface);

			}
		});	
		
		colorArray           =    getResources().getStringArray(R.array.colorFamily);
		Gallery colorGallery = (Gallery) findViewById(R.id.picker);
		colorGallery.setAdapter(new ColorAdapter(this));
		colorGallery.setOnItemClickListener(new Gallery.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				
				// Only one branch runs, chosen by the mode last selected with the CheckTextColor
				// or bgColor buttons.
				if(isTextColorMode){
					textColor =    Color.parseColor(colorArray[position]);
					previewText.setTextColor(
							textColor);	
				}else if(isBGColorMode){

					// Scales the alpha to 80% so the capture layout shows through slightly: an
					// opaque color's alpha of 255 becomes 204.
					bgColor =    adjustAlpha(Color.parseColor(colorArray[position]), 0.8f);
					previewText.setBackgroundColor(bgColor);
				}
			}
		 });
		
    }
    /**
     * Keeps red, green and blue and scales only alpha, rounding to the nearest integer. For
     * example, alpha 128 with factor 0.8 gives 102.4, which rounds to 102.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }
    SeekBar.OnSeekBarChangeListener mlistener = new SeekBar.OnSeekBarChangeListener() {

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is in tenths of an sp: 150 gives 15.0 sp, and 0 gives zero-size text.
		previewText.setTextSize((progress/10F));
	}
    };
    
    @Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cancelTextBtn:
			finish();
			break;
			case R.id.OkTextBtn:				
				// The capture happens before finish, while the layout still has its measured size;
				// addImage receives the bitmap itself.
				Bitmap b =  getBitmapFromView(captureLyt);
				CollageActivity.getObj().addImage(b);
				gadd.displayInterstitial();
				finish();
				break;
			case R.id.normalBtn:
				// Style buttons behave as a radio group: all four are unhighlighted first, then
				// the chosen one is lit.
				resetButtons();
				findViewById(R.id.normalBtn).setBackgroundResource(R.mipmap.btn_normal_hover);
				previewText.setTypeface(typeface,Typeface.NORMAL);
				// Clears a fake bold set earlier; anti-alias and the other paint flags stay.
				previewText.setPaintFlags(previewText.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
				// Unlike the other style buttons, Normal also removes the shadow and resets
				// isShadow. The shadow button keeps its highlighted look here, because
				// resetButtons leaves it alone.
				previewText.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
				isShadow              =    false;
				break;
				case R.id.boldBtn:
					resetButtons();
					findViewById(R.id.boldBtn).setBackgroundResource(R.mipmap.btn_bold_hover);
					previewText.setTypeface(typeface,Typeface.BOLD);
					break;
					case R.id.italicBtn:
						resetButtons();
						findViewById(R.id.italicBtn).setBackgroundResource(R.mipmap.btn_italics_hover);
						previewText.setTypeface(typeface,Typeface.ITALIC);
						break;
						case R.id.bolditalicBtn:
							resetButtons();
							findViewById(R.id.bolditalicBtn).setBackgroundResource(R.mipmap.btn_bold_italics_hover);
							previewText.setTypeface(typeface,Typeface.BOLD_ITALIC);
							break;
							case R.id.shadowBtn:
								// Toggles a black shadow with radius 5 px and offset 4 px right
								// and 4 px down, and swaps the button image to match.
								if(!isShadow){
								previewText.setShadowLayer(5, 4, 4, Color.BLACK);
								isShadow              =    true;	
								findViewById(R.id.shadowBtn).setBackgroundResource(R.mipmap.btn_shadow_hover);
								}
								else{
									previewText.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
									isShadow              =    false;
									findViewById(R.id.shadowBtn).setBackgroundResource(R.mipmap.btn_shadow);
								}
								break;
								case R.id.CheckTextColor:
									// Switches the color gallery to text mode and swaps the
									// highlight between the two mode buttons.
									isBGColorMode  =   false;
									isTextColorMode  =   true;
									findViewById(R.id.bgColor).setBackgroundResource(R.mipmap.btn_background_color);
									findViewById(R.id.CheckTextColor).setBackgroundResource(R.mipmap.btn_text_color_hover);
					
									
									break;
									case R.id.bgColor:
										
										// Switches the color gallery to background mode and swaps
										// the highlight between the two mode buttons.
										isBGColorMode  =   true;
										isTextColorMode  =   false;
										findViewById(R.id.bgColor).setBackgroundResource(R.mipmap.btn_background_color_hover);
										findViewById(R.id.CheckTextColor).setBackgroundResource(R.mipmap.btn_text_color);
										break;
		}
	}
    /**
     * Renders the view at its current laid-out size into an ARGB_8888 bitmap, where unpainted
     * pixels stay transparent. Bitmap.createBitmap throws if the width or height is zero, so the
     * view must already be laid out.
     */
    public static Bitmap getBitmapFromView(View view) {
    	 
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
         
        Canvas canvas = new Canvas(returnedBitmap);
      
        // draw paints the view's own background, if it has one, and then its children, so the
        // text is in the bitmap.
        view.draw(canvas);
        return returnedBitmap;
    }
	/**
	 * Restores the plain image of the four style buttons only; the shadow and color-mode buttons
	 * are handled separately.
	 */
	private void resetButtons(){
		findViewById(R.id.normalBtn).setBackgroundResource(R.mipmap.btn_normal);
				findViewById(R.id.boldBtn).setBackgroundResource(R.mipmap.btn_bold);
						findViewById(R.id.italicBtn).setBackgroundResource(R.mipmap.btn_italics);
								findViewById(R.id.bolditalicBtn).setBackgroundResource(R.mipmap.btn_bold_italics);
	
	}
}
