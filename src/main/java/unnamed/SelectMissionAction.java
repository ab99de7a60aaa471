/*
 * Sends a claim for the Shop's selected mission, with the byte value 1, and shows the saved
 * notice. Shop installs it only while the selected mission is claimed.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SelectMissionAction implements Action
{
   private Shop screen;

   SelectMissionAction(final Shop shop)
   {
      screen = shop;
   }

   @Override
   public final void run()
   {
      NetworkClient.getInstance().claimMission((byte) 1, screen.getSelectedMission().id);
      GameCanvas.showInfo(Text.saved());
   }
}
