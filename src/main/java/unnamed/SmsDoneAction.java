/*
 * When run, shows the smsSent text in an info box.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SmsDoneAction implements Action {
    SmsDoneAction(ServerLink link) {
    }

    public final void run() {
        GameCanvas.showInfo(Text.smsSent());
    }
}
