/*
 * Password-dialog confirm callback: it joins the chosen room in the owner list's current area with
 * the typed dialog text, then shows a cancellable wait message.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ConfirmAction implements Action
{
    private ListScreen owner;
    private final ListItem2 item;

    ConfirmAction(final ListScreen owner, final ListItem2 item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run()
    {
        NetworkClient.getInstance().joinRoom(owner.currentAreaId, item.id, GameCanvas.inputDialog.panel.getText());
        GameCanvas.showCancel(Text.waitText());
    }
}
