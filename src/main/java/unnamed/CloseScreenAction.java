/*
 * Cancel handler for the connect prompt: it closes the open dialog and ignores its ConnectAction
 * argument.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CloseScreenAction implements Action {
    CloseScreenAction(ConnectAction action) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
