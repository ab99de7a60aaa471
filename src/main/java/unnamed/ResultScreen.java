package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/**
 * The support screen (GameCanvas.supportScreen), reached from the main menu: SMS top-up, the hotline and
 * the account help, through its controller. Its back key (ReturnAction) returns to the main menu.
 * The login screen offers the hotline and the account help of the same object.
 */
public final class ResultScreen extends BaseScreen {
    public SupportController controller = new SupportController();
    private MenuPanel entries;

    public ResultScreen() {
        entries = new MenuPanel(Text.supportTitle());
        entries.add(Text.smsTopUpEntry(), new RefreshAction3(this));
        entries.add(Text.hotlineEntry(), new CallPhoneAction(this));
        entries.add(Text.accountHelpEntry(), new ConnectAction(this));
        entries.softKey = new Button(Text.backLabel(), new ReturnAction(this));
        leftCommand = entries.selectKey;
        rightCommand = entries.softKey;
    }

    private int listTop() {
        return 35 + Fonts.body.getHeight() * 2;
    }

    public final void update() {
        entries.update(listTop(), height - bottomBarHeight - 5);
        super.update();
    }

    public final void paint(Graphics g) {
        drawBackground(g);
        Fonts.title.drawString(g, entries.title, width / 2, 5, 2);
        String phone = controller.phoneNumber.equals("") ? Text.noHotline() : controller.phoneNumber;
        Fonts.body.drawString(g, Text.hotlinePrefix() + phone, width / 2, 30, 2);
        entries.paint(g, listTop(), height - bottomBarHeight - 5);
        super.paint(g);
    }
}
