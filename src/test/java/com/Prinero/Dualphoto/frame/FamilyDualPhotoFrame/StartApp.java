/*
 * Builds the launcher activity by its class name from the launch intent, runs it through setup,
 * and idles the main looper. It then draws the whole window into an ARGB bitmap and writes it out
 * as a PNG.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import host.media.MediaFilesProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would: the launcher activity from the manifest, on a phone-sized
 * screen with the media provider in place, drawn to target/screens/start.png. Not a test: run it
 * with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Registered before the activity starts, so any query the app makes while starting finds
        // it.
        Robolectric.setupContentProvider(MediaFilesProvider.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and the next line would then
        // throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs the work still posted to the main thread, so the drawing includes it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The decor view's size comes from the qualifiers: 411x891 dp at xhdpi, twice the base
        // density, gives 822x1782 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, which is the project root under
        // Maven.
        File out = new File("target/screens/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Wrote " + out.getAbsolutePath());
    }
}
