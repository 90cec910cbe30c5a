/*
 * Shows a list of text entries, or a wrapped message, as a full-screen canvas menu, and hands the
 * chosen entry back to a caller that waits for it. The constructor copies the entries, builds
 * fonts and commands, and passes itself to a LevelCommandListener. showModalAt puts the screen on
 * the display and polls resultCode every 50 ms, repainting each pass, until a key press or another
 * writer replaces the 10000 placeholder. paint lays out at most visibleRows display lines on a
 * fixed 176 by 182 area, while keyPressed moves selectedIndex and topIndex between repaints.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import java.util.Vector;

/**
 * A long entry takes two display lines in paint. Entries starting with a space are drawn in
 * separatorColor and skipped by the cursor. With noWrap set, the screen acts as a scroll-only
 * view: no highlight is drawn, and up and down move the window one entry without wrapping.
 */
class MenuScreen extends Canvas {

    /**
     * Runs each time the platform shows this canvas, so the shared app's gameState is reset on
     * every appearance.
     */
    protected final void showNotify() {
        this.app.gameState = 0;
    }

    // A null or empty label gives no command, and a dialog passes null entries for setMessage.
    MenuScreen(String title, String[] entries, String primaryLabel, String secondaryLabel, boolean noWrap) {
        // Layout uses these fixed sizes rather than getWidth and getHeight, so paint and
        // setMessage lay out for 176 by 182 pixels on any device.
        this.screenWidth = 176;
        this.screenHeight = 182;
        this.visibleRows = 6;
        this.titleFace = Font.FACE_SYSTEM;
        this.titleStyle = Font.STYLE_BOLD;
        this.titleSize = Font.SIZE_LARGE;
        this.itemFace = Font.FACE_SYSTEM;
        this.itemStyle = Font.STYLE_PLAIN;
        this.itemSize = Font.SIZE_LARGE;
        this.titleBarColor = 13668368;
        this.stripeColor = 16316664;
        this.titleTextColor = 0;
        this.itemColor = 1513546;
        this.separatorColor = 4210752;
        this.highlightColor = 16711680;
        this.backgroundColor = 0;
        // Each display line is 18 pixels high, so the six visible lines take 108 pixels.
        this.rowHeight = 18;
        this.app = AppMOS.instance;
        // A null entries array gives no items and a lastItem of -1, which a dialog then fills
        // through setMessage.
        this.items = new String[entries == null ? 0 : entries.length];

        for (int i = 0; i < this.items.length; ++i) {
            // A null element throws NullPointerException here.
            this.items[i] = new String(entries[i]);
        }

        this.selectedIndex = 0;
        this.title = title;
        this.primaryCommand = toCommand(primaryLabel, Command.OK);
        this.secondaryCommand = toCommand(secondaryLabel, Command.BACK);
        this.noWrap = noWrap;
        this.headerImage = null;
        // Fonts are built once from the fields just set, so changing the face, style or size
        // fields later leaves the fonts as they are.
        this.titleFont = Font.getFont(this.titleFace, this.titleStyle, this.titleSize);
        this.itemFont = Font.getFont(this.itemFace, this.itemStyle, this.itemSize);
        this.lastItem = this.items.length - 1;
        if (this.secondaryCommand != null) {
            this.addCommand(this.secondaryCommand);
        }

        if (this.primaryCommand != null) {
            this.addCommand(this.primaryCommand);
        }

        this.listener = new LevelCommandListener(this);
        this.setCommandListener(this.listener);
    }

    private static Command toCommand(String label, int type) {
        return label == null || label.length() == 0 ? null : new Command(label, type, 1);
    }

    /**
     * Puts a dialog's text into its rows, broken at \n and wrapped at spaces to the screen width.
     */
    public final void setMessage(String text) {
        // Needs itemFont, so it must follow construction; selection and scroll position are left
        // unchanged here, and showModalAt resets them.
        this.items = wrap(text, this.itemFont, this.screenWidth);
        this.lastItem = this.items.length - 1;
    }

