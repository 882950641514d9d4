package unnamed;

/**
 * One otoscope picture: side 1 is the left ear, 2 the right; imageData is a JPEG.
 */
public final class EarRecord {
    int side;
    final byte[] imageData;
    boolean selected;
    boolean reported;

    public EarRecord(int side, byte[] imageData) {
        this.side = side;
        this.imageData = imageData;
    }
}
