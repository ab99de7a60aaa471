/*
 * This is the first step of a two-field entry. It stores the input dialog's text in values[0],
 * then reopens the input dialog labelled labels[1]. That dialog's confirm action is a RequestInfo
 * carrying the same arrays, and its cancel action is CloseAction2. If the input is empty, a prompt
 * appears that returns the user to the input dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class RequestInputAction implements Action
{
   /**
    * This field is package-visible so that CloseAction2 can dismiss this Player when the second
    * step is cancelled.
    */
   final Player mainMenu;
   private final String[] values;
   private final String[] labels;

   RequestInputAction(final Player mainMenu, final String[] values, final String[] labels)
   {
      this.mainMenu = mainMenu;
      this.values = values;
      this.labels = labels;
   }

   @Override
   public final void run()
   {
      if (GameCanvas.inputDialog.panel.getText().equals(""))
      {
         GameCanvas.showConfirm(Text.enterName(), new ShowMainScreenAction2(this));
         return;
      }
      values[0] = GameCanvas.inputDialog.panel.getText();
      GameCanvas.inputDialog.open(labels[1], new RequestInfo(this, values, labels), new CloseAction2(this), 2);
      GameCanvas.activeDialog = GameCanvas.inputDialog;
   }
}
