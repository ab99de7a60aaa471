package unnamed;

import selnoVo.GameCanvas;

final class ClearAction implements Callback
{
    ClearAction(WorldMapMenu menu)
    {
    }

    public void perform()
    {
		GameCanvas.closeDialog();
    }
}
