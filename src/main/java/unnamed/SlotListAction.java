/*
 * Opens a list with one button per inventory item, labelled with the slot text and a 1-based
 * number, while each SlotSelectAction keeps the 0-based index. For example, the third button reads
 * the slot label plus 3 and selects index 2.
 */
package unnamed;

import selnoVo.GameCanvas;
import java.util.Vector;

final class SlotListAction implements Action {
	final InventoryScreen screen;

	SlotListAction(InventoryScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Vector cmds = new Vector();
		for (int i = 0; i < screen.items.size(); i++) {
			Button btn = new Button(new StringBuffer(String.valueOf(Text.slotLabel())).append(" ").append(i + 1).toString(), new SlotSelectAction(this, i));
			cmds.addElement(btn);
		}
		GameCanvas.listMenu.show(cmds, 0);
	}
}
