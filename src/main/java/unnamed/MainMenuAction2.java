/*
 * Menu command of the detail screen: pops up a list with join and members entries, and adds send
 * and buy entries only when the shown item's id equals gameState.ownClanId. Each entry action gets
 * this object and reads the screen through owner.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.util.Vector;

final class MainMenuAction2 implements Action {
	MainMenuAction2(Counter screen) {
		owner = screen;
	}

	/**
	 * Detail screen whose item and side the entry actions read.
	 */
	final Counter owner;

	public final void run() {
		Vector items = new Vector();
		Button joinButton = new Button(Text.joinLabel(), new DetailOptionAction(this));
		Button membersButton = new Button(Text.membersLabel(),
				new ConfirmTradeAction(this));
		Button donateAButton = new Button(Text.sendLabel(), new ShowSendInputAction(
				this));
		Button donateBButton = new Button(Text.buyLabel(),
				new ShowInputAction(this));
		items.addElement(joinButton);
		items.addElement(membersButton);
		if (owner.detail.id==TerrainMidlet.gameState.ownClanId) {
			items.addElement(donateAButton);
			items.addElement(donateBButton);
		}
		
		GameCanvas.listMenu.show(items, 0);
	}
}
