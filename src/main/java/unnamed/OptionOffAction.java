package unnamed;

import selnoVo.GameCanvas;

final class OptionOffAction implements Callback
{
	OptionOffAction(OptionsMenu menu)
	{
	}

	public void perform()
	{
		GameCanvas.showInfo(Strings.optionOffInfo());
	}
}
