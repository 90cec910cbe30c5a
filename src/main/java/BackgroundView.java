import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The credits view of Options, Credits: the about text rolls up the screen while the view shows
 * and is not paused. Any key clears the app's holdScreen, which sends it back to Options.
 */
public class BackgroundView extends FullCanvas implements Runnable {
    // The view pauseApp and startApp pause and unpause.
    public static BackgroundView current;
    public boolean paused;

    private final int startOffset;
    int offset;
    private Thread thread;
    private final Font font;
    private String[] rows;

    public BackgroundView(int startOffset) {
        this.startOffset = startOffset;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        current = this;
    }

    /**
     * Rolls the credits from the start; the thread that moves them runs until release.
     */
    public final void start() {
        rows = MenuScreen.wrap(AppMOS.instance.aboutText, font, getWidth() - 4);
        offset = startOffset;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void release() {
        thread = null;
    }

    public final void run() {
        while (thread == Thread.currentThread()) {
            if (!paused && isShown()) {
                offset++;
                repaint();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public final void keyPressed(int keyCode) {
        AppMOS.instance.holdScreen = false;
    }

    public final void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        g.setColor(0xFFFFFF);
        // The rows enter at the bottom, leave at the top, then start again from the bottom.
        int lineHeight = font.getHeight() + 2;
        int y = height - offset % (height + rows.length * lineHeight);
        for (int i = 0; i < rows.length; i++) {
            g.drawString(rows[i], width / 2, y + i * lineHeight, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
