/*
 * Gem counterpart of the coin purchase: checks currencyB against priceGems for the selected entry,
 * then sends a request with type 1 or reports insufficient funds.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class BuyGemsConfirm implements Action {
    BuyGemsConfirm(BuyGemsPrompt prompt) {
    }

    public final void run() {
        if (TerrainMidlet.gameState.currencyB >= SpriteSheet.priceGems[SpriteSheet.selectedIndex]) {
            // The same indexBase offset as the coin path applies; only the trailing type byte
            // differs.
            NetworkClient.getInstance().buyClass((byte)(SpriteSheet.selectedIndex - SpriteSheet.indexBase), (byte)1);
            GameCanvas.showText(Text.requestSentMessage());
            return;
        }
        GameCanvas.showInfo(Text.notEnoughFundsMessage());
    }
}
