/*
 * Shows one MenuItem at a time from items, drawing its text, value, prize row with a 1/1 or 0/1
 * done marker, and rows of images, labels and counts. Keys 4 and 6 move the selected index with
 * wrap-around and rebuild the soft-key buttons. Those buttons lead to InventoryBackAction,
 * SlotListAction and, for usable items, UseItemAction, each holding this screen. items must hold
 * at least one element before open(), because refreshButtons and paint read the selected item.
 */
package unnamed;

import selnoVo.GameCanvas;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class InventoryScreen extends BaseScreen {
    public Vector items = new Vector();
    /**
     * Index into items, kept in [0, size - 1] by the wrap-around in update() and by
     * SlotSelectAction.
     */
    public int selected = 0;
    public BaseScreen parent;


    public final void addItem(MenuItem item) {
        this.items.addElement(item);
    }

    /**
     * Left empty, so the base entry logic runs only from open(), after parent and the buttons are
     * set.
     */
    public final void onEnter() { }

    public final void open(BaseScreen parent) {
        this.parent = parent;
        this.refreshButtons();
        super.onEnter();
    }
    public final void update() {
        super.update();
        // Clearing the flag consumes the press, so each press moves the selection once.
        if (GameCanvas.keysDown[4]) {
            GameCanvas.keysDown[4] = false;
            this.selected = this.selected - 1;
            // Wraps to the last item: from 0 with 5 items, the index goes to 4.
            if (this.selected < 0) {
               this.selected = this.items.size() - 1;
            }

            this.refreshButtons();
        }

        if (GameCanvas.keysDown[6]) {
            GameCanvas.keysDown[6] = false;
            this.selected = this.selected + 1;
            // Moving past the last index wraps back to 0.
            if (this.selected > this.items.size() - 1) {
                this.selected = 0;
            }

            this.refreshButtons();
        }

    }
    /**
     * Rebuilt on every selection change because the centre button depends on the selected item's
     * usable flag; it is null for items that can't be used.
     */
    public final void refreshButtons() {
        super.rightCommand = new Button(Text.closeLabel(), new InventoryBackAction(this));
        super.leftCommand = new Button("Menu", new SlotListAction(this));
        if (((MenuItem)this.items.elementAt(this.selected)).usable) {
           super.centerCommand = new Button(Text.useLabel(), new UseItemAction(this));
        } else {
           super.centerCommand = null;
        }

    }

    public final void paint(Graphics g) {
        BaseScreen.drawBackground(g);
        MenuItem item = (MenuItem)this.items.elementAt(this.selected);
        Fonts.titleFont.drawString(g, Text.inventoryTitle(), GameCanvas.screenWidth / 2, 5, 3);
        // The icon name is centred at y 30, and the icon is drawn 10 pixels right of the text's
        // right edge.
        if (item.icon != null) {
            Fonts.smallFont.drawString(g, item.icon.name, GameCanvas.screenWidth / 2, 30, 3);
            item.icon.draw(g, GameCanvas.screenWidth / 2 + Fonts.smallFont.getWidth(item.icon.name) / 2 + 10, 30);
        }

        // Description lines are spaced 18 pixels apart from y 50; the rows below are placed by
        // item.offsetY and not by this count, so offsetY must leave room for them.
        for(int i = 0; i < item.lines.length; ++i) {
            Fonts.bodyFont.drawString(g, item.lines[i], GameCanvas.screenWidth / 2, 50 + i * 18, 3);
        }

        Fonts.bodyFont.drawString(g, Text.valueLabel() + ": " + item.value, GameCanvas.screenWidth / 2, item.offsetY + 53, 3);
        item.prize.draw(g, GameCanvas.screenWidth / 2 - 70 - 8, item.offsetY + 78 - 8);
        Fonts.smallFont.drawString(g, "1x " + item.prize.name, GameCanvas.screenWidth / 2 - 55, item.offsetY + 71, 0);
        Fonts.smallFont.drawString(g, item.done ? "1/1" : "0/1", GameCanvas.screenWidth / 2 + 70, item.offsetY + 71, 3);

        // images, labels and counts are indexed together, so labels and counts must be at least as
        // long as images; a null image still draws its text.
        for(int i = 0; i < item.images.length; ++i) {
            if (item.images[i] != null) {
                g.drawImage(item.images[i], GameCanvas.screenWidth / 2 - 70, item.offsetY + 97 + i * 18, 3);
            }

            Fonts.smallFont.drawString(g, item.labels[i], GameCanvas.screenWidth / 2 - 55, item.offsetY + 89 + i * 18, 0);
            Fonts.smallFont.drawString(g, item.counts[i], GameCanvas.screenWidth / 2 + 70, item.offsetY + 89 + i * 18, 3);
        }
        // Drawn after the content, so anything the base class paints sits on top.
        super.paint(g);

    }

    public final void selectCurrent() {
        this.items.elementAt(this.selected);
    }

    /**
     * Vector throws ArrayIndexOutOfBoundsException for an index outside its range.
     */
    public final MenuItem getItem(int index) {
        return (MenuItem)this.items.elementAt(index);
    }
}
