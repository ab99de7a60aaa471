/*
 * Action that refreshes the parent of the current offer screen; the menu argument is not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class RefreshAction2 implements Action 
{
	RefreshAction2(WorldMapMenu menu)
	{
	}

	public void run()
	{
		GameCanvas.offerScreen.parent.refresh();
	}
}
