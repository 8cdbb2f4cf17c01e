package app.reveal;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.reveal.CircularRevealWidget.RevealInfo;
import app.reveal.CircularRevealWidget.RevealInfoEvaluator;
import app.reveal.card.CircularRevealCardView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reveal job through RevealAnimator on both widgets, and the rules it rests on. The platform
 * reveal only runs on a view attached to a window, so the widgets go into an activity; frames are
 * paused so that idleFor moves the animation on by that much time and no further. Legacy graphics
 * for the animations: with native graphics the platform reveal never ends here.
 */
@RunWith(RobolectricTestRunner.class)
public class RevealTest {

    private Activity activity;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Puts the widget, 200 x 100 and opaque, into the activity and lays it out. */
    private <T extends View & CircularRevealWidget> T attach(T widget) {
        widget.setBackgroundColor(Color.GREEN);
        activity.setContentView(widget, new FrameLayout.LayoutParams(200, 100));
        // idle(20) runs two frames, enough for layout.
        idle(20);
        return widget;
    }

    /** Paused frames come one per idleFor: moves on in steps of a frame. */
    private static void idle(long millis) {
        // Rounds up to whole frames: 150 ms runs 10 frames, which is 160 ms.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void revealsFrameLayout() {
        concealToCentre(attach(new RevealFrameLayout(activity)));
    }

    @Test
    public void revealsCardView() {
        concealToCentre(attach(new CircularRevealCardView(activity)));
    }

    /** From a circle at a corner covering the widget down to nothing at its centre. */
    private static <T extends View & CircularRevealWidget> void concealToCentre(T widget) {
        // 224 is more than hypot(200, 100), about 223.6, so the starting circle at the corner
        // covers the whole widget.
        widget.setRevealInfo(new RevealInfo(0, 0, 224));
        Animator animator = RevealAnimator.createRevealAnimator(widget, 100, 50, 0);
        animator.addListener(RevealAnimator.createRevealListener(widget));
        animator.start();

        // Ten frames in. idle(300) below adds 19 more, so the animation must end within 464 ms in
        // all.
        idle(150);
        RevealInfo info = widget.getRevealInfo();
        assertTrue(animator.isRunning());
        // Strictly between the two ends, so the values are still interpolating.
        assertTrue(info.centerX > 0 && info.centerX < 100 && info.radius > 0 && info.radius < 224);
        // In reveal mode: the shrunk circle leaves corners uncovered.
        assertFalse(widget.isOpaque());

        idle(300);
        assertFalse(animator.isRunning());
        info = widget.getRevealInfo();
        // Delta 0: the animation must finish on the exact end values.
        assertEquals(100, info.centerX, 0);
        assertEquals(50, info.centerY, 0);
        assertEquals(0, info.radius, 0);
        // Out of reveal mode: the empty circle no longer hides anything.
        assertTrue(widget.isOpaque());
    }

    @Test
    public void evaluatorInterpolatesCentreAndRadius() {
        // 0 + 40 x 0.25 = 10, 100 - 80 x 0.25 = 80 and 200 - 200 x 0.25 = 150.
        RevealInfo info = RevealInfoEvaluator.REVEAL_INFO.evaluate(0.25f,
                new RevealInfo(0, 100, 200), new RevealInfo(40, 20, 0));
        assertEquals(10, info.centerX, 1e-4);
        assertEquals(80, info.centerY, 1e-4);
        assertEquals(150, info.radius, 1e-4);
    }

    /** Attached, so that it is the missing info that fails and not the platform's detached view. */
    @Test(expected = IllegalStateException.class)
    public void revealWithoutInfoFails() {
        // No setRevealInfo beforehand, so there is no starting circle.
        RevealAnimator.createRevealAnimator(attach(new RevealFrameLayout(activity)), 100, 50, 224);
    }

    /** Draws the widget and reads the pixel in its bottom right corner. */
    private static int corner(View widget) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));
        // Pixel (199, 99) lies about 222.3 from (0, 0): outside a radius of 220 and inside one of
        // 224.
        return bitmap.getPixel(199, 99);
    }

    /**
     * Native graphics so that drawing produces real pixels; this test runs no animation.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void whileRevealingDrawnAndOpaqueOnlyInTheCircle() {
        RevealFrameLayout widget = attach(new RevealFrameLayout(activity));
        // Reaches the corners at (200, 0) and (0, 100) but not the one at (200, 100).
        widget.setRevealInfo(new RevealInfo(0, 0, 220));
        // Before startReveal the circle is not applied, so the corner is green and the view is
        // opaque.
        assertEquals(Color.GREEN, corner(widget));
        assertTrue(widget.isOpaque());
        widget.startReveal();
        // In reveal mode, the corner outside the circle is left unpainted.
        assertEquals(Color.TRANSPARENT, corner(widget));
        assertFalse(widget.isOpaque());
        widget.setRevealInfo(new RevealInfo(0, 0, 224));
        // A circle past every corner makes the view count as opaque again, even while revealing.
        assertTrue(widget.isOpaque());
        // A circle covering everything leaves the view's own opacity.
        widget.setBackgroundColor(Color.TRANSPARENT);
        assertFalse(widget.isOpaque());
    }
}
