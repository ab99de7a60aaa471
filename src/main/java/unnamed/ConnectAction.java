package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class ConnectAction implements Action {
    final ResultScreen owner;

    ConnectAction(ResultScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        if (GameCanvas.renderer == GameCanvas.loader) {
            GameCanvas.menu.open(Text.connectPrompt(), new SubmitTextAction2(this), new CloseScreenAction(
                    this), 3);
            GameCanvas.currentScreen = GameCanvas.menu;
        } else {
            this.owner.controller.connect(TerrainMidlet.gameState.name);
        }
    }
}
