/*
 * Asks the result screen's controller to refresh; the owner is kept only to reach that controller.
 */
package unnamed;

final class RefreshAction3 implements Action {
    private ResultScreen owner;

    RefreshAction3(ResultScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.controller.refresh();
    }
}
