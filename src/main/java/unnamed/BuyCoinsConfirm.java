/*
 * Last step of buying the selected entry with currencyA: compares the balance to the entry's coin
 * price, then either sends a purchase request with type 0 or reports insufficient funds.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class BuyCoinsConfirm implements Action {
    BuyCoinsConfirm(BuyCoinsPrompt prompt) {
    }

    public final void run() {
        if (TerrainMidlet.gameState.currencyA >= SpriteSheet.priceCoins[SpriteSheet.selectedIndex]) {
            // The index is sent relative to indexBase, so selectedIndex 5 with indexBase 3 sends
            // 2.
            NetworkClient.getInstance().buyClass((byte)(SpriteSheet.selectedIndex - SpriteSheet.indexBase), (byte)0);
            GameCanvas.showText(Text.requestSentMessage());
            return;
        }
        GameCanvas.showInfo(Text.notEnoughFundsMessage());
    }
}
