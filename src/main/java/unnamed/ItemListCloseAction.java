/*
 * Leaves the item list: clears GameCanvas.activeScreen and re-enters the main menu.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ItemListCloseAction implements Action {
   ItemListCloseAction(ItemListScreen2 screen) {
   }

   public final void run() {
      GameCanvas.activeScreen = null;
      GameCanvas.mainMenu.onEnter();
   }
}
