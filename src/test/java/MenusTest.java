/*
 * Checks the menus on the headless host: Select Tune with its locked rows, the Options rows that
 * change in place, the rolling Credits view, the About dialog, and Help's wrapped rows with their
 * scroll arrows. Where the look matters, a MenuScreen is painted into an off-screen 176 by 220
 * image and showsColour searches a rectangle of it for a colour.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenusTest {
    /**
     * The colour the scroll arrows are drawn in, looked for near the right edge of the Help
     * dialog.
     */
    private static final int ARROW = 0xC019B4;

    /**
     * Returns once the roll has gone past the given offset, which shows the thread moved the
     * credits at least one step since that offset was read.
     */
    private static void waitForMove(final BackgroundView credits, final int offset) throws Exception {
        MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return credits.offset > offset;
            }
        });
    }

    @Test
    public void newGameOpensSelectTuneWhereLockedTunesAreSkipped() throws Exception {
        AppMOS app = MidletHarness.startToMainMenu();
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(app.tuneMenu);
        // Rows after the first carry a leading space, which marks them locked on a fresh start.
        assertArrayEquals(new String[] {"Boogie Start", " Disco Steps", " Funky Twist", " Star Dance"},
                          app.tuneMenu.items);
        // Finding separatorColor anywhere on the painted screen shows the row separators were
        // drawn.
        assertTrue(MidletHarness.showsColour(MidletHarness.paint(app.tuneMenu), app.tuneMenu.separatorColor, 0, 0, 176, 182));
        // A name too long for a row, with no space after its middle, is split at its middle.
        MenuScreen longName = new MenuScreen("Select Tune", new String[] {"Boogiewoogiedancenationstar", "Star Dance"},
                                             "Select", "Back", false);
        // Finding itemColor shows the split name was painted as rows.
        assertTrue(MidletHarness.showsColour(MidletHarness.paint(longName), longName.itemColor, 0, 0, 176, 182));
        MidletHarness.press(MidletHarness.DOWN);
        MidletHarness.press(MidletHarness.UP);
        MidletHarness.press(MidletHarness.UP);
        MidletHarness.settle();
        // With every later row locked, the cursor ends on row 0 after Down, Up, Up.
        assertEquals(0, app.tuneMenu.selectedIndex);
        MidletHarness.softKey(app.tuneMenu.secondaryCommand);
        MidletHarness.waitForCurrent(app.mainMenu);
    }

    @Test
    public void optionsCycleTheSkillAndToggleTheSoundWhereTheCursorIs() throws Exception {
        AppMOS app = MidletHarness.openOptions();
        MenuScreen options = app.optionsMenu;
        assertArrayEquals(new String[] {"Skill NORMAL", "Sound ON", "Credits", "About"}, options.items);
        // Each FIRE on row 0 steps the skill on and back round to NORMAL: skillLevel goes 1, 2, 0,
        // which is (i + 1) % 3, and the cursor stays on row 0.
        String[] skills = {"Skill ADVANCED", "Skill STAR DANCER", "Skill NORMAL"};
        for (int i = 0; i < skills.length; i++) {
            MidletHarness.press(MidletHarness.FIRE);
            MidletHarness.waitForItem(options, 0, skills[i]);
            assertEquals((i + 1) % 3, app.skillLevel);
            assertEquals(0, options.selectedIndex);
        }
        // From row 0, choose(1) moves down one row and toggles the sound.
        MidletHarness.choose(1);
        MidletHarness.waitForItem(options, 1, "Sound OFF");
        assertFalse(app.soundOn);
        assertEquals(1, options.selectedIndex);
        // FIRE now acts on row 1, where the cursor stayed after the toggle.
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForItem(options, 1, "Sound ON");
        MidletHarness.softKey(options.secondaryCommand);
        MidletHarness.waitForCurrent(app.mainMenu);
    }

    @Test
    public void creditsMoveUntilAKeyAndStopWhileTheMidletIsPaused() throws Exception {
        AppMOS app = MidletHarness.openOptions();
        // Row 2 opens Credits, which rolls as soon as it shows.
        MidletHarness.choose(2);
        MidletHarness.waitForCurrent(app.backgroundView);
        BackgroundView credits = app.backgroundView;
        waitForMove(credits, credits.offset);
        // After pauseApp the roll must stop; the first 100 ms let a step already under way land,
        // and 300 ms more must leave offset unchanged.
        MIDletBridge.getMIDletAccess().pauseApp();
        Thread.sleep(100);
        int paused = credits.offset;
        Thread.sleep(300);
        assertEquals(paused, credits.offset);
        // startApp lets the roll go on from where it stopped.
        MIDletBridge.getMIDletAccess().startApp();
        waitForMove(credits, paused);
        // Any key, here '1', clears holdScreen and returns to Options with the cursor still on
        // Credits.
        MidletHarness.press('1');
        MidletHarness.waitForCurrent(app.optionsMenu);
        assertEquals(2, app.optionsMenu.selectedIndex);
    }

    @Test
    public void aboutShowsTheVersionAndTheCopyright() throws Exception {
        AppMOS app = MidletHarness.openOptions();
        // Row 3 opens About as a dialog; closing it leaves the cursor on About.
        MidletHarness.choose(3);
        MenuScreen about = MidletHarness.waitForDialog();
        String text = MidletHarness.join(about.items);
        assertTrue(text, text.startsWith("Hello Kitty(R) Boogie Woogie Version 1.0.0 (C) 1976, 2003"));
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(app.optionsMenu);
        assertEquals(3, app.optionsMenu.selectedIndex);
    }

    @Test
    public void helpShowsTheWholeTextInRowsThatFitWithArrowsWhileMoreLiesBeyond() throws Exception {
        AppMOS app = MidletHarness.startToMainMenu();
        MidletHarness.choose(2);
        MenuScreen help = MidletHarness.waitForDialog();
        // Joining the rows with spaces gives back the help text with its newlines as spaces, so
        // wrapping neither drops nor adds words.
        assertEquals(app.helpText.replace('\n', ' '), MidletHarness.join(help.items));
        Font font = Font.getFont(help.itemFace, help.itemStyle, help.itemSize);
        for (int i = 0; i < help.items.length; i++) {
            // Each row is measured in the dialog's own font and must fit within screenWidth.
            assertTrue(help.items[i], font.stringWidth(help.items[i]) <= help.screenWidth);
        }
        Image top = MidletHarness.paint(help);
        // At the top there is no arrow in the upper strip at the right edge, but there is one in
        // the lower strip, since more rows lie below.
        assertFalse(MidletHarness.showsColour(top, ARROW, 160, 20, 16, 60));
        assertTrue(MidletHarness.showsColour(top, ARROW, 160, 170, 16, 12));
        // Down past the last row keeps the last rows in view.
        MidletHarness.press('8', help.items.length);
        MidletHarness.settle();
        assertEquals(help.items.length - help.visibleRows, help.selectedIndex);
        Image end = MidletHarness.paint(help);
        assertTrue(MidletHarness.showsColour(end, ARROW, 160, 20, 16, 60));
        assertFalse(MidletHarness.showsColour(end, ARROW, 160, 170, 16, 12));
        // '2' moves up one row from that last position.
        MidletHarness.press('2');
        MidletHarness.settle();
        assertEquals(help.items.length - help.visibleRows - 1, help.selectedIndex);
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(app.mainMenu);
    }
}
