/*
 * Keeps an ordered list of photos in which a photo's list position equals the number of the window
 * it sits in, and redraws them all on each invalidate. A touch picks the selected photo on
 * ACTION_DOWN; the pinch listener and the move handling then change only that photo's scale and
 * offset, and onDraw turns those values into a canvas transform. Window rectangles come from the
 * border views' getLeft, getTop, getRight and getBottom at every draw and touch; those are
 * relative to each border's parent and are used here directly as this view's coordinates.
 */
package collage.maker.app.lib.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Draws photos into the windows that the border views mark out, each photo clipped to its window.
 * Mode 1 uses the first two borders, any other mode all three. A drag moves the touched photo and
 * a pinch scales it.
 */
public class CollageView extends View {

    /**
     * Set while the screen is captured, so the selection mark is left out of the saved image.
     */
    public static boolean isSaving;

    /**
     * Public and changed in place by addImage and removeImage; while photos come only through
     * addImage, index i holds the photo for window i.
     */
    public final ArrayList<Photo> imageList = new ArrayList<>();

    /**
     * Two or three border views, chosen once by mode in the constructor; a Photo's window field
     * indexes this array.
     */
    private final View[] windows;
    private final Paint markPaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The photo the last ACTION_DOWN landed on, or null; read by the drag code, the pinch listener
     * and the outline in onDraw.
     */
    private Photo selected;
    /**
     * Pointer position from the previous touch event, so each ACTION_MOVE adds only the distance
     * moved since then.
     */
    private float lastX, lastY;

    public static class Photo {
        public Drawable drawable;
        public final int window;
        /**
         * scale multiplies the cover scale worked out in onDraw; dx and dy shift the photo's
         * centre from its window's centre in view pixels, applied before scaling so a drag moves
         * the photo as far as the finger.
         */
        float scale = 1f, dx, dy;

        Photo(Drawable drawable, int window) {
            this.drawable = drawable;
            this.window = window;
        }
    }

    public CollageView(Context context, AttributeSet attrs, View border1, View border2, View border3, int mode) {
        super(context, attrs);
        this.windows = mode == 1 ? new View[]{border1, border2} : new View[]{border1, border2, border3};
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.markPaint.setStyle(Paint.Style.STROKE);
        this.markPaint.setStrokeWidth(4f);
        this.markPaint.setColor(Color.CYAN);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch with no photo selected is still consumed but changes nothing.
                if (selected != null) {
                    selected.scale *= detector.getScaleFactor();
                    invalidate();
                }
                return true;
            }
        });
    }

    /**
     * Puts the photo into the next empty window; when all are full it replaces the last one.
     */
    public void addImage(Context context, Drawable drawable) {
        // With three windows the first three calls get windows 0, 1 and 2; a fourth still gets
        // window 2, since min(3, 2) is 2.
        Photo photo = new Photo(drawable, Math.min(this.imageList.size(), this.windows.length - 1));
        // When full, the last slot is overwritten instead of appended to, so the list never
        // outgrows the window count and index stays equal to window.
        if (this.imageList.size() == this.windows.length) {
            this.imageList.set(photo.window, photo);
        } else {
            this.imageList.add(photo);
        }
        invalidate();
    }

    public void removeImage() {
        // Drops the photo added last; the list must not be empty, as remove(-1) throws. A removed
        // selected photo is forgotten so the outline and later drags no longer act on it.
        Photo removed = this.imageList.remove(this.imageList.size() - 1);
        if (removed == this.selected) {
            this.selected = null;
        }
        invalidate();
    }

    /**
     * Both replace methods do the same: index is a list position, which equals the window number,
     * and an index past the end of the list is ignored.
     */
    public void replaceFirstBitmap(Bitmap bitmap, int index) {
        replaceBitmap(bitmap, index);
    }

    public void replaceSecondBitmap(Bitmap bitmap, int index) {
        replaceBitmap(bitmap, index);
    }

    // Swaps the picture and keeps the photo's window, offset and scale
    private void replaceBitmap(Bitmap bitmap, int index) {
        if (index < this.imageList.size()) {
            this.imageList.get(index).drawable = new BitmapDrawable(getResources(), bitmap);
            invalidate();
        }
    }

    /**
     * Built fresh on each call from the border view's current position, so it follows any relayout
     * of the borders.
     */
    private Rect windowRect(int window) {
        View border = this.windows[window];
        return new Rect(border.getLeft(), border.getTop(), border.getRight(), border.getBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Photo photo : this.imageList) {
            Rect rect = windowRect(photo.window);
            int width = photo.drawable.getIntrinsicWidth();
            int height = photo.drawable.getIntrinsicHeight();
            // At scale 1 the photo covers its window, centred, as with centerCrop
            float scale = Math.max(rect.width() / (float) width, rect.height() / (float) height) * photo.scale;
            canvas.save();
            canvas.clipRect(rect);
            // Read from the bottom up: the photo's centre is moved to the origin, scaled, then
            // placed at the window centre plus the drag offset.
            canvas.translate(rect.exactCenterX() + photo.dx, rect.exactCenterY() + photo.dy);
            canvas.scale(scale, scale);
            canvas.translate(-width / 2f, -height / 2f);
            photo.drawable.setBounds(0, 0, width, height);
            photo.drawable.draw(canvas);
            canvas.restore();
        }
        // isSaving is static, so setting it hides the outline in every CollageView at once.
        if (!isSaving && this.selected != null) {
            canvas.drawRect(windowRect(this.selected.window), this.markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch can scale the photo chosen by the same
        // gesture's ACTION_DOWN.
        this.scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.selected = null;
                // The loop does not stop at a match, so where windows overlap the photo later in
                // the list wins.
                for (Photo photo : this.imageList) {
                    if (windowRect(photo.window).contains((int) event.getX(), (int) event.getY())) {
                        this.selected = photo;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single finger drags; with two fingers down the pinch scales and the
                // offset stays put.
                if (this.selected != null && event.getPointerCount() == 1) {
                    this.selected.dx += event.getX() - this.lastX;
                    this.selected.dy += event.getY() - this.lastY;
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Recorded for every action, ACTION_DOWN included, so the first move is measured from
        // where the finger went down.
        this.lastX = event.getX();
        this.lastY = event.getY();
        // Returning false when nothing is selected gives up the gesture, so its later events are
        // not delivered here.
        return this.selected != null;
    }
}
