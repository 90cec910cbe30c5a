/*
 * Draws a rhythm dance screen on a 176-pixel-wide canvas and turns key presses into timing marks.
 * paint builds each frame from the beat counter: a sprite cut into eight segments circles a path
 * taken from the offset tables, and a dancer frame is cut from a face sheet. In the play view,
 * ring dots, key marks, a judgement hint, the score, a judgement word, a bar and stage banners
 * follow. keyPressed stores the key and checks it against the next cell's mark. beat, state,
 * stage, score, the images and the sequence arrays are never set here, so the owner must fill them
 * before paint or keyPressed runs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DanceCanvas extends Canvas
{
/**
 * Beats in one lap of the circling sprite; paint wraps beat + 4 by this into a phase of 0 to 63.
 */
public int cycleLength;
public int rowCount;
public int imageCount;
public int stepSize;
public int visibleCount;
public int baseValue;
public int offsetBase;
public int spriteBaseX;
public int spriteBaseY;
public int[] barWidths;
public int dotBaseX;
public int dotBaseY;
public int hintBaseX;
public int hintBaseY;
public int kittyBaseX;
public int kittyBaseY;
public int textX;
public int textY;
public int fadeLimit;
public int maxFade;
public int charSpacing;
public int barX;
public int barBaseY;
public int barHeight;
public int scoreX;
public int scoreY;
public int mode;
/**
 * Per phase row, the x offset of each of the eight sprite segments. paint only reads rows 0 to 16,
 * because each quadrant maps its phase into that range.
 */
public int[][] stepOffsets;
public int[][] stepYOffsets;
public int[] spriteOffsetX;
public int[] spriteOffsetY;
public int[] spriteWidths;
public Image roboHelloKitti;
/**
 * Banner y positions, indexed by stage - 1 for stages 1 to 7.
 */
private int[] rowTops;
/**
 * Eight ring positions shared by dots, tiles, marks and hints. A cell uses slot cell % 8, so the
 * ring repeats every eight cells.
 */
private int[] cellXs;
private int[] cellYs;
/**
 * One mark per cell of eight beats: 0 is empty, and 1 to 4 pick both the key in keyCodes and the
 * tile in tileImages.
 */
public byte[] cellMarks;
/**
 * Six ints per dancer frame, in the layout described in paint.
 */
public int[] spriteData;
public byte[] beatSequence;
public byte[] stepSequence;
public int[] keyCodes;
public int stage;
public int lastKey;
public int beat;
public int state;
public Image background;
public Image[] faceImages;
public Image[] tileImages;
public Image dotImage;
public Image kittyImage;
public Image digitImage;
public Image markImage;
public Image hintImage;
private AppMOS app;
private Display display;
boolean perfectFlag;
boolean goodFlag;
boolean badFlag;
/**
 * keyPressed only records a hit while this is -1; any other press leaves it at 0.
 */
public byte pendingOffset;
public int score;
public int combo;
public int maxCombo;
public int hits;
public int misses;
/**
 * Percentage of barHeight to raise the bar image by. For example, 50 lifts it 30 pixels, from y
 * 123 to y 93.
 */
public int fadeOffset;
boolean running;
int messageIndex;

public final void resetFlags()
{
	perfectFlag = false;
	goodFlag = false;
	badFlag = false;
}

public final void hideNotify()
{
	// Hiding the canvas hands control to the app through gameState 6. showNotify does nothing, so
	// resuming is up to the app.
	app.gameState = 6;
}

protected final void showNotify()
{
}

