package unnamed;

import selnoVo.GameCanvas;

final class RefreshMenuAction implements Callback {
    RefreshMenuAction(Stats2 screen) {
    }

    public final void execute() {
        GameCanvas.player.show();
    }
}
