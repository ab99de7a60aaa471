/*
 * Menu action of the area list: has ItemListScreen2 rebuild its list for that screen.
 */
package unnamed;

final class ItemListMenuAction implements Action {
   private ItemListScreen2 owner;

   ItemListMenuAction(ItemListScreen2 owner) {
      this.owner = owner;
   }

   public final void run() {
      ItemListScreen2.refreshList(this.owner);
   }
}
