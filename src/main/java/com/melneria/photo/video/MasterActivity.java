/*
 * Builds a slideshow video from images picked through a gallery screen: the images are read back
 * from the app's DCIM folder, shown in a full-width slider, and the screen is recorded while the
 * slider plays. Saving hides the controls, configures the shared MediaRecorder in initRecorder,
 * then asks for screen-capture permission; onActivityResult mirrors the screen into the recorder's
 * surface and starts a countdown of three seconds per image. When the countdown ends, the recorder
 * is stopped and reset, the virtual display and projection are released, and ShareActivity opens
 * with the video path. The isStarted flag decides whether onToggleScreenShare starts or stops, and
 * the static mobj exposes the live instance.
 */
package com.melneria.photo.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melneria.photo.video.multipleimage.CustomGalleryActivity;
import com.melneria.photo.video.utils.GoogleAd;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Listens both for slider taps and for clicks on the toolbar buttons and on the image-option
 * dialog's buttons, all routed through onClick by view id.
 */
public class MasterActivity extends Activity implements BaseSliderView.OnSliderClickListener, View.OnClickListener {

    /**
     * Tag used when logging an unexpected request code in onActivityResult.
     */
    private static final String          TAG                    = "MasterActivity";
    /**
     * File name of the temporary photo whose location createAppDir chooses and onDestroy deletes.
     */
    public static final String           TEMP_PHOTO_FILE_NAME   = "img_temp.jpg";
    /**
     * Maps display rotation constants to orientation-hint degrees; the static block below fills it
     * with four entries, for example ROTATION_0 to 90.
     */
    private static final SparseIntArray  ORIENTATIONS           = new SparseIntArray();
    /**
     * Request code of the screen-capture permission intent, matched in onActivityResult.
     */
    private static final int             REQUEST_CODE           = 1000;
    /**
     * Screen density in dpi from getScreenProperty, passed to the virtual display.
     */
    private int                          mScreenDensity;
    private MediaProjectionManager        mProjectionManager;
    private MediaProjection              mMediaProjection;
    private MediaRecorder                mMediaRecorder;
    private VirtualDisplay               mVirtualDisplay;
    private MediaProjectionCallback      mMediaProjectionCallback;
    /**
     * True when the next onToggleScreenShare call starts a recording; it becomes false once
     * recording starts and true again after stopping, after a denied permission or after a failed
     * prepare.
     */
    private boolean                      isStarted              = true;

