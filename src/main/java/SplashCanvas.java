/*
 * A full-screen splash that draws splashImage and sets dismissed on any key press; showNotify and
 * hideNotify toggle AppMOS.instance.busy, as the other canvases do.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends FullCanvas {
    public Image splashImage;
    public boolean dismissed;

    public final void hideNotify() {
        AppMOS.instance.busy = true;
    }

    public final void showNotify() {
        AppMOS.instance.busy = false;
    }

    public SplashCanvas(AppMOS app) {
    }
    
    /**
     * 绘制闪屏图片
     */
    public final void paint(Graphics g) {
        
        // splashImage must be assigned before the first paint.
        g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        
    }

    public final void keyPressed(int keyCode) {
        //任意键关闭闪屏
        dismissed = true;
    }
}
