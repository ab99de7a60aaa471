/*
 * Draws a vertical column of snow sprites at a fixed x, from the bottom of the view upward,
 * cycling three frames every second game frame. Instances live in BulletPattern.swarms, and each
 * one removes itself from there once reset has pushed timeLeft below zero.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

public final class Snow
{
	public int startX;
	public int timeLeft;
	private HealthBar sprite = null;
	private static Image image = new ImageLoader("/effect/").load("snow.png");
	private int count;
	private int[] frames;
	private int spacing;

	public Snow(int startX, int startY, int timeLeft)
	{
		spacing = 20;
		Random random = new Random();
		this.startX = startX - 10;
		this.timeLeft = timeLeft;
		// Enough sprites, 20 pixels apart, to cover the screen plus two; a 320-pixel screen gives
		// 18.
		count = GameCanvas.screenHeight / spacing + 2;
		frames = new int[count];
		sprite = new HealthBar(image, 40, 32);
		for(int i = 0; i < count; i++)
		{
			// Neighbouring sprites start on different frames, so the column does not animate in
			// step.
			frames[i] = i%3;
		}
	}

	public final void paint(Graphics g)
	{
		if(sprite != null)
		{
			for(int i = 0; i < count; i++)
			{
				sprite.drawFrame(frames[i], startX, (GameCanvas.screenHeight + Camera.cameraY) - (i*spacing), 0, 3, g);
			}
		}
	}

	public final void update()
	{
		if (timeLeft < 0)
		{
			BulletPattern.swarms.removeElement(this);
		}
		if(GameCanvas.frameCount % 2 == 0)
		{
			for(int i = 0; i < count; i++)
			{
				frames[i]= frames[i]+1;

				if(frames[i]>2)
					frames[i] = 0;
			}
		}
	}
}
