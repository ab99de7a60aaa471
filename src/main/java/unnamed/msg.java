/*
 * Adapts BattleScreen.msg() to the Action interface, calling it on the screen given at
 * construction.
 */
package unnamed;

public class msg implements Action
{
	private BattleScreen screen;
	public msg(BattleScreen screen)
	{
		this.screen = screen;
	}
	public void run()
	{
		this.screen.msg();
	}
}
