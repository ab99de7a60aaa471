/*
 * Opens a yes/no purchase prompt for the selected level. Answering yes runs
 * ConfirmSecondOptionAction, which buys with the secondary currency.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SecondOptionAction implements Action {
   final LevelListScreen screen;

   SecondOptionAction(LevelListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      GameCanvas.showYesNo(Text.confirmBuyMessage(), new ConfirmSecondOptionAction(this));
   }
}
