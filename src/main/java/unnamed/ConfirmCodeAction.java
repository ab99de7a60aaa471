/*
 * Checks a repeated password typed into the shared input dialog against the first entry and sends
 * the pair when they match. credentials[0] and credentials[1] are filled earlier, and this action
 * stores the repeat in credentials[2].
 */
package unnamed;

import selnoVo.GameCanvas;

final class ConfirmCodeAction implements Action
{
   private final String[] credentials;

   ConfirmCodeAction(final RequestInfo info, final String[] credentials)
   {
      this.credentials = credentials;
   }

   @Override
   public final void run()
   {
      // If the input is empty, a prompt appears whose action makes the input dialog active again,
      // so the user can retype.
      if (GameCanvas.inputDialog.panel.getText().equals(""))
      {
         GameCanvas.showConfirm(Text.reenterPasswordPrompt(), new ShowMainScreenAction(this));
         return;
      }
      credentials[2] = GameCanvas.inputDialog.panel.getText();
      // Only on a match are the values sent and the dialog closed. On a mismatch the input dialog
      // stays open behind the notice.
      if (credentials[2].equals(credentials[1]))
      {
         NetworkClient.getInstance().send(credentials[0], credentials[1]);
         GameCanvas.closeDialog();
         GameCanvas.showInfo(Text.saved());
      }
      else
         GameCanvas.showInfo(Text.passwordMismatchText());
   }
}
