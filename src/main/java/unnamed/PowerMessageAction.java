package unnamed;

import selnoVo.GameCanvas;

final class PowerMessageAction implements Action
{
    final ItemListScreen3 screen;
    
    PowerMessageAction(final ItemListScreen3 screen) {
        this.screen = screen;
    }
    
    public final void run() {
        String msg;
        if (this.screen.currentItem().locked) {
            msg = new StringBuffer(String.valueOf(Text.pricePrefix())).append(this.screen.current.priceB * this.screen.quantity).append(" ").append(Text.priceUnit()).toString();
        }
        else {
            msg = new StringBuffer(String.valueOf(Text.pricePrefix())).append(this.screen.current.priceB).append(" ").append(Text.priceUnit()).toString();
        }
        GameCanvas.showYesNo(msg, new ResetTurnAction(this));
    }
}
