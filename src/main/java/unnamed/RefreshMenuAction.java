/*
 * Back action for the wheel screen: it shows the main menu and does not keep its Stats2 argument.
 */
package unnamed;

import selnoVo.GameCanvas;

final class RefreshMenuAction implements Action {
    RefreshMenuAction(Stats2 screen) {
    }

    public final void run() {
        GameCanvas.mainMenu.show();
    }
}
