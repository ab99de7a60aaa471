package unnamed;

import javax.microedition.lcdui.Image;

/** Loads the images of one resource folder: load("name.png") reads prefix + "name.png". */
public final class ImageLoader {
    private final String prefix;

    public ImageLoader(String prefix) {
        this.prefix = prefix;
    }

    public final Image load(String name) {
        try {
            return Image.createImage(prefix + name);
        } catch (Exception e) {
            System.out.println("missing image " + prefix + name);
            return Image.createImage(1, 1);
        }
    }
}
