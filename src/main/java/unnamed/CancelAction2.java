/*
 * Dismisses the special-item prompt by clearing the shop screen's confirming flag and closing the
 * dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CancelAction2 implements Action {
    private UpgradeActions owner;

    CancelAction2(UpgradeActions owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.screen.confirming = false;
        GameCanvas.closeDialog();
    }
}
