package unnamed;

import selnoVo.GameCanvas;

final class SmsRetryAction implements Action {
    SmsRetryAction(ServerLink link) {
    }

    public final void execute() {
        GameCanvas.showInfo(Text.smsFailed());
    }
}
