/*
 * Makes the shared input dialog active again after SubmitCardAction's empty-input prompt, so the
 * user can retype.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowMainScreenAction4 implements Action
{
   ShowMainScreenAction4(final SubmitCardAction submitCardAction)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.activeDialog = GameCanvas.inputDialog;
   }
}
