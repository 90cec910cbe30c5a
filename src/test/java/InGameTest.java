/*
 * Plays rounds on the headless host through MidletHarness, starting each from the main menu. It
 * checks the in-game menu that either soft key opens: restart, Select Tune, help and quit. It
 * checks that hiding the round stops the tune and the clock, and that showing it again opens that
 * menu. It also checks the dialog shown when a tune's file is missing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class InGameTest {

    @Test
    public void eitherSoftKeyOpensTheInGameMenu() throws Exception {
        AppMOS app = MidletHarness.startToMainMenu();
        MidletHarness.startTune(app, 0);
        // Waiting for tick 20 puts the round past its intro, whose clock holds at tick 2, before
        // the soft key goes in.
        MidletHarness.waitForTick(app, 20);
        MidletHarness.press(MidletHarness.LEFT_SOFT_KEY);
        MidletHarness.waitForCurrent(app.restartMenu);
        // Restart plays the same tune again from its intro.
        MidletHarness.choose(0);
        MidletHarness.waitForCurrent(app.gameView);
        // Tick 2 is where the intro holds the clock, so a restart has started the round over
        // rather than carrying on.
        assertEquals(2, app.gameView.tick);
        // Row 0 of Select Tune gives selectedTune 1, and a restart keeps it.
        assertEquals(1, app.selectedTune);

        MidletHarness.press(MidletHarness.RIGHT_SOFT_KEY);
        MidletHarness.waitForCurrent(app.restartMenu);
        // Entry 2 is help; FIRE closes that dialog back to this menu, not to the round.
        MidletHarness.choose(2);
        MenuScreen help = MidletHarness.waitForDialog();
        assertTrue(help.items[0].startsWith("Your goal"));
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(app.restartMenu);
        // Entry 1 goes to Select Tune, and a new pick from there shows the round again.
        MidletHarness.choose(1);
        MidletHarness.waitForCurrent(app.tuneMenu);
        MidletHarness.choose(0);
        MidletHarness.waitForCurrent(app.gameView);
        MidletHarness.press(MidletHarness.RIGHT_SOFT_KEY);
        MidletHarness.waitForCurrent(app.restartMenu);
        // Entry 3 leaves the round for the main menu.
        MidletHarness.choose(3);
        MidletHarness.waitForCurrent(app.mainMenu);
    }

    @Test
    public void hidingTheRoundStopsTheTuneAndTheClockAndShowingItOpensTheMenu() throws Exception {
        final AppMOS app = MidletHarness.startToMainMenu();
        MidletHarness.startTune(app, 0);
        MidletHarness.waitForTick(app, 20);
        assertTrue(MidletHarness.playing(app.danceSound));
        // As a phone's call screen comes over it.
        Canvas call = new Canvas() {
            protected void paint(Graphics g) {}
        };
        // Setting another Canvas current takes the screen from gameView, as an incoming call
        // would.
        app.display.setCurrent(call);
        MidletHarness.waitForCurrent(call);
        MidletHarness.settle();
        // The tick that was under way when it was hidden may still end.
        Thread.sleep(200);
        long hidden = System.currentTimeMillis();
        int tick = app.gameView.tick;
        long startTime = app.startTime;
        assertFalse(MidletHarness.playing(app.danceSound));
        // A whole second with no change of tick shows the clock is stopped, not merely slow.
        Thread.sleep(1000);
        assertEquals(tick, app.gameView.tick);

        final boolean[] resumed = new boolean[1];
        app.display.setCurrent(app.gameView);
        long shown = System.currentTimeMillis();
        // This runs on the host's event thread after the show is asked for, and records whether
        // the tune plays at that point.
        app.display.callSerially(new Runnable() {
            public void run() {
                try {
                    resumed[0] = MidletHarness.playing(app.danceSound);
                } catch (Exception e) {}
            }
        });
        // Showing the round again opens the in-game menu instead of going straight on with play.
        MidletHarness.waitForCurrent(app.restartMenu);
        assertTrue(resumed[0]);
        // startTime moves forward by at least the time the round was hidden, so the hidden time is
        // not counted as play.
        assertTrue(app.startTime - startTime >= shown - hidden);
        MidletHarness.choose(3);
        MidletHarness.waitForCurrent(app.mainMenu);
    }

    @Test
    public void aTuneThatCannotBeLoadedShowsItsErrorBackAtSelectTune() throws Exception {
        // The tune file is renamed away and renamed back in finally, so later tests still find it.
        File tune = new File(AppMOS.class.getResource("/dance1.ott").toURI());
        File hidden = new File(tune.getPath() + ".hidden");
        assertTrue(tune.renameTo(hidden));
        try {
            AppMOS app = MidletHarness.startToMainMenu();
            MidletHarness.choose(0);
            MidletHarness.waitForCurrent(app.tuneMenu);
            // FIRE picks the first row of Select Tune, whose file is now gone.
            MidletHarness.press(MidletHarness.FIRE);
            MenuScreen dialog = MidletHarness.waitForDialog();
            assertTrue(MidletHarness.join(dialog.items).startsWith("Can not load ott file:"));
            MidletHarness.press(MidletHarness.FIRE);
            MidletHarness.waitForCurrent(app.tuneMenu);
        } finally {
            hidden.renameTo(tune);
        }
    }
}
