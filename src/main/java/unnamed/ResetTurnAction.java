package unnamed;

import selnoVo.GameCanvas;

final class ResetTurnAction implements Action
{
    private PowerMessageAction confirm;
    
    ResetTurnAction(final PowerMessageAction confirm) {
        this.confirm = confirm;
    }
    
    public final void run() {
        GameCanvas.showInfo(Text.processingText());
        this.confirm.screen.currentItem().badgeCount = 0;
        NetworkClient.getInstance().sendShopRequest((byte)1, (byte)1, (byte)this.confirm.screen.currentItem().typeId, (byte)this.confirm.screen.quantity);
    }
}
