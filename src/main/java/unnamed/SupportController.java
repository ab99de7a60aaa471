package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * What the support screen (ResultScreen) works with: the hotline number (the Support-Phone setting,
 * empty when there is none: the hotline then sends the support request), the SMS top-up offer,
 * asked of the server again by refresh(), and the account help for a name, connect(name).
 */
final class SupportController {
    public String phoneNumber = TerrainMidlet.setting("Support-Phone", "support.phone", "");

    /** Asks the server for its SMS top-up offer (answered by ServerLink.sendSms). */
    final void refresh() {
        GameCanvas.showCancel(Text.waitText());
        NetworkClient.getInstance().openScreen(Protocol.OPEN_SMS);
    }

    /** Account help for the name; on the login screen the connection is opened first. */
    final void connect(String name) {
        GameCanvas.showCancel(Text.waitText());
        if (SocketClient.getInstance().isConnected()) {
            NetworkClient.getInstance().requestAccount(name);
        } else {
            Loader.accountWaiting = name;
            Loader.openConnection();
        }
    }
}
