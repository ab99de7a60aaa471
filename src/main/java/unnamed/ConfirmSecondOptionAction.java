/*
 * Runs once the player accepts a secondary-currency level purchase. It sends buyLevel with kind 1,
 * currency 1 and the id of the level selected on the list.
 */
package unnamed;

final class ConfirmSecondOptionAction implements Action {
   private SecondOptionAction source;

   ConfirmSecondOptionAction(SecondOptionAction source) {
      this.source = source;
   }

   public final void run() {
      NetworkClient client = NetworkClient.getInstance();
      byte kind = 1;
      byte currency = 1;
      int levelId = this.source.screen.selectedItem().id;
      client.buyLevel(kind, currency, levelId);
   }
}
