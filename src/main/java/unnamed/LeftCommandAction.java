/*
 * Left soft-key action of the room list: calls the owner's onConfirm().
 */
package unnamed;

final class LeftCommandAction implements Action {
   private ListScreen owner;

   LeftCommandAction(ListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.onConfirm();
   }
}
