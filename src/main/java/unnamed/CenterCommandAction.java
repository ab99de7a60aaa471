/*
 * Runs the quick join of the list screen it was created for, via ListScreen.quickJoinRoom.
 */
package unnamed;

final class CenterCommandAction implements Action {
   private ListScreen owner;

   CenterCommandAction(ListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      ListScreen.quickJoinRoom(this.owner);
   }
}
