/*
 * Fixed-size byte buffer written from the front, one 0 or 1 byte per module.
 */
package app;

final class ModuleRow {
    final byte[] data;
    private int position = 0;

    ModuleRow(int size) {
        this.data = new byte[size];
    }

    /**
     * Writes count copies of 1 or 0 at the current position and advances it. A count of zero or
     * less writes nothing, and writing past the end throws ArrayIndexOutOfBoundsException.
     */
    final void append(boolean value, int count) {
        int n = 0;
        while (n < count) {
            byte[] row = this.data;
            int index = this.position;
            this.position = index + 1;
            row[index] = value ? (byte) 1 : 0;
            n++;
        }
    }
}
