/*
 * Closes the current dialog; OpenDetailAction2 uses it for the detail dialog's back button.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CloseAction4 implements Action
{
   CloseAction4(final Camera2 camera2)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.closeDialog();
   }
}
