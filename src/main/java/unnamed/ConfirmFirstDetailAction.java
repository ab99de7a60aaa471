/*
 * Runs once the player accepts a primary-currency item purchase. It shows a wait message, then
 * asks the network client to buy the item selected on the grid, passing currency 0 and no second
 * argument.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ConfirmFirstDetailAction implements Action {
   private ShowFirstDetailAction source;

   ConfirmFirstDetailAction(ShowFirstDetailAction source) {
      this.source = source;
   }

   public final void run() {
      GameCanvas.showInfo(Text.waitMessage());
      NetworkClient client = NetworkClient.getInstance();
      byte kind = 0;
      // The unit id is narrowed to a short, which is what buyItem takes.
      short itemId = (short)this.source.screen.selectedItem().id;
      byte currency = 0;
      client.buyItem(kind, null, itemId, currency);
   }
}
