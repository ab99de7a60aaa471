/*
 * Next-page entry: requests page side + 1 and shows a page-request message.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SideRightAction implements Action {
	SideRightAction(SideMenuAction sideMenu) {
		menu = sideMenu;
	}

	private SideMenuAction menu;

	public final void run() {
		// The byte cast wraps, so side 127 requests page -128.
		NetworkClient.getInstance().requestPage((byte) (menu.owner.side + 1));
		GameCanvas.showInfo(Text.pageRequestText());
	}
}
