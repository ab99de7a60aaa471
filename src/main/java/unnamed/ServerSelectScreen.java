/*
 * Lets the player pick a server from the static parallel arrays serverNames, serverAddresses and
 * serverPorts, which TerrainMidlet.loadServers fills when the screen is entered. Names are drawn
 * centred in rows 20 px apart, from mid-screen down. update moves selectedIndex by keys or taps,
 * and a tap on the selected row runs the select command.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Graphics;

public final class ServerSelectScreen extends BaseScreen {
   public static String[] serverNames;
   public static String[] serverAddresses;
   public static short[] serverPorts;
   int selectedIndex;

   public ServerSelectScreen() {
      this.leftCommand = new Button(Text.selectLabel(), new ServerSelectAction(this));
      this.centerCommand = new Button(Text.optionLabel(), new MainMenuAction());
   }

   public final void paint(Graphics g) {
      g.setColor(7852799);
      g.fillRect(0, 0, width, height);
      if (serverNames != null) {
         g.setColor(16767817);
         // The highlight sits 3 px above the selected row's text centre; the title goes above the
         // whole list.
         g.fillRect(0, GameCanvas.screenHeight / 2 + this.selectedIndex * 20 - 3, GameCanvas.screenWidth, headerHeight);
         Fonts.normal.drawString(g, "Chọn máy chủ", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - serverNames.length * 20 / 2 - 10, 3);

         for(int index = 0; index < serverNames.length; ++index) {
            Fonts.body.drawString(g, serverNames[index], GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 + index * 20, 3);
         }
      }

      super.paint(g);
   }

   public final void onTick() {
      super.onTick();
   }

   public final void update() {
      // Input is ignored until the names are loaded and while the simple list is showing.
      if (serverNames != null && !GameCanvas.simpleList.visible) {
         if (GameCanvas.keysDown[8]) {
            resetKeys();
            ++this.selectedIndex;
            if (this.selectedIndex > serverNames.length - 1) {
               this.selectedIndex = 0;
            }
         } else if (GameCanvas.keysDown[2]) {
            resetKeys();
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
               this.selectedIndex = serverNames.length - 1;
            }
         }

         if (GameCanvas.pointerUp && Math.abs(GameCanvas.pressY - GameCanvas.pointerY) < 10) {
            int tappedIndex;
            // Taps map to rows by distance below mid-screen: on a 320-px screen, y 205 gives (205
            // - 160) / 20 = 2, and taps up to 19 px above mid-screen round to row 0.
            if ((tappedIndex = (GameCanvas.pointerY - GameCanvas.screenHeight / 2) / 20) == this.selectedIndex && this.leftCommand != null) {
               this.leftCommand.action.run();
            }

            this.selectedIndex = tappedIndex;
            if (this.selectedIndex < 0) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex > serverNames.length - 1) {
               this.selectedIndex = serverNames.length - 1;
            }
         }
      }

      super.update();
   }

   public final void onEnter() {
      super.onEnter();
      TerrainMidlet.loadServers();
   }

   /** Utilities "CHỌN MÁY CHỦ": closes the connection and shows the server list again. */
   public final void selectServer() {
      // Closes the socket and any dialog before re-entering, which loads the server list again.
      SocketClient.getInstance().closeConnection();
      GameCanvas.closeDialog();
      onEnter();
   }
}
