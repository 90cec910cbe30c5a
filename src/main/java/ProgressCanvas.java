/*
 * Shows a progress bar with a centred percentage over an optional background image and records
 * whether a key asked to skip. Callers set the total with resetProgress and then call
 * advanceProgress once per step, which repaints at once. paint divides by total, which
 * resetProgress keeps positive as long as defaultTotal is. showNotify and hideNotify toggle
 * AppMOS.instance.busy.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ProgressCanvas extends FullCanvas {
    public final AppMOS app;
    public Image backgroundImage;
    public long progress;
    public long total;
    public long defaultTotal;
    public boolean skipRequested;

    /**
     * A total of zero or less falls back to defaultTotal, which keeps paint from dividing by zero;
     * progress and the skip flag start over.
     */
    public final void resetProgress(long newTotal) {
        if (newTotal > 0L) {
            total = newTotal;
        } else {
            total = defaultTotal;
        }

        progress = 0L;
        skipRequested = false;
    }

    public ProgressCanvas(AppMOS app) {
        this.app = app;
        backgroundImage = null;
        // Assigned before the resetProgress call below, which takes its total from this value.
        defaultTotal = 29L;
        resetProgress(defaultTotal);
    }

    public final void showNotify() {
        AppMOS.instance.busy = false;
    }

    public final void hideNotify() {
        AppMOS.instance.busy = true;
    }

    public final void advanceProgress() {
        if (progress < total) {
            progress += 1L;
        }

        // serviceRepaints blocks until paint has run, so the bar updates even while the caller
        // keeps working on the same thread.
        repaint();
        serviceRepaints();
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            app.menuResult = 2;
        }

        // 软键或数字键都可跳过
        skipRequested = keyCode == -7 || keyCode == -6
                        || keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9;
        int gameKey = 0;

        // getGameAction may throw for a key code that has no game meaning; the result from the
        // digit and soft-key check then stands.
        try {
            gameKey = getGameAction(keyCode);
        } catch (Exception ex) {
            return;
        }

        skipRequested = skipRequested || gameKey == Canvas.UP || gameKey == Canvas.FIRE || gameKey == Canvas.DOWN
                        || gameKey == Canvas.LEFT || gameKey == Canvas.RIGHT;
    }
    
    public final void paint(Graphics g) {

        int containerHeight = getHeight();
        int containerWidth = getWidth();
        int barHeight = 10;
        int barY = containerHeight - barHeight - 20;
        g.setClip(0, 0, containerWidth, containerHeight);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                               Font.SIZE_LARGE));
        if (backgroundImage != null) {
            
            // Only clear when needed.
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, containerWidth, containerHeight);
            
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        //画进度条
        
        g.setColor(0xC019B4);   
        g.drawRect(0, barY, containerWidth - 1, barHeight);
        
        // E.g. a 176-pixel-wide screen at progress 10 of 29 fills 60 pixels and shows "34 %".
        int x1 = (int)((containerWidth) * progress / total);
        String percentageText = progress * 100L / total + " %";
        g.fillRect(0, barY, x1, barHeight);
        
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                               Font.SIZE_MEDIUM));
        // 设置灰度与进度条剪切范围
        
        // Layer 0 draws the label in the bar colour, layer 1 again in white over the filled part.
        for (int layerIndex = 0; layerIndex < 2; layerIndex++) {
            if (layerIndex == 1) {
                g.setGrayScale(255);
                g.setClip(0, barY, x1, barHeight - 2);
                
            }
            g.drawString(percentageText, (containerWidth - g.getFont().stringWidth(percentageText)) / 2,
                         barY + (barHeight - g.getFont().getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
        }
    }


}
