/*
 * When run, shows the smsFailed text in an info box.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SmsFailAction implements Action {
    SmsFailAction(ServerLink link) {
    }

    public final void run() {
        GameCanvas.showInfo(Text.smsFailed());
    }
}
