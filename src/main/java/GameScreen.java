/*
 * Draws one screen of a beat game and reads its keys. The shared tick counter, which this class
 * only reads, sets what paint shows: a rotating arm of eight balls that turns once per 64 ticks,
 * the character frame, tiles on a ring of eight cells that advance one cell per eight-tick beat,
 * the judge highlight, the beat cursor, the score, the gauge and a message. keyPressed checks each
 * key against the next beat's tile and stores the step of the first correct press in pendingSlot.
 * hideNotify and showNotify pause and resume the tune and keep hidden time out of app.startTime.
 * Images, boardData and the frame tables are public fields that must be set before the first
 * paint.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//主游戏画面,处理渲染、输入和动画
public class GameScreen extends FullCanvas {

    /** 屏幕高度 */
    public static int screenHeight;

    /** 屏幕宽度 */
    public static int screenWidth;

    /**
     * Ticks per full turn of the ball arm; paint wraps tick + 4 by it, and its quadrant branches
     * assume 64, which is eight beats of eight ticks.
     */
    public int cycleLength;
    
    // 图片资源数量
    public int messageImageCount;  //消息图片数量
    public int tileImageCount;     //瓷砖图片数量
    public int spareCount;         //未使用
    
    // 游戏配置参数
    public int visibleTileCount;   // 同时显示的瓷砖个数
    public int spriteBaseX;        // 精灵X基准
    public int spriteBaseY;        // 精灵Y基准
    public int boardX;             // 游戏面板X偏移
    public int boardY;             // 游戏面板Y偏移
    public int highlightX;                // 高光效果X偏移
    public int highlightY;                // 高光效果Y偏移
    public int characterX;                // 主角X
    public int characterY;                // 主角Y
    public int hudX;                      // HUD X偏移
    public int hudY;                      // HUD Y偏移
    public int hudCellWidth;              // HUD单元宽度
    public int hudHeight;                 // HUD高度
    public int hudCellStep;               // HUD单元步进
    public int gaugeX;                    // 量表X
    public int gaugeBaseY;                // 量表基准Y
    public int gaugeHeight;               // 量表高度
    public int scoreX;                    // 分数X
    public int scoreY;                    // 分数Y
    public int highlightWidth;            // 高光宽度
    /**
     * When nonzero, steps 0 to 6 of each beat take the character frame from altFrameSequence
     * instead of frameSequence.
     */
    public int altFrameMode;              // 替代帧模式
    
    
    public int[] phaseLengths;  // 四个阶段的长度
    /**
     * Row r holds the x offsets of the eight balls for one step of a quarter turn: row 0 points
     * up, row 16 points right, and paint mirrors the rows for the other three quarters.
     */
    public int[][] arcX; // 弧线运动X坐标
    public int[][] arcY; // 弧线运动Y坐标
    /**
     * Top-left corner of ball i's frame inside ballImage; paint shifts the sheet by this amount so
     * the clip shows only that frame.
     */
    public int[] spriteOffsetX; // 精灵偏移表
    public int[] spriteOffsetY;
    /**
     * Side of ball i's square clip, shrinking from 25 for the ball at the tip to 4 at the centre;
     * half of it is subtracted to centre each ball on its arm point.
     */
    public int[] spriteSize; // 精灵尺寸表
    public Image ballImage; // 球类图片
    public int[] messageY; // 消息Y坐标
    /**
     * Eight positions around a ring, clockwise from the top, relative to boardX and boardY; beat n
     * uses entry n % 8.
     */
    public int[] cellX; // 格子位置表
    public int[] cellY;
    /**
     * One entry per beat; a value of 1 to 4 picks both the tile image and the key in keyCodes, and
     * 0 or less means the beat has no tile.
     */
    public byte[] boardData; // 面板数据
    /**
     * Six ints per character frame: source x, source y, width, height, then the x and y offset
     * from the character origin.
     */
    public int[] frameTable; // 帧表
    /**
     * Read at tickMod8 / 2 for steps 0 to 6, so it needs four entries.
     */
    public byte[] altFrameSequence; // 替代帧序列
    /**
     * One character frame per two ticks; paint doubles its length to get a tick count and divides
     * by 8 to get the number of beats.
     */
    public byte[] frameSequence; // 帧序列
    /**
     * Entry v - 1 is the key that hits a tile of value v: keypad 4, 6, 1 and 3.
     */
    public int[] keyCodes; // 按键代码映射
    public int[] tuneTempos; // 每首曲子的节拍速度
    public int unlockedTune; // 已解锁的曲子
    public int messageIndex; // 消息索引
    /**
     * Holds the last pressed key code until it is released or the screen is shown again; 0 means
     * none.
     */
    public int lastKey; // 上次按下的键
    /**
     * Read-only here: tick / 8 is the beat, tick % 8 the step within it and tick / 2 the character
     * frame index.
     */
    public int tick; // 游戏节拍
    /**
     * paint draws the arm, cells, tiles and HUD only while this is -1; otherwise it draws just the
     * background and the character.
     */
    public int phase; // 游戏阶段
    public Image backgroundImage; // 背景图片
    public Image[] characterImages; // 角色图片数组
    public Image[] tileImages; // 瓷砖图片数组
    public Image cellImage; // 格子图片
    public Image[] messageImages; // 消息图片数组
    public Image cursorImage; // 光标图片
    public Image gaugeImage; // 量表图片
    public Image digitImage; // 数字图片
    public Image flashImage; // 闪光图片
    public Image highlightImage; // 高光图片
    public AppMOS app; // 应用主类

    // What the last judged note was; each picks its own highlight frames.
    
    public boolean missFlag;
    public boolean goodFlag;
    public boolean greatFlag;

    /**
     * Sets all three flags back to false.
     */
    public final void clearHighlights() {
        greatFlag = false;
        goodFlag = false;
        missFlag = false;
    }
    

    /** Tick within the beat of the right key press: -1 for none yet, 0 for a wrong key */
    public byte pendingSlot;
    /** 分数 */
    public int score;
    /** Good hits in this round */
    public int goodCount;
    /** Great hits in this round */
    public int greatCount;
    /** Missed notes in this round */
    public int missCount;
    /** Normal hits in this round */
    public int normalCount;
    /** 量表高度百分比 */
    public int gaugeLevel;
    /** 初始化标志 */
    public boolean started;
    /** 本拍判定状态,1 为未命中 */
    public int hitState;

    /**
     * Runs when the canvas leaves the screen: it stops the tune if sound is on, stamps the time
     * for showNotify and sets app.busy.
     */
    public final void hideNotify() {
        // 停止背景音乐并记录时间
        if (app.soundOn) {
            app.danceSound.stop();
        }
        app.hiddenTime = System.currentTimeMillis();
        app.busy = true;
    }

    public final void showNotify() {
        // 恢复音乐
        app.busy = false;
        if (!app.suspended && app.soundOn) {
            app.danceSound.resume();
        }
        // Moves startTime forward by the hidden span so that time measured from it skips the
        // pause; e.g. hidden at 10000 ms and shown at 13000 ms adds 3000. A zero hiddenTime means
        // there was no matching hide, so nothing is added.
        if (app.hiddenTime > 0) {
            app.startTime = app.startTime + (System.currentTimeMillis() - app.hiddenTime);
        }
        app.hiddenTime = 0;
        lastKey = 0;
        // The first show only sets started; every later return switches app.gameState to 6, the
        // same state the left soft key selects.
        if (started) {
            app.gameState = 6;
        }
        started = true;
    }
    
    /**
     * Fills the layout constants and the arm tables; the images, boardData and the frame tables
     * stay null, and the two image arrays are allocated with empty slots.
     */
    public GameScreen(AppMOS app) {
        cycleLength = 64;
        messageImageCount = 7;
        tileImageCount = 4;
        spareCount = 4;
        visibleTileCount = 5;
        spriteBaseX = 99;
        spriteBaseY = 106;
        boardX = 23;
        boardY = 30;
        highlightX = boardX - 10;
        highlightY = boardY - 10;
        characterX = 34;
        characterY = 56;
        hudX = 0;
        hudY = 2;
        hudCellWidth = 100;
        hudHeight = 18;
        hudCellStep = 5;
        gaugeX = 2;
        gaugeBaseY = 163;
        gaugeHeight = 104;
        scoreX = 134;
        scoreY = 183;
        highlightWidth = 45;
        phaseLengths = new int[] {
            138, 138, 137, 137
        };
        spriteOffsetX = new int[] {
            0, 25, 47, 49, 35, 25, 17, 13
        };
        spriteOffsetY = new int[] {
            0, 0, 0, 19, 22, 24, 25, 27
        };
        spriteSize = new int[] {
            25, 22, 19, 17, 14, 10, 8, 4
        };
        messageY = new int[] {
            90, 90, 90, 70, 70, 70, 70
        };
        cellX = new int[] {
            62, 104, 122, 104, 62, 20, 2, 20
        };
        cellY = new int[] {
            2, 21, 62, 103, 122, 103, 62, 21
        };
        keyCodes = new int[] {
            Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM1, Canvas.KEY_NUM3
        };
        // Beats per minute of dance1.ott to dance4.ott.
        tuneTempos = new int[] {
            112, 125, 140, 160
        };

        // Kept in statics because drawSprite and paint reset the clip to the full screen after
        // every clipped draw.
        screenHeight = getHeight();
        screenWidth = getWidth();
        this.app = app;
        Display.getDisplay(app);
        messageImages = new Image[messageImageCount];
        tileImages = new Image[tileImageCount];
        altFrameMode = 0;

        // Only rows 0 to 16 are filled, and paint's mirroring never reads past row 16; each odd
        // row repeats the even row before it.
        arcX = new int[33][];
        arcY = new int[33][];
        arcX[0] = new int[] {
             -1, 0, -1, 0, 0, 0, 0, 0
        };
        arcY[0] = new int[] {
             -60, -48, -38, -29, -21, -11, -5, 0
        };
        arcX[1] = new int[] {
             -1, 0, -1, 0, 0, 0, 0, 0
        };
        arcY[1] = new int[] {
             -60, -48, -38, -29, -21, -11, -5, 0
        };
        arcX[2] = new int[] {
            10, 9, 6, 5, 3, 2, 1, 0
        };
        arcY[2] = new int[] {
             -57, -45, -36, -28, -19, -10, -5, 0
        };
        arcX[3] = new int[] {
            10, 9, 6, 5, 3, 2, 1, 0
        };
        arcY[3] = new int[] {
             -57, -45, -36, -28, -19, -10, -5, 0
        };
        arcX[4] = new int[] {
            22, 18, 14, 10, 7, 4, 2, 0
        };
        arcY[4] = new int[] {
             -55, -43, -35, -27, -17, -10, -5, 0
        };
        arcX[5] = new int[] {
            22, 18, 14, 10, 7, 4, 2, 0
        };
        arcY[5] = new int[] {
             -55, -43, -35, -27, -17, -10, -5, 0
        };
        arcX[6] = new int[] {
            32, 27, 21, 15, 11, 6, 3, 0
        };
        arcY[6] = new int[] {
             -48, -39, -31, -23, -15, -9, -4, 0
        };
        arcX[7] = new int[] {
            32, 27, 21, 15, 11, 6, 3, 0
        };
        arcY[7] = new int[] {
             -48, -39, -31, -23, -15, -9, -4, 0
        };
        arcX[8] = new int[] {
            41, 35, 27, 20, 14, 8, 4, 0
        };
        arcY[8] = new int[] {
             -41, -34, -27, -20, -14, -8, -4, 0
        };
        arcX[9] = new int[] {
            41, 35, 27, 20, 14, 8, 4, 0
        };
        arcY[9] = new int[] {
             -41, -34, -27, -20, -14, -8, -4, 0
        };
        arcX[10] = new int[] {
            50, 43, 33, 25, 17, 10, 5, 0
        };
        arcY[10] = new int[] {
             -34, -29, -23, -17, -13, -7, -4, 0
        };
        arcX[11] = new int[] {
            50, 43, 33, 25, 17, 10, 5, 0
        };
        arcY[11] = new int[] {
             -34, -29, -23, -17, -13, -7, -4, 0
        };
        arcX[12] = new int[] {
            53, 43, 34, 26, 18, 10, 5, 0
        };
        arcY[12] = new int[] {
             -22, -17, -14, -11, -7, -4, -2, 0
        };
        arcX[13] = new int[] {
            53, 43, 34, 26, 18, 10, 5, 0
        };
        arcY[13] = new int[] {
             -22, -17, -14, -11, -7, -4, -2, 0
        };
        arcX[14] = new int[] {
            56, 46, 35, 27, 19, 11, 5, 0
        };
        arcY[14] = new int[] {
             -11, -8, -7, -5, -3, -2, -1, 0
        };
        arcX[15] = new int[] {
            56, 46, 35, 27, 19, 11, 5, 0
        };
        arcY[15] = new int[] {
             -11, -8, -7, -5, -3, -2, -1, 0
        };
        arcX[16] = new int[] {
            59, 48, 36, 28, 20, 11, 5, 0
        };
        arcY[16] = new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        };
    }

    /**
     * Clearing the key on release means lastKey only holds a key while it is down.
     */
    public final void keyReleased(int key) {
        lastKey = 0;
    }

    /**
     * 处理按键动作 
     * 记录按键并检测是否为正确的连击
     */
    public final void keyPressed(int keyCode) {
        // Both soft keys return before the hit check, so they never change lastKey or pendingSlot.
        if (keyCode == -6) {  //左软键
            app.gameState = 6;
            return;
        }

        if (keyCode == -7) {  //右软键
            app.gameState = 7;
            return;
        }

        lastKey = keyCode;
        // 下一个格子需要的按键与本次按键一致且尚未命中时,记录命中的节拍位置
        if (boardData[(tick / 8) + 1] > 0 && keyCode == keyCodes[boardData[(tick / 8) + 1] - 1] && pendingSlot == -1) {
            pendingSlot = (byte)(tick % 8);
        } else {
            pendingSlot = 0;
        }
    }


    //根据图片左上角位置与帧尺寸进行绘制
    public final void drawSprite(Graphics graphics,
                                 Image image,
                                 int x, int y, int imgX, int imgY, int imgWidth,
                                 int imgHeight) {
        // Clips to the destination rectangle and shifts the sheet so that its (imgX, imgY) lands
        // on (x, y); the last line restores the full-screen clip for the draws that follow.
        graphics.setClip(x, y, imgWidth, imgHeight);
        graphics.drawImage(image, x - imgX, y - imgY, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     *游戏画面主渲染函数
     * 
     */
    public final void paint(Graphics g) {
        
        //取得游戏界面背景
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        //沿弧线运动的球
        int arcIndex = (tick + 4) % cycleLength;
        // When phase is not -1, only the background and the character are
        // drawn.
        if (phase == -1) {

            // Ball i sits i steps along the arm, from the 25-pixel ball at the tip to the 4-pixel
            // one at the centre.
            for (int i = 0; i < 8; i++) {
                // arcIndex 0 to 16 uses the table as it is (up to right), 17 to 32 reads it
                // backwards with y negated (right to down), 33 to 48 negates both (down to left),
                // and 49 to 63 reads it backwards with x negated (left to up). E.g. tick 0 gives
                // arcIndex 4, so ball 0 lands at (22 - 12, -55 - 12) = (10, -67) from the base.
                int curX = 0;
                int curY = 0;
                //按所在象限镜像弧线表
                if (arcIndex > 48) {
                    curX = -arcX[64 - arcIndex][i] - spriteSize[i] / 2;
                    curY = arcY[64 - arcIndex][i] - spriteSize[i] / 2;
                } else if (arcIndex > 32) {
                    
                    curX = -arcX[arcIndex - 32][i] - spriteSize[i] / 2;
                    curY = -arcY[arcIndex - 32][i] - spriteSize[i] / 2;
                } else if (arcIndex > 16) {
                    curX = arcX[32 - arcIndex][i] - spriteSize[i] / 2;
                    curY = -arcY[32 - arcIndex][i] - spriteSize[i] / 2;
                } else {
                    curX = arcX[arcIndex][i] - spriteSize[i] / 2;
                    curY = arcY[arcIndex][i] - spriteSize[i] / 2;
                }

                // The clip height is shortened so that it stops at the bottom edge of the screen.
                g.setClip(spriteBaseX + curX, spriteBaseY + curY, spriteSize[i],
                          (spriteBaseY + curY + spriteSize[i]) < screenHeight
                          ? spriteSize[i] : (screenHeight - spriteBaseY - curY));

                g.drawImage(ballImage,
                            spriteBaseX + curX - spriteOffsetX[i],
                            spriteBaseY + curY - spriteOffsetY[i], Graphics.TOP | Graphics.LEFT);
            }
        }

        int tickMod8 = tick % 8;
        byte frameIdx = 0;
        // With altFrameMode 0, or on step 7 of a beat, the frame comes from frameSequence at tick
        // / 2; otherwise it comes from altFrameSequence at step / 2. frameIdx / 10 picks the
        // sheet, so each sheet holds ten frames; e.g. frame 23 is on sheet 2, and its row starts
        // at frameTable[138].
        if ((altFrameMode == 0) || (tickMod8 > 6)) {
            frameIdx = frameSequence[tick / 2];
        } else {
            frameIdx = altFrameSequence[tickMod8 / 2];
        }

        //角色帧动画
        drawSprite(g,
        		
                characterImages[frameIdx / 10],
                (characterX + frameTable[(frameIdx * 6 + 4)]) + 64,
                (characterY + frameTable[(frameIdx * 6 + 5)]) + 96,
                frameTable[(frameIdx * 6 + 0)],
                frameTable[(frameIdx * 6 + 1)],
                frameTable[(frameIdx * 6 + 2)], frameTable[(frameIdx * 6 + 3)]);



        // The ring cells are drawn before the tiles so that the tiles appear on top.
        if (phase == -1) {
            //画8个格子
            for (int i = 0; i < 8; i++) {
                g.drawImage(cellImage, boardX + cellX[i], boardY + cellY[i], Graphics.TOP | Graphics.LEFT);
            }
        }

        

        // Outside phase -1, the tiles, score, cursor, gauge and message are all skipped.
        if (phase != -1) {
            return;
        }

        //画当前可见的瓷砖
        int startXIdx = tick / 8;
        int endXIdx = startXIdx + visibleTileCount;
        // Converts frameSequence's length into a count of beats, so the loop stops at the last
        // beat even when fewer than visibleTileCount remain; e.g. tick 19 shows beats 2 to 6.
        int arrLen = (frameSequence.length * 2) / 8;
        for (int index = startXIdx;
                index < endXIdx && index < arrLen;
                index++) {
            // A beat with a value of 0 or less draws nothing, not even its highlight or flash.
            if (boardData[index] <= 0) {
                continue;
            }

            // The furthest visible beat shows a flash through an 11x15 clip at the tile position;
            // steps 0 to 3 show the strip from x 100, steps 4 and 5 from x 0, and steps 6 and 7
            // from x 11.
            if (index == endXIdx - 1) {
            	//最后一个格子显示闪光帧
            	
            	//先设定剪切范围
                g.setClip(cellX[index % 8] + boardX + 7,
                          cellY[index % 8] + boardY + 5, 11, 15);

        			g.drawImage(flashImage,
                        cellX[index % 8] 
                                + boardX + 7 
                                - ((tick % 8) < 4 ? 100 : ((tick % 8) < 6 ? 0 : 11)),
                        cellY[index % 8] + boardY + 5, Graphics.TOP | Graphics.LEFT);


                g.setClip(0, 0, screenWidth, screenHeight);

            } else if (index == startXIdx) {
            	//第一个格子高光
            	//先设定剪切范围
                g.setClip(cellX[index % 8] + highlightX,
                          cellY[index % 8] + highlightY, highlightWidth,
                          (cellY[index % 8] + highlightY + highlightWidth)
                          > screenHeight
                          ? screenHeight - (cellY[index % 8] + highlightY)
                          : highlightWidth);

                // Flags are tested in the order miss, good, great, and only the first one set is
                // drawn. Frames are highlightWidth apart in the strip: miss shows frames 0 and 1,
                // good shows frame 0, great shows frames 2 and 3.
                if (missFlag) {
                    // Frames show only on step 2 or 4; on the other steps the current beat's cell
                    // stays blank, since this branch never draws its tile image.
                    if (tickMod8 == 2) {
                        g.drawImage(highlightImage,
                                    cellX[index % 8] + highlightX,
                                    cellY[index % 8] + highlightY, Graphics.TOP | Graphics.LEFT);
                    } else if (tickMod8 == 4) {
                        g.drawImage(highlightImage,
                                    cellX[index % 8] + highlightX
                                    - highlightWidth,
                                    cellY[index % 8] + highlightY, Graphics.TOP | Graphics.LEFT);
                    }
                    
                } else if (goodFlag) {
                    if (tickMod8 == 2) {
                        g.drawImage(highlightImage,
                                    cellX[index % 8] + highlightX,
                                    cellY[index % 8] + highlightY, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (greatFlag) {
                    if (tickMod8 == 2) {
                        g.drawImage(highlightImage,
                                    cellX[index % 8] + highlightX
                                    - 2 * highlightWidth,
                                    cellY[index % 8] + highlightY, Graphics.TOP | Graphics.LEFT);
                    } else if (tickMod8 == 4) {
                        g.drawImage(highlightImage,
                                    cellX[index % 8] + highlightX
                                    - 3 * highlightWidth,
                                    cellY[index % 8] + highlightY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                g.setClip(0, 0, screenWidth, screenHeight);
            } else {
            	//普通瓷砖
                g.drawImage(tileImages[boardData[index] - 1],
                            cellX[index % 8] + boardX + 7,
                            cellY[index % 8] + boardY + 5, Graphics.TOP | Graphics.LEFT);
            }
        }

        // drawScore leaves the clip on its last digit; the cursor's setClip that follows replaces
        // it.
        drawScore(score, g, scoreX, scoreY);

        //顶部节拍光标
        g.setClip(hudX + ((tick - 1) % 8) * hudCellStep, hudY, hudCellWidth,
                  hudHeight);
        // The cursor moves 5 pixels per tick. Java's remainder keeps the sign, so tick 0 puts it 5
        // pixels left of hudX. The strip frame is 2 for great, 1 for good, 0 for miss and 5 for
        // none.
        g.drawImage(cursorImage,
                    hudX + ((tick - 1) % 8) * hudCellStep
                    - (greatFlag ? 2
                       : (goodFlag ? 1 : (missFlag ? 0 : 5)))
                    * hudCellWidth, hudY, Graphics.TOP | Graphics.LEFT);
        // The gauge top rises gaugeHeight * gaugeLevel / 100 pixels above gaugeBaseY; level 50
        // puts it at y 163 - 52 = 111.
        g.setClip(0, 0, screenWidth, screenHeight);
        //左侧量表
        
        
        
        
        g.drawImage(gaugeImage, gaugeX,
                    gaugeBaseY - gaugeLevel * gaugeHeight / 100, Graphics.TOP | Graphics.LEFT);

        //消息提示
        if (messageIndex > 0 && messageIndex < 8) {
            // messageIndex 1 to 7 shows messageImages[index - 1], centred across the screen on its
            // own row from messageY; 0 shows nothing.
            g.drawImage(messageImages[messageIndex - 1], screenWidth / 2,
                        messageY[messageIndex - 1], Graphics.HCENTER | Graphics.TOP);
        }
    }

    public final void drawScore(int score, Graphics g, int scoreBaseX,
                           int scoreBaseY) {
        // Digit d sits d * 24 pixels along digitImage; each digit is drawn through a 24x24 clip
        // with the strip shifted by that amount.
        int[] scorenumAdd = {
            0, 24, 48, 72, 96, 120, 144, 168, 192, 216
        };
        int dx = 0;
        int scoreX = scoreBaseX;

        scoreX -= 10;
        // A single digit is drawn 10 pixels left of the base x. Longer scores put the ones digit
        // 20 or 30 pixels right of that point and step 20 pixels left per digit: 57 puts 7 at base
        // + 10 and 5 at base - 10, and 345 puts 5, 4 and 3 at base + 20, base and base - 20.
        if (score < 10) {
            // 分数只有个位
            g.setClip(scoreX, scoreBaseY, 24, 24);
            g.drawImage(digitImage,
                        scoreX - scorenumAdd[score],
                        scoreBaseY, Graphics.LEFT | Graphics.TOP);
        } else {
            // 两位或两位以上，从个位开始逐位向左显示
            if (score < 100) {
                dx = 20;
            } else {
                dx = 30;
            }

            int x = scoreX + dx;
            while (score > 0) {
                // 显示当前位的数字，然后除以10
                g.setClip(x, scoreBaseY, 24, 24);
                g.drawImage(digitImage,
                            x - scorenumAdd[score % 10],
                            scoreBaseY, Graphics.LEFT | Graphics.TOP);
                x -= 20;
                score /= 10;
            }
        }
    }
}
