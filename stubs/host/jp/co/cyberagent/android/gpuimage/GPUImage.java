/*
 * Stand-in for gpuimage's GPUImage on the Robolectric host only (test classpath; the app is built
 * with the real library). The host has no GPU, so it cannot run a filter's shader: it ignores the
 * filter and hands back a new bitmap of the image it was given.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(image.getConfig(), true);
    }
}
