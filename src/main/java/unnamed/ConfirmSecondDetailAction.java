/*
 * Runs once the player accepts a secondary-currency item purchase. It shows a wait message, then
 * asks the network client to buy the grid's selected item, passing currency 1 rather than 0.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ConfirmSecondDetailAction implements Action {
   private ShowSecondDetailAction source;

   ConfirmSecondDetailAction(ShowSecondDetailAction source) {
      this.source = source;
   }

   public final void run() {
      GameCanvas.showInfo(Text.waitMessage());
      NetworkClient client = NetworkClient.getInstance();
      byte kind = 0;
      // The unit id is narrowed to a short, which is what buyItem takes.
      short itemId = (short)this.source.screen.selectedItem().id;
      byte currency = 1;
      client.buyItem(kind, null, itemId, currency);
   }
}
