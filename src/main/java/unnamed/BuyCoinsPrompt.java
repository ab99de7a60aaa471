/*
 * Shows the currencyA balance in a confirmation prompt and hands it a BuyCoinsConfirm as the
 * action that does the purchase check.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class BuyCoinsPrompt implements Action {
    BuyCoinsPrompt(SpriteSheet spriteSheet) {
    }
    public final void run() {
        GameCanvas.showConfirm(String.valueOf(Text.balancePrefix()) + TerrainMidlet.gameState.currencyA + Text.coinUnit(), new BuyCoinsConfirm(this));
    }
}
