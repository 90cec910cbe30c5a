/*
 * Draws a full-screen list of five language names with one highlighted, and UP and DOWN game
 * actions move the highlight. The soft-key commands follow the highlight. The constructor builds a
 * select command and an exit command for each language but shows only the pair for the current
 * index, and each move removes the old pair and adds the new one. FIRE or key code -4 only raises
 * selectPressed or exitPressed, and this class never reads those flags itself.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class LanguageMenu extends Canvas implements Runnable
{
	/**
	 * Index i here matches index i in selectCommands and exitCommands.
	 */
	final String[] languageNames = new String[] {
		"English", "Français", "Italiano", "Deutsch", "Español"
	};

	/**
	 * Index of the highlighted name, kept within 0..lastIndex by keyPressed.
	 */
	int selected = 0;
	int lastIndex = languageNames.length - 1;
	boolean active = false;
	Font font = null;
	
	Command[] selectCommands = new Command[languageNames.length];
	Command[] exitCommands = new Command[languageNames.length];
	
	boolean exitPressed = false;
	boolean selectPressed = false;
	
	int itemHeight;
	
	public LanguageMenu()
	{
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		
		selectCommands[0] = new Command("Select", Command.OK, 1);
		selectCommands[1] = new Command("Sélect", Command.OK, 1);
		selectCommands[2] = new Command("Selez.", Command.OK, 1);
		selectCommands[3] = new Command("Auswä.", Command.OK, 1);
		selectCommands[4] = new Command("Selec.", Command.OK, 1);
		
		// Only index 0's pair is added here, matching the starting value of selected.
		addCommand(selectCommands[0]);
		
		exitCommands[0] = new Command("Exit", Command.EXIT, 1);
		exitCommands[1] = new Command("Quitt.", Command.EXIT, 1);
		exitCommands[2] = new Command("Uscire", Command.EXIT, 1);
		exitCommands[3] = new Command("Verla.", Command.EXIT, 1);
		exitCommands[4] = new Command("Salir", Command.EXIT, 1);
		
		addCommand(exitCommands[0]);

		itemHeight = font.getHeight();
	}

	public final void run()
	{
		repaint();
	}

	public final void paint(Graphics graphics)
	{
		graphics.setColor(0xffffff);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		graphics.setColor(0x000000);
		graphics.setFont(font);

		// Rows sit at y = 2 + (i + 2) + i * itemHeight, so rows are itemHeight + 1 apart; with
		// itemHeight 12, row 1 starts at 17 and row 2 at 30.
		for (int i = 0; i < languageNames.length; i++)
			graphics.drawString(languageNames[i], getWidth() / 2, 2 + (i + 2) + i * itemHeight, Graphics.HCENTER | Graphics.TOP);

		graphics.setColor(0x0000ff);
		// The highlight bar starts one pixel above the row's text and is one pixel taller than the
		// font.
		graphics.fillRect(0, 2 + 1 * (selected + 2) + selected * itemHeight - 1, getWidth(), itemHeight + 1);
		graphics.setColor(0xffffff);
		// Two white marks, 5 pixels long at mid-row, sit one fifth of the width in from each edge;
		// the selected name is then redrawn in white over the bar.
		graphics.drawLine(getWidth() / 5, 2 + (selected + 2) + selected * itemHeight + itemHeight / 2, getWidth() / 5 + 5, 2 + (selected + 2) + selected * itemHeight + itemHeight / 2);
		graphics.drawLine(getWidth() - getWidth() / 5 - 5, 2 + (selected + 2) + selected * itemHeight + itemHeight / 2, getWidth() - getWidth() / 5, 2 + (selected + 2) + selected * itemHeight + itemHeight / 2);
		graphics.drawString(languageNames[selected], getWidth() / 2, 2 + (selected + 2) + selected * itemHeight, Graphics.HCENTER | Graphics.TOP);
	}

	public final void keyReleased(int keyCode)
	{
	}

	public final void keyPressed(int keyCode)
	{
		System.out.println(keyCode);

		// Key code -4 stays as it is, and other keys become game actions.
		switch (keyCode == -4 ? keyCode : getGameAction(keyCode))
		{
		// -4 and FIRE only set flags and repaint nothing; the choice is acted on outside this
		// method.
		case -4:
			exitPressed = true;
			break;
			
		case Canvas.FIRE:
			selectPressed = true;
			break;
		
		case Canvas.UP:
			if (selected > 0)
			{
				removeCommand(selectCommands[selected]);
				removeCommand(exitCommands[selected]);
				selected--;
				addCommand(selectCommands[selected]);
				addCommand(exitCommands[selected]);
				repaint();								
			}
			break;

		case Canvas.DOWN:
			// lastIndex stops downward movement at the last name, as UP stops upward movement at
			// 0.
			if (selected < lastIndex)
			{
				removeCommand(selectCommands[selected]);
				removeCommand(exitCommands[selected]);
				selected++;
				addCommand(selectCommands[selected]);
				addCommand(exitCommands[selected]);
				repaint();
			}
			break;
		default:
			break;
		}
	}
}
