package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

final class SideMenuAction implements Action {
	 SideMenuAction(Counter o) {
		 owner = o;
	}
		final Counter owner;
	public final void run() {
		Vector vc = new Vector();
		Button b1 = new Button(Text.reloadPageLabel(), new SideLeftAction(this));
		Button b2 = new Button(Text.nextPageLabel(), new SideRightAction(this));
		vc.addElement(b1);
		vc.addElement(b2);
		GameCanvas.listMenu.show(vc, 0);
	}
}
