package unnamed;

import selnoVo.GameCanvas;

/**
 * "Join" in the clan detail menu: asks to join the clan shown, as a contribution of nothing
 * (Protocol GROUP_FUNDS, amount 0). The server answers with a message, the new profile and the detail.
 */
final class DetailOptionAction implements Action {
    DetailOptionAction(MainMenuAction2 menu) {
    }

    public final void run() {
        GameCanvas.showCancel(Text.waitText());
        NetworkClient.getInstance().sendAmount((byte) 0, 0);
    }
}
