import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class OptionsCommandListener implements CommandListener
{
private final LoadingScreen screen;

OptionsCommandListener(LoadingScreen screen)
{
	this.screen = screen;
}

public final void commandAction(Command command, Displayable displayable)
{
	// Only exit is handled, and it sets menuResult to 2. Other commands are ignored.
	if(command == AppMOS.exitCommand)
	{
		screen.app.menuResult = 2;
	}
}
}
