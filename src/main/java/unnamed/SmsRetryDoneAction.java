package unnamed;

import selnoVo.GameCanvas;

final class SmsRetryDoneAction implements Action {
    SmsRetryDoneAction(ServerLink link) {
    }

    public final void execute() {
        GameCanvas.showInfo(Text.smsSent());
    }
}
