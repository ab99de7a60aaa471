/*
 * Collects a gift code from the shared input dialog into values[0]. When code is " giftcode", it
 * sends at once with an empty second value. For any other code it opens a second input dialog,
 * labelled labels[1], whose SubmitCardAction fills values[1] and sends everything. If the input is
 * empty, a prompt appears that returns the user to the input dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class GiftCodeAction implements Action
{
   private final String[] values;
   private final String code;
   private final String[] labels;

   GiftCodeAction(final Inventory inventory, final String[] values, final String code, final String[] labels)
   {
      this.values = values;
      this.code = code;
      this.labels = labels;
   }

   @Override
   public final void run()
   {
      if (GameCanvas.inputDialog.panel.getText().equals(""))
      {
         GameCanvas.showConfirm(Text.enterGiftCode(), new ShowMainScreenAction3(this));
         return;
      }
      values[0] = GameCanvas.inputDialog.panel.getText();
      // The comparison includes the leading space, so "giftcode" without the space takes the
      // two-step branch.
      if (code.equals(" giftcode"))
      {
         ("String card= " + code).toString();
         NetworkClient.getInstance().send(code, values[0], "");
         GameCanvas.showInfo(Text.saved());
      }
      else
      {
         GameCanvas.inputDialog.open(labels[1], new SubmitCardAction(this, values, code), new CloseAction22(this), 1);
         // The reopened input dialog must also become the active dialog, or it would not be shown.
         GameCanvas.activeDialog = GameCanvas.inputDialog;
      }
   }
}
