package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** Item icons that have come from the server (Assets2.setItemImage), by item type id. */
public final class ItemImageCache {
    public static Hashtable images = new Hashtable();

    public static boolean has(int typeId) {
        return images.containsKey(new Integer(typeId));
    }

    public static Image load(int typeId) {
        return (Image) images.get(new Integer(typeId));
    }
}
