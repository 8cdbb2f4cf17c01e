package app.common.core.base.data.model;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One entry of the filter list: its id, the GPUImage filter it applies and its preview drawable.
 */
public class FilterItem {
    private final int id;
    private final GPUImageFilter filter;
    private final int imageResource;

    public FilterItem(int id, GPUImageFilter filter, int imageResource) {
        this.id = id;
        this.filter = filter;
        this.imageResource = imageResource;
    }

    public GPUImageFilter getFilter() {
        return this.filter;
    }

    public int getImageResource() {
        return this.imageResource;
    }
}
