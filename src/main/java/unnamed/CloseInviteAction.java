package unnamed;

import selnoVo.GameCanvas;

/** Back from the invite list (ItemListScreen mode 3, opened over the room) to the room. */
final class CloseInviteAction implements Action {
   CloseInviteAction(ItemListScreen list) {
   }

   public final void run() {
      GameCanvas.roomScreen.onEnter();
   }
}
