package unnamed;

import selnoVo.GameCanvas;

final class OptionOnAction implements Callback 
{
	OptionOnAction(OptionsMenu menu)
	{
	}

	public void perform()
	{
		GameCanvas.showInfo(Strings.optionOnInfo());
	}
}
