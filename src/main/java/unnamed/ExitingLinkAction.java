package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class ExitingLinkAction implements Action {
    private final String url;

    ExitingLinkAction(DownloadAction owner, String url) {
        this.url = url;
    }

    /** "Download" of ServerLink.confirmDownload: the same open-and-exit. */
    ExitingLinkAction(ServerLink owner, String url) {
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
