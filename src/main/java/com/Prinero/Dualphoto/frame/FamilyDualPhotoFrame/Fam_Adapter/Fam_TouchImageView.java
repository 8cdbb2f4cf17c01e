/*
 * Feeds every touch to a ScaleGestureDetector and turns the running zoom into the view's scaleX
 * and scaleY, so the whole view is scaled about its pivot rather than the image within it.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The album's full-size image: a pinch zooms it between one and five times its size.
 */
public class Fam_TouchImageView extends ImageView {

    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;

    public Fam_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped after multiplying: at zoom 4 a factor of 1.5 gives 6, held at 5, and
                // anything under 1 is held at 1.
                zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 5f));
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        // Always true, so the view keeps receiving the gesture's later events, which the detector
        // needs to see the pinch.
        return true;
    }
}
