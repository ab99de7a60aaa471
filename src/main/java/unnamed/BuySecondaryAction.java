/*
 * Buys the selected shop item in currency 1, passing the shared amount to the owner screen's
 * purchase.
 */
package unnamed;

final class BuySecondaryAction implements Action {
    private UpgradeActions owner;

    BuySecondaryAction(UpgradeActions owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.screen.purchase((byte) 1, UpgradeScreen.getSelectedItem().id, (byte) UpgradeScreen.amount);
    }
}
