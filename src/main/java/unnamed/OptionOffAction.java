/*
 * Action that shows the option-off info text when run; the menu argument is not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class OptionOffAction implements Action
{
	OptionOffAction(OptionsMenu menu)
	{
	}

	public void run()
	{
		GameCanvas.showInfo(Text.optionOffInfo());
	}
}
