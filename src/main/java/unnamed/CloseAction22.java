/*
 * Closes the current dialog. GiftCodeAction uses it as the cancel action for its second input
 * dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CloseAction22 implements Action
{
   CloseAction22(final GiftCodeAction giftcodeAction)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.closeDialog();
   }
}
