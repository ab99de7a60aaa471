/*
 * Returns from the map grid by re-entering the room screen.
 */
package unnamed;

import selnoVo.GameCanvas;

final class GridCloseAction implements Action {
   GridCloseAction(ImageGrid grid) {
   }

   public final void run() {
      GameCanvas.roomScreen.onEnter();
   }
}
