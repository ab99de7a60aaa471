/*
 * Runs the OK button of the dialog built by ServerLink.confirmAction. The type value picks what
 * happens: 0 opens a second download dialog, 1 opens the URL and ends the MIDlet, and 2 opens the
 * URL and closes the dialog. Any other type does nothing.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.io.ConnectionNotFoundException;

final class DownloadAction implements Action {
    private final byte type;
    private final String url;

    DownloadAction(ServerLink link, byte type, String url) {
        this.type = type;
        this.url = url;
    }

    public final void run() {
        // Built before the type check, though only type 0 uses it.
        ExitingLinkAction exitingAction = new ExitingLinkAction(this, url);
        if (type == 0) {
            // On RIM the second button argument is null. In both branches Cancel still opens the
            // URL, through LinkAction or CancelLinkAction, but without notifyDestroyed.
            if (GameCanvas.isRim) {
                GameCanvas.dialog.setup(Text.downloadPrompt(),
                        null,
                        new Button(Text.downloadLabel(), exitingAction),
                        new Button(Text.cancelLabel(),
                                new LinkAction(this, url)));
            } else {
                GameCanvas.dialog.setup(Text.downloadPrompt(),
                        new Button(Text.downloadLabel(), exitingAction),
                        new Button("", exitingAction),
                        new Button(Text.cancelLabel(),
                                new CancelLinkAction(this, url)));
            }
        } else if (type == 1) {
            // notifyDestroyed is only reached if platformRequest did not throw, so a failed
            // request leaves the MIDlet running.
            try {
                TerrainMidlet.instance.platformRequest(url);
                TerrainMidlet.instance.notifyDestroyed();
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            try {
                TerrainMidlet.instance.platformRequest(url);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }

            // The dialog closes here whether or not the request succeeded.
            GameCanvas.closeDialog();
        }

    }
}
