/*
 * Cancel callback that closes the canvas's open dialog when run.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CancelAction implements Action
{
    CancelAction(final ListScreen list)
    {
    }

    @Override
    public final void run()
    {
        GameCanvas.closeDialog();
    }
}
