/*
 * Select action of the area list: hands the choice to the owner's onSelect().
 */
package unnamed;

final class ItemListSelectAction implements Action {
   private ItemListScreen2 owner;

   ItemListSelectAction(ItemListScreen2 owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.onSelect();
   }
}
