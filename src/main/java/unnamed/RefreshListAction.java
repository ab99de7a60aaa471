/*
 * Refreshes GameCanvas.mainMenu. Shop uses it as its close command; the Shop argument is not
 * stored.
 */
package unnamed;

import selnoVo.GameCanvas;

final class RefreshListAction implements Action
{
   RefreshListAction(final Shop shop)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.mainMenu.refresh();
   }
}
