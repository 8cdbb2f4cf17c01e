package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Height always equals the measured width, so the parent's height constraint is ignored.
 */
public class Fam_SquareRelativeLayout extends RelativeLayout {
    public Fam_SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
