/*
 * Makes the shared input dialog active again after ConfirmCodeAction's empty-input prompt, so the
 * user can retype.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowMainScreenAction implements Action
{
   ShowMainScreenAction(final ConfirmCodeAction confirmCodeAction)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.activeDialog = GameCanvas.inputDialog;
   }
}
