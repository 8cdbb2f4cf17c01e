package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix.ImagePaths;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the maker screen as a user would: picks photos through its picker request, taps list
 * items, touches views and reads what the capture area draws.
 */
class MakerHarness {

    /** A finger's time between the events of one touch, well inside the long-press timeout. */
    private static final Duration FINGER_STEP = Duration.ofMillis(50);
    /** A finger's rest after it lifts, past the double-tap timeout. */
    private static final Duration FINGER_REST = Duration.ofSeconds(1);
    /**
     * The DOWN's time, kept so each MOVE and UP of the same touch carries it.
     */
    private static long downTime;

    final Fam_ImageMakerActivity maker;

    /**
     * These statics outlive an activity, so they are reset to leave no photos or frame from an
     * earlier test.
     */
    MakerHarness() {
        Fam_ImageMakerActivity.firstBitmap = null;
        Fam_ImageMakerActivity.secondBitmap = null;
        ImagePaths.selectedFrame = 0;
        maker = Robolectric.buildActivity(Fam_ImageMakerActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A solid PNG file of the given colour, whose file Uri stands for a picked photo. */
    static Uri photo(int color) throws IOException {
        // Small, so decoding and drawing stay quick. Any size fills a window.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    void pick(int color) throws IOException {
        pick(photo(color));
    }

    void pick(Uri content) {
        click(R.id.layPickImage);
        ShadowActivity shadow = shadowOf(maker);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // Answers the picker request the way a gallery would: RESULT_OK with the photo Uri as
        // data.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(content));
        idle();
    }

    void click(int id) {
        maker.findViewById(id).performClick();
        idle();
    }

    <T extends View> T view(int id) {
        return maker.findViewById(id);
    }

    /** Taps the list item at position as a finger would, through the list's touch listeners. */
    void tapItem(int recyclerId, int position) {
        RecyclerView list = view(recyclerId);
        // Scroll, measure and layout at the current size, so the item has a view holder with
        // coordinates before it is touched.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The item's centre in list coordinates, because the events go to the list itself.
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * One event of a finger's touch. The DOWN comes once running animations have moved the clock
     * on; each MOVE and the UP follow a short, fixed time later and carry the DOWN's down time, so
     * a tap is never a long press. After the UP the finger rests past the double-tap timeout.
     */
    static void touch(View view, int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            idle();
            // Taken after idling, so a DOWN starts after any animation time the clock has moved
            // on.
            downTime = SystemClock.uptimeMillis();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(FINGER_STEP);
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Obtained events come from a pool and are returned once dispatched.
        event.recycle();
        if (action == MotionEvent.ACTION_UP) {
            shadowOf(Looper.getMainLooper()).idleFor(FINGER_REST);
        } else {
            idle();
        }
    }

    /** The capture area as drawn on screen. */
    Bitmap capture() {
        View area = view(R.id.layCapture);
        // The area must already be laid out; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour drawn at the centre of the left (0) or right (1) photo window. */
    int windowColor(int window) {
        Bitmap bitmap = capture();
        // The x is a quarter or three quarters of the width, the centres of the two halves. With a
        // width of 400, window 0 is read at 100 and window 1 at 300.
        return bitmap.getPixel(bitmap.getWidth() * (1 + 2 * window) / 4, bitmap.getHeight() / 2);
    }
}
