package unnamed;

import selnoVo.GameCanvas;

final class BackAction implements Action {
   BackAction(LevelListScreen screen) {
   }

   public final void run() {
      GameCanvas.player.onEnter();
   }
}
