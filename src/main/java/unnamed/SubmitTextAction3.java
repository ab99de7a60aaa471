/*
 * Sends the input dialog's text as the answer for the selected Camera2 item. It then marks the
 * item completed, so paint shows status icon 0, shows the submitted notice and sets
 * messageCooldown to 100. selectedIndex must be valid. Empty text returns silently with nothing
 * sent.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SubmitTextAction3 implements Action
{
   private Camera2 screen;

   SubmitTextAction3(final Camera2 screen)
   {
      this.screen = screen;
   }

   @Override
   public final void run()
   {
      final MissionItem item = (MissionItem) screen.items.elementAt(screen.selectedIndex);
      final String answer = GameCanvas.inputDialog.panel.getText();
      if (answer.length() == 0)
         return;
      NetworkClient.getInstance().answerInbox(item.id, answer);
      item.completed = true;
      GameCanvas.showInfo(Text.submitted());
      GameCanvas.messageCooldown = 100;
   }
}
