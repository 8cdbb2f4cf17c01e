package app.common.core.base.data.model;

/**
 * A font of the text tool, named by its file in assets.
 */
public class FontItem {
    private final String fileName;

    public FontItem(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The path is the file name exactly as passed in, with no folder added.
     */
    public String getFontPath() {
        return this.fileName;
    }
}
