package app.common.core.base.data.model;

/**
 * A frame: its thumbnail and the frame drawable laid over the photos, which the lists show too.
 */
public class FrameItem {
    private final int thumbResource;
    private final int frameResource;

    public FrameItem(int thumbResource, int frameResource) {
        this.thumbResource = thumbResource;
        this.frameResource = frameResource;
    }

    /**
     * The image shown for a frame is the frame drawable itself, not its thumbnail.
     */
    public int getImageResource() {
        return this.frameResource;
    }
}
