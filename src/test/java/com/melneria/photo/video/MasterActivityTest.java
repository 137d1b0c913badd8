/*
 * Drives MasterActivity under Robolectric with native graphics. The tests cover the empty start
 * screen, the add dialog's three modes, the transition list, the slideshow preview, removing
 * photos, saving through screen capture, cleanup on destroy, and the share screen. @Before creates
 * a fresh activity for every test and keeps its controller so lifecycle steps can be driven.
 * twoPhotos writes real JPEGs into the activity's folder and adds their paths to mImageList, which
 * the grid and the slider both read.
 */
package com.melneria.photo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.melneria.photo.video.multipleimage.CustomGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterActivityTest {

    /**
     * Kept so that the destroy test can run the activity through onDestroy.
     */
    private ActivityController<MasterActivity> controller;
    private MasterActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MasterActivity.class).setup();
        activity = controller.get();
    }

    /** Two photos in the DCIM folder, listed as the editors list them. */
    private void twoPhotos() throws Exception {
        for (int i = 1; i <= 2; i++) {
            // Writes 8x8 blue JPEGs named image1.jpg and image2.jpg and adds each returned path to
            // mImageList, where the editors expect them.
            activity.mImageList.add(TestDevice.photo(new File(activity.dir, "image" + i + ".jpg"), 8, 8, Color.BLUE));
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void startShowsEmptyGridAndButtonsWithSliderAndTransitionsHidden() {
        assertEquals(0, ((GridView) activity.findViewById(R.id.imagesList)).getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.slider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.transformers).getVisibility());
        assertTrue(activity.findViewById(R.id.adView).isShown());
        for (int id : new int[] {R.id.addImage, R.id.animation, R.id.playpreview, R.id.btn_save})
            assertTrue(activity.findViewById(id).isShown());
    }

    @Test
    public void addOffersThreeModesAndCollageAsksForTheLayoutFirst() {
        // Both of these modes open the picker at once. Each pass checks that the matching static
        // flag is true and the other flag is false.
        int[] buttons = {R.id.btn_singlePic, R.id.btn_insta_square};
        for (int button : buttons) {
            click(R.id.addImage);
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(CustomGalleryActivity.class.getName(), picker.getComponent().getClassName());
            assertEquals("luminous.ACTION_MULTIPLE_PICK", picker.getAction());
            assertEquals(button == R.id.btn_singlePic, Constants.isSingle);
            assertEquals(button == R.id.btn_insta_square, Constants.isSquare);
        }

        click(R.id.addImage);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_collage).performClick();
        // Collage does not start the picker yet; it first opens a second dialog that offers 15
        // layouts.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        Dialog grid = ShadowDialog.getLatestDialog();
        GridView layouts = (GridView) grid.findViewById(R.id.CollageGridView);
        assertEquals(15, layouts.getCount());
        // Tapping layout 9 stores 9 in Constants.gridId, closes the layout dialog and only then
        // starts the picker.
        layouts.performItemClick(null, 9, 9);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomGalleryActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(Constants.isCollage && !Constants.isSingle && !Constants.isSquare);
        assertEquals(9, Constants.gridId);
        assertFalse(grid.isShowing());
    }

    @Test
    public void transitionListIsShownPickedAndHidden() {
        ListView list = (ListView) activity.findViewById(R.id.transformers);
        click(R.id.animation);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(SliderLayout.Transformer.values().length, list.getCount());

        // The row at the Stack ordinal is labelled "Stack", so the list follows the order of
        // Transformer.values().
        int stack = SliderLayout.Transformer.Stack.ordinal();
        View row = list.getAdapter().getView(stack, null, list);
        assertEquals("Stack", ((TextView) row).getText().toString());
        list.performItemClick(row, stack, stack);
        // Reads the slider's private transformer field to confirm that the picked transition was
        // applied, not just that the list closed.
        Object transformer = ReflectionHelpers.getField(activity.findViewById(R.id.slider), "mViewPagerTransformer");
        assertEquals("StackTransformer", transformer.getClass().getSimpleName());
        assertEquals(View.GONE, list.getVisibility());

        // The button toggles the list, so two clicks show it and then hide it again.
        click(R.id.animation);
        click(R.id.animation);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void playShowsTheSlidesOfTheDcimFolderAndPlayAgainReturnsToTheGrid() throws Exception {
        click(R.id.playpreview);
        // With an empty list, play only shows a toast and the slider stays hidden.
        assertEquals("Please select images first!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.slider).getVisibility());

        twoPhotos();
        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        click(R.id.playpreview);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imagesList).getVisibility());
        assertTrue(slider.getCurrentSlider().getUrl().startsWith("file://" + activity.dir));

        click(R.id.playpreview);
        assertEquals(View.GONE, slider.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imagesList).getVisibility());

        // The third click shows the slider again; a count of 2 proves the slides are not added a
        // second time on each show.
        click(R.id.playpreview); // the slides once each, not added again
        assertEquals(2, ReflectionHelpers.<SliderAdapter>getField(slider, "mSliderAdapter").getCount());
    }

    @Test
    public void slideTapClosesTheTransitionsAndToastsItsPath() throws Exception {
        twoPhotos();
        click(R.id.playpreview);
        click(R.id.animation);
        SliderLayout slider = (SliderLayout) activity.findViewById(R.id.slider);
        slider.getCurrentSlider().getView().performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.transformers).getVisibility());
        assertEquals(slider.getCurrentSlider().getUrl(), "file://" + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeButtonRemovesThePhotoFromTheGrid() throws Exception {
        twoPhotos();
        String second = activity.mImageList.get(1);
        // Setting the adapter and idling the main looper makes the GridView lay out its cells;
        // without this, getChildAt(0) has nothing to return.
        activity.mdragList.setAdapter(activity.mImageAdapter);
        shadowOf(Looper.getMainLooper()).idle();
        // The close button on the first cell removes the first path, so the second path moves to
        // index 0.
        activity.mdragList.getChildAt(0).findViewById(R.id.btn_close).performClick();
        assertEquals(1, activity.mdragList.getCount());
        assertEquals(second, activity.mImageList.get(0));
    }

    @Test
    public void saveWithoutPhotosAsksForThem() {
        click(R.id.btn_save);
        assertEquals("please select images", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void saveRecordsTheSlideshowThroughScreenCaptureAndOpensTheShareScreen() throws Exception {
        twoPhotos();
        click(R.id.btn_save);
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mMediaRecorder");
        // The recorder is read from a private field; recording is capped at 6000 ms.
        assertEquals(6000, shadowOf(recorder).getMaxDuration());
        // While recording is being prepared, the button bar is hidden and the slider is shown so
        // that the capture records the slides.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonLyt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slider).getVisibility());
        // The request code of the screen-capture consent request is kept so the test can answer
        // with it.
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;

        // A cancelled consent shows a toast and brings back the button bar and the header.
        activity.onActivityResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("Screen Cast Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonLyt).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headerBar).getVisibility());
        // Saving again prepares the recorder with this output path in the Video folder beside the
        // photo folder, and sends the same consent request again.
        click(R.id.btn_save); // asks again
        String video = new File(activity.dir.getParentFile(), "Video/video2.mp4").getPath();
        assertEquals(video, shadowOf(recorder).getOutputPath());
        assertEquals(request, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // The system's consent: a projection token that answers every call with a default.
        Binder token = new Binder();
        // A dynamic proxy answers asBinder with the token, every boolean method with false, every
        // int method with 0 and everything else with null, so a projection built from the token
        // can be called without a system service.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) ->
                        method.getName().equals("asBinder") ? token
                                : method.getReturnType() == boolean.class ? (Object) false
                                : method.getReturnType() == int.class ? (Object) 0 : null);
        // Attaching the proxy as the token's local interface makes
        // IMediaProjection.Stub.asInterface on this token return the proxy directly inside the
        // process.
        token.attachInterface(projection, IMediaProjection.class.getName());
        Intent consent = new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        activity.onActivityResult(request, Activity.RESULT_OK, consent);
        // Consent given with the token starts the recorder.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());

        // Moving the main looper forward by the 6 s recording limit ends the recording, which
        // opens the share screen with the video path and finishes this activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video, share.getStringExtra("VideoPath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyDeletesThePhotosOfTheDcimFolderAndTheTempFile() throws Exception {
        twoPhotos();
        // The temp file is created so that destroy has a file to delete.
        activity.mFileTemp1.getParentFile().mkdirs();
        activity.mFileTemp1.createNewFile();
        controller.destroy();
        // Destroy leaves the photo folder with no entries at all.
        assertEquals(0, activity.dir.list().length);
        assertFalse(activity.mFileTemp1.exists());
    }

    @Test
    public void shareScreenSendsTheVideo() {
        // The video path does not have to exist, because the share screen only wraps it in a Uri.
        Intent open = new Intent(activity, ShareActivity.class).putExtra("VideoPath", "/sdcard/v/video1.mp4");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        share.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/v/video1.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
