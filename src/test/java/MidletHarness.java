import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts AppMOS headless in MicroEmulator, as the README's start command does in the window, and
 * drives it through the host's own way in for keys.
 */
class MidletHarness {
    static final int FIRE = -5;

    static void start() throws Exception {
        Thread host = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                                            "--propertiesjad", "AppMOS.jad", "AppMOS"});
            }
        });
        host.setDaemon(true);
        host.start();
        waitUntil(new Condition() {
            public boolean holds() {
                return AppMOS.instance != null && AppMOS.instance.display != null;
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

    interface Condition {
        boolean holds();
    }

    static void waitUntil(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    static void waitForCurrent(final Displayable screen) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                return current() == screen;
            }
        });
    }
}
