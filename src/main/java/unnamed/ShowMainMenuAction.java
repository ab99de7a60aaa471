/*
 * Closes the current dialog and moves the Loader to state 1. It hides the start panel, shows the
 * main panel and binds the right command to that panel's soft key.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowMainMenuAction implements Action {
    private Loader owner;

    ShowMainMenuAction(Loader owner) {
        this.owner = owner;
    }

    public final void run() {
        GameCanvas.closeDialog();
        this.owner.state = 1;
        this.owner.startPanel.visible = false;
        this.owner.mainPanel.visible = true;
        this.owner.rightCommand = this.owner.mainPanel.softKey;
    }
}
