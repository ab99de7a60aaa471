/*
 * Opens the shared list menu with the item grid's two buy buttons, primary first, passing 0 as the
 * menu's second argument. The grid screen passed in is not stored.
 */
package unnamed;

import java.util.Vector;

final class OpenGridMenuAction implements Action {
    private final Button firstButton;
    private final Button secondButton;

    OpenGridMenuAction(ItemGridScreen parent, Button first, Button second) {
        this.firstButton = first;
        this.secondButton = second;
    }

    public final void run() {
        Vector menuItems = new Vector();
        menuItems.addElement(this.firstButton);
        menuItems.addElement(this.secondButton);
        selnoVo.GameCanvas.listMenu.show(menuItems, 0);
    }
}
