/*
 * Runs both editors on generated photos and checks that each tap in the filter gallery applies the
 * filter for that position. Each test replaces the editor's GPUImage with the object from
 * recorder, which does no GL rendering. That object writes the filter it was given and the bitmap
 * it was asked to filter into this test's fields, and returns a fixed 1x1 bitmap. tapEach then
 * clicks every gallery position in order and reads those fields back, so a recorder must be
 * installed before tapEach runs.
 */
package com.melneria.photo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melneria.photo.video.filters.*;

import jp.co.cyberagent.android.gpuimage.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Filter taps in both editors: each gallery position applies its filter to the chosen picture. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    /**
     * Expected filter class for each gallery position, in gallery order; tapEach also requires the
     * gallery to hold exactly this many items (21).
     */
    private static final Class<?>[] FILTERS = { IF1977Filter.class, IFAmaroFilter.class,
            IFBrannanFilter.class, IFEarlybirdFilter.class, IFHefeFilter.class,
            IFHudsonFilter.class, IFInkwellFilter.class, IFLomoFilter.class,
            IFLordKelvinFilter.class, IFNashvilleFilter.class, IFSierraFilter.class,
            IFSutroFilter.class, IFToasterFilter.class, IFValenciaFilter.class,
            IFWaldenFilter.class, IFXprollFilter.class, GPUImageContrastFilter.class,
            GPUImageSepiaFilter.class, GPUImageVignetteFilter.class,
            GPUImageToneCurveFilter.class, GPUImageLookupFilter.class };

    /**
     * A marker bitmap: assertSame against the target's drawable shows that the editor displays the
     * bitmap the recorder returned, not one it made itself.
     */
    private final Bitmap result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private GPUImageFilter filter;
    private Bitmap input;

    /** Stands in for GL rendering alone: records the filter and the input, returns result. */
    private GPUImage recorder(Activity activity) {
        return new GPUImage(activity) {
            @Override
            public void setFilter(GPUImageFilter f) {
                // The base class is called first so GPUImage keeps its own handling of the filter;
                // the field only records the filter.
                super.setFilter(f);
                filter = f;
            }

            @Override
            public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
                // The editor's picture is recorded here and the marker is returned, so no real
                // filtering happens.
                input = bitmap;
                return result;
            }
        };
    }

    /**
     * Writes count 40x30 JPEGs into the cache folder, reports OpenGL ES 2 to the device, and
     * returns an Intent that passes the paths to an editor under "all_path".
     */
    private Intent photos(int count) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] paths = new String[count];
        for (int i = 0; i < count; i++)
            paths[i] = TestDevice.photo(new File(dir, i + ".jpg"), 40, 30, Color.rgb(90 * i, 90, 200));
        TestDevice.reportGlEs2();
        return new Intent().putExtra("all_path", paths);
    }

    private void tapEach(Gallery gallery, ImageView target) {
        // The picture is read once, before any tap. From the first tap on, the target shows the
        // marker, yet every tap must still filter this original bitmap and not the previous
        // result.
        Bitmap picture = ((BitmapDrawable) target.getDrawable()).getBitmap();
        assertEquals(FILTERS.length, gallery.getCount());
        for (int i = 0; i < FILTERS.length; i++) {
            gallery.performItemClick(null, i, i);
            assertSame(FILTERS[i], filter.getClass());
            assertSame(picture, input);
            assertSame(result, ((BitmapDrawable) target.getDrawable()).getBitmap());
        }
    }

    @Test
    public void collageFiltersTheSelectedCell() throws Exception {
        // The layout is chosen through a static field before launch and set back to 0 afterwards,
        // so later tests see the default layout.
        Constants.gridId = 1;
        CollageActivity a = Robolectric.buildActivity(CollageActivity.class, photos(2))
                .setup().get();
        a.gpuimg = recorder(a);
        // Selects the collage cell whose view id is 2, the same view that tapEach checks.
        a.setImgViewCode = 2;
        tapEach((Gallery) a.findViewById(R.id.commonGallery1), (ImageView) a.findViewById(2));
        Constants.gridId = 0;
    }

    @Test
    public void squareFiltersThePhoto() throws Exception {
        SquareActivity a = Robolectric.buildActivity(SquareActivity.class, photos(1))
                .setup().get();
        a.gpuimg = recorder(a);
        // In the square editor the gallery only lists filters after the filter button is pressed.
        a.findViewById(R.id.filterBtn).performClick();
        tapEach((Gallery) a.findViewById(R.id.commonGallery),
                (ImageView) a.findViewById(R.id.mainImage));
    }
}