public DanceCanvas(AppMOS app)
{
	// Keys for mark values 1 to 4, in order, so mark 2 expects the 6 key.
	keyCodes = new int[] {Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM1, Canvas.KEY_NUM3};
	running = true;
	messageIndex = -1;
	cycleLength = 64;
	
	rowCount = 7;
	imageCount = 4;
	stepSize = 4;
	visibleCount = 5;
	// Every base position below adds baseValue or offsetBase, so changing these two shifts the
	// whole layout; for example, dotBaseX becomes 23 + 28 = 51.
	baseValue = 28;
	offsetBase = 26;
	spriteBaseX = 23 + baseValue;
	spriteBaseY = 14 + offsetBase;
	barWidths = new int[] {135, 130, 135, 135};
	dotBaseX = 23 + baseValue;
	dotBaseY = 17 + offsetBase;
	hintBaseX = dotBaseX - 7;
	hintBaseY = dotBaseY - 7;
	kittyBaseX = 7 + baseValue;
	kittyBaseY = -7 + offsetBase;
	textX = 6 + baseValue;
	textY = 8 + offsetBase;
	fadeLimit = 51;
	maxFade = 30;
	charSpacing = 3;
	barX = 0 + baseValue;
	barBaseY = 97 + offsetBase;
	barHeight = 60;
	scoreX = 95 + baseValue;
	scoreY = 114 + offsetBase;
	spriteOffsetX = new int[] {0, 17, 32, 34, 25, 18, 13, 10};
	spriteOffsetY = new int[] {0, 0, 0, 13, 15, 16, 17, 18};
	spriteWidths = new int[] {17, 15, 13, 11, 9, 7, 5, 3};
	rowTops = new int[] {50, 50, 50, 60, 60, 60, 60};
	cellXs = new int[] {40, 67, 78, 67, 40, 12, 0, 12};
	cellYs = new int[] {0, 14, 41, 67, 79, 67, 41, 14};
	
    perfectFlag = false;
    goodFlag = false;
    badFlag = false;
	this.app = app;
	display = Display.getDisplay(this.app);
	// The app receives this canvas's commands.
	setCommandListener(this.app);
	// Slots stay null until filled elsewhere. paint draws tileImages[mark - 1] for every visible
	// cell other than the current and newest ones.
	tileImages = new Image[imageCount];
	mode = 0;
	stepOffsets = new int[33][];
	stepYOffsets = new int[33][];
	// Row p holds the segment offsets for phase p in the first quadrant. Row 0 has all x values at
	// 0 and row 16 has all y values at 0, where the path turns into the next quadrant.
	stepOffsets[0] = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
	stepYOffsets[0] = new int[] {-39, -33, -26, -19, -13, -8, -4, 0};
	stepOffsets[1] = new int[] {4, 3, 2, 2, 1, 1, 0, 0};
	stepYOffsets[1] = new int[] {-39, -33, -26, -19, -13, -8, -4, 0};
	stepOffsets[2] = new int[] {8, 7, 5, 4, 3, 2, 1, 0};
	stepYOffsets[2] = new int[] {-39, -33, -26, -19, -13, -8, -4, 0};
	stepOffsets[3] = new int[] {12, 10, 8, 6, 4, 2, 1, 0};
	stepYOffsets[3] = new int[] {-38, -31, -25, -18, -12, -7, -4, 0};
	stepOffsets[4] = new int[] {15, 13, 10, 8, 5, 3, 2, 0};
	stepYOffsets[4] = new int[] {-36, -30, -23, -17, -11, -7, -3, 0};
	stepOffsets[5] = new int[] {18, 16, 12, 9, 6, 4, 2, 0};
	stepYOffsets[5] = new int[] {-34, -29, -22, -15, -10, -6, -2, 0};
	stepOffsets[6] = new int[] {21, 18, 13, 9, 6, 4, 2, 0};
	stepYOffsets[6] = new int[] {-32, -28, -21, -14, -9, -6, -3, 0};
	stepOffsets[7] = new int[] {25, 21, 16, 11, 8, 5, 2, 0};
	stepYOffsets[7] = new int[] {-30, -26, -19, -13, -9, -5, -2, 0};
	stepOffsets[8] = new int[] {27, 23, 17, 12, 8, 5, 2, 0};
	stepYOffsets[8] = new int[] {-28, -24, -18, -12, -8, -5, -2, 0};
	stepOffsets[9] = new int[] {30, 26, 19, 13, 9, 5, 2, 0};
	stepYOffsets[9] = new int[] {-25, -21, -16, -11, -8, -5, -2, 0};
	stepOffsets[10] = new int[] {32, 28, 21, 14, 9, 6, 3, 0};
	stepYOffsets[10] = new int[] {-21, -18, -13, -9, -6, -4, -2, 0};
	stepOffsets[11] = new int[] {34, 29, 22, 15, 10, 6, 2, 0};
	stepYOffsets[11] = new int[] {-18, -16, -12, -9, -6, -4, -2, 0};
	stepOffsets[12] = new int[] {36, 30, 23, 17, 11, 7, 3, 0};
	stepYOffsets[12] = new int[] {-15, -13, -10, -8, -5, -3, -2, 0};
	stepOffsets[13] = new int[] {38, 31, 25, 18, 12, 7, 4, 0};
	stepYOffsets[13] = new int[] {-12, -10, -8, -6, -4, -2, -1, 0};
	stepOffsets[14] = new int[] {39, 33, 26, 19, 13, 8, 4, 0};
	stepYOffsets[14] = new int[] {-8, -7, -5, -4, -3, -2, -1, 0};
	stepOffsets[15] = new int[] {39, 33, 26, 19, 13, 8, 4, 0};
	stepYOffsets[15] = new int[] {-4, -3, -2, -2, -1, -1, 0, 0};
	stepOffsets[16] = new int[] {39, 33, 26, 19, 13, 8, 4, 0};
	stepYOffsets[16] = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
}

