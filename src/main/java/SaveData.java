/**
 * Holds a label, a count and a byte payload, along with the app instance given at construction.
 */
class SaveData {

    SaveData(AppMOS app) {
        this.app = app;
    }

    public String label;
    public int count;
    public byte[] payload;
    private final AppMOS app;
}
