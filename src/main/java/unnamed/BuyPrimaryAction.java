/*
 * Buys the selected shop item in currency 0, passing the shared amount to the owner screen's
 * purchase.
 */
package unnamed;

final class BuyPrimaryAction implements Action {
    private UpgradeActions owner;

    BuyPrimaryAction(UpgradeActions owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.screen.purchase((byte) 0, UpgradeScreen.getSelectedItem().id, (byte) UpgradeScreen.amount);
    }
}
