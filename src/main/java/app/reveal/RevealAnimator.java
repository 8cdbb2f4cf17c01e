package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Static helpers for {@link CircularRevealWidget.RevealInfo} animations.
 */
public final class RevealAnimator {

    /**
     * Creates an animator for the widget's reveal info. From Lollipop on it is played together
     * with the platform circular reveal.
     */
    public static Animator createRevealAnimator(CircularRevealWidget widget, float x, float y, float radius) {
        // The target RevealInfo (x, y, radius) is what the widget's own reveal state animates
        // toward, whatever the platform version.
        Animator revealInfoAnimator = ObjectAnimator.ofObject(widget,
                CircularRevealWidget.RevealInfoProperty.REVEAL_INFO, CircularRevealWidget.RevealInfoEvaluator.REVEAL_INFO,
                new CircularRevealWidget.RevealInfo(x, y, radius));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The platform reveal starts from the widget's current radius.
            CircularRevealWidget.RevealInfo revealInfo = widget.getRevealInfo();
            // The platform reveal needs a start radius, so a widget without reveal info cannot be
            // animated from here.
            if (revealInfo == null) {
                throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
            }
            // Centre coordinates are cut to whole pixels for the platform call, e.g. 10.7 becomes
            // 10, while the reveal info keeps the float value.
            Animator actualRevealAnimator = ViewAnimationUtils.createCircularReveal((View) widget, (int) x, (int) y,
                    revealInfo.radius, radius);
            final AnimatorSet set = new AnimatorSet();
            // Both animators share the set's timing, so the drawn reveal state and the platform
            // clip move in step.
            set.playTogether(revealInfoAnimator, actualRevealAnimator);
            return set;
        }
        // Before Lollipop there is no platform circular reveal, so the widget's own reveal info
        // animator is the whole effect.
        return revealInfoAnimator;
    }

    /**
     * Returns a listener that starts the widget's reveal when the animation starts and ends it
     * when the animation ends.
     */
    public static Animator.AnimatorListener createRevealListener(final CircularRevealWidget widget) {
        // Attach this to the animator from createRevealAnimator so the widget is in reveal mode
        // for exactly the span of the animation.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                widget.startReveal();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // endReveal runs on both normal end and cancel, because AnimatorListenerAdapter's
                // onAnimationEnd is called after a cancel too.
                widget.endReveal();
            }
        };
    }
}
