/*
 * Builds one Button per entry of Player.labels[7], each running a RankCategoryAction with that
 * entry's index, and opens them in GameCanvas.listMenu at position 0.
 */
package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

/** "Other" in a ranking list: the other ranking categories (Player.labels[7]). */
final class ExtraAction implements Action {
    final ItemListScreen owner;

    ExtraAction(ItemListScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        Vector categories = new Vector();
        for (int i = 0; i < Player.labels[7].length; i++) {
            // The index is passed as a byte, so it stays exact only for the first 128 entries.
            categories.addElement(new Button(Player.labels[7][i], new RankCategoryAction(this, (byte) i)));
        }
        GameCanvas.listMenu.show(categories, 0);
    }
}
