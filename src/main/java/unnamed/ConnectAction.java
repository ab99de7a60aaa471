package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class ConnectAction implements Callback {
    final ResultScreen owner;

    ConnectAction(ResultScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (GameCanvas.renderer == GameCanvas.loader) {
            GameCanvas.menu.open(Strings.connectPrompt(), new SubmitTextAction2(this), new CloseScreenAction(
                    this), 3);
            GameCanvas.currentScreen = GameCanvas.menu;
        } else {
            this.owner.controller.connect(TerrainMidlet.account.username);
        }
    }
}
