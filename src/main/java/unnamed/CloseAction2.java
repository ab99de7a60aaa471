/*
 * Dismisses the Player kept by the RequestInputAction and then closes the dialog. It is the cancel
 * action for RequestInputAction's second input dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CloseAction2 implements Action
{
   private RequestInputAction request;

   CloseAction2(final RequestInputAction requestInputAction)
   {
      this.request = requestInputAction;
   }

   @Override
   public final void run()
   {
      request.mainMenu.dismiss();
      GameCanvas.closeDialog();
   }
}
