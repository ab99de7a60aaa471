package unnamed;

import selnoVo.GameCanvas;

final class SmsDoneAction implements Action {
    SmsDoneAction(ServerLink link) {
    }

    public final void execute() {
        GameCanvas.showInfo(Text.smsSent());
    }
}