    static
    {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * True when the next play press switches from the grid to the slider preview.
     */
    boolean                              isPlayClicked          = true;
    public AllImagesAdapter              mImageAdapter;
    public ArrayList<String>             mImageList;
    public GridView                      mdragList;
    /**
     * Temporary photo file, on external storage when it is mounted and in the app's internal files
     * folder otherwise.
     */
    public File                          mFileTemp1;
    /**
     * DCIM folder under the app folder; play and save rebuild mImageList from its files.
     */
    public File                          dir;

    /**
     * Set to this in onCreate and returned by getInstance.
     */
    public static MasterActivity         mobj;
    SliderLayout                         mDemoSlider;
    TextSliderView                       textSliderView;
    private Animation                    slide_down, slide_up;
    private ListView                     animlist;
    /**
     * Index of the last tapped row in the transformer list.
     */
    int                                  transformation;
    private GoogleAd                     gad;
    /**
     * Screen size in pixels; Dwidth sizes the square slider, and both set the video size and the
     * virtual display size.
     */
    private int Dwidth, Dheight;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        mImageList = new ArrayList<String>();
        mobj = this;
        // Must run before the slider's layout params are built, because those use Dwidth.
        getScreenProperty();
        // Sets dir and mFileTemp1, which the buttons and onDestroy rely on.
        createAppDir();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        gad = new GoogleAd(this);

        // Created here so it exists before animlist.setAdapter below.
        animationAdapter = new TransformerAdapter(this);

        mDemoSlider = ((SliderLayout) findViewById(R.id.slider));

        mDemoSlider.setHorizontalGravity(Gravity.CENTER);
        mDemoSlider.setVerticalGravity(Gravity.CENTER);
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setDuration(3500);

        // Square slider whose side is the screen width; on a 1080 by 1920 screen it is 1080 by
        // 1080, centred.
        RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(
                Dwidth, Dwidth);
        lparam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mDemoSlider.setLayoutParams(lparam);

        findViewById(R.id.playpreview).setOnClickListener(this);
        findViewById(R.id.animation).setOnClickListener(this);
        findViewById(R.id.addImage).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        mdragList = (GridView) findViewById(R.id.imagesList);

        mImageAdapter = new AllImagesAdapter(this);

        animlist = (ListView) findViewById(R.id.transformers);

        animlist.setAdapter(animationAdapter);
        animlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                transformation = position;
                // The transformer is chosen by the row's text, so each row view in the list must
                // be a TextView.
                mDemoSlider.setPresetTransformer(((TextView) view).getText().toString());
                animlist.startAnimation(slide_down);
                animlist.setVisibility(View.GONE);
                // Clears the hover state on both toolbar buttons now that the list is closed.
                resetButtons();
            }
        });

        // One recorder serves every recording; it is reset after each one and released in
        // onDestroy.
        mMediaRecorder = new MediaRecorder();

        mProjectionManager = (MediaProjectionManager) getSystemService
                    (Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void onSliderClick(BaseSliderView slider)
    {
        // Tapping an image first closes the transformer list if it is open.
        if(animlist.getVisibility() == View.VISIBLE)
        {
            animlist.startAnimation(slide_down);
            animlist.setVisibility(View.GONE);
        }
        // Shows the image path stored under "extra" when the slide was built.
        Toast.makeText(this, "" + slider.getBundle().get("extra"), Toast.LENGTH_SHORT).show();
    }

    private void showGridOption()
    {
        // Dialog listing collage layouts; choosing one stores its position in Constants.gridId and
        // passes it as the "gridId" extra to the gallery.
        final Dialog dialog = new Dialog(this, R.style.alert_dialog);
        dialog.setContentView(R.layout.dialog_grid);

        GridView collageGrid = (GridView) dialog.findViewById(R.id.CollageGridView);
        collageGrid.setAdapter(new GridAdapter(this));

        collageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Constants.isFromMaster = true;
                Constants.gridId = position;
                Intent i = new Intent(MasterActivity.this, CustomGalleryActivity.class);
                i.setAction("luminous.ACTION_MULTIPLE_PICK");
                i.putExtra("gridId", position);
                startActivity(i);

                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void getScreenProperty()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // densityDpi is an integer dpi value, which is what createVirtualDisplay expects.
        mScreenDensity = displaymetrics.densityDpi;
        try
        {
            Dwidth = displaymetrics.widthPixels;
            Dheight = displaymetrics.heightPixels;
        }
        catch (Exception e)
        {
        }
    }

    private void createAppDir()
    {
        // Both folders live under external storage in a folder named after the app, with temp and
        // DCIM subfolders.
        String root = Environment.getExternalStorageDirectory().toString();
        File dirTemp = new File(root + "/" + getString(R.string.app_name) + "/temp");
        dirTemp.mkdirs();
        String state = Environment.getExternalStorageState();
        // The temp photo goes to external storage only when it is mounted, and otherwise falls
        // back to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            mFileTemp1 = new File(root + "/" + getString(R.string.app_name) + "/temp/",
                        TEMP_PHOTO_FILE_NAME);
        }
        else
        {
            mFileTemp1 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        dir = new File((root + "/" + getString(R.string.app_name) + "/DCIM"));
        dir.mkdirs();
    }

    /**
     * Restores both toolbar buttons to their normal, non-hover images.
     */
    public void resetButtons()
    {
        findViewById(R.id.playpreview).setBackgroundResource(R.mipmap.btn_play);
        findViewById(R.id.animation).setBackgroundResource(R.mipmap.btn_transition);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // Toggles between the image grid and the slider preview; an empty list only shows a toast.
        case R.id.playpreview:
            resetButtons();
            // The else further down pairs with this size check, not with isPlayClicked, so an
            // empty list gives the toast in either state.
            if (mImageList.size() != 0)
                if (isPlayClicked)
                {
                    // The list is rebuilt from the files now in dir, in listFiles order, so the
                    // preview shows what is on disk.
                    mImageList.clear();
                    for (final File f1 : dir
                                .listFiles())
                    {
                        mImageList.add(f1.getPath());
                    }

                    // All old slides are removed before the new ones are added, so slides are
                    // never duplicated.
                    mDemoSlider.destroyDrawingCache();
                    mDemoSlider.removeAllSliders();
                    // getInstance returns this activity, since onCreate stored it in mobj.
                    for (String imgpath : MasterActivity.getInstance().mImageList)
                    {
                        textSliderView = new TextSliderView(MasterActivity.getInstance());
                        textSliderView.image("file://" + imgpath);
                        textSliderView.bundle(new Bundle()).setOnSliderClickListener(this);
                        textSliderView.getBundle().putString("extra", imgpath);
                        // Adds the slide just assigned to textSliderView above.
                        mDemoSlider.addSlider(MasterActivity.getInstance().textSliderView);
                    }

                    mImageAdapter.notifyDataSetChanged();
                    mdragList.destroyDrawingCache();
                    // Re-setting the adapter and invalidating the views makes the grid redraw from
                    // the rebuilt list.
                    mdragList.setAdapter(MasterActivity.getInstance().mImageAdapter);
                    mdragList.invalidateViews();
                    findViewById(R.id.playpreview).setBackgroundResource(R.mipmap.btn_play_hover);
                    mdragList.setVisibility(View.GONE);
                    mDemoSlider.setVisibility(View.VISIBLE);
                    isPlayClicked = false;
                }
                else
                {
                    findViewById(R.id.playpreview).setBackgroundResource(R.mipmap.btn_play);
                    mdragList.setVisibility(View.VISIBLE);
                    mDemoSlider.setVisibility(View.GONE);
                    isPlayClicked = true;
                }
            else
            {
                Toast.makeText(this, "Please select images first!", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.addImage:
            showImageOptionDialog();
            break;
        case R.id.animation:
            resetButtons();
            if (animlist.getVisibility() == View.GONE)
            {
                animlist.startAnimation(slide_up);
                findViewById(R.id.animation).setBackgroundResource(R.mipmap.btn_transition_hover);
                animlist.setVisibility(View.VISIBLE);
            }
            else
            {
                findViewById(R.id.animation).setBackgroundResource(R.mipmap.btn_transition);
                animlist.startAnimation(slide_down);
                animlist.setVisibility(View.GONE);
            }
            break;
        // Saving rebuilds the slides as play does, then hides the buttons, header and grid so only
        // the slider is on screen while it is recorded.
        case R.id.btn_save:
            if (mImageList.size() != 0)
            {
                mImageList.clear();
                for (File f1 : dir
                            .listFiles())
                {
                    mImageList.add(f1.getPath());
                }

                mDemoSlider.destroyDrawingCache();
                mDemoSlider.removeAllSliders();
                for (String imgpath : MasterActivity.getInstance().mImageList)
                {
                    textSliderView = new TextSliderView(MasterActivity.getInstance());
                    textSliderView.image("file://" + imgpath);
                    textSliderView.bundle(new Bundle()).setOnSliderClickListener(this);
                    textSliderView.getBundle().putString("extra", imgpath);
                    mDemoSlider.addSlider(MasterActivity.getInstance().textSliderView);
                }

                mImageAdapter.notifyDataSetChanged();
                mdragList.destroyDrawingCache();
                mdragList.setAdapter(MasterActivity.getInstance().mImageAdapter);
                mdragList.invalidateViews();
                findViewById(R.id.buttonLyt).setVisibility(View.GONE);
                findViewById(R.id.headerBar).setVisibility(View.GONE);
                mDemoSlider.setVisibility(View.VISIBLE);
                mdragList.setVisibility(View.GONE);
                // Three seconds of recording per image
                mMediaRecorder.setMaxDuration(mImageList.size() * 3 * 1000);
                // With isStarted true this configures the recorder and asks for capture
                // permission.
                onToggleScreenShare();
            }
            else
                Toast.makeText(this, "please select images", Toast.LENGTH_SHORT).show();

            break;
        // The next three cases come from the option dialog's buttons; each sets exactly one of the
        // three mode flags in Constants to true.
        case R.id.btn_singlePic:
            Constants.isCollage = false;
            Constants.isSingle = true;
            Constants.isSquare = false;
            Intent i = new Intent(this, CustomGalleryActivity.class);
            i.setAction("luminous.ACTION_MULTIPLE_PICK");
            startActivity(i);

            dialog.cancel();
            break;
        // Collage mode closes the option dialog and opens the layout grid, which starts the
        // gallery itself.
        case R.id.btn_collage:
            Constants.isCollage = true;
            Constants.isSingle = false;
            Constants.isSquare = false;
            dialog.cancel();
            showGridOption();
            break;
        case R.id.btn_insta_square:
            Constants.isCollage = false;
            Constants.isSingle = false;
            Constants.isSquare = true;
            Intent ins = new Intent(this, CustomGalleryActivity.class);
            ins.setAction("luminous.ACTION_MULTIPLE_PICK");
            startActivity(ins);
            dialog.cancel();
            break;
        default:
            break;
        }
    }

    /**
     * Dialog from showImageOptionDialog; the three option cases in onClick cancel it.
     */
    private Dialog      dialog;

    private void showImageOptionDialog()
    {
        // Its three buttons use this activity as their listener, so onClick handles them by id.
        dialog = new Dialog(this, R.style.alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.image_option_dialog);
        dialog.findViewById(R.id.btn_collage).setOnClickListener(this);
        dialog.findViewById(R.id.btn_singlePic).setOnClickListener(this);
        dialog.findViewById(R.id.btn_insta_square).setOnClickListener(this);
        dialog.show();
    }

    public static MasterActivity getInstance()
    {
        return mobj;
    }
    private TransformerAdapter       animationAdapter;
    /**
     * Countdown that ends a recording; onDestroy cancels it.
     */
    private CountDownTimer           tm;

    /**
     * Mirrors the screen at Dwidth by Dheight into the recorder's input surface; it needs a live
     * projection and a recorder already prepared, since getSurface is only valid after prepare.
     */
    private VirtualDisplay createVirtualDisplay()
    {
        return mMediaProjection.createVirtualDisplay("MasterActivity",
                    Dwidth, Dheight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mMediaRecorder.getSurface(), null /*Callbacks*/, null
                    /*Handler*/);
    }

    /**
     * Without a projection it asks for permission and returns, and recording then starts in
     * onActivityResult; with one it starts at once.
     */
    private void shareScreen()
    {
        if(mMediaProjection == null)
        {
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            return;
        }
        mVirtualDisplay = createVirtualDisplay();
        mMediaRecorder.start();
    }

    /**
     * Output file path set by initRecorder and passed to ShareActivity.
     */
    String videoPath;

    /**
     * Returns false, with the recorder reset and the controls back, when it can't be prepared.
     */
    private boolean initRecorder()
    {
        // The counter is read from the "count" preference, increased by one and stored, so every
        // recording gets a new name; a stored 2 gives video3.mp4.
        Constants.videoCounter++;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Constants.videoCounter = preferences.getInt("count", 0);

        SharedPreferences.Editor ed;
        ed = preferences.edit();
        Constants.videoCounter = Constants.videoCounter + 1;

        ed.putInt("count", Constants.videoCounter);
        // commit writes synchronously, so the new count is saved before recording begins.
        ed.commit();

        try
        {
            // MediaRecorder needs this order: video source, then output format, then file, size,
            // encoder and rates, and prepare() last.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            File mainDir = new File(Environment.getExternalStorageDirectory()
                        + "/" + getString(R.string.app_name) + "/Video");
            // Creates the Video folder if it is missing; setOutputFile needs a folder that exists.
            mainDir.mkdirs();
            videoPath = mainDir + "/video" + Constants.videoCounter + ".mp4";
            mMediaRecorder.setOutputFile(videoPath);
            mMediaRecorder.setVideoSize(Dwidth, Dheight);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 512 kbit/s at 5 frames per second keeps the file small for slides that change every
            // few seconds.
            mMediaRecorder.setVideoEncodingBitRate(512 * 1000);
            mMediaRecorder.setVideoFrameRate(5);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int orientation = ORIENTATIONS.get(rotation + 90);
            mMediaRecorder.setOrientationHint(orientation);
            // prepare must succeed before getSurface and start can be used.
            mMediaRecorder.prepare();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Resetting returns the recorder to its idle state, so the next save can configure it
            // again from the start.
            mMediaRecorder.reset();
            Toast.makeText(this, "Video could not be recorded", Toast.LENGTH_SHORT).show();
            showControls();
            return false;
        }
    }

    /**
     * Brings back the grid and the controls that a save hid for the recording.
     */
    private void showControls()
    {
        findViewById(R.id.buttonLyt).setVisibility(View.VISIBLE);
        findViewById(R.id.headerBar).setVisibility(View.VISIBLE);
        mDemoSlider.setVisibility(View.GONE);
        mdragList.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if no display was ever created; otherwise it releases the display and then the
     * projection.
     */
    private void stopScreenSharing()
    {
        if(mVirtualDisplay == null)
        {
            return;
        }
        mVirtualDisplay.release();
        destroyMediaProjection();
    }

    /**
     * Unregistering before stop keeps MediaProjectionCallback.onStop from running for this stop
     * and stopping the recorder a second time.
     */
    private void destroyMediaProjection()
    {
        if (mMediaProjection != null)
        {
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        Log.i("Hello","MediaProjection Stopped");
    }

    /**
     * Starts a recording when isStarted is true, and otherwise stops and resets the recorder and
     * releases the display.
     */
    public void onToggleScreenShare()
    {
        if(isStarted)
        {
            // On failure isStarted stays true and initRecorder has already brought back the
            // controls.
            if (!initRecorder())
                return;
            shareScreen();
            isStarted = false;
        }
        else
        {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            Log.v("Hello", "Stopping Recording");
            stopScreenSharing();
            isStarted = true;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy()
    {
        // Deletes the images in dir and the temp photo, ends any projection, cancels the timer so
        // onFinish cannot run afterwards, and releases the recorder last.
        deleteAllFolder();
        destroyMediaProjection();
        if (tm != null)
            tm.cancel();
        mMediaRecorder.release();
        super.onDestroy();
    }

    /**
     * Deletes only the entries directly inside dir; the folder itself stays.
     */
    private void deleteAllFolder()
    {
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                new File(dir, children[i]).delete();
            }
        }
        if (mFileTemp1.exists())
        {
            mFileTemp1.delete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != REQUEST_CODE)
        {
            Log.e(TAG, "Unknown request code: " + requestCode);
        }
        else
        {
            // When permission is denied, nothing starts: the recorder is reset and the controls
            // come back, so the next save starts over.
            if (resultCode != RESULT_OK)
            {
                Toast.makeText(this, "Screen Cast Permission Denied", Toast.LENGTH_SHORT).show();
                mMediaRecorder.reset();
                isStarted = true;
                showControls();
            }
            else
            {
                // Registered so that if the system ends the projection early, the callback stops
                // the recorder.
                mMediaProjectionCallback = new MediaProjectionCallback();
                mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
                mMediaProjection.registerCallback(mMediaProjectionCallback, null);
                // The display is created only now, because the projection it needs exists only
                // from this point.
                mVirtualDisplay = createVirtualDisplay();
                mMediaRecorder.start();
                // Stop the recording once every image has been shown for three seconds
                tm = new CountDownTimer(mImageList.size()*3 * 1000, 1000)
                {
                    public void onTick(long millisUntilFinished)
                    {
                    }

                    public void onFinish()
                    {
                        // Stop and reset come before releasing the display, so the file is
                        // finalized while the surface is still attached. A projection that ended
                        // early has already stopped the recorder in its callback.
                        if (mMediaProjection != null)
                        {
                            mMediaRecorder.stop();
                            mMediaRecorder.reset();
                        }
                        stopScreenSharing();
                        showControls();
                        Toast.makeText(MasterActivity.this,
                                    "Video is Complete!", Toast.LENGTH_SHORT).show();
                        // ShareActivity receives the finished file's path; finishing this activity
                        // then runs onDestroy, which deletes the images in dir.
                        Intent i = new Intent(MasterActivity.this, ShareActivity.class);
                        i.putExtra("VideoPath", videoPath);
                        startActivity(i);
                        gad.displayInterstitial();
                        finish();
                    }
                };
                tm.start();
            }
        }
    }

    /**
     * Runs when the projection stops from outside this activity, for example when the system ends
     * the capture.
     */
    private class MediaProjectionCallback extends MediaProjection.Callback
    {
        @Override
        public void onStop()
        {
            // Stopping then resetting finalizes the file and leaves the recorder ready for the
            // next configuration.
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            Log.v("Hello", "Recording Complete");
            Toast.makeText(MasterActivity.this, "Video Complete", Toast.LENGTH_SHORT).show();
            // Clearing the projection first makes the timer's onFinish skip its own stop, and
            // makes destroyMediaProjection skip unregister and stop.
            mMediaProjection = null;
            stopScreenSharing();
        }
    }
}
