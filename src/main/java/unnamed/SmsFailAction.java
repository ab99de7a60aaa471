package unnamed;

import selnoVo.GameCanvas;

final class SmsFailAction implements Action {
    SmsFailAction(ServerLink link) {
    }

    public final void execute() {
        GameCanvas.showInfo(Text.smsFailed());
    }
}
