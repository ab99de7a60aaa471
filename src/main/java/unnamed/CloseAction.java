package unnamed;

import selnoVo.GameCanvas;

final class CloseAction implements Action
{
    CloseAction(final CharacterInfoScreen characterInfoScreen)
    {
    }

    @Override
    public final void run()
    {
        GameCanvas.player.show();
    }
}
