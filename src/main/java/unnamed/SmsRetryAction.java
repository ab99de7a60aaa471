/*
 * Shows the smsFailed text when run, the same as SmsFailAction.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SmsRetryAction implements Action {
    SmsRetryAction(ServerLink link) {
    }

    public final void run() {
        GameCanvas.showInfo(Text.smsFailed());
    }
}
