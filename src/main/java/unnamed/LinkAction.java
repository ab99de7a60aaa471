/*
 * Closes the dialog and asks the platform to open the stored URL, leaving the MIDlet running. A
 * ConnectionNotFoundException is only printed.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class LinkAction implements Action {
    private final String url;

    LinkAction(DownloadAction owner, String url) {
        this.url = url;
    }

    public final void run() {
        GameCanvas.closeDialog();

        try {
            ((MIDlet) TerrainMidlet.instance).platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }

    }
}
