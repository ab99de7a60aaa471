/*
 * Shows a cancellable message and sends a selectClass request; unlike the buy path, it sends
 * selectedIndex without subtracting indexBase.
 */
package unnamed;

import selnoVo.GameCanvas;

final class UnlockAction implements Action {
    UnlockAction(SpriteSheet spriteSheet) {
    }

    public final void run() {
        GameCanvas.showCancel(Text.selectingMessage());
        NetworkClient.getInstance().selectClass((byte)SpriteSheet.selectedIndex);
    }
}
