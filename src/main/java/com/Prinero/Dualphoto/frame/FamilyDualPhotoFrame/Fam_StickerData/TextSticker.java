/*
 * Draws text over a background drawable as a sticker, fitting the text into the drawable's
 * intrinsic size. Setters configure text, color, typeface, alignment and background; fitText then
 * picks a font size, truncates with an ellipsis when even the minimum size overflows, and builds
 * the StaticLayout that draw renders under the matrix from StickerBase.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

public class TextSticker extends StickerBase {

    private final Context context;
    private final Rect drawableBounds;
    private final TextPaint textPaint;
    private final Rect textBounds;


    private Drawable drawable;
    /**
     * Built only by fitText and read by draw, so fitText must run before the first draw and again
     * after the text changes.
     */
    private StaticLayout layout;
    private String text;
    private float maxTextSize;
    private float minTextSize;
    private float spacingMultiplier = 1.0f;
    private float spacingAdd = 0.0f;
    private Layout.Alignment alignment;

    public TextSticker(final Context context) {
        this(context, null);
    }

    /**
     * A null drawable is replaced by the default background; the bounds below read its intrinsic
     * size, so the drawable must be set first.
     */
    public TextSticker(final Context context, final Drawable drawable) {
        super();

        this.context = context;
        this.drawable = drawable;

        if (this.drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.fam_vector_stickerbg);
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        drawableBounds = new Rect(0, 0, getStickerWidth(), getStickerHeight());
        textBounds = new Rect(0, 0, getStickerWidth(), getStickerHeight());
        // Sizes are in scaled pixels: at scaledDensity 2.0 the range is 12 to 64 pixels.
        minTextSize = toScaledPixels(6);
        maxTextSize = toScaledPixels(32);
        alignment = Layout.Alignment.ALIGN_CENTER;

        textPaint.setTextSize(maxTextSize);

    }

    private float toScaledPixels(float unit) {
        return unit * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Resizes both bounds to the new drawable; the current layout keeps its old width until
     * fitText runs again.
     */
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.drawableBounds.set(0, 0, getStickerWidth(), getStickerHeight());
        this.textBounds.set(0, 0, getStickerWidth(), getStickerHeight());
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    /**
     * Background and text are drawn in separate save/restore blocks, each under the sticker
     * matrix, leaving the caller's canvas state as it was.
     */
    @Override
    public void draw(Canvas canvas) {
        final Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);

        if (drawable != null) {
            drawable.setBounds(drawableBounds);
            drawable.draw(canvas);
        }

        canvas.restore();

        canvas.save();
        canvas.concat(matrix);

        // A full-width text area centers the layout on the sticker height; otherwise it is
        // centered within the text bounds, in both cases using integer halves.
        if(textBounds.width() == getStickerWidth()) {
            canvas.translate(0, (getStickerHeight() / 2) - layout.getHeight() / 2);
        } else {
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2 - layout.getHeight() / 2);
        }

        layout.draw(canvas);

        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Drawables without an intrinsic size report -1, which leaves the bounds empty and makes
     * fitText return early.
     */
    @Override
    public int getStickerHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getStickerWidth() {
        return drawable.getIntrinsicWidth();
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    /**
     * Changes the shared paint's size as a side effect; fitText sets the final size afterwards.
     */
    protected int measureTextHeight(final CharSequence source, final int width, final float textSize) {
        textPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(source, textPaint, width, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
        return layout.getHeight();
    }

    public TextSticker fitText() {
        final int height = textBounds.height();
        int width = textBounds.width();
        final CharSequence originalText = getText();

        // Null or empty text, empty bounds or a non-positive maximum return without building a
        // layout.
        if (originalText == null || originalText.length() <= 0 || height <= 0 || width <= 0 || maxTextSize <= 0) {
            return this;
        }

        float targetTextSize = maxTextSize;
        int textHeight = measureTextHeight(originalText, width, targetTextSize);

        // With max 48 and min 9 pixels, sizes 48, 46, ..., 10, then max(8, 9) = 9 are tried; the
        // clamp makes the equality test below exact.
        while (textHeight > height && targetTextSize > minTextSize) {
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            textHeight = measureTextHeight(originalText, width, targetTextSize);
        }

        // Text still does not fit at the minimum size: cut it off and append an ellipsis
        if (targetTextSize == minTextSize && textHeight > height) {
            final TextPaint textPaint = new TextPaint(this.textPaint);
            textPaint.setTextSize(targetTextSize);
            final StaticLayout layout = new StaticLayout(originalText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
            if (layout.getLineCount() > 0) {
                // Keeps text through the line just above the one crossing the bottom edge; if the
                // first line already crosses it, the text is left whole.
                final int lastLine = layout.getLineForVertical(height) - 1;
                if (lastLine >= 0) {
                    final int start = layout.getLineStart(lastLine);
                    int end = layout.getLineEnd(lastLine);

                    float lineWidth = layout.getLineWidth(lastLine);
                    final float ellipseWidth = textPaint.measureText("\u2026");
                    // Characters are dropped from that line's end until its measured width plus
                    // the ellipsis fits.
                    while (width < lineWidth + ellipseWidth) {
                        --end;
                        lineWidth = textPaint.measureText(originalText.subSequence(start, end + 1).toString());
                    }
                    setText(originalText.subSequence(0, end) + "\u2026");
                }
            }
        }
        // The final layout uses the possibly truncated text, the chosen size and the configured
        // alignment.
        textPaint.setTextSize(targetTextSize);
        layout = new StaticLayout(this.text, textPaint, this.textBounds.width(), this.alignment, this.spacingMultiplier, this.spacingAdd, true);
        return this;
    }
}
