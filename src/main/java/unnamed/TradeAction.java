/*
 * Builds a purchase confirmation from the current unit's priceA and shows a yes/no dialog whose
 * yes runs TradeConfirmAction.
 */
package unnamed;

import selnoVo.GameCanvas;

final class TradeAction implements Action {
    final ItemListScreen3 screen;

    TradeAction(ItemListScreen3 screen) {
        this.screen = screen;
    }

    public final void run() {
        String message;
        // Equippable units show priceA times the chosen quantity, for example 30 × 4 = 120; other
        // units show the single price.
        if (this.screen.currentItem().canEquip) {
            message = (new StringBuffer()).append(Text.buyConfirmPrefix()).append(this.screen.current.priceA * this.screen.quantity).append(" ").append(Text.currencyAUnit()).toString();
        } else {
            message = (new StringBuffer()).append(Text.buyConfirmPrefix()).append(this.screen.current.priceA).append(" ").append(Text.currencyAUnit()).toString();
        }

        GameCanvas.showYesNo(message, new TradeConfirmAction(this));
    }
}
