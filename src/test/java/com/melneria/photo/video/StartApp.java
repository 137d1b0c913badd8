/*
 * Finds the launcher activity named in the manifest, starts it under Robolectric after reporting
 * OpenGL ES 2, and prints the visible view tree depth-first. Each line of the tree gives the view
 * class, resource name, text and size.
 */
package com.melneria.photo.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric from the launcher activity that the manifest names, on a device
 * that reports OpenGL ES 2, and prints what its screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestDevice.reportGlEs2();
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher entry into an Intent that names the
        // activity class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getName() + ", its screen shows:");
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is not shown is skipped together with all of its children.
        if (!view.isShown()) return;
        String line = indent + view.getClass().getSimpleName();
        // Only positive ids are looked up as resource names; views without an id have a
        // non-positive id.
        if (view.getId() > 0) line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0 && !(view instanceof TextView))
            line += " (empty)";
        System.out.println(line + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
