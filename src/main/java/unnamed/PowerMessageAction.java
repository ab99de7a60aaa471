package unnamed;

import selnoVo.GameCanvas;

final class PowerMessageAction implements Action
{
    final ItemListScreen3 game;
    
    PowerMessageAction(final ItemListScreen3 game) {
        this.game = game;
    }
    
    public final void run() {
        String msg;
        if (this.game.currentItem().locked) {
            msg = new StringBuffer(String.valueOf(Text.pricePrefix())).append(this.game.current.priceB * this.game.quantity).append(" ").append(Text.priceUnit()).toString();
        }
        else {
            msg = new StringBuffer(String.valueOf(Text.pricePrefix())).append(this.game.current.priceB).append(" ").append(Text.priceUnit()).toString();
        }
        GameCanvas.showYesNo(msg, new ResetTurnAction(this));
    }
}
