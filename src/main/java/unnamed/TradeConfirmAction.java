/*
 * On yes, reports that the request was sent, zeroes the unit's count, and sends a trade carrying
 * the unit id and quantity narrowed to bytes.
 */
package unnamed;

import selnoVo.GameCanvas;

final class TradeConfirmAction implements Action {
    private TradeAction owner;

    TradeConfirmAction(TradeAction owner) {
        this.owner = owner;
    }

    public final void run() {
        GameCanvas.showInfo(Text.requestSentText());
        this.owner.screen.currentItem().count = 0;
        NetworkClient.getInstance().sendTrade((byte) 1, (byte) 0, (byte) this.owner.screen.currentItem().id, (byte) this.owner.screen.quantity);
    }
}
