/*
 * Shows the selected Camera2 item's description in the shared dialog. The status button and the
 * unlabeled middle button both run the same ItemDetailAction, and the back button closes the
 * dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class OpenDetailAction2 implements Action
{
   private Camera2 screen;

   OpenDetailAction2(final Camera2 inbox)
   {
      screen = inbox;
   }

   @Override
   public final void run()
   {
      // An index outside the list does nothing. For example, with an empty list, index 0 fails the
      // check against size 0.
      if (screen.selectedIndex >= 0 && screen.selectedIndex < screen.items.size())
      {
         final MissionItem item = (MissionItem) screen.items.elementAt(screen.selectedIndex);
         final ItemDetailAction submitAction = new ItemDetailAction(screen);
         GameCanvas.dialog.setup(item.description, new Button(Text.status(), submitAction), new Button("",submitAction) , new Button(Text.back(), new CloseAction4(screen)));
         GameCanvas.activeDialog = GameCanvas.dialog;
      }
   }
}
