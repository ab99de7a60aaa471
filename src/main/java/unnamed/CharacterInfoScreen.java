/*
 * Achievement screen that draws the local player's name and icon, level, power range, level bonus,
 * HP text and a progress bar over the base screen's background. Callers fill the public fields
 * before showing it. Paint reads those fields and the shared game state each frame. The only
 * command returns to the main menu, and update and input defer to the base screen.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CharacterInfoScreen extends BaseScreen
{
    public int baseLevel;
    public int levelBonus;
    public int power;
    public int maxPower;
    public int hp;
    public int maxHp;
    public int level;
    public String description;
    public Image icon;

    public CharacterInfoScreen()
    {
        // The close button runs CloseAction, which shows the main menu; that action does not keep
        // the screen reference.
        this.rightCommand = new Button(Text.closeText(), new CloseAction(this));
    }

    public final void paint(final Graphics graphics)
    {
        drawBackground(graphics);
        Fonts.titleFont.drawString(graphics, "TH\u00c0NH T\u00cdCH", GameCanvas.screenWidth / 2, 10, 3);
        final String name = TerrainMidlet.gameState.name;
        if (icon != null)
        {
            // The icon sits 20 pixels left of the centred name, so its x depends on the name's
            // measured width; e.g. a 60-pixel name on a 240-wide screen gives 120 - 30 - 20 = 70.
            graphics.drawImage(icon, GameCanvas.screenWidth / 2 - Fonts.textFont.getWidth(name) / 2 - 20, 41, 0);
        }
        Fonts.textFont.drawString(graphics, name, GameCanvas.screenWidth / 2, 40, 2);

        graphics.drawImage(levelIcon, GameCanvas.screenWidth / 2 - 20, 60, 0);
        Fonts.textFont.drawString(graphics, new StringBuffer(String.valueOf(level)).toString(), GameCanvas.screenWidth / 2 + 3, 62, 0);

        Fonts.textFont.drawString(graphics, new StringBuffer("(").append(description).append(")").toString(), GameCanvas.screenWidth / 2, 80, 2);
        Fonts.highlightFont.drawString(graphics, new StringBuffer(String.valueOf(power)).append(Text.unitText()).append(" - ").append(maxPower).append(Text.altUnitText()).toString(), GameCanvas.screenWidth / 2, 100, 2);
        final GameState gameState = TerrainMidlet.gameState;
        // A plus sign is added only for a zero or positive bonus, since a negative value already
        // prints its own minus.
        Fonts.textFont.drawString(graphics, new StringBuffer("Level ").append(gameState.playerLevel).append((this.levelBonus >= 0) ? " +" : " ").append(this.levelBonus).append("%").toString(), GameCanvas.screenWidth / 2, 120, 2);
        graphics.setColor(1521982);
        graphics.fillRect(GameCanvas.screenWidth / 2 - 50, 145, 102, 17);
        graphics.setColor(2378093);
        graphics.fillRect(GameCanvas.screenWidth / 2 - 50 + 1, 146, 100, 15);
        // The inner bar is 100 pixels wide, so this maps one pixel per percent; e.g. 45 fills 45
        // pixels.
        final int barWidth = gameState.levelPercent * 100 / 100;
        graphics.setColor(16767817);
        graphics.fillRect(GameCanvas.screenWidth / 2 - 50 + 1, 146, barWidth, 15);
        Fonts.textFont.drawString(graphics, new StringBuffer(String.valueOf(this.hp)).append("/").append(this.maxHp).toString(), GameCanvas.screenWidth / 2, 145, 2);
        // Base painting runs last, so anything it draws appears over this content.
        super.paint(graphics);
    }

    public final void update()
    {
        super.update();
    }

    public final void handleInput()
    {
        super.handleInput();
    }
}
