/*
 * Builds the item popup. When equipList is non-empty, it adds an entry leading to OpenDetailAction
 * if the selected item's expiryTime is 0, then the Extend button. The Check button is added in
 * every case.
 */
package unnamed;

import selnoVo.GameCanvas;
import java.util.Vector;

final class ItemMenuAction implements Action {
	final Assets2 deck;

	ItemMenuAction(Assets2 deck) {
		this.deck = deck;
	}

	public final void run() {
		Button extendBtn = new Button(Text.extendLabel(), new ExtendAction(this));
		Button checkBtn = new Button(Text.checkLabel(), new CheckItemsAction(this));
		// The label reflects the current value of deck.useCurrent.
		String modeLabel = !deck.useCurrent ? Text.modeOffLabel() : Text.modeOnLabel();
		Button toggleBtn = new Button(modeLabel, new ToggleModeAction(this));
		Vector cmds = new Vector();
		if (deck.equipList.size() != 0) {
			if (deck.getSelectedItem().expiryTime == 0) {
				cmds.addElement(new Button("Gia hạn", new OpenDetailAction(this)));
			}
			cmds.addElement(extendBtn);
		}
		cmds.addElement(checkBtn);
		GameCanvas.listMenu.show(cmds, 0);
	}
}
