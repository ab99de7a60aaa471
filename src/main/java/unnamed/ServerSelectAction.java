/*
 * Connects to the server at the screen's selected index: copies that entry's address and port into
 * TerrainMidlet, then makes a new Loader the login screen and enters it.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class ServerSelectAction implements Action {
   private ServerSelectScreen screen;

   ServerSelectAction(ServerSelectScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      TerrainMidlet.serverHost = ServerSelectScreen.serverAddresses[this.screen.selectedIndex];
      TerrainMidlet.serverPort = ServerSelectScreen.serverPorts[this.screen.selectedIndex];
      StringBuffer message = new StringBuffer("IP= ");
      message.append(TerrainMidlet.serverHost);
      message.append(" PORT= ");
      message.append(TerrainMidlet.serverPort);
      message.toString();
      GameCanvas.loginScreen = new Loader();
      GameCanvas.loginScreen.onEnter();
   }
}
