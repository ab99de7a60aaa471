/*
 * Action that closes the open game dialog when run; the menu argument is not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ClearAction implements Action
{
    ClearAction(WorldMapMenu menu)
    {
    }

    public void run()
    {
		GameCanvas.closeDialog();
    }
}
