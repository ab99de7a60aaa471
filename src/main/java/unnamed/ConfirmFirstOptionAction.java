/*
 * Runs once the player accepts a primary-currency level purchase. It sends buyLevel with kind 1,
 * currency 0 and the id of the level selected on the list. No wait message is shown first.
 */
package unnamed;

final class ConfirmFirstOptionAction implements Action {
   private FirstOptionAction source;

   ConfirmFirstOptionAction(FirstOptionAction source) {
      this.source = source;
   }

   public final void run() {
      NetworkClient client = NetworkClient.getInstance();
      byte kind = 1;
      byte currency = 0;
      int levelId = this.source.screen.selectedItem().id;
      client.buyLevel(kind, currency, levelId);
   }
}