    /**
     * Rows never start with a space, which marks a separator, and are never empty, since paint
     * reads their first character.
     */
    static final String[] wrap(String text, Font font, int width) {
        // Each pass takes the text up to the next newline, trims it, and shrinks cut until the row
        // fits both the 23-character limit and the pixel width. On a wide font, "Hi there\nBye"
        // gives the rows "Hi there" and "Bye".
        Vector rows = new Vector();
        String rest = text;
        while (rest.length() > 0) {
            int end = rest.indexOf('\n');
            if (end < 0) {
                end = rest.length();
            }
            // Trimming drops the spaces left at a break, and a blank line trims to empty.
            String row = rest.substring(0, end).trim();
            int cut = row.length();
            // paint splits an entry longer than 23 characters at a space, so rows stay within that
            // too, and a word too long for a row is cut where the row is full.
            while ((cut > 23 || font.stringWidth(row.substring(0, cut)) > width) && cut > 1) {
                int space = row.lastIndexOf(' ', cut - 1);
                // With no space after index 0 before cut, the row loses one character per pass.
                // The loop stops at cut 1, so each pass consumes at least one character and rest
                // always gets shorter.
                cut = space > 0 ? space : cut - 1;
            }
            // cut is 0 only for an empty row, so blank lines add no row.
            if (cut > 0) {
                rows.addElement(row.substring(0, cut).trim());
            }
            if (cut < row.length()) {
                // The tail that did not fit goes back in front of the following text, keeping the
                // newline at end, so it is wrapped on the next pass.
                rest = row.substring(cut) + rest.substring(end);
            } else {
                // Math.min covers a last line with no trailing newline.
                rest = rest.substring(Math.min(end + 1, rest.length()));
            }
        }
        String[] result = new String[rows.size()];
        rows.copyInto(result);
        return result;
    }

    // Digit keys are passed through as-is, everything else becomes a game action.
    private int mapKey(int keyCode) {
        // The digit cases equal Canvas.KEY_NUM0 to KEY_NUM9, so they match keyPressed's KEY_NUM2,
        // KEY_NUM5 and KEY_NUM8 cases. Any other key comes back as a game action such as UP, DOWN
        // or FIRE, or 0 if it has none.
        int result;
        switch (keyCode) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                result = keyCode;
                break;
            default:
                result = this.getGameAction(keyCode);
        }

