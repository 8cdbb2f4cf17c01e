package app.reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Holds the reveal state and drawing for a CircularRevealWidget view; the view classes forward
 * their reveal calls here.
 */
public class RevealDelegate {

    /**
     * The three constants are the strategies apiLevel picks from, in rising platform order.
     */
    private final static int API_PRE_JB = 0;
    private final static int API_JB_TO_LP = 1;
    private final static int API_POST_LP = 2;

    // Reveal strategy picked from the platform version.
    public final static int apiLevel = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
            ? API_POST_LP
            : android.os.Build.VERSION.SDK_INT >= 18 ? API_JB_TO_LP : API_PRE_JB;

    public void startReveal() {
        // Every method here throws a NullPointerException when called, since throwing null raises
        // one.
        throw null;
    }

    public void endReveal() {
        throw null;
    }

    public void drawReveal(Canvas canvas) {
        throw null;
    }


    public Drawable getOverlayDrawable() {
        throw null;
    }


    public int getScrimColor() {
        throw null;
    }


    public CircularRevealWidget.RevealInfo getRevealInfo() {
        throw null;
    }


    public boolean isOpaque() {
        throw null;
    }


    public void setOverlayDrawable(Drawable drawable) {
        throw null;
    }


    public void setScrimColor(int color) {
        throw null;
    }


    public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
        throw null;
    }
}
