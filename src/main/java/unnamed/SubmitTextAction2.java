/*
 * Submit handler for the connect prompt: it reads the input dialog's text and connects with it
 * through the owning ConnectAction's result-screen controller. Empty text does nothing.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SubmitTextAction2 implements Action {
    private ConnectAction owner;

    SubmitTextAction2(ConnectAction owner) {
        this.owner = owner;
    }

    public final void run() {
        String text;
        if ((text = GameCanvas.inputDialog.panel.getText()).equals("")) {
            return;
        }

        this.owner.owner.controller.connect(text);
    }
}
