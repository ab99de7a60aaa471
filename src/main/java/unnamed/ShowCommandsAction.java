package unnamed;

import java.util.Vector;

/**
 * Builds and shows a command menu for the owner screen's mode.
 */
final class ShowCommandsAction implements Action {
    public final void run() {
        ItemListScreen owner = this.owner;
        Vector menuCommands = new Vector();
        // Mode 2 always offers add, but offers remove only when a valid row is selected, so remove
        // never reads past the list.
        if (owner.mode == 2) {
        	menuCommands.addElement(owner.addCommand);
            if (owner.selectedIndex >= 0 && owner.selectedIndex < owner.items.size()) {
            	menuCommands.addElement(owner.removeCommand);
            }
        } else {
        	// All other modes get the shared OK and extra commands.
        	menuCommands.addElement(owner.okCommand);
        	menuCommands.addElement(owner.extraCommand);
        }
        selnoVo.GameCanvas.listMenu.show(menuCommands, 0);
    }
    private ItemListScreen owner;

    ShowCommandsAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
