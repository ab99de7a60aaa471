/*
 * This is the second step of GiftCodeAction. It stores the input dialog's text in values[1], sends
 * code with both values, and shows the saved notice. If the input is empty, a prompt appears that
 * returns the user to the input dialog. values[0] must already hold the first entry, which
 * GiftCodeAction writes before opening this step.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SubmitCardAction implements Action
{
   private final String[] values;
   private final String code;

   SubmitCardAction(final GiftCodeAction giftCodeAction, final String[] values, final String code)
   {
      this.values = values;
      this.code = code;
   }

   @Override
   public final void run()
   {
      if (GameCanvas.inputDialog.panel.getText().equals(""))
      {
         GameCanvas.showConfirm(Text.enterCard(), new ShowMainScreenAction4(this));
         return;
      }

      values[1] = GameCanvas.inputDialog.panel.getText();
      ("String card= " + code).toString();
      // The input dialog is not closed here; only the saved notice is shown.
      NetworkClient.getInstance().send(code, values[0], values[1]);
      GameCanvas.showInfo(Text.saved());
   }
}
