/*
 * Draws and measures a CircularRevealWidget view during a reveal: the widget forwards its draw()
 * and isOpaque() here, and the delegate calls back through actualDraw and actualIsOpaque to reach
 * the view's normal behaviour. startReveal and endReveal switch the circular clip on and off.
 * setRevealInfo, setScrimColor and setOverlayDrawable store the circle, the tint and the centre
 * drawable, and each one invalidates the view so the next frame uses the new value. Clipping
 * happens only while revealing and with a non-null reveal info.
 */
package app.reveal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

public class RevealDelegate {

    /**
     * Ordered codes for the three version bands that apiLevel picks from: before Jelly Bean MR2,
     * from Jelly Bean MR2 up to Lollipop, and Lollipop or later.
     */
    private final static int API_PRE_JB = 0;
    private final static int API_JB_TO_LP = 1;
    private final static int API_POST_LP = 2;

    // Reveal strategy picked from the platform version.
    public final static int apiLevel = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
            ? API_POST_LP
            : android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 ? API_JB_TO_LP : API_PRE_JB;

    /**
     * Both fields come from the one constructor argument, so the widget must also be a View or the
     * cast throws ClassCastException.
     */
    private final CircularRevealWidget widget;
    private final View view;
    /**
     * Reused for every reveal frame; rewind clears the previous circle but keeps the allocated
     * storage.
     */
    private final Path revealPath = new Path();
    private CircularRevealWidget.RevealInfo revealInfo;
    private Drawable overlayDrawable;
    private int scrimColor;
    /**
     * Set by startReveal and cleared by endReveal; while it is false, drawReveal and isOpaque fall
     * through to the widget's own behaviour.
     */
    private boolean revealing;

    public RevealDelegate(CircularRevealWidget widget) {
        this.widget = widget;
        this.view = (View) widget;
        // A layout without background would skip draw(), and with it the reveal
        this.view.setWillNotDraw(false);
    }

    public void startReveal() {
        revealing = true;
        view.invalidate();
    }

    public void endReveal() {
        revealing = false;
        view.invalidate();
    }

    /**
     * While revealing, draws the content clipped to the reveal circle, the scrim colour over it and
     * the overlay drawable at the circle's centre; otherwise the content alone.
     */
    public void drawReveal(Canvas canvas) {
        if (!revealing || revealInfo == null) {
            widget.actualDraw(canvas);
            return;
        }
        // The save and restoreToCount pair keeps the circular clip from affecting anything drawn
        // on this canvas after the view.
        int count = canvas.save();
        revealPath.rewind();
        revealPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
        canvas.clipPath(revealPath);
        widget.actualDraw(canvas);
        // A scrim with zero alpha is skipped, so the default value of 0 draws nothing.
        if (Color.alpha(scrimColor) != 0) {
            // The canvas is clipped to the circle already
            canvas.drawColor(scrimColor);
        }
        if (overlayDrawable != null) {
            // Centres the drawable on the circle at its intrinsic size. For example, a 48x48
            // drawable at centre (100, 60) gets bounds (76, 36, 124, 84). Integer halving loses a
            // pixel on odd sizes: 47 / 2 = 23.
            int halfWidth = overlayDrawable.getIntrinsicWidth() / 2;
            int halfHeight = overlayDrawable.getIntrinsicHeight() / 2;
            int x = (int) revealInfo.centerX;
            int y = (int) revealInfo.centerY;
            overlayDrawable.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            overlayDrawable.draw(canvas);
        }
        canvas.restoreToCount(count);
    }


    public Drawable getOverlayDrawable() {
        return overlayDrawable;
    }


    public int getScrimColor() {
        return scrimColor;
    }


    public CircularRevealWidget.RevealInfo getRevealInfo() {
        return revealInfo;
    }


    /**
     * Not opaque while the reveal circle leaves a corner of the view uncovered.
     */
    public boolean isOpaque() {
        if (revealing && revealInfo != null) {
            // Distance to the farthest corner. For a 200x100 view with centre (50, 50), dx = 150
            // and dy = 50; a radius of 100 gives 10000 < 25000, so the view still reports
            // non-opaque.
            float dx = Math.max(revealInfo.centerX, view.getWidth() - revealInfo.centerX);
            float dy = Math.max(revealInfo.centerY, view.getHeight() - revealInfo.centerY);
            if (revealInfo.radius * revealInfo.radius < dx * dx + dy * dy) {
                return false;
            }
        }
        return widget.actualIsOpaque();
    }


    public void setOverlayDrawable(Drawable drawable) {
        overlayDrawable = drawable;
        view.invalidate();
    }


    public void setScrimColor(int color) {
        scrimColor = color;
        view.invalidate();
    }


    public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
        this.revealInfo = revealInfo;
        view.invalidate();
    }
}
