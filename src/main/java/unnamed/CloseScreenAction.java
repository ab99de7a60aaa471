package unnamed;

import selnoVo.GameCanvas;

final class CloseScreenAction implements Callback {
    CloseScreenAction(ConnectAction action) {
    }

    public final void execute() {
        GameCanvas.closeDialog();
    }
}
