package unnamed;

import javax.microedition.lcdui.Image;

/** A map piece image kept in MapRenderer's image cache. */
public final class ImageEntry {
    public Image image;
    public int imageId;

    public ImageEntry(Image image, int imageId) {
        this.image = image;
        this.imageId = imageId;
    }
}
