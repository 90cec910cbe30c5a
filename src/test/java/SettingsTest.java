/*
 * Checks that skill, sound and unlocked tunes saved on exit are back on the next start, for Exit
 * from the menu row and from the soft key. Each new start runs in the same host with the same
 * record stores.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {

    /**
     * Toggles the sound row to the given text, then leaves Options by its second command and waits
     * for the main menu.
     */
    private static void setSound(AppMOS app, String item) throws Exception {
        MidletHarness.choose(1);
        MidletHarness.waitForItem(app.optionsMenu, 1, item);
        MidletHarness.softKey(app.optionsMenu.secondaryCommand);
        MidletHarness.waitForCurrent(app.mainMenu);
    }

    @Test
    public void exitSavesSkillSoundAndUnlockedTunesForTheNextStart() throws Exception {
        AppMOS app = MidletHarness.openOptions();
        // FIRE on row 0 moves the skill from NORMAL to ADVANCED.
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForItem(app.optionsMenu, 0, "Skill ADVANCED");
        setSound(app, "Sound OFF");
        // As a passed round of the first tune at ADVANCED leaves it.
        app.settingsStore.unlockTune(1, 1);
        // Exit from the menu item.
        MidletHarness.choose(3);
        MidletHarness.waitForEnd();

        app = MidletHarness.openOptions();
        // skillLevel 1 is ADVANCED, and Disco Steps has lost its leading space since unlockTune(1,
        // 1).
        assertEquals(1, app.skillLevel);
        assertFalse(app.soundOn);
        setSound(app, "Sound ON");
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(app.tuneMenu);
        assertArrayEquals(new String[] {"Boogie Start", "Disco Steps", " Funky Twist", " Star Dance"},
                          app.tuneMenu.items);
        MidletHarness.softKey(app.tuneMenu.secondaryCommand);
        MidletHarness.waitForCurrent(app.mainMenu);
        // Exit from the soft key.
        MidletHarness.softKey(app.mainMenu.secondaryCommand);
        MidletHarness.waitForEnd();

        app = MidletHarness.startToMainMenu();
        assertEquals(1, app.skillLevel);
        // The sound turned back on before the soft-key exit is kept as well.
        assertTrue(app.soundOn);
    }
}
