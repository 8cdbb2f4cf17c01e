/*
 * Adds a circular reveal to a FrameLayout by forwarding every CircularRevealWidget call to a
 * RevealDelegate. actualDraw and actualIsOpaque expose the FrameLayout's own drawing and opacity,
 * so the delegate can wrap them without looping back into the overridden draw and isOpaque.
 */
package app.reveal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealFrameLayout extends FrameLayout implements CircularRevealWidget {

    /**
     * Stays null under the protected no-argument constructor, which never creates it; there, draw
     * and isOpaque fall back to the superclass, while the plain forwarding methods such as
     * startReveal would throw NullPointerException.
     */
    private RevealDelegate delegate;


    protected RevealFrameLayout() {
        super(null);
    }

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Both public constructors end here, so every inflated or code-built instance gets a delegate.
     */
    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RevealDelegate(this);
    }

    @Override
    public void actualDraw(Canvas canvas) {
        // Calls the superclass directly, so the delegate draws the plain content without
        // re-entering drawReveal.
        super.draw(canvas);
    }

    @Override
    public boolean actualIsOpaque() {
        return super.isOpaque();
    }

    @Override
    public void startReveal() {
        delegate.startReveal();
    }

    @Override
    public void endReveal() {
        delegate.endReveal();
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        delegate.setScrimColor(color);
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        delegate.setOverlayDrawable(drawable);
    }

    @Override
    public int getCircularRevealScrimColor() {
        return delegate.getScrimColor();
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return delegate.getOverlayDrawable();
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {
        delegate.setRevealInfo(revealInfo);
    }

    @Override
    public RevealInfo getRevealInfo() {
        return delegate.getRevealInfo();
    }

    /**
     * The lint suppression is needed because the delegate path does not call super.draw here; the
     * delegate still reaches it through actualDraw.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (delegate != null) {
            delegate.drawReveal(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public boolean isOpaque() {
        if (delegate != null) {
            return delegate.isOpaque();
        } else {
            return super.isOpaque();
        }
    }
}
