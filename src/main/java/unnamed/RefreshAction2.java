package unnamed;

import selnoVo.GameCanvas;

final class RefreshAction2 implements Callback 
{
	RefreshAction2(WorldMapMenu menu)
	{
	}

	public void perform()
	{
		GameCanvas.worldMap.view.refresh();
	}
}
