/*
 * Accepts the special-item prompt: sets confirming, closes the dialog, then reruns the screen's
 * left command so it takes its confirming branch.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ConfirmAction2 implements Action {
    private UpgradeActions owner;

    ConfirmAction2(UpgradeActions owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.screen.confirming = true;
        GameCanvas.closeDialog();
        this.owner.screen.leftCommand.action.run();
    }
}
