package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** "Download" of ServerLink.confirmDownload: opens the new version's address and ends the game. */
final class ConfirmDownloadAction implements Action {
    private final String url;

    ConfirmDownloadAction(ServerLink link, String url) {
        this.url = url;
    }

    public final void run() {
        try {
            GameCanvas.closeDialog();
            ((MIDlet) TerrainMidlet.instance).platformRequest(url);
            ((MIDlet) TerrainMidlet.instance).notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
