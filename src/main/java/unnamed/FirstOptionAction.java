/*
 * Opens a yes/no purchase prompt for the selected level. Answering yes runs
 * ConfirmFirstOptionAction, which buys with the primary currency.
 */
package unnamed;

import selnoVo.GameCanvas;

final class FirstOptionAction implements Action {
   final LevelListScreen screen;

   FirstOptionAction(LevelListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      GameCanvas.showYesNo(Text.confirmBuyMessage(), new ConfirmFirstOptionAction(this));
   }
}
