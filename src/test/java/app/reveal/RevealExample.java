package app.reveal;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README example: a RevealFrameLayout filled with blue, on a white window, revealed from its
 * centre and drawn half-way to target/screens/reveal.png. Not a test: run it with
 * mvn -B test -Dtest=RevealExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RevealExample {

    @Test
    public void reveal() throws Exception {
        // Paused frames: each idleFor below is one frame, and the animation moves no further.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // White shows where the circle has not yet reached.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        RevealFrameLayout layout = new RevealFrameLayout(activity);
        View content = new View(activity);
        content.setBackgroundColor(Color.BLUE);
        layout.addView(content);
        // The platform reveal needs the layout attached to a window.
        activity.setContentView(layout);
        // One frame for layout, so getWidth and getHeight are set below.
        advance(16);

        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // Starts from radius 0 at the centre. The animator needs info set first, as
        // revealWithoutInfoFails shows.
        layout.setRevealInfo(new CircularRevealWidget.RevealInfo(x, y, 0));
        // The end radius is the distance from the centre to a corner, so the circle ends covering
        // the whole layout; a 200 x 100 layout gives about 111.8.
        Animator reveal = RevealAnimator.createRevealAnimator(layout, x, y, (float) Math.hypot(x, y));
        reveal.addListener(RevealAnimator.createRevealListener(layout));
        reveal.setDuration(400);
        reveal.start();
        // Half the 400 ms duration, so the image shows the circle part way.
        advance(200);

        View root = activity.getWindow().getDecorView();
        // Draws the decor view, so the white window background is in the image too.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/reveal.png");
        // Makes target/screens if it is missing; the path is relative to the working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The printed radius shows how far the animation got.
        System.out.println("Wrote " + out.getAbsolutePath() + ", radius "
                + layout.getRevealInfo().radius + " of " + Math.hypot(x, y));
    }

    private static void advance(long millis) {
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
