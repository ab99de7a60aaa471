/*
 * Closes the dialog, then shows the main menu when ListScreen.items is null, otherwise the room
 * list.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ContinueAction implements Action {
    ContinueAction(ServerLink link) {
    }

    public final void run() {
        GameCanvas.closeDialog();
        if (ListScreen.items == null) {
            GameCanvas.mainMenu.show();
        } else {
            GameCanvas.roomList.show();
        }

    }
}
