import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartupTest {

    @Test
    public void startsThroughTheSoundDialogToTheMainMenu() throws Exception {
        MidletHarness.start();
        MidletHarness.waitUntil(new MidletHarness.Condition() {
            public boolean holds() {
                return MidletHarness.current() instanceof MenuScreen
                       && ((MenuScreen) MidletHarness.current()).noWrap;
            }
        });
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForCurrent(AppMOS.instance.mainMenu);
        assertTrue(AppMOS.instance.aboutText, AppMOS.instance.aboutText.contains("Version 1.0.0"));
    }
}
