package unnamed;

import javax.microedition.lcdui.Display;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** "CÀI ĐẶT" in the battle menu: shows the aim settings form (OK or Cancel comes back to the canvas). */
final class OpenSettingsAction implements Action {
	public final void run() {
		Display.getDisplay(TerrainMidlet.instance).setCurrent(GameCanvas.settings);
	}
}
