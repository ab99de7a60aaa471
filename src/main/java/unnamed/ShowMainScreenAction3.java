/*
 * Makes the shared input dialog active again after GiftCodeAction's empty-code prompt, so the user
 * can retype.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowMainScreenAction3 implements Action
{
   ShowMainScreenAction3(final GiftCodeAction giftCodeAction)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.activeDialog = GameCanvas.inputDialog;
   }
}
