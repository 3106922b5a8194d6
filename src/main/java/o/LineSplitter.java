package o;

import java.util.LinkedList;
import java.util.List;

/**
 * Splits text into large chunks, not single lines: each chunk runs at least 50000 chars (first) or
 * 20000 chars (others), extended to the next "\n".
 */
public final class LineSplitter {
    /**
     * List of lines.
     */
    List<String> lines;
    /**
     * The offset of each lines
     */
    int[] lineOffsets;
    /**
     * The minimum chunk length for lines that aren't the first line
     */
    private int restLineOffset = 20000;
    /**
     * The minimum chunk length for the first line
     */
    private int firstLineOffset = 50000;

    /**
     * Constructor.
     * @param input The input to split
     */
    public LineSplitter(final String input) {
        // Null input is rejected here; empty input still yields one line.
        if (input == null) {
            throw new RuntimeException("text is Null");
        }
        this.lines = new LinkedList<>();
        splitLines(lines, input);
        this.lineOffsets = new int[lines.size()];
        computeOffsets();
    }

    /**
     * Split lines.
     * @param res The list to fill with the lines
     * @param input The input to split using \n
     */
    private void splitLines(final List<String> res, final String input) {
        int offset = 0;
        int splitOffset;
        int endIndex;
        int length = input.length();
        while (offset < length) {
            // Example: 60000 chars with "\n" at 55000 gives chunk [0, 55000), then the next one
            // starts at 55001.
            endIndex = offset + ((offset == 0) ? firstLineOffset : restLineOffset);
            splitOffset = input.indexOf("\n", endIndex);
            if (splitOffset < 0) {
                endIndex = length;
            } else if (splitOffset > endIndex) {
                endIndex = splitOffset;
            }
            if (endIndex > input.length()) {
                endIndex = input.length();
            }
            res.add(input.substring(offset, endIndex));
            // Skips the character at the cut, so a newline there is kept in neither chunk.
            offset = endIndex + 1;
        }
        // Guarantees at least one entry, so computeOffsets can always write lineOffsets[0].
        if (offset == 0) { // Empty input
            res.add(""); // Add empty line
        }
    }

    /**
     * Compute offsets for each lines.
     */
    private void computeOffsets() {
        this.lineOffsets[0] = 0;
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i - 1);
            int length = line.length();
            int lengthWithoutNewLine = line.replace("\n", "").length();
            // Counts lines, not characters: the newlines inside the previous chunk plus the one
            // dropped at the cut. A chunk with 3 inner "\n" puts the next start 4 lines later.
            lineOffsets[i] = lineOffsets[i - 1] + (length - lengthWithoutNewLine) + 1;
        }
    }

}
