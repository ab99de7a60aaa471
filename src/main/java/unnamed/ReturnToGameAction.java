/*
 * Only closes the dialog; it is the Cancel button of confirmAction.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ReturnToGameAction implements Action {
    ReturnToGameAction(ServerLink link) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
