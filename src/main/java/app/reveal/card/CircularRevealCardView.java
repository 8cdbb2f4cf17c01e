/*
 * Adds a circular reveal to a CardView, forwarding every CircularRevealWidget call to a
 * RevealDelegate. actualDraw and actualIsOpaque give the delegate the card's own drawing and
 * opacity, so the overridden draw and isOpaque can wrap them without recursion.
 */
package app.reveal.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.reveal.CircularRevealWidget;
import app.reveal.RevealDelegate;

public class CircularRevealCardView  extends CardView implements CircularRevealWidget  {

    /**
     * Never set by the protected no-argument constructor; on such an instance draw and isOpaque
     * use the CardView behaviour, and the forwarding methods would throw NullPointerException.
     */
    private RevealDelegate delegate;



    protected CircularRevealCardView() {
        super(null, null);
    }

    public CircularRevealCardView(Context context) {
        this(context, null);
    }

    /**
     * The single-argument constructor also ends here, so both public ways of creating the card set
     * up the delegate.
     */
    public CircularRevealCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RevealDelegate(this);
    }

    @Override
    public void actualDraw(Canvas canvas) {
        // Goes straight to CardView.draw, so the delegate's clipped drawing does not call back
        // into the override below.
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
     * Without a delegate, drawing and opacity behave exactly like a plain CardView.
     */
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
