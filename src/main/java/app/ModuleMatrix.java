/*
 * Grid of module rows, each filled in order through ModuleRow.append, then exported as a scaled
 * byte matrix. The constructor gives every ModuleRow (columns + 4) * 17 + 1 bytes, while stride,
 * used only to size the exported matrix, is columns * 17.
 */
package app;

import java.lang.reflect.Array;

public final class ModuleMatrix {
    final ModuleRow[] segments;
    private final int segmentCount;
    private final int stride;
    int lastIndex;

    public ModuleMatrix(int rows, int columns) {
        this.segments = new ModuleRow[rows];
        for (int row = 0; row < rows; row++) {
            // Example: with 2 columns each row holds (2 + 4) * 17 + 1 = 103 bytes, while stride is
            // 2 * 17 = 34.
            this.segments[row] = new ModuleRow((columns + 4) * 17 + 1);
        }
        this.stride = columns * 17;
        this.segmentCount = rows;
        this.lastIndex = -1;
    }

    // Rows come out bottom-up; each source row is repeated yScale times and each module xScale times.
    public final byte[][] getScaledMatrix(int xScale, int yScale) {
        int scaledRows = this.segmentCount * yScale;
        // The inner arrays allocated here are replaced in the loop, so each stored row is
        // source.data.length * xScale bytes long.
        byte[][] matrix = (byte[][]) Array.newInstance(byte.class, new int[]{this.segmentCount * yScale, this.stride * xScale});
        for (int i = 0; i < scaledRows; i++) {
            // Integer division repeats each source row yScale times; with yScale 3, i = 0, 1 and 2
            // all read segment 0.
            ModuleRow source = this.segments[i / yScale];
            int width = source.data.length * xScale;
            byte[] scaled = new byte[width];
            for (int x = 0; x < width; x++) {
                // With xScale 2, data[0] fills scaled[0] and scaled[1], data[1] fills scaled[2]
                // and scaled[3].
                scaled[x] = source.data[x / xScale];
            }
            // With 2 rows and yScale 1, segment 0 lands at index 1 and segment 1 at index 0.
            matrix[(scaledRows - i) - 1] = scaled;
        }
        return matrix;
    }
}
