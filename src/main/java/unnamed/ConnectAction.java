/*
 * On the login screen this opens the shared input dialog with the connect prompt, a
 * SubmitTextAction2 that connects with the typed text, and a CloseScreenAction to cancel. On any
 * other screen it connects at once with the stored game-state name.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class ConnectAction implements Action {
    final ResultScreen owner;

    ConnectAction(ResultScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        if (GameCanvas.activeScreen == GameCanvas.loginScreen) {
            GameCanvas.inputDialog.open(Text.connectPrompt(), new SubmitTextAction2(this), new CloseScreenAction(
                    this), 3);
            GameCanvas.activeDialog = GameCanvas.inputDialog;
        } else {
            this.owner.controller.connect(TerrainMidlet.gameState.name);
        }
    }
}
