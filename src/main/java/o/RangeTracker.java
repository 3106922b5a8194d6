/*
 * Holds a low/high pair that can be set in two ways. setRaw keeps the raw values, honours the
 * reversed flag and sets hasRaw. update instead records lastRead and lastWrite and clears hasRaw.
 */
package o;

public class RangeTracker {
    public int low = 0;
    public int high = 0;
    public int rawFirst = Integer.MIN_VALUE;
    public int rawSecond = Integer.MIN_VALUE;
    public int lastRead = 0;
    public int lastWrite = 0;
    public boolean reversed = false;

    public boolean hasRaw = false;

    // Integer.MIN_VALUE marks a value as unset; when reversed, first and second swap sides.
    public final void setRaw(int first, int second) {
        this.rawFirst = first;
        this.rawSecond = second;
        this.hasRaw = true;
        // Example with reversed true: setRaw(5, Integer.MIN_VALUE) stores both raw values, sets
        // high to 5 and leaves low unchanged.
        if (this.reversed) {
            if (second != Integer.MIN_VALUE) {
                this.low = second;
            }
            if (first != Integer.MIN_VALUE) {
                this.high = first;
            }
        } else {
            if (first != Integer.MIN_VALUE) {
                this.low = first;
            }
            if (second != Integer.MIN_VALUE) {
                this.high = second;
            }
        }
    }

    public final void update(int first, int second) {
        this.hasRaw = false;
        if (first != Integer.MIN_VALUE) {
            this.lastRead = first;
            this.low = first;
        }
        if (second != Integer.MIN_VALUE) {
            this.lastWrite = second;
            this.high = second;
        }
    }
}
