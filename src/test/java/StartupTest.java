/*
 * Checks how AppMOS starts on the headless host: the sound dialog, the loading bar, the splash and
 * the main menu. It also checks the ways startup ends early: Exit in the sound dialog, the right
 * soft key while loading, and an image file that cannot be found.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartupTest {

    @Test
    public void startsThroughTheSoundDialogAndTheSplashToTheMainMenu() throws Exception {
        MidletHarness.start();
        AppMOS app = AppMOS.instance;
        MenuScreen dialog = MidletHarness.waitForDialog();
        assertTrue(MidletHarness.join(dialog.items).startsWith("This game is supposed to be played with sound ON."));
        // The bar has advanced, and its percentage is drawn in the bar colour past the filled part.
        int filled = (int) (176 * app.titleView.progress / app.titleView.total);
        // filled is the bar's width in pixels, progress over total across 176; the search starts
        // one pixel past it, in the rows from 191 to 199.
        Image screen = Image.createImage(176, 220);
        app.titleView.paint(screen.getGraphics());
        assertTrue(filled > 0 && MidletHarness.showsColour(screen, 0xC019B4, filled + 1, 191, 174 - filled, 9));
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(app.splashView);
        // Any key ends the splash before its 2000 ms.
        long shown = System.currentTimeMillis();
        MidletHarness.press('7');
        MidletHarness.waitForCurrent(app.mainMenu);
        // introTicks times 100 ms is the splash's full time; ending more than 300 ms sooner shows
        // the key cut it short.
        assertTrue(System.currentTimeMillis() - shown < 100 * app.introTicks - 300);
        assertArrayEquals(new String[] {"New Game", "Options", "Help", "Exit"}, app.mainMenu.items);
        assertArrayEquals(new String[] {"Boogie Start", "Disco Steps", "Funky Twist", "Star Dance"}, app.tuneNames);
        assertTrue(app.aboutText, app.aboutText.contains("Version 1.0.0"));
    }

    @Test
    public void exitInTheSoundDialogEndsTheMidlet() throws Exception {
        MidletHarness.start();
        MenuScreen dialog = MidletHarness.waitForDialog();
        MidletHarness.softKey(dialog.secondaryCommand);
        MidletHarness.waitForEnd();
        // After Exit the splash never showed.
        assertFalse(AppMOS.instance.splashView.isShown());
    }

    @Test
    public void theRightSoftKeyDuringLoadingAbortsIt() throws Exception {
        MidletHarness.start();
        AppMOS app = AppMOS.instance;
        MidletHarness.waitForDialog();
        MidletHarness.press(MidletHarness.FIRE);
        // Polls every 1 ms so the soft key lands while the title view is still loading.
        while (MidletHarness.current() != app.titleView) {
            Thread.sleep(1);
        }
        MidletHarness.press(MidletHarness.RIGHT_SOFT_KEY);
        MidletHarness.waitForEnd();
        // menuResult is left at 2 when the loading is aborted.
        assertEquals(2, app.menuResult);
    }

    @Test
    public void anImageThatCannotBeLoadedShowsItsErrorAndStopsStartup() throws Exception {
        // The image is renamed away and renamed back in finally, so later starts still load it.
        File image = new File(AppMOS.class.getResource("/tile.png").toURI());
        File hidden = new File(image.getPath() + ".hidden");
        assertTrue(image.renameTo(hidden));
        try {
            MidletHarness.start();
            MenuScreen dialog = MidletHarness.waitForDialog();
            assertTrue(MidletHarness.join(dialog.items).startsWith("Failed to load2: /tile.png"));
            // FIRE on the error dialog ends the MIDlet rather than going on with startup.
            MidletHarness.press(MidletHarness.FIRE);
            MidletHarness.waitForEnd();
        } finally {
            hidden.renameTo(image);
        }
    }
}