        return result;
    }

    public final int showModal(Display display) {
        return this.showModalAt(display, 0);
    }

    // Shows the menu and blocks until an entry is chosen; returns the 1-based index, or -1 when interrupted.
    public final int showModalAt(Display display, int index) {
        // 10000 means no result yet; the loop repaints every 50 ms until keyPressed or a command
        // stores another value.
        this.resultCode = 10000;
        // Scrolling restarts at the top whatever index is chosen.
        this.previousIndex = 0;
        this.topIndex = 0;
        this.selectedIndex = index;
        if (display.getCurrent() != this) {
            display.setCurrent(this);
        }

        // The loop blocks its thread, so it must not run on the thread that delivers key events,
        // or keyPressed could never end it.
        for (; this.resultCode == 10000; this.repaint()) {
            try {
                Thread.sleep(50L);
            } catch (Exception e) {
                // Any exception from sleep, such as an interrupt, ends the wait with -1.
                this.resultCode = -1;
            }
        }

        return this.resultCode;
    }

    public final void paint(Graphics g) {
        int i;
        if (background != null) {
            // Clipping to the screen keeps the extra tile column and row from drawing past the
            // edges.
            g.setClip(0, 0, this.screenWidth, this.screenHeight);

            // Tiles always cover the screen: a 40-pixel-wide image gives 176 / 40 + 1 = 5 columns,
            // spanning 200 pixels.
            for (i = 0; i < this.screenWidth / background.getWidth() + 1; ++i) {
                for (int j = 0; j < this.screenHeight / background.getHeight() + 1; ++j) {
                    g.drawImage(background, i * background.getWidth(), j * background.getHeight(), Graphics.TOP | Graphics.LEFT);
                }
            }
        } else {
            g.setColor(this.backgroundColor);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        }

        if (this.headerImage == null) {
            g.setFont(this.titleFont);
            g.setColor(this.titleBarColor);
            g.fillRect(0, 0, this.screenWidth, this.titleFont.getHeight() + 2);
            g.setColor(this.stripeColor);

            // Every odd pixel row of the bar, which is two pixels taller than the title font, is
            // redrawn in stripeColor, striping the titleBarColor fill.
            for (i = 0; i < this.titleFont.getHeight() + 2; ++i) {
                if (i % 2 != 0) {
                    g.drawLine(0, i, this.screenWidth, i);
                }
            }

            g.setColor(this.titleTextColor);
            g.drawString(this.title, this.screenWidth / 2, 2, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.drawImage(this.headerImage, this.screenWidth / 2, 1, Graphics.HCENTER | Graphics.TOP);
        }

        g.setFont(this.itemFont);
        // shownRows counts entries from topIndex, capped at visibleRows, and sets the height of
        // the block being centred.
        int shownRows = this.lastItem - this.topIndex + 1;
        if (shownRows > this.visibleRows) {
            shownRows = this.visibleRows;
        }

        // Centres the rows vertically. With a font 22 pixels high and three rows, y is (182 - 22)
        // / 2 + 22 - 54 / 2 = 75.
        int y = (this.screenHeight - this.itemFont.getHeight()) / 2 + this.itemFont.getHeight() - shownRows * this.rowHeight / 2;

        // Entries longer than 23 characters are split over two lines.
        for (int k = 0; k <= this.lastItem; ++k) {
            if (this.items[k].length() > 23) {
                y -= this.rowHeight / 2;
            }
        }

        // ar0 while entries are hidden above the window, ar1 while entries are hidden below it.
        int rowsLeft = 0;
        // rowsLeft counts display lines from topIndex to the end, two for each long entry. The
        // down arrow appears only while that count is more than the window holds.
        for (int k = this.topIndex; k <= this.lastItem; ++k) {
            rowsLeft += this.items[k].length() > 23 ? 2 : 1;
        }
        if (this.topIndex > 0 && arrowImages[0] != null) {
            g.drawImage(arrowImages[0], this.screenWidth - 2, y - this.rowHeight / 2, Graphics.RIGHT | Graphics.BOTTOM);
        }
        if (rowsLeft > this.visibleRows && arrowImages[1] != null) {
            g.drawImage(arrowImages[1], this.screenWidth - 2, this.screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
        }

        int itemIndex;
        // row counts display lines from topIndex and takes an extra step for each long entry,
        // while itemIndex counts entries, so fewer than visibleRows entries may fit.
        int row = itemIndex = this.topIndex;
        for (; row < this.topIndex + this.visibleRows && itemIndex <= this.lastItem; itemIndex++, row++) {
            String item = this.items[itemIndex];
            // The selected entry gets a highlighted copy drawn one pixel off as a shadow.
            if (this.selectedIndex == itemIndex && !this.noWrap) {
                // No highlight is drawn in noWrap mode. Because the normal text is drawn on top
                // afterwards, only the offset edge shows in highlightColor.
                g.setColor(this.highlightColor);
                if (item.length() > 23) {
                    // Long entries split at the first space at or after their midpoint, and that
                    // space is dropped. A 30-character entry splits at the first space from index
                    // 15 on, or at index 15 when no space follows.
                    int split = item.indexOf(' ', item.length() / 2);
                    String firstLine = item.substring(0, split < 0 ? item.length() / 2 : split);
                    String secondLine = item.substring(split < 0 ? item.length() / 2 : split + 1);
                    g.drawString(firstLine, (this.screenWidth - this.itemFont.stringWidth(firstLine)) / 2 + 1,
                            y + (row - this.topIndex) * this.rowHeight + 2 + 1, Graphics.LEFT | Graphics.TOP);
                    // The highlighted second line is skipped when it would fall below the window,
                    // matching the early return further down.
                    if (row + 1 < this.topIndex + this.visibleRows) {
                        g.drawString(secondLine, (this.screenWidth - this.itemFont.stringWidth(secondLine)) / 2 + 1,
                                y + (row - this.topIndex + 1) * this.rowHeight - 2 + 1, Graphics.LEFT | Graphics.TOP);
                    }
                } else {
                    g.drawString(item, (this.screenWidth - this.itemFont.stringWidth(item)) / 2 + 1,
                            y + (row - this.topIndex) * this.rowHeight + 1, Graphics.LEFT | Graphics.TOP);
                }
            }

            // Entries starting with a space are separators.
            if (item.toCharArray()[0] == ' ') {
                g.setColor(this.separatorColor);
            } else {
                g.setColor(this.itemColor);
            }

            if (item.length() > 23) {
                int split = item.indexOf(' ', item.length() / 2);
                String firstLine = item.substring(0, split < 0 ? item.length() / 2 : split);
                String secondLine = item.substring(split < 0 ? item.length() / 2 : split + 1);
                // The first line sits 2 pixels lower and the second 2 pixels higher than their
                // slots, so the two lines of one entry are 14 pixels apart rather than 18.
                g.drawString(firstLine, (this.screenWidth - this.itemFont.stringWidth(firstLine)) / 2,
                        y + (row - this.topIndex) * this.rowHeight + 2, Graphics.LEFT | Graphics.TOP);
                // The second line uses the next display line; if that line is past the window,
                // painting stops after the first line.
                row++;
                if (row >= this.topIndex + this.visibleRows) {
                    return;
                }
                g.drawString(secondLine, (this.screenWidth - this.itemFont.stringWidth(secondLine)) / 2,
                        y + (row - this.topIndex) * this.rowHeight - 2, Graphics.LEFT | Graphics.TOP);
                // Pulls every later row up 2 pixels, closing the gap left by the tighter pair.
                y -= 2;
            } else {
                g.drawString(item, (this.screenWidth - this.itemFont.stringWidth(item)) / 2,
                        y + (row - this.topIndex) * this.rowHeight, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        this.previousIndex = this.selectedIndex;
        switch (this.mapKey(keyCode)) {
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                // Up moves the cursor within the window, scrolls at the top row, and at the first
                // entry wraps to the last entry with that entry on the bottom row. With lastItem 9
                // and six rows, topIndex becomes 4. In noWrap mode only the scrolling branch runs,
                // moving selectedIndex along with topIndex.
                if (this.selectedIndex != this.topIndex && !this.noWrap) {
                    --this.selectedIndex;
                } else if (this.topIndex > 0) {
                    --this.topIndex;
                    --this.selectedIndex;
                } else if (!this.noWrap) {
                    this.selectedIndex = this.lastItem;
                    this.topIndex = this.selectedIndex - this.visibleRows + 1;
                    if (this.topIndex < 0) {
                        this.topIndex = 0;
                    }
                }
                break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                if (!this.noWrap) {
                    // Down moves the cursor until the window's bottom row, then scrolls; from the
                    // last entry it wraps to the top. With topIndex 0, selectedIndex 5 and
                    // lastItem 9, the next press gives selectedIndex 6 and topIndex 1.
                    if (this.selectedIndex != this.topIndex + this.visibleRows - 1) {
                        if (this.selectedIndex != this.lastItem) {
                            ++this.selectedIndex;
                        } else {
                            this.selectedIndex = 0;
                            this.topIndex = 0;
                        }
                    } else if (this.selectedIndex == this.lastItem) {
                        this.topIndex = 0;
                        this.selectedIndex = 0;
                    } else {
                        ++this.selectedIndex;
                        ++this.topIndex;
                    }
                } else {
                    // The window scrolls only until its last row reaches lastItem, so with
                    // lastItem 9, topIndex stops at 4.
                    if (this.topIndex + this.visibleRows - 1 < this.lastItem) {
                        ++this.topIndex;
                        ++this.selectedIndex;
                    }
                }
                break;
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:
                // Storing the 1-based choice ends showModalAt's wait.
                this.resultCode = this.selectedIndex + 1;
        }

        // Separators cannot be selected, so keep moving in the same direction.
        char[] chars = this.items[this.selectedIndex].toCharArray();
        if (chars[0] == ' ') {
            this.keyPressed(keyCode);
        } else {
            this.repaint();
        }
    }

    AppMOS app;
    int screenWidth;
    int screenHeight;
    /**
     * Counts display lines, not entries; a long entry uses two.
     */
    int visibleRows;
    Font titleFont;
    Font itemFont;
    int titleFace;
    int titleStyle;
    int titleSize;
    int itemFace;
    int itemStyle;
    int itemSize;
    int titleBarColor;
    int stripeColor;
    int titleTextColor;
    int itemColor;
    int separatorColor;
    int highlightColor;
    int backgroundColor;
    int rowHeight;
    /**
     * An entry's first character is read on every paint and key press, so no entry may be empty.
     */
    String[] items;
    int selectedIndex;
    private int previousIndex;
    private int topIndex;
    private int lastItem;
    private CommandListener listener;
    Command primaryCommand;
    Command secondaryCommand;
    /**
     * Holds 10000 while showModalAt waits; any other value ends the wait and is returned.
     */
    int resultCode;
    /**
     * Shared by all menus; when it is null, paint fills with backgroundColor instead of tiling.
     */
    public static Image background;
    // Scroll arrows, ar0 (up) and ar1 (down), loaded at startup.
    public static Image[] arrowImages = new Image[2];
    public Image headerImage;
    private String title;
    /**
     * Turns off the highlight and makes up and down scroll the window instead of moving a cursor.
     */
    boolean noWrap;
}
