package app.reveal;

import android.animation.TypeEvaluator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * A view that can be revealed in a growing or shrinking circle, its reveal state held by a
 * RevealDelegate.
 */
public interface CircularRevealWidget {

    void startReveal();

    void endReveal();

    void setCircularRevealScrimColor(int color);

    void setCircularRevealOverlayDrawable(Drawable drawable);

    int getCircularRevealScrimColor();

    void setRevealInfo(RevealInfo revealInfo);

    RevealInfo getRevealInfo();

    /**
     * Draws the widget's own content, as the view would without the reveal.
     */
    void actualDraw(Canvas canvas);

    /**
     * The view's own opacity, without the reveal.
     */
    boolean actualIsOpaque();

    /**
     * The reveal circle: its centre and radius in the widget's coordinates.
     */
    class RevealInfo {
        /**
         * Final fields: a changed circle is a new RevealInfo passed to setRevealInfo, never an
         * edit of an old one.
         */
        public final float centerX;
        public final float centerY;
        public final float radius;

        public RevealInfo(float x, float y, float radius) {
            this.centerX = x;
            this.centerY = y;
            this.radius = radius;
        }
    }

    /**
     * Reads and writes a widget's reveal info, for an ObjectAnimator.
     */
    class RevealInfoProperty extends Property<CircularRevealWidget, RevealInfo> {

        /**
         * One shared instance; get and set go straight to the widget's accessors.
         */
        public static final Property<CircularRevealWidget, RevealInfo> REVEAL_INFO = new RevealInfoProperty();

        private RevealInfoProperty() {
            super(RevealInfo.class, "revealInfo");
        }

        @Override
        public RevealInfo get(CircularRevealWidget widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(CircularRevealWidget widget, RevealInfo value) {
            widget.setRevealInfo(value);
        }
    }

    /**
     * Interpolates centre and radius between two reveal infos.
     */
    class RevealInfoEvaluator implements TypeEvaluator<RevealInfo> {

        /**
         * Stateless, so one shared instance serves every animator.
         */
        public static final TypeEvaluator<RevealInfo> REVEAL_INFO = new RevealInfoEvaluator();

        private RevealInfoEvaluator() {
        }

        @Override
        public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
            // Linear in each field. At fraction 0.25, from (0, 100, 200) to (40, 20, 0), this
            // gives (10, 80, 150). A fraction outside 0 to 1 extrapolates, and can make the radius
            // negative.
            return new RevealInfo(start.centerX + (end.centerX - start.centerX) * fraction,
                    start.centerY + (end.centerY - start.centerY) * fraction,
                    start.radius + (end.radius - start.radius) * fraction);
        }
    }
}
