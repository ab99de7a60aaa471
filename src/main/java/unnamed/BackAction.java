package unnamed;

import selnoVo.GameCanvas;

final class BackAction implements Action {
   BackAction(LevelListScreen screen) {
   }

   /** The inbox this closes (null for the other screens): it goes back to what it was opened over. */
   private Camera2 inbox;

   BackAction(Camera2 screen) {
      this.inbox = screen;
   }

   BackAction(ItemListScreen screen) {
   }

   public final void run() {
      if (this.inbox != null && this.inbox.subScreen == GameCanvas.game) {
         GameCanvas.game.onEnter();
         return;
      }
      GameCanvas.mainMenu.onEnter();
   }
}
