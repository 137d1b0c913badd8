/*
 * Runs the collage editor under Robolectric with native graphics, opened on two generated photos
 * of opposite shapes in layout 1. The tests check how the photos are fitted into the cells, that
 * picking a background sets the layout's drawable, that the text screen's OK adds one sticker to
 * the collage, and that saving writes a JPEG. The static saves helper takes any editor activity,
 * opens the main screen beside it and checks both a failed and a successful save.
 */
package com.melneria.photo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melneria.photo.video.text.TextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {
    private CollageActivity collage;

    @Before
    public void setUp() throws Exception {
        TestDevice.reportGlEs2();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The grid id is static state, so it is set before the editor is built; layout 1 holds two
        // pictures, matching the two paths.
        Constants.gridId = 1;
        Intent intent = new Intent().putExtra("all_path", new String[] {
                TestDevice.photo(new File(cache, "a.jpg"), 100, 50, Color.RED),
                TestDevice.photo(new File(cache, "b.jpg"), 50, 100, Color.BLUE) });
        collage = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
    }

    @Test
    public void opensWithPhotosFittedInCells() {
        Bitmap first = ((BitmapDrawable) ((ImageView) collage.findViewById(1)).getDrawable()).getBitmap();
        Bitmap second = ((BitmapDrawable) ((ImageView) collage.findViewById(2)).getDrawable()).getBitmap();
        // The 100x50 photo at the 320-pixel width comes out 320x160, and the 50x100 one reaches
        // 320 in height.
        assertEquals(320, first.getWidth());
        assertEquals(160, first.getHeight());
        assertEquals(320, second.getHeight());
        assertEquals(320, collage.findViewById(R.id.mlayout).getLayoutParams().height);
    }

    @Test
    public void bgTapSetsBackground() {
        collage.findViewById(R.id.bgBtn).performClick();
        Gallery gallery = collage.findViewById(R.id.commonGallery1);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // Clicks the third background, position 2.
        gallery.performItemClick(null, 2, 2);
        // The shadow records which resource id the background drawable was made from.
        assertEquals(Constants.backgroundSrc[2],
                shadowOf(collage.findViewById(R.id.mlayout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void textScreenOkAddsSticker() {
        collage.findViewById(R.id.textBtn).performClick();
        Intent next = shadowOf(collage).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), next.getComponent().getClassName());
        // Builds the text screen from the very intent the collage started, as the system would.
        TextActivity text = Robolectric.buildActivity(TextActivity.class, next).setup().get();
        ((EditText) text.findViewById(R.id.editfield)).setText("Hi");
        text.findViewById(R.id.OkTextBtn).performClick();
        // mImages is the collage's sticker list: one entry for the one OK.
        assertEquals(1, collage.mImages.size());
        assertTrue(text.isFinishing());
    }

    @Test
    public void saveWritesJpegToMainGridAndCloses() {
        saves(collage);
    }

    /**
     * Save with the main screen open: with no temp folder nothing is listed and the editor stays;
     * then DCIM/image<N>.jpg, in the main grid, editor closed.
     */
    static void saves(Activity editor) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        // Background tasks then run inline, so each save finishes within its click and the idle
        // that follows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File temp = master.mFileTemp1.getParentFile();
        // File.delete removes a folder only if it is empty.
        temp.delete();
        editor.findViewById(R.id.saveBtn).performClick();
        // Runs what the save posted to the main thread before the checks read its results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, master.mImageList.size());
        assertFalse(editor.isFinishing());
        temp.mkdirs();
        editor.findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Built after the save, so it uses the counter value the save left behind.
        File saved = new File(Environment.getExternalStorageDirectory(), editor.getString(
                R.string.app_name) + "/DCIM/image" + Constants.imageCounter + ".jpg");
        assertEquals(320, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals(saved.getPath(), master.mImageList.get(0));
        assertTrue(editor.isFinishing());
    }
}
