/*
 * Opens a yes/no prompt showing the selected unit's secondary price. Accepting runs
 * ConfirmSecondDetailAction, which buys with currency 1.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowSecondDetailAction implements Action {
   final ItemGridScreen screen;

   ShowSecondDetailAction(ItemGridScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      GameCanvas.showYesNo(Text.buyConfirmPrefix() + this.screen.selected.priceB + Text.secondaryCurrency(), new ConfirmSecondDetailAction(this));
   }
}
