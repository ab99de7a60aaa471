/*
 * Closes the open dialog, then asks the platform to open the stored URL without ending the MIDlet;
 * a ConnectionNotFoundException is only printed.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class CancelLinkAction implements Action {
    private final String url;

    CancelLinkAction(DownloadAction owner, String url) {
        this.url = url;
    }

    public final void run() {
        GameCanvas.closeDialog();

        try {
            TerrainMidlet.instance.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }

    }
}
