package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

/** A menu of the offer screen: refresh the screen under it, or close the dialog. */
final class WorldMapMenu implements Action {
    WorldMapMenu(InventoryScreen screen) {
    }

    public final void run() {
        Vector items = new Vector();
        items.addElement(new Button(Text.reloadPageLabel(), new RefreshAction2(this)));
        items.addElement(new Button(Text.closeLabel(), new ClearAction(this)));
        GameCanvas.listMenu.show(items, 0);
    }
}
