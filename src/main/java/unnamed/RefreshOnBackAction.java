/*
 * Refreshes GameCanvas.mainMenu when run; the Inventory argument is not stored.
 */
package unnamed;

import selnoVo.GameCanvas;

final class RefreshOnBackAction implements Action
{
   RefreshOnBackAction(final Inventory inventory)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.mainMenu.refresh();
   }
}
