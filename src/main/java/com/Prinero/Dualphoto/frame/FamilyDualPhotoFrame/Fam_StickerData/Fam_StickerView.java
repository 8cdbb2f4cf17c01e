/*
 * Keeps stickers in a list whose order is the drawing order and, read backwards, the hit-test
 * order, and tracks one current sticker that gets the border and the corner handle. Each gesture's
 * mode is fixed on ACTION_DOWN: a touch on the handle records the sticker's centre, the finger's
 * distance and angle from it and the sticker's matrix, then passes the events to handleListener; a
 * touch on a sticker records the down point and matrix for dragging. Every move rebuilds the
 * matrix from the one saved at down, so movements do not pile up. The listener, if set, hears
 * additions, touch-downs, selections and the ends of drags.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_StickerData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Draws its child views, then its stickers over them. A touch on a sticker selects and drags it;
 * the handle at the current sticker's bottom-right corner zooms and rotates it through a
 * StickerEventHandler.
 */
public class Fam_StickerView extends FrameLayout {

    /**
     * Of these, this view itself calls only onStickerAdded, onStickerTouchedDown,
     * onStickerSelected and onStickerDragFinished.
     */
    public interface StickerListener {
        void onStickerAdded(StickerBase sticker);

        void onStickerClicked(StickerBase sticker);

        void onStickerDeleted(StickerBase sticker);

        void onStickerDragFinished(StickerBase sticker);

        void onStickerTouchedDown(StickerBase sticker);

        void onStickerSelected(StickerBase sticker);

        void onStickerFlipped(StickerBase sticker);

        void onStickerDoubleTapped(StickerBase sticker);

        void onStickerIconAction(StickerBase sticker);
    }

    /**
     * MODE_HANDLE means the gesture began on the handle, MODE_DRAG on a sticker; ACTION_UP sets
     * MODE_NONE again.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_HANDLE = 2;

    private final ArrayList<StickerBase> stickers = new ArrayList<>();
    /**
     * Given the handle gesture's down, move and up events together with this view.
     */
    private final StickerActionListener handleListener = new StickerEventHandler();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve density-independent pixels in screen pixels, used both to draw the handle and to
     * hit-test it.
     */
    private final float handleRadius;
    /**
     * downMatrix is the current sticker's matrix at ACTION_DOWN; moveMatrix is rebuilt on each
     * move and copied into the sticker by setMatrix, so one instance serves every sticker.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private StickerListener listener;
    private StickerBase currentSticker;
    /**
     * locked hides the border and handle and turns touch off; constrained keeps dragged stickers
     * inside the view.
     */
    private boolean locked;
    private boolean constrained;
    private int mode = MODE_NONE;
    private float downX, downY, downDistance, downRotation;
    /**
     * The sticker's centre in view coordinates at the handle's ACTION_DOWN; null until the handle
     * is first touched.
     */
    private float[] midPoint;

