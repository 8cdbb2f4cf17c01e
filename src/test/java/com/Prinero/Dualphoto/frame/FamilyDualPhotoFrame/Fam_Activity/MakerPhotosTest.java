/*
 * Robolectric tests of the maker screen, Fam_ImageMakerActivity, driven through MakerHarness.
 * Native graphics mode and a fixed screen size let the capture area draw real pixels. Most checks
 * pick solid-colour photos and then read the colour at the centre of the left or right photo
 * window. The tests cover filling and emptying the windows, brightness and filters, the frame tab,
 * saving to a PNG, and the messages for a bad pick or a failed save.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import collage.maker.app.lib.common.widget.CollageView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ImagePaths;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MakerPhotosTest {

    /**
     * Mid grey, 128 in each channel, so brightness can move it both up and down.
     */
    private static final int GREY = 0xFF808080;

    /**
     * Picks fill the left window, then the right. A third pick replaces the right one, and each
     * remove empties the last filled window, which then draws white.
     */
    @Test
    public void picksFillTheWindowsAndRemoveTakesTheLastOut() throws Exception {
        MakerHarness h = new MakerHarness();
        h.pick(Color.RED);
        h.pick(Color.BLUE);
        assertEquals(Color.RED, h.windowColor(0));
        assertEquals(Color.BLUE, h.windowColor(1));
        h.pick(Color.GREEN);
        assertEquals(Color.RED, h.windowColor(0));
        assertEquals(Color.GREEN, h.windowColor(1));
        h.click(R.id.layRemove);
        assertEquals(Color.RED, h.windowColor(0));
        assertEquals(Color.WHITE, h.windowColor(1));
        h.click(R.id.layRemove);
        assertEquals(Color.WHITE, h.windowColor(0));
        h.click(R.id.layRemove);
        // With no photo left, remove shows this message.
        assertEquals("Choose at least 2 images.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * After the collage is emptied, the next pick goes to the left window again.
     */
    @Test
    public void picksAfterAnEmptiedCollageStartFromTheFirstWindow() throws Exception {
        MakerHarness h = new MakerHarness();
        h.pick(Color.RED);
        h.click(R.id.layRemove);
        h.pick(Color.BLUE);
        h.pick(Color.GREEN);
        // Brightness redraws both windows from firstBitmap and secondBitmap
        ((SeekBar) h.view(R.id.seek_Bright)).setProgress(104);
        // Progress 104 is one below the neutral 105, so a channel at 255 drops to 254. The redrawn
        // BLUE left and GREEN right show which photo each bitmap holds.
        assertEquals(Color.rgb(0, 0, 254), h.windowColor(0));
        assertEquals(Color.rgb(0, 254, 0), h.windowColor(1));
    }

    /**
     * The theme button opens the frame tab and a tapped frame becomes the preview. Either position
     * 0's back item or the first back press closes the tab without finishing.
     */
    @Test
    public void frameTabShowsTheTappedFrameAndCloses() {
        MakerHarness h = new MakerHarness();
        View tab = h.view(R.id.layFrameTab);
        h.click(R.id.layTheme);
        assertEquals(View.VISIBLE, tab.getVisibility());
        RecyclerView frames = h.view(R.id.recyclerViewFrame);
        assertEquals(11, frames.getAdapter().getItemCount());
        frames.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView).performClick();
        ImageView preview = h.view(R.id.imageView);
        assertEquals(R.drawable.fam_frame2, shadowOf(preview.getDrawable()).getCreatedFromResId());
        frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relBack).performClick();
        assertEquals(View.GONE, tab.getVisibility());

        h.click(R.id.layTheme);
        h.maker.onBackPressed();
        assertEquals(View.GONE, tab.getVisibility());
        assertFalse(h.maker.isFinishing());
        // A second back press, with the tab closed, finishes the activity.
        h.maker.onBackPressed();
        assertTrue(h.maker.isFinishing());
    }

    @Test
    public void brightnessAndFilterChangeBothPhotos() throws Exception {
        MakerHarness h = new MakerHarness();
        h.pick(GREY);
        // With one photo, brightness only shows the message and filter leaves its list hidden.
        h.click(R.id.layBrightness);
        assertEquals("Choose at least 2 images.", ShadowToast.getTextOfLatestToast());
        h.click(R.id.layFilter);
        assertEquals(View.GONE, h.view(R.id.recyclerViewFilter).getVisibility());
        h.pick(GREY);

        h.click(R.id.layBrightness);
        SeekBar slider = h.view(R.id.seek_Bright);
        slider.setProgress(0);
        // Each channel moves by progress minus 105: at 0, grey 128 becomes 23; at 210 it becomes
        // 233; and 105 leaves it unchanged.
        assertEquals(Color.rgb(23, 23, 23), h.windowColor(0));
        assertEquals(Color.rgb(23, 23, 23), h.windowColor(1));
        slider.setProgress(210);
        assertEquals(Color.rgb(233, 233, 233), h.windowColor(1));
        slider.setProgress(105);
        assertEquals(GREY, h.windowColor(0));

        // Darkening to 23 first means the GREY read after filtering shows the filter drops this
        // brightness change.
        slider.setProgress(0);
        h.click(R.id.layFilter);
        RecyclerView filters = h.view(R.id.recyclerViewFilter);
        // Fifteen filters. Tapping position 1 puts new bitmaps, filteredFirst and filteredSecond,
        // into both collage images, distinct from the static firstBitmap.
        assertEquals(15, filters.getAdapter().getItemCount());
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        Bitmap first = ((BitmapDrawable) h.maker.collageView.imageList.get(0).drawable).getBitmap();
        assertSame(h.maker.filteredFirst, first);
        assertNotSame(Fam_ImageMakerActivity.firstBitmap, first);
        assertSame(h.maker.filteredSecond, ((BitmapDrawable) h.maker.collageView.imageList.get(1).drawable).getBitmap());
        // The host's GPUImage stand-in runs no shader: the filter starts from the unchanged photos
        assertEquals(GREY, h.windowColor(0));
    }

    @Test
    public void saveWritesThePngAndOpensTheSaveScreen() throws Exception {
        MakerHarness h = new MakerHarness();
        // AsyncTask work now runs at once on the calling thread, so the PNG exists when the save
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        h.pick(Color.RED);
        h.click(R.id.laySaveImage);
        assertEquals("Choose at least 2 images.", ShadowToast.getTextOfLatestToast());
        h.pick(Color.BLUE);
        // A touched window and the new sticker show their editing marks on screen
        MakerHarness.touch(h.maker.collageView, android.view.MotionEvent.ACTION_DOWN, 10, 10);
        h.click(R.id.laysticker);
        h.tapItem(R.id.recyclerviewSticker, 0);
        h.tapItem(R.id.viewSticker, 0);
        Bitmap screen = h.capture();
        // These are the pixels where the sticker and the touched window draw their marks; on
        // screen they show MAGENTA and CYAN.
        int handleX = screen.getWidth() * 3 / 4, handleY = screen.getHeight() * 3 / 4;
        assertEquals(Color.MAGENTA, screen.getPixel(handleX, handleY));
        int markX = screen.getWidth() / 2 - 1;
        assertEquals(Color.CYAN, screen.getPixel(markX, 30));

        h.click(R.id.laySaveImage);
        // The save folder is named after app_name. The one file written is named as eight digits,
        // an underscore and six digits, and its path is kept in ImagePaths.lastPath.
        File dir = new File(Environment.getExternalStorageDirectory(), h.maker.getString(R.string.app_name));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.png"));
        assertEquals(saved[0].getAbsolutePath(), ImagePaths.lastPath);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(screen.getWidth(), png.getWidth());
        // The file has the same width as the capture and shows the photos at the outer eighths.
        // Its corner pixel (2, 2) matches the screen without being RED.
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 8, png.getHeight() / 2));
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() * 7 / 8, png.getHeight() / 2));
        assertEquals(screen.getPixel(2, 2), png.getPixel(2, 2));
        assertNotEquals(Color.RED, png.getPixel(2, 2));
        assertEquals(screen.getPixel(png.getWidth() / 2, png.getHeight() / 2), png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        // At the mark pixels the file holds the BLUE and RED photos beneath, so the editing marks
        // are left out of the save.
        assertEquals(Color.BLUE, png.getPixel(handleX, handleY));
        assertEquals(Color.RED, png.getPixel(markX, 30));
        assertEquals(Fam_ImageSaveActivity.class.getName(), shadowOf(h.maker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickThatIsNoImageAndASaveThatCannotWriteShowAMessage() throws Exception {
        // A text file picked as a photo gives a message and adds nothing to the collage.
        MakerHarness h = new MakerHarness();
        File text = File.createTempFile("note", ".txt", h.maker.getCacheDir());
        Files.writeString(text.toPath(), "not an image");
        h.pick(Uri.fromFile(text));
        assertEquals("Could not open this image.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, h.maker.collageView.imageList.size());

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        h.pick(Color.RED);
        h.pick(Color.BLUE);
        // A file stands where the save folder would be
        assertTrue(new File(Environment.getExternalStorageDirectory(), h.maker.getString(R.string.app_name)).createNewFile());
        // Clearing the started-activity queue lets the null check see only what the failed save
        // starts.
        shadowOf(h.maker).clearNextStartedActivities();
        h.click(R.id.laySaveImage);
        assertEquals("Could not save the image.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(h.maker).getNextStartedActivity());
        // The saving flag is cleared again after the failure.
        assertFalse(CollageView.isSaving);
    }
}
