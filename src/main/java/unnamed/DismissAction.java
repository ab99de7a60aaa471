/*
 * Dismisses the given Player first, and only then closes the current dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class DismissAction implements Action
{
   private Player player;

   DismissAction(final Player player)
   {
      this.player = player;
   }

   @Override
   public final void run()
   {
      player.dismiss();
      GameCanvas.closeDialog();
   }
}
