/*
 * Plain holder for a menu entry's texts, images, counts, linked units and flags, with no behaviour
 * of its own.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuItem {
    public String[] labels;
    public Image[] images;
    public String[] counts;
    public int id;
    public String[] details;
    public String[] lines;
    public Unit icon;
    public int value;
    public int offsetY;
    public Unit prize;
    public boolean done;
    public boolean usable;
}
