package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.util.Vector;

final class MainMenuAction2 implements Action {
	MainMenuAction2(Counter c) {
		owner = c;
	}

	final Counter owner;

	public final void run() {
		Vector vc = new Vector();
		Button b0 = new Button(Text.detailOptionLabel(), new DetailOptionAction(this));
		Button b = new Button(Text.amountLabel(),
				new ConfirmTradeAction(this));
		Button b1 = new Button(Text.sendLabel(), new ShowSendInputAction(
				this));
		Button b2 = new Button(Text.buyLabel(),
				new ShowInputAction(this));
		vc.addElement(b0);
		vc.addElement(b);
		if (owner.detail.id==TerrainMidlet.gameState.itemId) {
			vc.addElement(b1);
			vc.addElement(b2);
		}
		
		GameCanvas.listMenu.show(vc, 0);
	}
}
