/*
 * Only closes the dialog; it is the Close button of confirmDownload.
 */
package unnamed;

import selnoVo.GameCanvas;

final class RefreshAction implements Action {
    RefreshAction(ServerLink link) {
    }

    public final void run() {
        GameCanvas.closeDialog();
    }
}