    public Fam_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        this.borderPaint.setColor(Color.MAGENTA);
        this.borderPaint.setStrokeWidth(3f);
    }

    public void setOnStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public StickerListener getOnStickerOperationListener() {
        return this.listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public StickerBase getCurrentSticker() {
        return this.currentSticker;
    }

    /**
     * Centres the sticker, scales it to fit half the view, and makes it current.
     */
    public void addSticker(StickerBase sticker) {
        // Relies on the laid-out size. Example: a 1000 x 800 view and a 200 x 100 sticker give
        // min(2.5, 4) = 2.5; it is moved to (400, 350), then scaled about (500, 400) to 500 x 250,
        // still centred.
        float scale = Math.min(getWidth() / 2f / sticker.getStickerWidth(), getHeight() / 2f / sticker.getStickerHeight());
        Matrix matrix = new Matrix();
        matrix.setTranslate((getWidth() - sticker.getStickerWidth()) / 2f, (getHeight() - sticker.getStickerHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        sticker.setMatrix(matrix);
        this.stickers.add(sticker);
        this.currentSticker = sticker;
        if (this.listener != null) {
            this.listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Zooms and rotates the current sticker about its centre, after the finger's distance and
     * angle from that centre against where the touch went down.
     */
    public void handleStickerDrag(MotionEvent event) {
        // Needs midPoint, downDistance, downRotation and downMatrix from the handle's ACTION_DOWN.
        // Example: down 50 px right of the centre, finger now 100 px below it gives scale 2 and a
        // 90 degree clockwise turn.
        float scale = distanceFromMid(event.getX(), event.getY()) / this.downDistance;
        this.moveMatrix.set(this.downMatrix);
        this.moveMatrix.postScale(scale, scale, this.midPoint[0], this.midPoint[1]);
        this.moveMatrix.postRotate(rotationFromMid(event.getX(), event.getY()) - this.downRotation, this.midPoint[0], this.midPoint[1]);
        // setMatrix copies the values, so moveMatrix can be reused on the next event.
        this.currentSticker.setMatrix(this.moveMatrix);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so every sticker is drawn over them, in list order.
        super.dispatchDraw(canvas);
        for (StickerBase sticker : this.stickers) {
            sticker.draw(canvas);
        }
        if (!this.locked && this.currentSticker != null) {
            float[] corners = this.currentSticker.getMappedCorners();
            // Joins each corner to the next; the modulo closes the outline from bottom left back
            // to top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], this.borderPaint);
            }
            // Entries 4 and 5 are the bottom-right corner, the same point onHandle tests.
            canvas.drawCircle(corners[4], corners[5], this.handleRadius, this.borderPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only an ACTION_DOWN over the handle or a sticker is taken from the children; all other
        // touches reach them as usual.
        return !this.locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (onHandle(event.getX(), event.getY()) || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.mode = MODE_NONE;
                // The handle is tested before the stickers, so it wins where it overlaps another
                // sticker.
                if (onHandle(x, y)) {
                    this.mode = MODE_HANDLE;
                    this.midPoint = this.currentSticker.getMappedCenter();
                    this.downDistance = distanceFromMid(x, y);
                    this.downRotation = rotationFromMid(x, y);
                    this.downMatrix.set(this.currentSticker.getMatrix());
                    this.handleListener.onStickerTap(this, event);
                    return true;
                }
                // A down on empty space clears the current sticker, hiding its border, and
                // returning false gives up the rest of the gesture.
                this.currentSticker = findSticker(x, y);
                invalidate();
                if (this.currentSticker == null) {
                    return false;
                }
                this.mode = MODE_DRAG;
                this.downX = x;
                this.downY = y;
                this.downMatrix.set(this.currentSticker.getMatrix());
                if (this.listener != null) {
                    this.listener.onStickerTouchedDown(this.currentSticker);
                    this.listener.onStickerSelected(this.currentSticker);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MODE_HANDLE) {
                    this.handleListener.onStickerDrag(this, event);
                } else if (this.mode == MODE_DRAG) {
                    // The offset is the total since ACTION_DOWN, applied to the matrix saved then.
                    this.moveMatrix.set(this.downMatrix);
                    this.moveMatrix.postTranslate(x - this.downX, y - this.downY);
                    this.currentSticker.setMatrix(this.moveMatrix);
                    if (this.constrained) {
                        // Called after setMatrix, since constrain edits the sticker's own matrix
                        // in place.
                        constrain(this.currentSticker);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (this.mode == MODE_HANDLE) {
                    this.handleListener.onStickerRelease(this, event);
                } else if (this.mode == MODE_DRAG && this.listener != null) {
                    this.listener.onStickerDragFinished(this.currentSticker);
                }
                this.mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    // Shifts the sticker back inside the view where its bounds cross an edge
    private void constrain(StickerBase sticker) {
        RectF bounds = sticker.getMappedBounds();
        // Example in a 1080 wide view: left at -20 gives dx 20; right at 1100 gives min(0, -20) =
        // -20. When both edges cross, the left edge wins.
        float dx = bounds.left < 0 ? -bounds.left : Math.min(0, getWidth() - bounds.right);
        float dy = bounds.top < 0 ? -bounds.top : Math.min(0, getHeight() - bounds.bottom);
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private boolean onHandle(float x, float y) {
        if (this.currentSticker == null) {
            return false;
        }
        float[] corners = this.currentSticker.getMappedCorners();
        return Math.hypot(x - corners[4], y - corners[5]) <= this.handleRadius;
    }

    private StickerBase findSticker(float x, float y) {
        // Searched from the end, so the sticker drawn last, the topmost, is found first.
        for (int i = this.stickers.size() - 1; i >= 0; i--) {
            if (this.stickers.get(i).contains(x, y)) {
                return this.stickers.get(i);
            }
        }
        return null;
    }

    private float distanceFromMid(float x, float y) {
        return (float) Math.hypot(x - this.midPoint[0], y - this.midPoint[1]);
    }

    private float rotationFromMid(float x, float y) {
        // Angle from the positive x axis in degrees; as screen y grows downward, larger angles
        // turn clockwise, matching postRotate.
        return (float) Math.toDegrees(Math.atan2(y - this.midPoint[1], x - this.midPoint[0]));
    }
}
