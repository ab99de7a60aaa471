/*
 * Reload entry: requests again the page stored in the Counter's side and shows a page-request
 * message.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SideLeftAction implements Action {
	SideLeftAction(SideMenuAction sideMenu) {
		menu = sideMenu;
	}

	private SideMenuAction menu;

	public final void run() {
		NetworkClient.getInstance().requestPage(menu.owner.side);
		GameCanvas.showInfo(Text.pageRequestText());
	}
}
