/*
 * Back action of the item grid screen: ends that screen through its finish().
 */
package unnamed;

final class ItemGridBackAction implements Action {
    private ItemGridScreen owner;

    ItemGridBackAction(ItemGridScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.finish();
    }
}
