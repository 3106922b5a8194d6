package o;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Immutable search state whose tokens are chained backwards through parent; each method returns a
 * new state and never changes this one.
 */
final class PathState {
    static final PathState START = new PathState(Token.EMPTY, 0, 0, 0);

    /** Number of bytes in the pending binary shift */
    final int count;

    /** Current mode, an index into {@link ModeTables#MODE_NAMES} */
    final int mode;

    /** Total bits produced by the tokens of this state */
    final int cost;

    private final Token parent;

    private PathState(Token parent, int fromMode, int count, int cost) {
        this.parent = parent;
        this.mode = fromMode;
        this.count = count;
        this.cost = cost;
    }

    final PathState extend(int toMode, int by) {
        Token before = parent;
        int cost = this.cost;
        if (toMode != mode) {
            int code = ModeTables.LATCH_TABLE[mode][toMode];
            // Latch entries pack the bit length in the high 16 bits and the code in the low 16
            // bits.
            int readLast = code >> 16;
            before = new CodeToken(before, code & 65535, readLast);
            cost += readLast;
        }
        // Codes in mode 2 are 4 bits wide; all other modes use 5.
        int readNext = toMode == 2 ? 4 : 5;
        before = new CodeToken(before, by, readNext);
        cost += readNext;
        return new PathState(before, toMode, 0, cost);
    }

    /** Shift to modeTo for a single 5-bit code, staying in the current mode */
    final PathState append(int modeTo, int code) {
        Token before = parent;
        int writeMode = this.mode;
        int cost = this.cost;
        // Shift code for modeTo
        int readBits = writeMode == 2 ? 4 : 5;
        before = new CodeToken(before, ModeTables.SHIFT_TABLE[writeMode][modeTo], readBits);
        cost += readBits;
        // The shifted code itself
        before = new CodeToken(before, code, 5);
        cost += 5;
        return new PathState(before, writeMode, 0, cost);
    }

    /** Add one byte to the binary shift */
    final PathState append(int letter) {
        Token before = parent;
        int mode = this.mode;
        int cost = this.cost;
        // Modes 2 and 4 latch to mode 0 first
        if (mode == 4 || mode == 2) {
            int code = ModeTables.LATCH_TABLE[mode][0];
            int writeMode = code >> 16;
            before = new CodeToken(before, code & 65535, writeMode);
            cost += writeMode;
            mode = 0;
        }
        // Some byte counts also pay for the length header
        int count = this.count;
        // The first byte costs 10 header bits over its 8 data bits; counts 31 and 62 add 10 and 1
        // more.
        int writeNext = (count == 0 || count == 31) ? 18 : (count == 62 ? 9 : 8);
        PathState next = new PathState(before, mode, count + 1, cost + writeNext);
        // 2078 bytes is the longest binary shift; close it
        return next.count == 2078 ? next.flush(letter + 1) : next;
    }

    final PathState flush(int encoded) {
        if (count == 0) return this;
        Token before = parent;
        // This is the start index of the run, e.g. encoded 10 with count 3 covers bytes 7 to 9.
        int bits = encoded - count;
        before = new ByteRunToken(before, bits, count);
        return new PathState(before, mode, 0, cost);
    }

    final boolean canFollow(PathState next) {
        // Is true when this state, plus a latch to next's mode and any new shift header, costs no
        // more than next.
        int cost = this.cost + (ModeTables.LATCH_TABLE[mode][next.mode] >> 16);
        int fromCount = next.count;
        if (fromCount > 0) {
            int count = this.count;
            if (count == 0 || count > fromCount) {
                cost += 10; // a new binary shift header may be needed
            }
        }
        return cost <= next.cost;
    }

    final BitBuffer encode(byte[] inputData) {
        Deque<Token> path = new LinkedList<>();
        // Closes any pending run at the input end; tokens are linked newest first, so they are
        // reversed here.
        PathState head = flush(inputData.length);
        for (Token cmd = head.parent; cmd != null; cmd = cmd.previous) path.addFirst(cmd);
        BitBuffer bits = new BitBuffer();
        for (Token cmd : path) cmd.appendTo(bits, inputData);
        return bits;
    }

    @Override
    public final String toString() {
        return String.format("%s bits=%d bytes=%d", ModeTables.MODE_NAMES[mode], cost, count);
    }
}
