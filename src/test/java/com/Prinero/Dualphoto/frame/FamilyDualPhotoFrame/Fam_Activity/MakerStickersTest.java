/*
 * Robolectric tests of the sticker layer on the maker screen, driven through MakerHarness after
 * two photos are picked. Touches go through MakerHarness.touch, so a drag is a DOWN, one MOVE and
 * an UP, each 50 ms apart. A drag that ends where it began acts as a tap. The tests cover text
 * stickers with their font and colour tools, image stickers by category, moving, the corner
 * handle, locking, and choosing asset files by name prefix.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData.Fam_StickerView;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData.ImageSticker;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData.StickerBase;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData.TextSticker;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ResourceLoader;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MakerStickersTest {

    /**
     * With one photo the text and sticker buttons are refused: the message checked comes from the
     * sticker click, and the sticker list stays hidden.
     */
    private MakerHarness makerWithTwoPhotos() throws Exception {
        MakerHarness h = new MakerHarness();
        h.pick(Color.RED);
        h.click(R.id.laytext);
        h.click(R.id.laysticker);
        assertEquals("Choose at least 2 images.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, h.view(R.id.recyclerviewSticker).getVisibility());
        h.pick(Color.BLUE);
        return h;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        MakerHarness.touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        MakerHarness.touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        MakerHarness.touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * Reads the private textPaint field by reflection; renaming that field makes this throw
     * NoSuchFieldException.
     */
    private static Typeface typefaceOf(TextSticker sticker) throws Exception {
        Field paint = TextSticker.class.getDeclaredField("textPaint");
        paint.setAccessible(true);
        return ((Paint) paint.get(sticker)).getTypeface();
    }

    @Test
    public void textBecomesAStickerWithFontAndColour() throws Exception {
        MakerHarness h = makerWithTwoPhotos();
        Fam_StickerView stickers = h.view(R.id.stickerView);
        h.click(R.id.laytext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Done with empty text shows a message and keeps the dialog open. With text it closes and
        // adds a centred black sticker in fn0.ttf.
        dialog.findViewById(R.id.textdone).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("Hello");
        dialog.findViewById(R.id.textdone).performClick();
        assertFalse(dialog.isShowing());

        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hello", text.getText());
        assertEquals(Color.BLACK, text.getTextColor());
        assertEquals(Typeface.createFromAsset(h.maker.getAssets(), "fn0.ttf"), typefaceOf(text));
        float[] centre = text.getMappedCenter();
        assertEquals(stickers.getWidth() / 2f, centre[0], 0.5f);
        assertEquals(stickers.getHeight() / 2f, centre[1], 0.5f);

        View textTools = h.view(R.id.laysseekbar);
        assertEquals(View.GONE, textTools.getVisibility());
        // Tapping the text sticker shows laysseekbar, the text tools; tapping an image sticker
        // later hides them.
        drag(stickers, centre[0], centre[1], centre[0], centre[1]);
        assertEquals(View.VISIBLE, textTools.getVisibility());
        Typeface before = typefaceOf(text);
        // Font position 2 gives the sticker a different Typeface object.
        h.tapItem(R.id.recyclefont, 2);
        assertNotSame(before, typefaceOf(text));
        View colours = h.view(R.id.color_seek_bar);
        // The bar runs black, red, yellow, ...: one seventh of the way along is pure red
        MakerHarness.touch(colours, MotionEvent.ACTION_DOWN, colours.getWidth() / 7f, 5);
        assertEquals(Color.RED, text.getTextColor());

        h.click(R.id.laysticker);
        h.tapItem(R.id.recyclerviewSticker, 0);
        h.tapItem(R.id.viewSticker, 0);
        float[] imageCentre = stickers.getCurrentSticker().getMappedCenter();
        drag(stickers, imageCentre[0], imageCentre[1], imageCentre[0], imageCentre[1]);
        assertEquals(View.GONE, textTools.getVisibility());
    }

    @Test
    public void stickersComeFromTheTappedCategoryAndMove() throws Exception {
        MakerHarness h = makerWithTwoPhotos();
        Fam_StickerView stickers = h.view(R.id.stickerView);
        h.click(R.id.laysticker);
        // Eight categories. Category 7 offers two pictures, and the tapped one becomes the current
        // ImageSticker.
        assertEquals(8, ((RecyclerView) h.view(R.id.recyclerviewSticker)).getAdapter().getItemCount());
        h.tapItem(R.id.recyclerviewSticker, 7);
        RecyclerView pictures = h.view(R.id.viewSticker);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(2, pictures.getAdapter().getItemCount());
        h.tapItem(R.id.viewSticker, 1);
        StickerBase sticker = stickers.getCurrentSticker();
        assertTrue(sticker instanceof ImageSticker);

        float[] centre = sticker.getMappedCenter();
        // A drag moves the centre by exactly the finger's offset, here 30 and 20.
        drag(stickers, centre[0], centre[1], centre[0] + 30, centre[1] + 20);
        assertEquals(centre[0] + 30, sticker.getMappedCenter()[0], 0.5f);
        assertEquals(centre[1] + 20, sticker.getMappedCenter()[1], 0.5f);

        // Constrained: a drag past the edge leaves the sticker inside the view
        centre = sticker.getMappedCenter();
        drag(stickers, centre[0], centre[1], centre[0] + 1000, centre[1]);
        // Pushed 1000 px right, the sticker stops with its right edge on the view's right edge.
        assertEquals(stickers.getWidth(), sticker.getMappedBounds().right, 0.5f);

        // The corner handle: twice as far from the centre and a quarter turn on
        centre = sticker.getMappedCenter();
        float[] corners = sticker.getMappedCorners();
        // Corners come as x,y pairs, so indices 4 and 5 are the third corner, and (dx, dy) is its
        // offset from the centre. Moving it to centre plus (-2dy, 2dx) turns that offset a quarter
        // turn and doubles it.
        float dx = corners[4] - centre[0], dy = corners[5] - centre[1];
        drag(stickers, corners[4], corners[5], centre[0] - 2 * dy, centre[1] + 2 * dx);
        RectF before = new RectF(0, 0, corners[4] - corners[0], corners[5] - corners[1]);
        float[] turned = sticker.getMappedCorners();
        assertEquals(centre[0], sticker.getMappedCenter()[0], 0.5f);
        // before holds the old x and y spans between corners 0 and 2. After the quarter turn, the
        // old x span shows up doubled in y and the old y span doubled in x.
        assertEquals(2 * before.width(), turned[5] - turned[1], 1f);
        assertEquals(2 * before.height(), turned[0] - turned[4], 1f);

        // Once locked, a drag leaves the sticker where it was.
        stickers.setLocked(true);
        float[] lockedCentre = sticker.getMappedCenter();
        drag(stickers, lockedCentre[0], lockedCentre[1], lockedCentre[0] - 50, lockedCentre[1]);
        assertEquals(lockedCentre[0], sticker.getMappedCenter()[0], 0.01f);
    }

    @Test
    public void stickerFilesAreChosenByTheirCategoryPrefix() throws Exception {
        MakerHarness h = new MakerHarness();
        // Matching is by prefix: Fether picks 2 files in allsticker, the shorter F picks 4, and a
        // missing folder gives an empty list rather than an error.
        assertEquals(2, ResourceLoader.loadAssetBitmaps(h.maker, "Fether", "allsticker").size());
        assertEquals(4, ResourceLoader.loadAssetBitmaps(h.maker, "F", "allsticker").size());
        assertEquals(0, ResourceLoader.loadAssetBitmaps(h.maker, "Love", "nosuchfolder").size());
    }
}
