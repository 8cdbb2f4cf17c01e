/*
 * Robolectric tests of the album screen, Fam_CreationActivity, over .png files placed in a folder
 * on external storage. open must run first: it registers MediaFilesProvider, writes the files and
 * sets album, which every helper reads. Grid reads idle the main looper first. click and answer
 * return what an action produced: the next started Intent, or the message of the dialog just
 * answered.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_CreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.Set;

import host.media.MediaFilesProvider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Expected labels: 20240131_142530 gives 31/01/2024 and 14:25 as 02:25 PM; 20231205_000507
     * gives hour 00 as 12:05 AM. Seconds are dropped.
     */
    private static final String PM = "31/01/2024 02:25 PM", AM = "05/12/2023 12:05 AM";
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Family Dual Photo Frame");
    /**
     * Maps each label back to its file, since the tests never assume the order in which the two
     * files list.
     */
    private final Map<String, File> files = Map.of(PM, new File(dir, "20240131_142530.png"), AM, new File(dir, "20231205_000507.png"));
    private Fam_CreationActivity album;

    /**
     * With withTwoImages false nothing is written, so the files a test made beforehand are what
     * lists.
     */
    private void open(boolean withTwoImages) throws Exception {
        Robolectric.setupContentProvider(MediaFilesProvider.class, "media");
        dir.mkdirs();
        for (File f : withTwoImages ? files.values() : Set.<File>of()) {
            new FileOutputStream(f).close();
        }
        album = Robolectric.buildActivity(Fam_CreationActivity.class).setup().get();
    }

    private RecyclerView grid() {
        // Runs the work queued on the main looper so that each read sees the current adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return album.findViewById(R.id.recyclerView);
    }

    private int items() {
        return grid().getAdapter().getItemCount();
    }

    private View item(int position, int id) {
        // Null, and so a NullPointerException, for a position that is not laid out.
        return grid().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String label(int position) {
        return ((TextView) item(position, R.id.textView)).getText().toString();
    }

    private String title() {
        return ((TextView) album.findViewById(R.id.txtTitle)).getText().toString();
    }

    private Intent click(int id) {
        album.findViewById(id).performClick();
        // The oldest started Intent not yet read, or null when the click started none.
        return shadowOf(album).getNextStartedActivity();
    }

    private String answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Lets work posted during the click, delayed up to 200 ms, run before the caller checks
        // files and counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * INVISIBLE and GONE count as different.
     */
    private void assertShown(int id, int visibility) {
        assertEquals(visibility, album.findViewById(id).getVisibility());
    }

    @Test
    public void emptyAlbumShowsNoImageAndHidesDelete() throws Exception {
        open(false);
        assertEquals(0, items());
        assertShown(R.id.noImage, View.VISIBLE);
        assertShown(R.id.layDelete, View.INVISIBLE);
    }

    /** The label is the file name's yyyyMMdd_HHmmss as dd/MM/yyyy and 12-hour hh:mm a. */
    @Test
    public void savedImagesListWithDateAndTimeFromTheirFileNames() throws Exception {
        open(true);
        assertEquals(Set.of(PM, AM), Set.of(label(0), label(1)));
        assertEquals(2, items());
        assertShown(R.id.noImage, View.GONE);
        assertShown(R.id.layDelete, View.VISIBLE);
    }

    /** A name whose date or time part does not parse is listed with the part that does. */
    @Test
    public void namesWithoutADateOrTimeStillList() throws Exception {
        // These are made before open(false), which adds none, so exactly these three list.
        dir.mkdirs();
        for (String name : new String[]{"20240131_noon.png", "party_142530.png", "holiday.png"}) {
            new FileOutputStream(new File(dir, name)).close();
        }
        open(false);
        // 20240131_noon keeps only its date, party_142530 only its time, and holiday neither; the
        // separating space stays in all three.
        assertEquals(Set.of("31/01/2024 ", " 02:25 PM", " "), Set.of(label(0), label(1), label(2)));
    }

    /** Only Facebook is installed: it gets the send, Instagram says "not installed". */
    @Test
    public void tapOpensFullViewTitledWithItsDateAndSharesThatImage() throws Exception {
        open(true);
        // Only fb_btn's package is installed, so instagram_btn starts nothing and shows a toast.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.applicationInfo = new ApplicationInfo();
        shadowOf(album.getPackageManager()).installPackage(info);
        String label = label(1);
        // Position 1's label leads through files to the path each share must carry as
        // EXTRA_STREAM.
        Uri image = Uri.parse(files.get(label).getPath());

        item(1, R.id.imageView).performClick();
        assertEquals(label, title());
        assertShown(R.id.layBottom, View.VISIBLE);
        assertNotNull(((ImageView) album.findViewById(R.id.imgFull)).getDrawable());
        // The chooser carries the image on its inner Intent, under EXTRA_INTENT.
        Intent chooser = click(R.id.sharebtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(image, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        Intent whatsapp = click(R.id.whatsapp_btn), facebook = click(R.id.fb_btn);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(image, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(image, facebook.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(click(R.id.instagram_btn));
        assertEquals("Instagram is not installed in device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheFullViewFirstThenLeaves() throws Exception {
        open(true);
        item(0, R.id.imageView).performClick();
        click(R.id.layBack);
        assertShown(R.id.layBottom, View.GONE);
        assertEquals("Album", title());
        assertFalse(album.isFinishing());
        click(R.id.layBack);
        assertTrue(album.isFinishing());
    }

    @Test
    public void itemDeleteIconRemovesThatFileOnYesAndKeepsItOnNo() throws Exception {
        open(true);
        String label = label(0);
        item(0, R.id.imgDelete).performClick();
        assertEquals("Are you sure to delete?", answer(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(files.get(label).exists());
        assertEquals(2, items());

        item(0, R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(files.get(label).exists());
        assertEquals(1, items());
        assertTrue(files.get(label(0)).exists());
    }

    @Test
    public void fullViewDeleteRemovesTheShownFileAndReturnsToGrid() throws Exception {
        open(true);
        String label = label(1);
        item(1, R.id.imageView).performClick();
        click(R.id.layDelete);
        assertEquals("Are you sure to delete?", answer(DialogInterface.BUTTON_POSITIVE));
        assertFalse(files.get(label).exists());
        assertEquals(1, items());
        assertTrue(files.get(label(0)).exists());
        assertShown(R.id.layBottom, View.GONE);
    }

    @Test
    public void deleteAllRemovesEveryFileAndShowsNoImage() throws Exception {
        open(true);
        click(R.id.layDelete);
        assertEquals("Are you sure to delete all images?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, dir.list().length);
        assertEquals(0, items());
        assertShown(R.id.noImage, View.VISIBLE);
        assertShown(R.id.layDelete, View.INVISIBLE);
    }
}
