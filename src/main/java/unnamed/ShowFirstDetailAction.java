/*
 * Opens a yes/no prompt showing the selected unit's primary price. Accepting runs
 * ConfirmFirstDetailAction, which buys with currency 0.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowFirstDetailAction implements Action {
   final ItemGridScreen screen;

   ShowFirstDetailAction(ItemGridScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      GameCanvas.showYesNo(Text.buyConfirmPrefix() + this.screen.selected.priceA + Text.primaryCurrency(), new ConfirmFirstDetailAction(this));
   }
}
