/*
 * Shows a loading screen with a progress bar and a percentage. advance steps progress toward total
 * and paints at once, reset starts a new run, and any key press only sets skipRequested.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class LoadingScreen extends Canvas
{
	public Image background;
	public Image logo;
	public long progress;
	public long total;
	private long minimum;
	private long defaultTotal;
	public String loadingText;
	public boolean skipRequested;
	final AppMOS app;

	public final void advance()
	{
		if (progress < total)
			progress++;

		repaint();
		// serviceRepaints makes the paint finish before advance returns, so each step is drawn
		// before the caller goes on.
		serviceRepaints();
	}

	protected final void keyPressed(int keyCode)
	{
		skipRequested = true;
	}

	public final void reset(long p_total)
	{
		// A zero or negative total falls back to defaultTotal (21), which keeps total positive for
		// the divisions in paint.
		if (p_total > 0)
			total = p_total;
		else
			total = defaultTotal;

		progress = 0;
		loadingText = app.strings.texts[0];//Loading...
		skipRequested = false;
	}
	
	public LoadingScreen(AppMOS _app)
	{
		app = _app;

		background = null;
		logo = null;

		minimum = 4;
		defaultTotal = 21;

		reset(defaultTotal);
		
		addCommand(AppMOS.exitCommand);
		setCommandListener(new OptionsCommandListener(this));
	}

	protected final void paint(Graphics g)
	{
		final int y = 201;
		g.setClip(0, 0, 176, 220);
		if (background != null)
		{
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 176, 220);
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			g.setColor(0, 34, 143);
			g.fillRect(0, 0, 176, 200);
			g.setColor(0xffffff);
			g.fillRect(0, 200, 176, 20);
			g.setColor(0xffff00);
			g.drawImage(logo, 176 / 2, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawString(loadingText, 176 / 2, 80, Graphics.HCENTER | Graphics.TOP);
		}

		// A progress of -1 hides the bar; reset and advance never produce that value.
		if (progress == -1)
			return;

		g.setColor(0, 34, 143);
		g.drawRect(0, y, 175, 17);
		// The filled width scales to the 176-pixel screen: progress 7 of 21 gives 58 pixels and
		// "33 %".
		int w = (int)(176 * progress / total);

		String msg = String.valueOf(progress * 100 / total) + " %";

		g.fillRect(0, y, w, 17);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

		// The percentage is drawn twice, first in the bar colour and then in white clipped to the
		// filled part, so text over the fill stays readable.
		for (int i = 0; i < 2; i++)
		{
			if (i == 1)
			{
				g.setColor(0xffffff);
				g.setClip(0, y, w, 17 - 2);
			}

			g.drawString(msg, (176 - Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM).stringWidth(msg)) / 2 + 3, y + 3, Graphics.LEFT | Graphics.TOP);
		}
	}
}
