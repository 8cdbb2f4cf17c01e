/*
 * Robolectric unit tests of two sticker rules: an ImageSticker's hit test and mapped bounds under
 * a rotating matrix, and TextSticker.fitText shrinking or cutting its text.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerRulesTest {

    @Test
    public void hitTestAndBoundsFollowTheRotatedSticker() {
        ImageSticker sticker = new ImageSticker(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        Matrix matrix = new Matrix();
        // Turns the 100 by 40 bitmap 45 degrees about its own centre (50, 20), then moves it by
        // (100, 100), which puts the centre at (150, 120).
        matrix.setRotate(45, 50, 20);
        matrix.postTranslate(100, 100);
        sticker.setMatrix(matrix);
        RectF bounds = sticker.getMappedBounds();
        // The upright box around a w by h rectangle turned 45 degrees has a half side of (w + h) /
        // 2 / √2: here 140 / 2 = 70, then about 49.5.
        float half = (float) ((100 + 40) / 2 / Math.sqrt(2));
        // Edges are rounded to one decimal place
        assertEquals(150 - half, bounds.left, 0.05f);
        assertEquals(120 - half, bounds.top, 0.05f);
        assertEquals(150 + half, bounds.right, 0.05f);
        assertEquals(120 + half, bounds.bottom, 0.05f);
        assertTrue(sticker.contains(150, 120));
        // A corner of the bounds lies outside the turned sticker
        assertFalse(sticker.contains(bounds.left + 2, bounds.top + 2));
        assertFalse(sticker.contains(400, 120));
    }

    @Test
    public void textShrinksToFitAndIsCutWithAnEllipsisBelowTheSmallestSize() {
        TextSticker fits = new TextSticker(RuntimeEnvironment.getApplication()).setText("Hello");
        // Short text fits as is.
        fits.fitText();
        assertEquals("Hello", fits.getText());

        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            longText.append("word ");
        }
        // Five thousand characters cannot fit even at the smallest size, so the text is shortened
        // and ends in an ellipsis.
        TextSticker cut = new TextSticker(RuntimeEnvironment.getApplication()).setText(longText.toString());
        cut.fitText();
        assertTrue(cut.getText().endsWith("\u2026"));
        assertTrue(cut.getText().length() < longText.length());
    }
}
