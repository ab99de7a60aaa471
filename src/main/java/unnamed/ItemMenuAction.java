package unnamed;

import selnoVo.GameCanvas;
import java.util.Vector;

final class ItemMenuAction implements Callback {
	final Assets2 deck;

	ItemMenuAction(Assets2 deck) {
		this.deck = deck;
	}

	public final void run() {
		Command2 extendBtn = new Command2(Strings.extendLabel(), new ExtendAction(this));
		Command2 checkBtn = new Command2(Strings.checkLabel(), new CheckItemsAction(this));
		String modeLabel = !deck.useCurrent ? Strings.modeOffLabel() : Strings.modeOnLabel();
		Command2 toggleBtn = new Command2(modeLabel, new ToggleModeAction(this));
		Vector cmds = new Vector();
		if (deck.equipList.size() != 0) {
			if (deck.getSelectedItem().expiry == 0) {
				cmds.addElement(new Command2("Gia hạn", new OpenDetailAction(this)));
			}
			cmds.addElement(extendBtn);
		}
		cmds.addElement(checkBtn);
		GameCanvas.listMenu.show(cmds, 0);
	}
}
