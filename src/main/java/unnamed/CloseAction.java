/*
 * Close callback shared by the character info and upgrade screens; running it returns to the main
 * menu.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CloseAction implements Action
{
    CloseAction(final CharacterInfoScreen characterInfoScreen)
    {
    }

    CloseAction(final UpgradeScreen upgradeScreen)
    {
    }

    @Override
    public final void run()
    {
        GameCanvas.mainMenu.show();
    }
}
