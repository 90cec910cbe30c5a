/*
 * Keeps two packed int settings in a record store named "BOGSettings", written and read as two
 * big-endian ints through data streams. The constructor opens the store, creating it if needed,
 * and sets defaults; load then either writes those defaults as a first record or reads the newest
 * record back. scores keeps one decimal digit per mode, and levelState keeps the sound flag in its
 * tens and the level in its units. Setters change only memory, so save has to be called to persist
 * them, and it overwrites the record id that load found. Every failure is rethrown as a bare
 * Exception.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {

    public SettingsStore() throws Exception {

        try {
            this.store = RecordStore.openRecordStore("BOGSettings", true);
        } catch (Exception e) {
            throw new Exception();
        }

        // Defaults must be in place before load, which writes them out when the store has no
        // records.
        this.reset();
        this.load();
    }

    private void reset() {
        this.scores = 0;
        // 10 means sound on and level 0.
        this.levelState = 10;
    }

    public final void load() throws Exception {
        if (this.store == null) {
            return;
        }

        try {
            // On an empty store the defaults are written as an 8-byte record, and addRecord's id
            // is kept for save.
            if (this.store.getNumRecords() == 0) {
                ByteArrayOutputStream bytes;
                DataOutputStream out = new DataOutputStream(bytes = new ByteArrayOutputStream());

                try {
                    out.writeInt(this.scores);
                    out.writeInt(this.levelState);
                } catch (IOException e) {
                    throw new Exception();
                }

                byte[] data = bytes.toByteArray();
                this.recordId = this.store.addRecord(data, 0, data.length);
                return;
            }

            // The settings live in the most recently added record.
            this.recordId = this.store.getNextRecordID();
            if (this.recordId > 0) {
                --this.recordId;
            }

            byte[] data = this.store.getRecord(this.recordId);
            // A record with no data comes back as null, which leaves the defaults in place.
            if (data != null) {
                ByteArrayInputStream bytes = new ByteArrayInputStream(data);
                DataInputStream in = new DataInputStream(bytes);
                // A record shorter than 8 bytes fails the reads, and the failure is rethrown.
                this.scores = in.readInt();
                this.levelState = in.readInt();
                return;
            }

            this.reset();
        } catch (Exception e) {
            throw new Exception();
        }
    }

    // Each decimal digit of scores holds the value for one mode (0 to 2).
    public final void unlockTune(int value, int mode) {
        switch (mode) {
            case 0:
                // value must be 0 to 9 to stay in its digit. With scores 213, unlockTune(3, 1) gives
                // 200 + 30 + 3 = 233.
                this.scores = this.scores / 10 * 10 + value;
                break;
            case 1:
                this.scores = this.scores / 100 * 100 + value * 10 + this.scores % 10;
                break;
            case 2:
                // Keeps the lower two digits; with scores 233, unlockTune(1, 2) gives 133.
                this.scores = this.scores % 100 + value * 100;
        }

    }

    // levelState keeps the level in the units digit and the sound setting in the tens.
    public final void setSkillLevel(int level) {
        // level must be 0 to 9. A levelState of 10 with setSkillLevel(2) becomes 12.
        this.levelState = this.levelState / 10 * 10 + level;
    }

    public final void setSoundOn(boolean soundOn) {
        // Keeps the level digit; a levelState of 12 with sound off becomes 2, which readSoundOn
        // reports as off.
        this.levelState = (soundOn ? 10 : 0) + this.levelState % 10;
    }

    public final boolean readSoundOn() {
        return this.levelState > 9;
    }

    public final int readSkillLevel() {
        return this.levelState % 10;
    }

    public final boolean isTuneUnlocked(int value, int mode) {
        // Values 4 and up always count as unlocked. Below that, the mode's digit must reach value:
        // with scores 233, mode 2 and value 2, 233 / 100 = 2 passes. An unknown mode returns true.
        if (value >= 4) {
            return true;
        } else {
            boolean result = true;
            switch (mode) {
                case 0:
                    result = this.scores % 10 >= value;
                    break;
                case 1:
                    result = this.scores / 10 % 10 >= value;
                    break;
                case 2:
                    result = this.scores / 100 >= value;
            }

            return result;
        }
    }

    public final void save() throws Exception {
        if (this.store == null) {
            return;
        }

        ByteArrayOutputStream bytes;
        DataOutputStream out = new DataOutputStream(bytes = new ByteArrayOutputStream());

        try {
            out.writeInt(this.scores);
            out.writeInt(this.levelState);
        } catch (IOException e) {
            throw new Exception();
        }

        byte[] data = bytes.toByteArray();

        try {
            // Relies on recordId from load, which the constructor always runs first.
            this.store.setRecord(this.recordId, data, 0, data.length);
        } catch (RecordStoreException e) {
            throw new Exception();
        }
    }

    private RecordStore store = null;
    private int scores;
    private int levelState;
    private int recordId;
}
