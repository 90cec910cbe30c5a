/*
 * Stand-in for the Nokia UI API's tone player, which no registry serves. There is no sound here:
 * it takes the tune data as the handset does and keeps only whether it plays.
 */
package com.nokia.mid.sound;

public class Sound {
    public static final int FORMAT_TONE = 1;

    private boolean playing;

    /**
     * Refuses data it cannot take, null or empty, as the handset does.
     */
    public Sound(byte[] data, int type) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("no tone data");
        }
    }

    public void play(int loops) {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }
}
