import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class LevelCommandListener implements CommandListener
{
private final MenuScreen screen;

LevelCommandListener(MenuScreen screen)
{
	this.screen = screen;
}

public final void commandAction(Command command, Displayable displayable)
{
	// The selection is reported 1-based, so 0 stays free for the secondary command.
	if(command == MenuScreen.getPrimaryCommand(screen))
	{
		MenuScreen.setResult(screen, MenuScreen.getSelectedIndex(screen) + 1);
	}
	else if(command == MenuScreen.getSecondaryCommand(screen))
	{
		MenuScreen.setResult(screen, 0);
	}
}
}