protected final void keyReleased(int keyCode)
{
	// Clearing lastKey means that a later press of an unhandled key, which leaves lastKey
	// untouched, cannot match a mark using the key that was released.
	lastKey = 0;
}

// Digit, star and pound keys pass through unchanged; all others map to game actions.
private int mapKey(int keyCode)
{
	if(keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_NUM9)
	{
		return keyCode;
	}
	else
	{
		return getGameAction(keyCode);
	}
}

protected final void keyPressed(int keyCode)
{
	// UP, DOWN and FIRE keep the raw key code rather than the action, so they only score if that
	// code equals an entry of keyCodes.
	switch(mapKey(keyCode))
	{
		case Canvas.UP:
			lastKey = keyCode;
			break;
		case Canvas.DOWN:
			lastKey = keyCode;
			break;
		case Canvas.FIRE:
			lastKey = keyCode;
			break;
		case Canvas.KEY_POUND:
    	case Canvas.KEY_STAR:
			// star and pound toggle the sound
			app.soundOn = !app.soundOn;
			// Any exception from stopping the sound is swallowed, so the toggle still stands; the
			// timing check below then runs with the previous lastKey.
			try
			{
				app.danceSound.stop();
			}
			catch(Exception ex)
			{
			}
			break;
		case Canvas.KEY_NUM0:
		case Canvas.KEY_NUM1:
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM3:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM5:
		case Canvas.KEY_NUM6:
		case Canvas.KEY_NUM7:
		case Canvas.KEY_NUM8:
		case Canvas.KEY_NUM9:
			lastKey = keyCode;
			break;
		default:
			break;
	}

	// The press is judged against the next cell, beat / 8 + 1. At beat 21 that is cell 3; if
	// cellMarks[3] is 2, the 6 key stores 21 % 8 = 5 as the offset within the cell.
	if(cellMarks[beat / 8 + 1] > 0 && lastKey == keyCodes[cellMarks[beat / 8 + 1] - 1] && pendingOffset == -1)
	{
		pendingOffset = (byte)(beat % 8);
	}
	else
	{
		pendingOffset = 0;
	}
}

private final void drawSprite(Graphics g, Image image, int x, int y, int srcX, int srcY, int width, int height)
{
	// Clips to the target rectangle and shifts the image so its point (srcX, srcY) lands at (x,
	// y), then restores the full 176 by 182 clip.
	g.setClip(x, y, width, height);
	g.drawImage(image, x - srcX, y - srcY, Graphics.LEFT | Graphics.TOP);
	g.setClip(0, 0, 176, 182);
}

