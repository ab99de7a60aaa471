/*
 * Closes the current dialog; the Inventory passed to the constructor is not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CloseAction3 implements Action
{
   CloseAction3(final Inventory inventory)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.closeDialog();
   }
}
