/*
 * Two static routines rebuild a String from encoded input, and each writes its result into out[0]
 * instead of returning it. decryptChars undoes a two-character substitution over a square grid.
 * The grid is recovered at call time from charTable, with the side length taken from tableKey, and
 * every character is then XORed with a constant. decryptBytes reads ENCRYPTED_BYTES as a series of
 * increments and emits each running total as one byte.
 */
package o;

import io.reactivex.processors.BehaviorProcessor;

public class StringDecryptor {

    public static final byte[] ENCRYPTED_BYTES=new byte[]{(byte)114,(byte)170,(byte)3,(byte)184,(byte)17,(byte)250,(byte)18,(byte)1,(byte)254,(byte)255,(byte)206,(byte)57,(byte)16,(byte)3,(byte)10,(byte)245,(byte)13,(byte)10,(byte)190,(byte)25,(byte)48,(byte)3,(byte)10,(byte)245,(byte)23,(byte)0,(byte)255,(byte)5,(byte)13,(byte)10,(byte)249,(byte)15,(byte)9,(byte)211,(byte)29,(byte)22,(byte)249,(byte)223,(byte)48,(byte)249,(byte)5,(byte)251,(byte)25,(byte)239,(byte)209,(byte)66,(byte)249,(byte)17,(byte)253,(byte)203,(byte)41,(byte)42,(byte)254,(byte)5,(byte)245,(byte)12};
    public static final int SEED;
    private static char[] charTable;
    private static char tableKey;
    public SessionInfo companion;
    public BehaviorProcessor<StateUpdate> processor;
    public SessionInfo sessionCompanion;

    static {
        SEED=226;
        charTable=new char[]{'\u62fe','\u62ec','\u62eb','\u62d1','\u62fc','\u62c9','\u62d3','\u62f9','\u62d4','\u62de','\u62d0','\u62cd','\u62ca','\u62d2','\u62cc','\u62dc','\u62da','\u62d7','\u62db','\u62cb','\u62cf','\u62ed','\u62d6','\u6291','\u62c6'};
        tableKey='\u5720';
    }

    // Decodes the input two characters at a time through the substitution table;
    // an odd trailing character is only shifted by the offset.
    public static void decryptChars(char[] input, byte offset, int length, Object[] out) {
        CipherState state = new CipherState();
        char[] table = charTable;
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int i = 0; i < tableLength; i++) {
                // Each stored char is XORed with the long constant. The casts keep only the low 16
                // bits of the result.
                decodedTable[i] = (char) ((int) (((long) table[i]) ^ 0x5abf5cb8ddb95725L));
            }
            table = decodedTable;
        }
        // modulus is the grid side. A char's row is char / modulus, its column is char % modulus,
        // and row * modulus + column indexes the flat table.
        char modulus = (char) ((int) (0x5abf5cb8ddb95725L ^ ((long) tableKey)));
        char[] result = new char[length];
        int pairedLength;
        // An odd length leaves the last character without a partner, so it is only shifted down by
        // offset. For example, length 5 gives pairedLength 4, and index 4 is handled here.
        if (length % 2 != 0) {
            pairedLength = length - 1;
            result[pairedLength] = (char) (input[pairedLength] - offset);
        } else {
            pairedLength = length;
        }
        if (pairedLength > 1) {
            for (state.index = 0; state.index < pairedLength; state.index += 2) {
                state.first = input[state.index];
                state.second = input[state.index + 1];
                // Two equal characters skip the table and are each shifted down by offset.
                if (state.first == state.second) {
                    result[state.index] = (char) (state.first - offset);
                    result[state.index + 1] = (char) (state.second - offset);
                } else {
                    state.firstRow = state.first / modulus;
                    state.firstColumn = state.first % modulus;
                    state.secondRow = state.second / modulus;
                    state.secondColumn = state.second % modulus;
                    // In the same column, each row steps back one and wraps. Row 0 becomes (0 +
                    // modulus - 1) % modulus, which is modulus - 1.
                    if (state.firstColumn == state.secondColumn) {
                        state.firstRow = (state.firstRow + modulus - 1) % modulus;
                        state.secondRow = (state.secondRow + modulus - 1) % modulus;
                        int firstIndex = state.firstRow * modulus + state.firstColumn;
                        int secondIndex = state.secondRow * modulus + state.secondColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    } else if (state.firstRow == state.secondRow) {
                        state.firstColumn = (state.firstColumn + modulus - 1) % modulus;
                        state.secondColumn = (state.secondColumn + modulus - 1) % modulus;
                        int firstIndex = state.firstRow * modulus + state.firstColumn;
                        int secondIndex = state.secondRow * modulus + state.secondColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    } else {
                        int firstIndex = state.firstRow * modulus + state.secondColumn;
                        int secondIndex = state.secondRow * modulus + state.firstColumn;
                        result[state.index] = table[firstIndex];
                        result[state.index + 1] = table[secondIndex];
                    }
                }
            }
        }
        // The XOR covers every position, including the offset-shifted and trailing characters,
        // after the table step.
        for (int i = 0; i < length; i++) {
            result[i] = (char) (result[i] ^ 13722);
        }
        out[0] = new String(result);
    }

    // Rebuilds a string from running sums over the encrypted byte table.
    public static void decryptBytes(int lengthCode, short start, short position, Object[] out) {
        // lengthCode 0 gives 23 bytes, 1 gives 16, 2 gives 9 and 3 gives 2. A code of 4 or more
        // makes the length negative, and the array allocation throws.
        int length = 23 - lengthCode * 7;
        int value = 106 - start;
        // index is incremented before each read, so the first increment comes from data[position +
        // 5].
        int index = position + 4;
        byte[] data = ENCRYPTED_BYTES;
        byte[] result = new byte[length];
        int last = length - 1;
        int outIndex;
        if (data == null) {
            value = index + value - 4;
            outIndex = 0;
        } else {
            outIndex = 0;
        }
        while (true) {
            index++;
            // The first byte is 106 - start, so start 0 gives 106. Each later byte adds the next
            // table entry minus 4, truncated to a byte.
            result[outIndex] = (byte) value;
            int next = outIndex + 1;
            if (outIndex == last) {
                // The hibyte constructor with 0 maps each byte to a char from 0 to 255 with no
                // charset decoding.
                out[0] = new String(result, 0);
                return;
            }
            value = value + data[index] - 4;
            outIndex = next;
        }
    }
}
