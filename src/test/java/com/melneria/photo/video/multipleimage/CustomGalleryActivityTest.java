/*
 * Drives the image-picking gallery under Robolectric in three modes, set through the static flags
 * on Constants, and checks which editor it opens and which image paths it passes on. setUp writes
 * three small red JPEGs to the app's files directory, stores their paths in the Media provider's
 * static array and registers that provider under the "media" authority, so the gallery's query
 * reads those rows. Each test sets the mode before building the activity, taps grid cells with
 * tap, reads tick state with ticked, then clicks OK and inspects the next started Intent.
 * Constants is static and shared between tests, so every test sets all four fields first.
 */
package com.melneria.photo.video.multipleimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;

import com.melneria.photo.video.CollageActivity;
import com.melneria.photo.video.Constants;
import com.melneria.photo.video.R;
import com.melneria.photo.video.SquareActivity;
import com.melneria.photo.video.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest {

	/** The host's MediaStore: the images' ids and paths. */
	public static class Media extends ContentProvider {
		/**
		 * Filled by setUp before the provider is registered and read at every query; if it were
		 * still null, query would throw at paths.length.
		 */
		static String[] paths;

		@Override public boolean onCreate() { return true; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Row i gets id i and path paths[i], so grid position i matches Media.paths[i], which
			// the expected path arrays below rely on.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data" });
			// Projection, selection and sort are ignored, so every query returns all rows in array
			// order.
			for (int i = 0; i < paths.length; i++) {
				cursor.addRow(new Object[] { i, paths[i] });
			}
			return cursor;
		}

		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		Media.paths = new String[3];
		for (int i = 0; i < 3; i++) {
			Media.paths[i] = TestDevice.photo(new File(dir, "p" + i + ".jpg"), 40, 30, Color.RED);
		}
		// "media" is MediaStore's authority, so the gallery's MediaStore queries reach this
		// provider.
		Robolectric.setupContentProvider(Media.class, "media");
	}

	/**
	 * Sets all four statics, so no flag is left over from an earlier test.
	 */
	private static void mode(boolean collage, boolean square, boolean single, int gridId) {
		Constants.isCollage = collage;
		Constants.isSquare = square;
		Constants.isSingle = single;
		Constants.gridId = gridId;
	}

	private static void tap(CustomGalleryActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
		// Relies on the grid having laid out a child for this position; otherwise getChildAt
		// returns null.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static boolean ticked(CustomGalleryActivity activity, int position) {
		// Runs pending main-thread work first, so the CheckBox reflects the last tap.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
		return ((CheckBox) grid.getChildAt(position).findViewById(R.id.imgQueueMultiSelected)).isChecked();
	}

	@Test
	public void collageOpensEditorWithTickedPaths() {
		mode(true, false, false, 1);
		CustomGalleryActivity activity = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
		assertEquals(3, ((GridView) activity.findViewById(R.id.gridGallery)).getCount());
		// Cell 0 is tapped twice but must end ticked, so one of those taps is refused. The trace
		// is: 2 on, 1 on, 0 refused, 1 off, 0 on. Cells 2 and 0 end ticked and arrive in tick
		// order, not grid order.
		tap(activity, 2);
		tap(activity, 1);
		tap(activity, 0);
		tap(activity, 1);
		tap(activity, 0);
		assertTrue(ticked(activity, 2));
		assertFalse(ticked(activity, 1));

		activity.findViewById(R.id.btnGalleryOk).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
		assertArrayEquals(new String[] { Media.paths[2], Media.paths[0] }, next.getStringArrayExtra("all_path"));
		// Collage mode leaves gridId at the value set by mode.
		assertEquals(1, Constants.gridId);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void squareRefusesASecondTick() {
		mode(false, true, false, 5);
		CustomGalleryActivity activity = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
		tap(activity, 0);
		tap(activity, 1);
		// With one cell already ticked, the second tap shows this toast and leaves cell 1
		// unticked.
		assertEquals("You can select only 1 image(s)", ShadowToast.getTextOfLatestToast());
		assertFalse(ticked(activity, 1));

		activity.findViewById(R.id.btnGalleryOk).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SquareActivity.class.getName(), next.getComponent().getClassName());
		assertArrayEquals(new String[] { Media.paths[0] }, next.getStringArrayExtra("all_path"));
	}

	@Test
	public void singleNeedsATickThenOpensTheOneCellCollage() {
		mode(false, false, true, 5);
		CustomGalleryActivity activity = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
		// With nothing ticked, OK only shows a toast: no activity starts and the gallery stays
		// open.
		activity.findViewById(R.id.btnGalleryOk).performClick();
		assertEquals("Please select images first!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		tap(activity, 1);
		activity.findViewById(R.id.btnGalleryOk).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
		assertArrayEquals(new String[] { Media.paths[1] }, next.getStringArrayExtra("all_path"));
		// Single mode opens CollageActivity and replaces the 5 set by mode with 0.
		assertEquals(0, Constants.gridId);
	}
}
