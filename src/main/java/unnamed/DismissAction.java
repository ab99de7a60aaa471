package unnamed;

import selnoVo.GameCanvas;

final class DismissAction implements Action
{
   private Player request;

   DismissAction(final Player completeModel)
   {
      this.request = completeModel;
   }

   @Override
   public final void run()
   {
      request.dismiss();
      GameCanvas.closeDialog();
   }
}
