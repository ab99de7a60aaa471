/*
 * Action that shows the option-on info text when run; the menu argument is not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class OptionOnAction implements Action 
{
	OptionOnAction(OptionsMenu menu)
	{
	}

	public void run()
	{
		GameCanvas.showInfo(Text.optionOnInfo());
	}
}
