/*
 * Back button: while the quantity panel is open it only closes the panel; otherwise it finishes
 * the upgrade screen.
 */
package unnamed;

final class ToggleAction implements Action {
    private UpgradeScreen screen;

    ToggleAction(UpgradeScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (this.screen.confirming) {
            this.screen.confirming = false;
        } else {
            this.screen.finished = true;
        }
    }
}
