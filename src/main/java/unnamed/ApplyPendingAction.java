/*
 * Dismisses the Player reached through the RequestInfo's input action, and then closes the current
 * dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ApplyPendingAction implements Action
{
   private RequestInfo owner;

   ApplyPendingAction(final RequestInfo data)
   {
      this.owner = data;
   }

   @Override
   public final void run()
   {
      owner.inputAction.mainMenu.dismiss();
      GameCanvas.closeDialog();
   }
}
