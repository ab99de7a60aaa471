package unnamed;

public class msg implements Action
{
	private BattleScreen screen;
	public msg(BattleScreen s)
	{
		this.screen = s;
	}
	public void run()
	{
		this.screen.msg();
	}
}
