/*
 * Checks the image-save screen and the banner on it, using a PNG written before each test and
 * published through ImagePaths.lastPath. Tests build the screen with open(), press its buttons
 * with click(), and read the intent Robolectric recorded as started. The two banner tests build
 * every screen in SCREENS and check that the bottom banner's visibility and its error log follow
 * whether a network is active.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_CreationActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_ImageSaveActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ImagePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {
    /**
     * Both activities that hold the bottom banner; the banner tests loop over them.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(Fam_ImageSaveActivity.class, Fam_CreationActivity.class);
    private File saved;
    private Fam_ImageSaveActivity screen;

    @Before
    public void saveImage() throws Exception {
        // The folder may not exist yet, and FileOutputStream fails when the parent is missing, so
        // mkdirs comes first.
        saved = new File(Environment.getExternalStorageDirectory(), "Family Dual Photo Frame/20240131_142530.png");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // A 30x20 image, so the first test can tell the shown bitmap is this file by its size.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before any screen is built, because the first test expects the screen to show
        // exactly this path.
        ImagePaths.lastPath = saved.getPath();
    }

    private void open() {
        // setup() runs create, start and resume, so the views exist and their listeners are set
        // before any click.
        screen = Robolectric.buildActivity(Fam_ImageSaveActivity.class).setup().get();
    }

    /**
     * Returns null when the click started nothing. getNextStartedActivity also removes the intent
     * from the queue, so each call sees only what that click started.
     */
    private Intent click(int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void showsSavedImageAndPathAndSharesItThroughChooser() {
        open();
        assertEquals(saved.getPath(), ((TextView) screen.findViewById(R.id.txtPath)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.shareImg)).getDrawable()).getBitmap();
        assertEquals("30x20", shown.getWidth() + "x" + shown.getHeight());
        Intent chooser = click(R.id.sharebtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT. Its stream is the plain file
        // path parsed as a Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(saved.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Installed one by one, each app gets the send while the next still toasts. */
    @Test
    public void appButtonsSendToTheirAppOnlyWhenItIsInstalled() throws Exception {
        open();
        // Starting an intent that no activity matches now fails as on a device instead of being
        // recorded, which is what lets a click start nothing.
        shadowOf(screen.getApplication()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        int[] buttons = {R.id.instagram_btn, R.id.whatsapp_btn, R.id.fb_btn};
        String[] apps = {"com.instagram.android", "com.whatsapp", "com.facebook.katana"};
        String[] names = {"Instagram", "WhatsApp", "Facebook"};
        // Apps installed in earlier rounds stay installed, so each round still expects the toast
        // for an app not yet added.
        for (int i = 0; i < 3; i++) {
            assertNull(click(buttons[i]));
            assertEquals(names[i] + " is not installed in device.", ShadowToast.getTextOfLatestToast());

            PackageInfo info = new PackageInfo();
            info.packageName = apps[i];
            info.applicationInfo = new ApplicationInfo();
            pm.installPackage(info);
            // Only the package and the filter matter for matching; the activity's class name is
            // never started.
            ComponentName share = new ComponentName(apps[i], apps[i] + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
            // An implicit startActivity always adds CATEGORY_DEFAULT, so the filter would not
            // match without it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addActivityIfNotPresent(share);
            pm.addIntentFilterForActivity(share, filter);

            Intent send = click(buttons[i]);
            assertEquals(apps[i], send.getPackage());
            assertEquals(Uri.parse(saved.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void bannerShowsWithNetworkAndLogsTheAdError() {
        for (Class<? extends Activity> type : SCREENS) {
            // Cleared for each screen so that get(0) is this screen's error, not the previous
            // one's.
            ShadowLog.clear();
            Activity a = Robolectric.buildActivity(type).setup().get();
            assertEquals(View.VISIBLE, a.findViewById(R.id.baannnerbottom).getVisibility());
            // The expected text is the ad error's message followed by its code, 1.
            assertEquals("No ad server in this build 1", ShadowLog.getLogsForTag("Banner Error:: ").get(0).msg);
        }
    }

    @Test
    public void bannerHiddenWithoutNetwork() {
        // Robolectric resets the shadows between tests, so having no active network affects only
        // this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> type : SCREENS) {
            Activity a = Robolectric.buildActivity(type).setup().get();
            assertEquals(View.GONE, a.findViewById(R.id.baannnerbottom).getVisibility());
        }
        // Checked once after both screens were built: with no network, neither of them logs a
        // banner error.
        assertTrue(ShadowLog.getLogsForTag("Banner Error:: ").isEmpty());
    }
}
