/*
 * Runs a rhythm game as a MIDlet. A worker thread started from startApp loads settings, images and
 * a tune list. It then loops through menus, a short countdown, note judging timed against the
 * clock, and a scored result screen. Control goes run → initialize → loadAssets → resetGame, and
 * each pass of the main loop either returns to selectNextScreen, loadTune and playRound when
 * returnToMenu is set, or advances play with tickBeat. The lifecycle methods, commandAction and
 * the menus reach that thread only through shared fields: busy makes its loops wait, menuResult
 * and dialogResult carry answers (2 from loadImage aborts loading, -1 from destroyApp quits), and
 * gameState 6 or 7 opens the in-game menu.
 */
import com.nokia.mid.sound.Sound;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppMOS extends MIDlet implements CommandListener, Runnable {
    /**
     * Tune titles parsed from /t.lst in loadAssets and used as the tune menu's items;
     * refreshTuneMenu rewrites entries 1 to 3.
     */
    public String[] tuneNames = null;

    public Display    display;
    public GameScreen   gameView;
    public SplashCanvas splashView;
    public ProgressCanvas titleView;
    public BackgroundView backgroundView;

    public MenuScreen mainMenu;
    public MenuScreen restartMenu;
    public MenuScreen tuneMenu;
    public MenuScreen optionsMenu;

    public Sound        danceSound;
    /**
     * Tune number used to build resource names in loadTune; it is set from the tune menu's answer
     * or from queuedTune.
     */
    public int          selectedTune = 0;
    /**
     * 0, 1 or 2. It is cycled in the options menu, forms part of the note chart's resource name,
     * and raises the score target.
     */
    public int          skillLevel;
    public boolean      soundOn;
    public SettingsStore settingsStore;
    // Read only by the other versions' classes (DanceCanvas, LoadingScreen); never set here.
    public CurrentStrings strings;
    public LanguageMenu   menu;

    /**
     * Ends the main loop in run once set.
     */
    public boolean  finished = false;
    public boolean  holdScreen = false;

    /**
     * While true, run skips tickBeat. endRound sets it and resetGame clears it.
     */
    public boolean  suspended;
    public boolean  started = false;
    /**
     * Pending main-menu answer that selectNextScreen consumes once; a 1 skips the main menu and
     * goes straight to the case 1 branch.
     */
    public int      selection = 0;
    /**
     * Divides tick * 15000 to give each tick's due time in the timing loops; integer division by
     * zero would throw there.
     */
    public int      tempo;
    /**
     * Milliseconds added to startTime after the tune starts, which shifts every tick's due time
     * later.
     */
    public static int audioDelay = 0;
    /**
     * Worker loops sleep in 100 ms steps while this is true; startApp, destroyApp, showGameView,
     * endRound and resetGame clear it.
     */
    public boolean  busy;

    /**
     * startTime is the clock origin for tick timing and is reset each time the tune starts.
     */
    public long startTime, beatStamp;
    // When the game view was hidden; 0 while it shows.
    public long hiddenTime;

    public String helpText;

    /**
     * When true, the next pass of run's loop goes through the menus and loads a tune; playRound
     * clears it.
     */
    public boolean returnToMenu;
    /**
     * Holds showDialog's last answer, or 1 or 2 from commandAction; a nonzero value also ends
     * waitForBeat early.
     */
    public int     dialogResult;
    /**
     * Last menu answer; 2 after an image load failure, -1 after destroyApp. A nonzero value ends
     * waitForBeat early.
     */
    public int     menuResult;
    /**
     * 6 or 7 makes handleGameInput open restartMenu; any nonzero value ends waitForBeat and the
     * replay loop.
     */
    public int     gameState;
    public String  aboutText = "";
    /**
     * Nonzero makes selectNextScreen reuse that tune without showing the tune menu; it is reset to
     * 0 once used.
     */
    public int     queuedTune = 0;

    /**
     * Point totals computed by computeScore for the result screen.
     */
    public int greatPoints, goodPoints, normalPoints;
    public int scoreTarget, totalScore;
    /**
     * 0 to 3. It indexes ratingTexts and picks result message 3 + rating.
     */
    public int rating;

    /**
     * The splash shows for up to 100 ms per tick, so 2000 ms for 20.
     */
    public int introTicks = 20;
    public String[] ratingTexts = {"Star Performer!", "Impressive!",
                                   "Almost got it!", "Keep trying."
                                  };

    // The running MIDlet, set in the constructor
    public static AppMOS instance;
    /**
     * Compared by identity in commandAction, so only these exact objects are recognised.
     */
    public static Command okCommand;
    public static Command exitCommand;

    /**
     * Only the help text is set here; the display, settings and screens wait for initialize on the
     * worker thread.
     */
    public AppMOS() {
        instance = this;
        helpText = "Your goal is to tap the button on your phone's Alphanumeric Keypad that matches the number displayed on the dance circle as the reaction bar passes.\nKITTY dances to the tune in the center of the circle. When a number lights, tap the matching key. Score is based on the accuracy of the hit. The most precise hit is \"Great!\"\nMaintain your accuracy to see how KITTY expands her moves.\nIf you score enough points, keep dancing; you can play until you unlock all the tunes.\nContact Acme Mobile\nSupport at:\nsupport@acme.example.";
    }

    /**
     * Maps the two shared commands onto dialogResult, which waitForBeat polls; any other command
     * is ignored.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) dialogResult = 1;
        else if (c == exitCommand) dialogResult = 2;
    }

    /**
     * Only pauses the current BackgroundView, and only once loadAssets has created one; the worker
     * thread keeps running.
     */
    public final void pauseApp() {
        if (backgroundView != null && BackgroundView.current != null) {
            BackgroundView.current.paused = true;
        }
    }

    /**
     * Setting both results to -1 is the signal run's loop checks to finish, and clearing busy lets
     * waiting loops move on. Save errors are swallowed, and the 200 ms sleep follows the
     * background release.
     */
    public final void destroyApp(boolean unconditional) {
        busy = false;
        menuResult = -1;
        dialogResult = -1;
        try {
            settingsStore.setSkillLevel(skillLevel);
            settingsStore.setSoundOn(soundOn);
            settingsStore.save();
        } catch (Exception e) {}
        if (backgroundView != null) backgroundView.release();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e1) {}
    }

    /**
     * The first call starts the worker thread running run; later calls, after a pause, only clear
     * busy before unpausing the background.
     */
    public final void startApp() {
        if (!started) {
            new Thread(this).start();
            started = true;
        } else {
            busy = false;
        }
        if (backgroundView != null && BackgroundView.current != null) {
            BackgroundView.current.paused = false;
        }
    }

    /**
     * Example: 4 great, 2 good, 1 normal and 1 miss at skill 1 give totalScore 4000 + 1000 + 200 =
     * 5200 against a target of 8 * 250 = 2000, so the target is met. A miss raises the target but
     * earns nothing.
     */
    public final void computeScore() {
        int totalHits = gameView.greatCount + gameView.missCount + gameView.goodCount + gameView.normalCount;
        greatPoints = gameView.greatCount * 1000;
        goodPoints = gameView.goodCount * 500;
        normalPoints = gameView.normalCount * 200;
        totalScore = greatPoints + goodPoints + normalPoints;
        // Each judged note adds 200, 250 or 300 to the target, depending on the skill level.
        scoreTarget = totalHits * (200 + skillLevel * 50);
        if (totalScore >= scoreTarget) {
            // Meeting the target gives rating 1 only the first time the tune is unlocked at this
            // skill, and that call records the unlock. The tune matching gameView.unlockedTune, or
            // one already unlocked, gets 0.
            if (selectedTune == gameView.unlockedTune) {
                rating = 0;
            } else if (!settingsStore.isTuneUnlocked(selectedTune, skillLevel)) {
                rating = 1;
                settingsStore.unlockTune(selectedTune, skillLevel);
            } else {
                rating = 0;
            }
        } else if (totalScore > (scoreTarget / 4 * 3)) {
            rating = 2;
        } else {
            rating = 3;
        }
        // Makes the next selectNextScreen skip the main menu after the result screen.
        selection = 1;
        try {
            settingsStore.setSkillLevel(skillLevel);
            settingsStore.setSoundOn(soundOn);
            settingsStore.save();
        } catch (Exception e) {}
    }

    /**
     * Handles items 1 to 3 only; item 0 stays as built. A tune still locked at the current skill
     * is shown with a leading space.
     */
    public final void refreshTuneMenu() {
        for (int i = 1; i < 4; i++) {
            if (!settingsStore.isTuneUnlocked(i, skillLevel)) {
                tuneMenu.items[i] = " " + tuneNames[i];
            } else {
                tuneMenu.items[i] = tuneNames[i];
            }
        }
    }

    /**
     * Rewrites the first two labels from current state before each display, so a toggle shows at
     * once.
     */
    public final void refreshOptionsMenu() {
        if (skillLevel == 0) {
            optionsMenu.items[0] = "Skill NORMAL";
        } else if (skillLevel == 1) {
            optionsMenu.items[0] = "Skill ADVANCED";
        } else {
            optionsMenu.items[0] = "Skill STAR DANCER";
        }
        if (soundOn) {
            optionsMenu.items[1] = "Sound ON";
        } else {
            optionsMenu.items[1] = "Sound OFF";
        }
    }

    /**
     * Does the same save as destroyApp but leaves the result fields alone. The setters sit outside
     * the try, so their exceptions reach the caller.
     */
    public final void saveSettings() {
        settingsStore.setSkillLevel(skillLevel);
        settingsStore.setSoundOn(soundOn);
        try {
            settingsStore.save();
        } catch (Exception e) {}
        if (backgroundView != null) backgroundView.release();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {}
    }

    /**
     * Drops the previous tune's arrays and the splash image before loadTune, so they can be
     * collected.
     */
    public final void releaseResources() {
        splashView.splashImage = null;
        gameView.boardData = null;
        gameView.frameSequence = null;
        gameView.frameTable = null;
        System.gc();
    }

    /**
     * Each failure shows a dialog and returns false, after which run resets and goes back to the
     * tune choice. Tune numbers start at 1, since the tempo is read at tuneIndex - 1.
     */
    public final boolean loadTune(int tuneIndex) {
        menuResult = 0;
        try {
            byte fileData[] = readResource("/dance" + tuneIndex + ".ott");
            danceSound = new Sound(fileData, Sound.FORMAT_TONE);
        } catch (Exception e) {
            showDialog("Error", "Can not load ott file: \n " + e, "OK", "");
            return false;
        }
        try {
            gameView.altFrameSequence = readResource("/wm.num");
            tempo = gameView.tuneTempos[tuneIndex - 1];
        } catch (Exception e) {
            showDialog("Error", " " + e, "OK", null);
            return false;
        }
        try {
            // The chart depends on tune and skill: tune 2 at skill 1 reads "/ns21.num".
            gameView.boardData = readResource("/ns" + tuneIndex + "" + skillLevel + ".num");
            gameView.frameSequence = readResource("/ds" + tuneIndex + ".num");
            byte data[] = readResource("/mas.num");
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            // The frame table holds big-endian 4-byte ints; 10 bytes give 2 ints and the 2
            // trailing bytes are skipped.
            gameView.frameTable = new int[data.length / 4];
            for (int i = 0; i < data.length / 4; i++) {
                gameView.frameTable[i] = dis.readInt();
            }
            // menuResult was reset to 0 on entry, so a 2 here was set while loading and aborts.
            if (menuResult == 2) {
                return false;
            }
        } catch (Exception e) {
            showDialog("Error", " " + e, "OK", "");
            return false;
        }
        return menuResult != 2;
    }

    /**
     * Loads every image and the tune list while advancing the progress screen, then shows the
     * splash and builds the about text. It returns false to end the app on any failure or on the
     * greeting dialog's 0 answer.
     */
    public final boolean loadAssets() {
        menuResult = 0;
        display.setCurrent(titleView);
        backgroundView = new BackgroundView(0);
        titleView.advanceProgress();
        MenuScreen.background = loadImage("/tile.png");
        MenuScreen.arrowImages[0] = loadImage("/ar0.png");
        MenuScreen.arrowImages[1] = loadImage("/ar1.png");
        titleView.advanceProgress();
        // Each image step checks for 2, which loadImage sets on failure, so loading stops at the
        // first missing image.
        if (menuResult == 2) {
            return false;
        }
        // An answer of 0 from this two-button dialog ends start-up.
        if (showDialog("Hello Kitty(R) BgWg", "This game is supposed to be played with sound ON.\nPlease, turn the sounds ON and turn the keypad tones OFF (Menu->Profiles->Options->Personalize).", "OK", "Exit") == 0) {
            return false;
        }
        display.setCurrent(titleView);
        byte tuneList[];
        try {
            tuneList = readResource("/t.lst");
        } catch (Exception e) {
            return false;
        }
        if (tuneList == null) {
            return false;
        }
        // Layout read by this loop: byte 0 is the count, then 40 bytes per name hold up to 20
        // two-byte chars, high byte first. Char j of name i sits at 1 + 40i + 2j, so name 1, char
        // 0 reads bytes 41 and 42. A zero low byte ends the name.
        tuneNames = new String[tuneList[0]];
        char nameChars[] = new char[20];
        for (int i = 0; i < tuneList[0]; i++) {
            int j;
            for (j = 0; j < 20; j++) {
                if (tuneList[2 + 2 * j + i * 40] == 0) {
                    break;
                }
                nameChars[j] = (char) (tuneList[1 + 2 * j + i * 40] * 256 + tuneList[2 + 2 * j + i * 40]);
            }
            tuneNames[i] = new String(nameChars, 0, j);
        }
        // mainMenu, restartMenu and optionsMenu come from initialize, which must run first because
        // their header images are set just below.
        tuneMenu = new MenuScreen("Select Tune", tuneNames, "Select", "Back", false);
        // Header image failures are ignored here, unlike loadImage, which aborts loading.
        try {
            tuneMenu.headerImage = Image.createImage("/t2.png");
            restartMenu.headerImage = Image.createImage("/t0.png");
            // mainMenu and restartMenu share one header image.
            mainMenu.headerImage = restartMenu.headerImage;
            optionsMenu.headerImage = Image.createImage("/t1.png");
        } catch (Exception e) {}
        if (menuResult == 2) {
            return false;
        }
        gameView.backgroundImage = loadImage("/room.png");
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        gameView.gaugeImage = loadImage("/p.png");
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        gameView.ballImage = loadImage("/cir.png");
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        gameView.flashImage = loadImage("/ap.png");
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        gameView.highlightImage = loadImage("/e.png");
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        gameView.digitImage = loadImage("/ns.png");
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        for (int i = 0; i < gameView.messageImageCount; i++) {
            gameView.messageImages[i] = loadImage("/st" + i + ".png");
            titleView.advanceProgress();
            if (menuResult == 2) {
                return false;
            }
        }
        for (int i = 0; i < gameView.tileImageCount; i++) {
            gameView.tileImages[i] = loadImage("/" + i + ".png");
            titleView.advanceProgress();
            if (menuResult == 2) {
                return false;
            }
        }
        gameView.cellImage = loadImage("/c.png");
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        gameView.cursorImage = loadImage("/ms.png");
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        // The splash image moves to splashView, and titleView's reference is dropped after the
        // splash shows.
        splashView.splashImage = titleView.backgroundImage;
        titleView.advanceProgress();
        if (menuResult == 2) {
            return false;
        }
        gameView.characterImages = new Image[5];
        for (int i = 0; i < gameView.characterImages.length; i++) {
            gameView.characterImages[i] = loadImage("/d" + i + ".png");
            titleView.advanceProgress();
            if (menuResult == 2) {
                return false;
            }
        }
        // Cleared before the splash shows, so an earlier dismissal does not cut it short.
        splashView.dismissed = false;
        // Waits for busy to clear before switching the display.
        while (busy) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {}
        }
        display.setCurrent(splashView);
        try {
            Thread.sleep(300);
        } catch (Exception e) {}
        busy = false;
        titleView.backgroundImage = null;
        long time = System.currentTimeMillis();
        // Shows the splash for up to 100 * introTicks ms, repainting every 100 ms; it stops early
        // when dismissed is set or the sleep is interrupted.
        while (System.currentTimeMillis() < time + 100 * introTicks) {
            try {
                if (splashView.dismissed) {
                    break;
                }
                Thread.sleep(100);
                splashView.repaint();
            } catch (InterruptedException e) {
                break;
            }
        }
        while (busy) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {}
        }
        System.gc();
        Thread.yield();
        // MIDlet-Version comes from the application descriptor; the about text is shown from the
        // options menu.
        aboutText = "Hello Kitty(R)\nBoogie Woogie\nVersion " + getAppProperty("MIDlet-Version");
        aboutText += "\n(C) 1976, 2003 " + "Example Licensing Corp." + " Used under license by Acme Mobile Corp. Acme, Acme Mobile and the respective logos are trademarks and/or registered trademarks of Acme Corp. All Rights Reserved. All other trademarks, logos and copyrights are property of their respective owners.\n\n7-19575-73095-2";
        return true;
    }

    /**
     * Runs a countdown of five waits with message indices 1, 0, 1, 0, 2 (400 ms each; the last 500
     * ms and clearing the message), and a key press cuts a wait short. After each wait the in-game
     * menu may end the round. It returns -1 to quit, 1 when that menu ended the round, and 0 to
     * start the tune.
     */
    public final int playRound() {
        // Clearing all four first keeps stale answers from ending the first wait at once.
        dialogResult = 0;
        menuResult = 0;
        gameState = 0;
        returnToMenu = false;
        showGameView();
        if (!waitForBeat(400, 1, false)) {
            return -1;
        }
        switch (handleGameInput()) {
        case -1:
            return -1;
        case 1:
            return 1;
        }
        if (!waitForBeat(400, 0, false)) {
            return -1;
        }
        switch (handleGameInput()) {
        case -1:
            return -1;
        case 1:
            return 1;
        }
        if (!waitForBeat(400, 1, false)) {
            return -1;
        }
        switch (handleGameInput()) {
        case -1:
            return -1;
        case 1:
            return 1;
        }
        if (!waitForBeat(400, 0, false)) {
            return -1;
        }
        switch (handleGameInput()) {
        case -1:
            return -1;
        case 1:
            return 1;
        }
        if (!waitForBeat(500, 2, true)) {
            return -1;
        }
        switch (handleGameInput()) {
        case -1:
            return -1;
        case 1:
            return 1;
        }
        return 0;
    }

    /**
     * Returns 0 unless gameState is 6 or 7; otherwise it shows restartMenu. It returns -1 to quit,
     * 1 when the round was ended, and 0 when play resumes with the game view shown again.
     */
    public final int handleGameInput() {
        if (gameState == 6 || gameState == 7) {
            gameState = 0;
        } else {
            return 0;
        }
        for (;;) {
            boolean continueGame = false;
            int choice = restartMenu.showModal(display);
            if (choice < 0) {
                return -1;
            }
            // If returnToMenu is already set when the menu closes, the choice is ignored and play
            // resumes.
            if (returnToMenu) {
                break;
            }
            // The cases fall through. Choice 1 stores selectedTune in queuedTune so the same tune
            // reloads; choices 1 and 2 set selection 1 to skip the main menu; choices 1, 2 and 4
            // end and reset the round, and resetGame's returnToMenu sends run back to
            // selectNextScreen.
            switch (choice) {
            case 1:
                queuedTune = selectedTune;
            case 2:
                selection = 1;
            case 4:
                endRound();
                resetGame();
                continueGame = true;
                break;
            case 3:
                // Closing help with 0 or less quits the app; otherwise the restart menu shows
                // again.
                if (showDialog( "Help", helpText, "OK", "" ) <= 0) {
                    finished = true;
                    saveSettings();
                    endRound();
                    return 1;
                }
                continue;
            }
            if (finished || continueGame) {
                return 1;
            }
            // Any other choice resumes play.
            break;
        }
        showGameView();
        return 0;
    }

    /**
     * Clears the screen's started flag before showing it, and clears busy so waiting loops
     * continue.
     */
    public final void showGameView() {
        gameView.started = false;
        display.setCurrent(gameView);
        busy = false;
    }

    /**
     * Stops tickBeat through suspended, sends run back to the menus, and drops any pending key.
     */
    public final void endRound() {
        suspended = true;
        busy = false;
        returnToMenu = true;
        gameView.lastKey = 0;
    }

    /**
     * Shows messageIndex and polls every 100 ms until a key, a nonzero dialog, menu or gameState
     * value, or the timeout. Time is checked before each sleep, so a 400 ms timeout ends after
     * about 500 ms. It returns false only if the sleep or repaint throws.
     */
    public final boolean waitForBeat(int timeoutMs, int messageIndex, boolean clearMessage) {
        long progressTime = System.currentTimeMillis();
        gameView.messageIndex = messageIndex;
        while (gameView.lastKey == 0
              && dialogResult == 0
              && menuResult == 0
              && gameState == 0) {
            if (System.currentTimeMillis() - progressTime > timeoutMs) {
                break;
            }
            try {
                Thread.sleep(100);
                gameView.repaint();
            } catch (Exception e) {
                return false;
            }
        }
        // Clears the key that ended the wait, so the next wait or tick does not see it.
        gameView.lastKey = 0;
        if (clearMessage) {
            gameView.messageIndex = 0;
            gameView.repaint();
        }
        return true;
    }

    /**
     * One step of the 8-tick cycle. Example: at tick 17, 17 % 8 == 1, so hitState is reset and
     * boardData[2] is checked for a note.
     */
    public final void tickBeat() {
        gameView.tick++;
        if (gameView.tick % 8 == 0) {
            gameView.clearHighlights();
        } else if (gameView.tick % 8 == 1)
        {
            gameView.hitState = 0;
        }
        // Notes are judged only on ticks that are 1 mod 8 and below frameSequence.length * 2, the
        // tick at which run ends the tune.
        if (gameView.tick % 8 == 1 && gameView.tick > 0 && gameView.tick < gameView.frameSequence.length * 2) {
            if (gameView.boardData[gameView.tick / 8] > 0) {
                // pendingSlot grades the hit. -1 or 0 is a miss and goes into missCount, which the
                // result screen shows as "Miss". 1 or 7 is Normal (normalCount), 2 or 6 is Good
                // (goodCount), and 3 to 5 is Great (greatCount). pendingSlot is set back to -1
                // after each judged note.
                switch (gameView.pendingSlot) {
                case -1:
                case 0:
                    gameView.missFlag = true;
                    gameView.missCount++;
                    gameView.hitState = 1;
                    break;
                case 1:
                case 7:
                    gameView.normalCount++;
                    break;
                case 2:
                case 6:
                    gameView.goodFlag = true;
                    gameView.goodCount++;
                    break;
                case 3:
                case 4:
                case 5:
                    gameView.greatFlag = true;
                    gameView.greatCount++;
                    break;
                }
                int barSum = (gameView.greatCount + gameView.missCount + gameView.goodCount + gameView.normalCount);
                // Integer arithmetic throughout. Example: greatCount 4, goodCount 2, missCount 0,
                // normalCount 0 gives barSum 6, then 26 * 100 / 100 = 26, 26 * 100 / 6 = 433, and
                // 433 / 5 = 86. Each pendingSlot from -1 to 7 adds one to a counter just above, so
                // for those values barSum is at least 1.
                gameView.gaugeLevel = ((5 * gameView.greatCount + 3 * gameView.goodCount) * 100 / (100 + gameView.missCount)) * 100 / barSum / 5;
                // score works as a streak: +2 when greatFlag is set, +1 when goodFlag is set, and
                // back to 0 when missFlag is set.
                gameView.score += (gameView.greatFlag ? 2 : (gameView.goodFlag ? 1 : 0));
                if (gameView.missFlag) {
                    gameView.score = 0;
                }
                gameView.pendingSlot = -1;
            }
        }
    }

    /**
     * Starts tick at the even value 2 and sets returnToMenu, so the next loop pass goes to the
     * menus. pendingSlot -1 means no hit yet, which is judged a miss if a note passes.
     */
    public final void resetGame() {
        suspended = false;
        busy = false;
        returnToMenu = true;
        gameView.tick = 2;
        gameView.score = 0;
        gameView.gaugeLevel = 0;
        gameView.clearHighlights();
        gameView.pendingSlot = -1;
        gameView.missCount = 0;
        gameView.normalCount = gameView.greatCount = gameView.goodCount = 0;
        gameView.phase = -1;
        gameView.hitState = 0;
    }

    /**
     * Runs on the worker thread. It needs 5000 free bytes, reads the saved skill and sound, and
     * builds the screens and menus; it returns false, ending the app, if the splash image fails to
     * load.
     */
    public final boolean initialize() {
        display = Display.getDisplay(this);
        if (Runtime.getRuntime().freeMemory() < 5000) {
            // The OK label is empty and "OK" is the exit label; any answer leads to returning
            // false.
            showDialog("Dance Nation(TM)", "LOW MEMORY.\nUnable to access data.", "", "OK");
            return false;
        }
        try {
            settingsStore = new SettingsStore();
        } catch (Exception e) {
            return false;
        }
        skillLevel = settingsStore.readSkillLevel();
        soundOn = settingsStore.readSoundOn();
        gameView = new GameScreen(this);
        splashView = new SplashCanvas(this);
        titleView = new ProgressCanvas(this);
        mainMenu = new MenuScreen("DANCE NATION(TM)", new String[]{"New Game", "Options", "Help", "Exit"}, "Select", "Exit", false);
        restartMenu = new MenuScreen("DANCE NATION(TM)", new String[]{"Restart", "New Game", "Help", "Exit"}, "Select", "", false);
        optionsMenu = new MenuScreen("Options", new String[]{"Skill ", "Sound ", "Credits", "About"}, "Select", "Back", false);
        titleView.backgroundImage = loadImage("/splash.png");
        System.gc();
        return titleView.backgroundImage != null;
    }

    /**
     * Worker thread body. A failure in initialize or loadAssets only calls notifyDestroyed,
     * without the save in destroyApp.
     */
    public final void run() {
        if (initialize()) {
            if (loadAssets()) {
                finished = false;
                resetGame();
                while (!finished) {
                    // While busy, the loop only sleeps; an interrupt ends the app.
                    if (busy) {
                        try {
                            Thread.sleep(100);
                            continue;
                        } catch (InterruptedException e) {
                            notifyDestroyed();
                            destroyApp(true);
                            return;
                        }
                    }
                    // Menu path: a false from selectNextScreen (exit or cancel) ends the loop.
                    if (returnToMenu) {
                        if (!selectNextScreen()) {
                            finished = true;
                            continue;
                        }
                        releaseResources();
                        if (!loadTune(selectedTune)) {
                            // selection 1 sends the user back toward the tune choice after a load
                            // failure.
                            selection = 1;
                            endRound();
                            resetGame();
                            continue;
                        }
                        int result = playRound();
                        while (busy) {
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {}
                        }
                        // The tune plays only with sound on and a countdown that returned 0.
                        // startTime is set after play, so tick timing starts from the audio start
                        // plus audioDelay.
                        if (soundOn && result == 0 && gameState != 6) {
                            try {
                                danceSound.play(1);
                            } catch (Exception e) {
                                showDialog("Error", "Can not play file: /dance" + selectedTune + ".ott : " + e, "OK", "");
                            }
                        }
                        startTime = System.currentTimeMillis() + audioDelay;
                        while (System.currentTimeMillis() < startTime) {
                            // Busy-wait for the audio delay
                        }
                        if (result == -1) {
                            notifyDestroyed();
                            destroyApp(true);
                            return;
                        }
                        continue;
                    }
                    // Both are -1 together only after destroyApp.
                    if (menuResult == -1 && dialogResult == -1) {
                        finished = true;
                        saveSettings();
                        endRound();
                        continue;
                    } else {
                        // The in-game menu is checked on even ticks only.
                        if (gameView.tick % 2 == 0) {
                            int result = handleGameInput();
                            if (result == 1) {
                                continue;
                            } else if (result == -1) {
                                notifyDestroyed();
                                destroyApp(true);
                                return;
                            }
                        }
                    }
                    if (!suspended && !busy) {
                        Thread.yield();
                        tickBeat();
                        // End of tune. The tick steps back to the even value below it: for a
                        // length of 100, 200 → 199 → 198.
                        if (gameView.tick == gameView.frameSequence.length * 2) {
                            gameView.tick--;
                            gameView.tick -= gameView.tick % 2;
                            danceSound.stop();
                            try {
                                Thread.sleep(2000);
                            } catch (Exception e) {}
                            // After a 2 s pause, message 3 shows for up to 2 s.
                            if (!waitForBeat(2000, 3, false)) {
                                notifyDestroyed();
                                destroyApp(true);
                                return;
                            }
                            int result = handleGameInput();
                            switch (result) {
                            case 1:
                                continue;
                            case -1:
                                notifyDestroyed();
                                destroyApp(true);
                                return;
                            }
                            // The answers are cleared before the result waits, so stale values do
                            // not cut them short.
                            endRound();
                            dialogResult = 0;
                            menuResult = 0;
                            gameState = 0;
                            computeScore();
                            // Rating 0 gives -1, bumped to 0; 1 → 0, 2 → 1, 3 → 2. Only 0 replays
                            // the dance.
                            int ratingGroup = rating - 1;
                            if (ratingGroup < 0) {
                                ratingGroup += 1;
                            }
                            try {
                                // Shows message 3 + rating for up to 3 s, then clears it.
                                if (!waitForBeat(3000, 3 + rating, true)) {
                                    notifyDestroyed();
                                    return;
                                }
                                gameView.lastKey = 0;
                                menuResult = 0;
                                // Replay: the tune restarts and ticks advance purely by the clock
                                // without tickBeat, so the counters stay unchanged; it stops when
                                // gameState turns nonzero or the tune ends.
                                if (ratingGroup == 0) {
                                    gameView.tick = 2;
                                    gameView.phase = 1;
                                    if (soundOn) {
                                        danceSound.play(1);
                                    }
                                    startTime = System.currentTimeMillis() + audioDelay;
                                    gameView.hitState = 0;
                                    gameView.tick = 2;
                                    while (gameState == 0 && gameView.tick < gameView.frameSequence.length * 2) {
                                        Thread.yield();
                                        gameView.repaint();
                                        gameView.serviceRepaints();
                                        // Tick n is due when elapsed * 2 ≥ n * 15000 / tempo. At
                                        // tempo 120, tick 16 gives 2000, so the tick is due 1000
                                        // ms after startTime.
                                        while ((System.currentTimeMillis() - startTime) * 2 < (gameView.tick * 15000) / tempo) {}
                                        gameView.tick++;
                                    }
                                    danceSound.stop();
                                }
                            } catch (Exception e) {
                                System.out.println("BAGA");
                            }
                            // Result lines; a rating below 2 shows TOTAL in upper case.
                            String[] sResult = new String[6];
                            sResult[0] = "Great:  " + gameView.greatCount + "   " + greatPoints;
                            sResult[1] = "Good:   " + gameView.goodCount + "   " + goodPoints;
                            sResult[2] = "Normal: " + gameView.normalCount + "   " + normalPoints;
                            sResult[3] = "Miss:   " + gameView.missCount;
                            sResult[4] = (rating < 2 ? "TOTAL  " : "Total  ") + totalScore;
                            sResult[5] = "Score To Hit: " + scoreTarget;
                            MenuScreen finalScreen = new MenuScreen(ratingTexts[rating], sResult, "OK", "", true);
                            menuResult = finalScreen.showModal(display);
                            finalScreen = null;
                            sResult = null;
                            System.gc();
                            // An answer of 0 or less ends the app; otherwise resetGame returns to
                            // the menus, and computeScore's selection of 1 skips the main menu.
                            if (menuResult <= 0) {
                                finished = true;
                                continue;
                            }
                            resetGame();
                            continue;
                        }
                        if (gameView.tick % 2 == 0) {
                            // Catch-up loop. While the clock is already past the end of the next
                            // tick, ticks are advanced and judged without drawing, so scoring
                            // keeps pace with the audio. It stops one tick short of the end, so
                            // the next tickBeat reaches the final tick and the tune ends.
                            while (gameView.tick + 1 < gameView.frameSequence.length * 2
                                   && (System.currentTimeMillis() - startTime) * 2 > (gameView.tick + 1) * 15000 / tempo) {
                                Thread.yield();
                                tickBeat();
                            }
                            // Waits for the current tick's due time before drawing. At tick 4 and
                            // tempo 150, 4 * 15000 / 150 = 400, so drawing happens 200 ms after
                            // startTime.
                            while ((System.currentTimeMillis() - startTime) * 2 < (gameView.tick * 15000) / tempo) {}
                            gameView.repaint();
                            gameView.serviceRepaints();
                        }
                    }
                }
                if (backgroundView != null) {
                    backgroundView.release();
                }
                notifyDestroyed();
                destroyApp(true);
            } else {
                notifyDestroyed();
            }
        } else {
            notifyDestroyed();
        }
    }

    /**
     * Tries up to 3 times. On failure it shows a dialog naming the image and the last exception,
     * sets menuResult to 2, and returns null.
     */
    public final Image loadImage(String sImageName) {
        Image i = null;
        Exception lastError = null;
        for (int j = 0; j < 3 && i == null; j++) {
            try {
                i = Image.createImage(sImageName);
            } catch (Exception e) {
                lastError = e;
            }
        }
        if (i == null) {
            showDialog("Error", "Failed to load2: " + sImageName + lastError, "OK", "");
            menuResult = 2;
        }
        System.gc();
        return i;
    }

    /**
     * Returns true with selectedTune set when a tune should start, and false to quit.
     */
    public final boolean selectNextScreen() {
        while (busy) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {}
        }
        menuLoop:
        for (;;) {
            // A pending selection is consumed once; 0 shows the main menu.
            menuResult = selection;
            selection = 0;
            if (menuResult == 0) {
                menuResult = mainMenu.showModal(display);
            }
            if (menuResult <= 0) {
                return false;
            }
            switch (menuResult) {
                case 1:
                    // Restart path: the queued tune is used without showing the tune menu.
                    if (queuedTune > 0) {
                        selectedTune = (menuResult = queuedTune);
                        queuedTune = 0;
                        return true;
                    }
                    refreshTuneMenu();
                    menuResult = tuneMenu.showModal(display);
                    // A negative answer quits, and 0 goes back to the main menu.
                    if (menuResult < 0) {
                        return false;
                    }
                    if (menuResult == 0) {
                        continue menuLoop;
                    }
                    // The tune menu's answer is the tune number, so tunes start at 1.
                    selectedTune = menuResult;
                    return menuResult > 0;
                case 2:
                    int lastOption = 0;
                    // This loop leaves only by continue menuLoop or return, so case 3 is never
                    // reached by fall-through. lastOption keeps the focus on the item just
                    // changed.
                    for (;;) {
                        refreshOptionsMenu();
                        menuResult = optionsMenu.showModalAt(display, lastOption);
                        if (menuResult <= 0) {
                            continue menuLoop;
                        }
                        switch (menuResult) {
                            case 1:
                                lastOption = 0;
                                // Cycles 0 → 1 → 2 → 0.
                                skillLevel = (skillLevel + 1) % 3;
                                continue;
                            case 2:
                                lastOption = 1;
                                soundOn = !soundOn;
                                continue;
                            case 3:
                                lastOption = 2;
                                // Shows the background view and sleeps about 200 ms, then holds
                                // until holdScreen is set false or the sleep is interrupted.
                                backgroundView.start();
                                display.setCurrent(backgroundView);
                                for (int i = 0; i < 5; i++) {
                                    try {
                                        Thread.sleep(40);
                                        Thread.yield();
                                    } catch (Exception e) {}
                                }
                                for (
                                    holdScreen = true; holdScreen; ) {
                                    try{
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        break;
                                    }
                                }
                                continue;
                            case 4:
                                lastOption = 3;
                                if (showDialog(
                                                 "About" , aboutText, "OK", "") <= 0) {
                                    return false;
                                }
                                continue;
                            // 100 goes back to the main menu, as 0 or less does.
                            case 100:
                                continue menuLoop;
                        }
                    }
                case 3:
                    if (showDialog( "Help" , helpText, "OK", "") <= 0) {
                        return false;
                    }
                    continue menuLoop;
                // Choices 4 and 5 quit.
                case 5:
                case 4:
                    return false;
            }
        }
    }

    /**
     * Builds a MenuScreen with no items that shows the message. The answer is also stored in
     * dialogResult, where waitForBeat sees it.
     */
    public final int showDialog(String sTitle, String sMaintext, String sOkLabel, String sExitLabel)
    {
        dialogResult = 0;
        MenuScreen f = new MenuScreen(sTitle, null, sOkLabel, sExitLabel, true);
        f.setMessage(sMaintext);
        dialogResult = f.showModal(display);
        return dialogResult;
    }

    /**
     * The first read into a 3500-byte buffer gives the count that sizes the result; the stream is
     * then reopened and read again into that exact-size array. Any exception, including a missing
     * resource, for which getResourceAsStream returns null, makes it return null.
     */
    public final byte[] readResource(String name) {
        try {
            byte temp[] = new byte[3500];
            InputStream in = getClass().getResourceAsStream(name);
            byte data[] = new byte[in.read(temp)];
            in.close();
            in = getClass().getResourceAsStream(name);
            in.read(data);
            in.close();
            return data;
        } catch (Exception e1) {
        }
        return null;
    }
}
