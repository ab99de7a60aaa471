package unnamed;

import selnoVo.GameCanvas;

final class BackAction implements Action {
   BackAction(LevelListScreen screen) {
   }

   BackAction(Camera2 screen) {
   }

   BackAction(ItemListScreen screen) {
   }

   public final void run() {
      GameCanvas.player.onEnter();
   }
}
