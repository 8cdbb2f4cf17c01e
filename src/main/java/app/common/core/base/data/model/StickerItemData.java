package app.common.core.base.data.model;

/**
 * A sticker category: its icon and its name, which is also the prefix of its files in
 * assets/allsticker.
 */
public class StickerItemData {
    private final int imageResource;
    private final String name;

    public StickerItemData(int imageResource, String name) {
        this.imageResource = imageResource;
        this.name = name;
    }

    public int getImageResource() {
        return this.imageResource;
    }

    /**
     * The name is also the file prefix, so renaming a category changes which sticker files belong
     * to it.
     */
    public String getName() {
        return this.name;
    }
}
