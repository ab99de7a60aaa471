/*
 * Right soft key of a ListScreen: cancels the join that screen still has pending.
 */
package unnamed;

final class RightCommandAction implements Action {
   private ListScreen owner;

   RightCommandAction(ListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      ListScreen.cancelPendingJoin(this.owner);
   }
}
