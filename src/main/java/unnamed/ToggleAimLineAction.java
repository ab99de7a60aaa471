package unnamed;

import selnoVo.GameCanvas;

/** Shows or hides the local fighter's trajectory line, and keeps the choice. */
final class ToggleAimLineAction implements Action {
	public final void run() {
		SkillSettingsForm.showAim = !SkillSettingsForm.showAim;
		GameCanvas.settings.saveSettings();
	}
}
