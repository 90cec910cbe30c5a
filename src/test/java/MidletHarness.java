import com.nokia.mid.sound.Sound;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts AppMOS headless in MicroEmulator, as the README's start command does in the window, and
 * drives it through the host's own ways in for keys and commands (the soft keys).
 */
class MidletHarness {
    static final int UP = -1;
    static final int DOWN = -2;
    static final int FIRE = -5;
    static final int LEFT_SOFT_KEY = -6;
    static final int RIGHT_SOFT_KEY = -7;

    /**
     * The first start runs the host; later ones start AppMOS again in it, as its launcher does,
     * with the same record stores.
     */
    static void start() throws Exception {
        final AppMOS previous = AppMOS.instance;
        if (MIDletBridge.getMicroEmulator() == null) {
            Thread host = new Thread(new Runnable() {
                public void run() {
                    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                                                "--propertiesjad", "AppMOS.jad", "AppMOS"});
                }
            });
            host.setDaemon(true);
            host.start();
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        waitUntil(new Condition() {
            public boolean holds() {
                return AppMOS.instance != previous && AppMOS.instance.display != null;
            }
        });
    }

    /**
     * Starts AppMOS, answers the sound dialog with OK, ends the splash with a key and waits for
     * the main menu.
     */
    static AppMOS startToMainMenu() throws Exception {
        start();
        waitForDialog();
        press(FIRE);
        waitForCurrent(AppMOS.instance.splashView);
        press(FIRE);
        waitForCurrent(AppMOS.instance.mainMenu);
        return AppMOS.instance;
    }

    static AppMOS openOptions() throws Exception {
        AppMOS app = startToMainMenu();
        choose(1);
        waitForCurrent(app.optionsMenu);
        return app;
    }

    /**
     * From the main menu: New Game, then the tune at that row of Select Tune, until its round shows.
     */
    static void startTune(AppMOS app, int row) throws Exception {
        choose(0);
        waitForCurrent(app.tuneMenu);
        choose(row);
        waitForCurrent(app.gameView);
    }

    static void waitForTick(final AppMOS app, final int tick) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return app.gameView.tick >= tick;
            }
        });
    }

    /**
     * Presses the key of the note in that cell at the given tick of the cell before it.
     */
    static void pressNote(AppMOS app, int cell, int slot) throws Exception {
        while (app.gameView.tick < 8 * (cell - 1) + slot) {
            Thread.sleep(1);
        }
        press(app.gameView.keyCodes[app.gameView.boardData[cell] - 1]);
    }

    /**
     * Whether the tune plays, as the Sound stand-in keeps it.
     */
    static boolean playing(Sound sound) throws Exception {
        Field playing = Sound.class.getDeclaredField("playing");
        playing.setAccessible(true);
        return playing.getBoolean(sound);
    }

    static void waitForItem(final MenuScreen menu, final int index, final String item) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return menu.items[index].equals(item);
            }
        });
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    static void press(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            press(keyCode);
        }
    }

    /**
     * Moves the cursor down to the entry and selects it.
     */
    static void choose(int index) {
        press(DOWN, index);
        press(FIRE);
    }

    /**
     * A soft key on a screen with commands runs the command, as MicroEmulator's window does.
     */
    static void softKey(Command command) {
        display().commandAction(command, current());
    }

    /**
     * Waits until the host has handled every key and screen change asked for so far.
     */
    static void settle() throws Exception {
        final boolean[] done = new boolean[1];
        AppMOS.instance.display.callSerially(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        waitUntil(new Condition() {
            public boolean holds() {
                return done[0];
            }
        });
    }

    static boolean ended() {
        return !(MIDletBridge.getCurrentMIDlet() instanceof AppMOS);
    }

    interface Condition {
        boolean holds();
    }

    /**
     * Also gives the game thread time to go back to waiting for keys.
     */
    static void waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }

    static void waitForCurrent(final Displayable screen) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return current() == screen;
            }
        });
    }

    /**
     * Waits for a dialog (a noWrap MenuScreen, made by showDialog) and returns it.
     */
    static MenuScreen waitForDialog() throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return current() instanceof MenuScreen && ((MenuScreen) current()).noWrap;
            }
        });
        return (MenuScreen) current();
    }

    static void waitForEnd() throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return ended();
            }
        });
    }

    /**
     * Paints the menu as the host would.
     */
    static Image paint(MenuScreen menu) {
        Image screen = Image.createImage(176, 220);
        menu.paint(screen.getGraphics());
        return screen;
    }

    static boolean showsColour(Image screen, int rgb, int x, int y, int width, int height) {
        int[] pixels = new int[width * height];
        screen.getRGB(pixels, 0, width, x, y, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFFFFFF) == rgb) {
                return true;
            }
        }
        return false;
    }

    static String join(String[] rows) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < rows.length; i++) {
            text.append(i > 0 ? " " : "").append(rows[i]);
        }
        return text.toString();
    }
}
