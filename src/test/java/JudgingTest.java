/*
 * Checks note judging and scoring by setting the round's clock directly instead of waiting for it
 * in real time. judge puts a key in at a chosen tick and then drives tickBeat to the note's
 * judging tick. Other tests check computeScore's ratings and its unlocking in the settings store,
 * and a round played with the sound off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JudgingTest {

    /**
     * Judges the next note after the given cell: its key (or another, or none) goes in at that
     * tick of the cell before it, then the clock reaches the note's judging tick. Returns the
     * note's cell.
     */
    private static int judge(AppMOS app, int cell, int slot, int keyOffset) {
        GameScreen game = app.gameView;
        // Cells with boardData 0 hold no note, so this steps to the next cell that has one; a
        // later note must exist.
        do {
            cell++;
        } while (game.boardData[cell] == 0);
        // Each cell spans 8 ticks, so the key goes in during the cell before the note: cell 2,
        // slot 4 gives tick 12.
        game.tick = 8 * (cell - 1) + slot;
        if (keyOffset >= 0) {
            // boardData holds 1 to 4 for the note's key; keyOffset 0 presses that key, 1 the next
            // one modulo 4, and a negative offset presses nothing.
            game.keyPressed(game.keyCodes[(game.boardData[cell] - 1 + keyOffset) % 4]);
        }
        // From the last tick before the note's cell, the two tickBeat calls bring the clock to the
        // note's judging tick.
        game.tick = 8 * cell - 1;
        app.tickBeat();
        app.tickBeat();
        return cell;
    }

    @Test
    public void notesAreJudgedByTheTickOfTheirKey() throws Exception {
        AppMOS app = MidletHarness.startToMainMenu();
        assertTrue(app.loadTune(1));
        app.resetGame();
        GameScreen game = app.gameView;
        int cell = judge(app, 0, 4, 0);
        assertEquals(1, game.greatCount);
        assertEquals(2, game.score);
        assertEquals(100, game.gaugeLevel);
        // Slot 6 is later than 4, so the second note is Good: the score goes from 2 to 3 and the
        // gauge falls to 80.
        cell = judge(app, cell, 6, 0);
        assertEquals(1, game.goodCount);
        assertEquals(3, game.score);
        assertEquals(80, game.gaugeLevel);
        // Slot 1 is early enough for Normal, which leaves the score at 3.
        cell = judge(app, cell, 1, 0);
        assertEquals(1, game.normalCount);
        assertEquals(3, game.score);
        // Too early, the wrong key and no key are misses, and a miss sets the score back to 0.
        cell = judge(app, cell, 0, 0);
        assertEquals(1, game.missCount);
        assertEquals(0, game.score);
        assertEquals(35, game.gaugeLevel);
        // Offset 1 presses a wrong key and -1 none; both are misses, making 3, while the Great
        // count stays at 1.
        cell = judge(app, cell, 4, 1);
        cell = judge(app, cell, 4, -1);
        assertEquals(3, game.missCount);
        assertEquals(1, game.greatCount);
    }

    @Test
    public void onlyAPassUnlocksTheNextTuneAndOnlyOnce() throws Exception {
        AppMOS app = MidletHarness.startToMainMenu();
        // computeScore runs here with no round played, on counts set by hand.
        app.selectedTune = 1;
        GameScreen game = app.gameView;
        // 4 Normal and 1 Miss: 800 of 1000, above three quarters.
        game.normalCount = 4;
        game.missCount = 1;
        app.computeScore();
        assertEquals(2, app.rating);
        game.normalCount = 0;
        app.computeScore();
        // With only the Miss left, the rating is 3 and the tune after stays locked.
        assertEquals(3, app.rating);
        assertFalse(app.settingsStore.isTuneUnlocked(1, 0));
        game.normalCount = 4;
        game.missCount = 0;
        app.computeScore();
        // Four Normals and no Miss pass with rating 1, unlocking entry 1 at skill 0 but not entry
        // 2.
        assertEquals(1, app.rating);
        assertTrue(app.settingsStore.isTuneUnlocked(1, 0));
        assertFalse(app.settingsStore.isTuneUnlocked(2, 0));
        // A second pass finds it already unlocked and gets rating 0.
        app.computeScore();
        assertEquals(0, app.rating);
    }

    @Test
    public void withTheSoundOffTheRoundRunsWithoutTheTune() throws Exception {
        AppMOS app = MidletHarness.openOptions();
        // choose(1) toggles the sound row to OFF before leaving Options.
        MidletHarness.choose(1);
        MidletHarness.waitForItem(app.optionsMenu, 1, "Sound OFF");
        MidletHarness.softKey(app.optionsMenu.secondaryCommand);
        MidletHarness.waitForCurrent(app.mainMenu);
        MidletHarness.startTune(app, 0);
        // The note in cell 2, keyed at slot 4 of cell 1, is still judged Great although no tune
        // plays.
        MidletHarness.pressNote(app, 2, 4);
        MidletHarness.waitForTick(app, 24);
        assertEquals(1, app.gameView.greatCount);
        assertFalse(MidletHarness.playing(app.danceSound));
        MidletHarness.press(MidletHarness.LEFT_SOFT_KEY);
        MidletHarness.waitForCurrent(app.restartMenu);
        MidletHarness.choose(3);
        MidletHarness.waitForCurrent(app.mainMenu);
    }
}
