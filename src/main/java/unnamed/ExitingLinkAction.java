/*
 * Closes the dialog, asks the platform to open the URL, then ends the MIDlet. It is used by
 * DownloadAction and by confirmDownload.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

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
            // If this throws, notifyDestroyed is skipped and the exception is only printed. The
            // dialog is already closed by then.
            TerrainMidlet.instance.platformRequest(url);
            TerrainMidlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }

    }
}
