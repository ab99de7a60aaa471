/*
 * Shows the smsSent text when run, the same as SmsDoneAction.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SmsRetryDoneAction implements Action {
    SmsRetryDoneAction(ServerLink link) {
    }

    public final void run() {
        GameCanvas.showInfo(Text.smsSent());
    }
}
