/*
 * Menu command of the list screen: shows a pop-up with reload-page and next-page entries, whose
 * actions reach the Counter through this object's owner field.
 */
package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

final class SideMenuAction implements Action {
	 SideMenuAction(Counter counter) {
		 owner = counter;
	}
		/**
		 * Screen whose side field gives the current page.
		 */
		final Counter owner;
	public final void run() {
		Vector buttons = new Vector();
		Button reloadButton = new Button(Text.reloadPageLabel(), new SideLeftAction(this));
		Button nextButton = new Button(Text.nextPageLabel(), new SideRightAction(this));
		buttons.addElement(reloadButton);
		buttons.addElement(nextButton);
		GameCanvas.listMenu.show(buttons, 0);
	}
}
