package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuItem {
    public String[] names;
    public Image[] images;
    public int[] counts;
    public int index;
    public String[] details;
    public String[] descriptions;
    public Unit item;
    public int columns;
    public int rows;
    public Unit previewItem;
    public boolean isSelected;
    public boolean isEnabled;
}
