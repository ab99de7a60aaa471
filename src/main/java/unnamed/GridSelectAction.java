/*
 * Runs the owning ImageGrid's onSelect when the action fires.
 */
package unnamed;

final class GridSelectAction implements Action {
   private ImageGrid owner;

   GridSelectAction(ImageGrid owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.onSelect();
   }
}
