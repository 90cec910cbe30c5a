/*
 * Turns the menu's two commands into a result code on the screen: the primary command stores the
 * selected index plus one, the secondary stores 0, and any other command is ignored.
 */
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
	if(command == screen.primaryCommand)
	{
		screen.resultCode = screen.selectedIndex + 1;
	}
	else if(command == screen.secondaryCommand)
	{
		screen.resultCode = 0;
	}
}
}
