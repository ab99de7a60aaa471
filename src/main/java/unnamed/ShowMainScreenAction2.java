/*
 * Makes the shared input dialog active again after RequestInputAction's empty-name prompt, so the
 * user can retype.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowMainScreenAction2 implements Action
{
   ShowMainScreenAction2(final RequestInputAction requestInputAction)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.activeDialog = GameCanvas.inputDialog;
   }
}
