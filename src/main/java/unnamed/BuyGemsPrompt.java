/*
 * Shows the currencyB balance in a confirmation prompt and hands it a BuyGemsConfirm as the action
 * that does the gem purchase check.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class BuyGemsPrompt implements Action {
    BuyGemsPrompt(SpriteSheet spriteSheet) {
    }
    public final void run() {
        GameCanvas.showConfirm(String.valueOf(Text.balancePrefix()) + TerrainMidlet.gameState.currencyB + Text.gemUnit(), new BuyGemsConfirm(this));
    }
}
