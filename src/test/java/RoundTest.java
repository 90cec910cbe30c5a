/*
 * Plays whole rounds of the first tune in real time on the headless host. One test records the
 * intro's messages, hits every note for a Great, checks the tempo and the result dialog, and
 * checks that the unlock survives a restart of the MIDlet. The other stalls the host's event
 * thread near the end and checks that the round still catches up and ends.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class RoundTest {

    @Test
    public void aRoundIsJudgedAtItsTempoToItsResultAndAPassUnlocksTheNextTune() throws Exception {
        AppMOS app = MidletHarness.startToMainMenu();
        MidletHarness.startTune(app, 0);
        GameScreen game = app.gameView;
        Vector messages = new Vector();
        // The intro's messages, until the first tick.
        for (int tick = 2; tick == 2; Thread.sleep(5)) {
            tick = game.tick;
            Integer message = Integer.valueOf(game.messageIndex);
            if (!message.equals(messages.isEmpty() ? Integer.valueOf(0) : messages.lastElement())) {
                messages.addElement(message);
            }
        }
        assertEquals("[1, 0, 1, 0, 2, 0]", messages.toString());
        assertTrue(MidletHarness.playing(app.danceSound));

        // Each note's key goes in at tick 4 of the cell before it, a Great.
        int notes = 0;
        long start = System.currentTimeMillis();
        int startTick = game.tick;
        // Notes are keyed from cell 2 on, during the cell before each one.
        for (int cell = 2; cell < game.boardData.length; cell++) {
            if (game.boardData[cell] > 0) {
                MidletHarness.pressNote(app, cell, 4);
                notes++;
            }
        }
        // The clock is expected to run 2 * 112 ticks in each 15000 ms, so 15 s of play should be
        // 224 ticks, within 3.
        double ticks = (System.currentTimeMillis() - start) * 2 * 112 / 15000.0;
        assertEquals(ticks, game.tick - startTick, 3);
        assertEquals(11, notes);

        // The encore of a pass is cut short with a soft key.
        final GameScreen ended = game;
        MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                // Waits for phase 1, the encore that follows a pass, before the soft key cuts it
                // short.
                return ended.phase == 1;
            }
        });
        MidletHarness.press(MidletHarness.RIGHT_SOFT_KEY);
        MenuScreen result = MidletHarness.waitForDialog();
        // Each Great is worth 1000, so 11 Greats total 11000 against the 2200 needed.
        assertArrayEquals(new String[] {"Great:  11   11000", "Good:   0   0", "Normal: 0   0", "Miss:   0",
                                        "TOTAL  11000", "Score To Hit: 2200"}, result.items);
        assertEquals("Impressive!", app.ratingTexts[app.rating]);
        // A Great adds 2 to the score, so 11 Greats give 22.
        assertEquals(22, game.score);
        assertEquals(100, game.gaugeLevel);
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(app.tuneMenu);
        assertEquals("Disco Steps", app.tuneMenu.items[1]);

        MidletHarness.softKey(app.tuneMenu.secondaryCommand);
        MidletHarness.waitForCurrent(app.mainMenu);
        // Exit from the main menu's soft key ends the MIDlet; the next start reuses the same
        // record stores, so Disco Steps is still unlocked.
        MidletHarness.softKey(app.mainMenu.secondaryCommand);
        MidletHarness.waitForEnd();
        app = MidletHarness.startToMainMenu();
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(app.tuneMenu);
        assertEquals("Disco Steps", app.tuneMenu.items[1]);
    }

    @Test
    public void aRoundThatFallsBehindNearItsEndCatchesUpAndEnds() throws Exception {
        final AppMOS app = MidletHarness.startToMainMenu();
        MidletHarness.startTune(app, 0);
        // Waits until tick 150, close to the round's end at 190.
        MidletHarness.waitForTick(app, 150);
        // The host is busy for 4 s, longer than the 42 ticks left, so the game thread waits in
        // serviceRepaints and then catches up past the end.
        app.display.callSerially(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {}
            }
        });
        MenuScreen result = MidletHarness.waitForDialog();
        // With the host stalled, no key goes in, so all 11 notes are misses and the clock stops at
        // 190, not past it.
        assertEquals("Miss:   11", result.items[3]);
        assertEquals(190, app.gameView.tick);
    }
}