protected final void paint(Graphics g)
{
	g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	// The 4-beat lead puts beat 60 at phase 0.
	int phase = (beat + 4) % cycleLength;
	int offsetX;
	int offsetY;
	// State -1 is the play view; every other state gets only the background and the dancer.
	if(state == -1)
	{
		// the offset tables cover one quadrant; the other three are mirrored
		for(int segment = 0; segment < 8; ++segment)
		{
			// Each branch mirrors the first-quadrant row by sign. At phase 40 the second branch
			// reads row 8, giving segment 0 an x of -27 + 48 - 8 = 13 and a y of 28 + 49 - 8 = 69.
			if(phase > 48)
			{
				offsetX = -stepOffsets[64 - phase][segment] + 48 - (8 - segment);
				offsetY = stepYOffsets[64 - phase][segment] + 49 - (8 - segment);
			}
			else if(phase > 32)
			{
				offsetX = -stepOffsets[phase - 32][segment] + 48 - (8 - segment);
				offsetY = -stepYOffsets[phase - 32][segment] + 49 - (8 - segment);
			}
			else if(phase > 16)
			{
				offsetX = stepOffsets[32 - phase][segment] + 48 - (8 - segment);
				offsetY = -stepYOffsets[32 - phase][segment] + 49 - (8 - segment);
			}
			else
			{
				offsetX = stepOffsets[phase][segment] + 48 - (8 - segment);
				offsetY = stepYOffsets[phase][segment] + 49 - (8 - segment);
			}

			// Each segment is a square of spriteWidths[segment] pixels, trimmed so it stops at y
			// 176.
			g.setClip(spriteBaseX + offsetX, spriteBaseY + offsetY, spriteWidths[segment], spriteBaseY + offsetY + spriteWidths[segment] < 176 ? spriteWidths[segment] : 176 - spriteBaseY - offsetY);
			// The sheet is shifted by the segment's source offset. The clip stays set after the
			// loop, and drawSprite sets its own clip before drawing the dancer.
			g.drawImage(roboHelloKitti, spriteBaseX + offsetX - spriteOffsetX[segment], spriteBaseY + offsetY - spriteOffsetY[segment], Graphics.TOP | Graphics.LEFT);
		}
	}

	byte frame;
	// When mode is nonzero, beats 0 to 6 of each cell take beatSequence[beat % 8 / 2], so beat 13
	// uses index 2. Beat 7 of each cell, and every beat when mode is 0, uses stepSequence[beat /
	// 2].
	if(mode != 0 && beat % 8 <= 6)
	{
		frame = beatSequence[beat % 8 / 2];
	}
	else
	{
		frame = stepSequence[beat / 2];
	}

	// each frame has six entries: source x, source y, width, height, offset x, offset y
	drawSprite(g, faceImages[frame / 10], kittyBaseX + spriteData[frame * 6 + 4] + 64, kittyBaseY + spriteData[frame * 6 + 5] + 96, spriteData[frame * 6 + 0], spriteData[frame * 6 + 1], spriteData[frame * 6 + 2], spriteData[frame * 6 + 3]);
	if(state == -1)
	{
		g.setColor(3092865);

		// One dot per ring slot, each offset one pixel right and down.
		for(int dot = 0; dot < 8; ++dot)
		{
			g.drawImage(dotImage, dotBaseX + cellXs[dot] + 1, dotBaseY + cellYs[dot] + 1, Graphics.TOP | Graphics.LEFT);
		}
	}

	if(state != -1)
	{
		return;
	}

	// Shows up to visibleCount cells from the current one, never past the song's last cell.
	// stepSequence has one entry per two beats, so 64 entries give 128 beats, or 16 cells.
	int firstCell = beat / 8;
    for(int cell = firstCell; cell < firstCell + visibleCount && cell < stepSequence.length * 2 / 8; ++cell)
    {
        if(cellMarks[cell] > 0)
        {
            // The newest cell slides its mark in through a 7 by 10 window. It reads markImage at x
            // 100 for beats 0 to 3 of the cell, at x 0 for beats 4 and 5, and at x 7 for beats 6
            // and 7.
            if(cell == firstCell + visibleCount - 1)
            {
                g.setClip(cellXs[cell % 8] + dotBaseX + 4, cellYs[cell % 8] + dotBaseY + 3, 7, 10);
                g.drawImage(markImage, cellXs[cell % 8] + dotBaseX - (beat % 8 < 4 ? 100 : (beat % 8 < 6 ? 0 : 7)) + 4, cellYs[cell % 8] + dotBaseY + 3, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, 176, 182);
            }
            else if(cell == firstCell)
            {
                // The current cell shows a 30-pixel column of hintImage in a window clamped to y 3
                // at the top and y 176 at the bottom. Perfect shows columns 0 then 1 on beats 2
                // and 4, good shows column 0 on beat 2, and bad shows columns 2 then 3.
                g.setClip(cellXs[cell % 8] + hintBaseX, cellYs[cell % 8] + hintBaseY < 3 ? 3 : cellYs[cell % 8] + hintBaseY, 30, cellYs[cell % 8] + hintBaseY + 31 > 176 ? 176 - (cellYs[cell % 8] + hintBaseY) : 31);
                if(perfectFlag)
                {
                    if(beat % 8 == 2)
                    {
                        g.drawImage(hintImage, cellXs[cell % 8] + hintBaseX, cellYs[cell % 8] + hintBaseY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if(beat % 8 == 4)
                    {
                        g.drawImage(hintImage, cellXs[cell % 8] + hintBaseX - 30, cellYs[cell % 8] + hintBaseY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if(goodFlag)
                {
                    if(beat % 8 == 2)
                    {
                        g.drawImage(hintImage, cellXs[cell % 8] + hintBaseX, cellYs[cell % 8] + hintBaseY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                else if(badFlag)
                {
                    if(beat % 8 == 2)
                    {
                        g.drawImage(hintImage, cellXs[cell % 8] + hintBaseX - 60, cellYs[cell % 8] + hintBaseY, Graphics.TOP | Graphics.LEFT);
                    }
                    else if(beat % 8 == 4)
                    {
                        g.drawImage(hintImage, cellXs[cell % 8] + hintBaseX - 90, cellYs[cell % 8] + hintBaseY, Graphics.TOP | Graphics.LEFT);
                    }
                }

                g.setClip(0, 0, 176, 182);
            }
            else
            {
                // Visible cells other than the current and newest ones show the tile for their
                // mark.
                g.drawImage(tileImages[cellMarks[cell] - 1], cellXs[cell % 8] + dotBaseX + 4, cellYs[cell % 8] + dotBaseY + 3, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

	drawScore(score, g, scoreX, scoreY);
	// When several flags are set, bad wins over good and good wins over perfect; the indices pick
	// judgement words from the string table.
	if(badFlag)
	{
		messageIndex = 30;
	}
	else if(goodFlag)
	{
		messageIndex = 28;
	}
	else if(perfectFlag)
	{
		messageIndex = 27;
	}
	else
	{
		messageIndex = -1;
	}

	g.setClip(0, 0, 176, 182);
	// The text moves charSpacing pixels right per beat of the cell, so beat 5 puts it 12 pixels
	// right of textX. At beat 0, (beat - 1) % 8 is -1, so the text sits 3 pixels left. Four black
	// copies, each offset one pixel diagonally, outline the white text.
	if(messageIndex != -1)
	{
		// When menu.selected is 4, the word is wrapped in an inverted and a plain exclamation
		// mark; otherwise a space and an exclamation mark are appended.
		if(app.menu.selected != 4)
		{
			g.setColor(0);
			g.drawString(app.strings.texts[messageIndex] + " !", textX + (beat - 1) % 8 * charSpacing - 1, textY - 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(app.strings.texts[messageIndex] + " !", textX + (beat - 1) % 8 * charSpacing + 1, textY - 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(app.strings.texts[messageIndex] + " !", textX + (beat - 1) % 8 * charSpacing - 1, textY + 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(app.strings.texts[messageIndex] + " !", textX + (beat - 1) % 8 * charSpacing + 1, textY + 1, Graphics.LEFT | Graphics.TOP);
			g.setColor(16777215);
			g.drawString(app.strings.texts[messageIndex] + " !", textX + (beat - 1) % 8 * charSpacing, textY, Graphics.LEFT | Graphics.TOP);
		}
		else
		{
			g.setColor(0);
			g.drawString("\u00a1" + app.strings.texts[messageIndex] + "!", textX + (beat - 1) % 8 * charSpacing - 1, textY - 1, Graphics.LEFT | Graphics.TOP);
			g.drawString("\u00a1" + app.strings.texts[messageIndex] + "!", textX + (beat - 1) % 8 * charSpacing + 1, textY - 1, Graphics.LEFT | Graphics.TOP);
			g.drawString("\u00a1" + app.strings.texts[messageIndex] + "!", textX + (beat - 1) % 8 * charSpacing - 1, textY + 1, Graphics.LEFT | Graphics.TOP);
			g.drawString("\u00a1" + app.strings.texts[messageIndex] + "!", textX + (beat - 1) % 8 * charSpacing + 1, textY + 1, Graphics.LEFT | Graphics.TOP);
			g.setColor(16777215);
			g.drawString("\u00a1" + app.strings.texts[messageIndex] + "!", textX + (beat - 1) % 8 * charSpacing, textY, Graphics.LEFT | Graphics.TOP);
		}
	}

	g.drawImage(kittyImage, barX, barBaseY - fadeOffset * barHeight / 100, Graphics.TOP | Graphics.LEFT);
	if(stage > 0 && stage < 8)
	{
		int line;
		switch(stage)
		{
			case 1:
				drawOutlinedText(g, app.strings.texts[34], 88, rowTops[stage - 1] - 8, 16776960, 16711680);
				break;
			case 2:
				drawOutlinedText(g, app.strings.texts[35], 88, rowTops[stage - 1] - 8, 16776960, 16711680);
				break;
			case 3:
				drawOutlinedText(g, app.strings.texts[36], 88, rowTops[stage - 1] - 8, 16776960, 16711680);
				break;
			case 4:
				for(line = 0; line < 5; ++line)
				{
					drawOutlinedText(g, app.strings.texts[37 + line], 88, rowTops[stage - 1] + (line - 2) * 16, 16776960, 16711680);
				}
				 break;
			case 5:
			case 6:
			default:
				break;
			case 7:
				for(line = 0; line < 2; ++line)
				{
					drawOutlinedText(g, app.strings.texts[42 + line], 88, rowTops[stage - 1] + (line - 1) * 16, 15263778, 1669936);
				}
				break;
		}
	}
}

private final void drawOutlinedText(Graphics g, String text, int x, int y, int color, int outlineColor)
{
	// Large, bold, proportional font, centred on x, so x 88 centres the text on the
	// 176-pixel width.
	g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
	// The outline colour is drawn at four one-pixel offsets before the main colour goes on top.
	g.setColor(outlineColor);
	g.drawString(text, x - 1, y, Graphics.TOP | Graphics.HCENTER);
	g.drawString(text, x - 1, y - 1, Graphics.TOP | Graphics.HCENTER);
	g.drawString(text, x + 1, y, Graphics.TOP | Graphics.HCENTER);
	g.drawString(text, x + 1, y + 1, Graphics.TOP | Graphics.HCENTER);
	g.setColor(color);
	g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
}

// Draws the value right to left using a strip of 13-pixel-wide digit glyphs.
private final void drawScore(int value, Graphics g, int x, int y)
{
	// The x position of each digit's glyph in digitImage, 13 pixels apart.
	int[] digitOffsets = new int[] {0, 13, 26, 39, 52, 65, 78, 91, 104, 117};
	byte digitWidth = 13;
	// The right edge moves with the digit count: 6 pixels for one digit, 13 for two, and 19 for
	// three or more. For 245 at x 123, the digits 5, 4 and 2 land at x 128, 115 and 102.
	if(value >= 10)
	{
		if(value < 100)
		{
			x += digitWidth;
		}
		else
		{
			x += (digitWidth + (digitWidth >> 1));
		}

		// Each pass takes the lowest remaining digit and steps 13 pixels left.
		for(int digitX = x; value > 0; value /= 10)
		{
			g.setClip(digitX - digitWidth - 1, y, digitWidth, 16);
			g.drawImage(digitImage, digitX - digitWidth - 1 - digitOffsets[value % 10], y, Graphics.TOP | Graphics.LEFT);
			digitX -= digitWidth;
		}
	}
	else
	{
		x += 6;
		g.setClip(x - digitWidth - 1, y, digitWidth, 16);
		// Here value indexes digitOffsets directly, so it must be 0 to 9.
		g.drawImage(digitImage, x - digitOffsets[value] - digitWidth - 1, y, Graphics.TOP | Graphics.LEFT);
	}
}
}
