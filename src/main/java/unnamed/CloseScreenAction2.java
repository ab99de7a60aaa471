/*
 * Closes the current dialog; the Player passed to the constructor is not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CloseScreenAction2 implements Action
{
   CloseScreenAction2(final Player player)
   {
   }

   @Override
   public final void run()
   {
      GameCanvas.closeDialog();
   }
}
