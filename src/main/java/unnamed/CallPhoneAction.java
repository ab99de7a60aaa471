/*
 * When the result screen's controller holds a phone number, this action asks the platform to dial
 * it through a "tel:" URI. Otherwise it shows a cancellable notice, which depends on whether the
 * socket is connected and, when offline, starts Loader.reconnect. It then sends request 5 with no
 * payload.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class CallPhoneAction implements Action {
    private ResultScreen owner;

    CallPhoneAction(ResultScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!this.owner.controller.phoneNumber.equals("")) {
            try {
                TerrainMidlet.instance.platformRequest("tel:"
                        + this.owner.controller.phoneNumber);
            } catch (ConnectionNotFoundException e) {
                // A failed dial is only logged, and the fallback request below is not sent.
                e.printStackTrace();
                return;
            }
        } else {
            if (!SocketClient.getInstance().connected) {
                GameCanvas.showCancel(Text.offlineNotice());
                Loader.reconnect();
            } else {
                GameCanvas.showCancel(Text.supportRequestText());
            }

            NetworkClient.getInstance().sendRequest((byte) 5, null);
        }
    }
}
