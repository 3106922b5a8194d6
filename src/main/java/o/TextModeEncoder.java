/*
 * Builds candidate encoder states for text over five character modes, trying latch, shift and
 * binary-shift transitions for each byte. Static tables give each byte value's code in each mode
 * and the mode pairs that allow a shift. addStatesForChar expands one state for a single byte.
 * addStatesForPair expands many states for a two-byte pair that has a known mode-4 code, then
 * prunes them through removeDominatedStates.
 */
package o;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class TextModeEncoder {
    static final int[][] LATCH_COST;
    static final int[][] LATCH_TABLE;
    static final String[] MODE_NAMES;
    private static final int[][] CHAR_MODES;
    /**
     * Each byte is masked to 0 to 255 before it indexes CHAR_MODES.
     */
    final byte[] text;

    static {
        // Names follow the mode numbers 0 to 4 used as the rows of CHAR_MODES.
        MODE_NAMES = new String[]{"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};
        LATCH_TABLE = new int[][]{{0, 327708, 327710, 327709, 656318}, {590318, 0, 327710, 327709, 656318}, {262158, 590300, 0, 590301, 932798}, {327709, 327708, 656318, 0, 327710}, {327711, 656380, 656382, 656381, 0}};
        // Row per mode, column per byte value; 0 means the byte has no code in that mode, so codes
        // start at 1 for byte 32 and 2 for the first letter. For example, byte 67 in mode 0 gets
        // 67-65+2=4.
        CHAR_MODES = ((int[][])Array.newInstance(Integer.TYPE, new int[]{5, 0x100}));
        TextModeEncoder.CHAR_MODES[0][0x20] = 1;
        for(int ch = 65; ch <= 90; ++ch) {
            TextModeEncoder.CHAR_MODES[0][ch] = ch - 65 + 2;
        }
        TextModeEncoder.CHAR_MODES[1][0x20] = 1;
        for(int ch = 97; ch <= 122; ++ch) {
            TextModeEncoder.CHAR_MODES[1][ch] = ch - 97 + 2;
        }
        TextModeEncoder.CHAR_MODES[2][0x20] = 1;
        for(int ch = 48; ch <= 57; ++ch) {
            TextModeEncoder.CHAR_MODES[2][ch] = ch - 48 + 2;
        }
        int[] digitModes = TextModeEncoder.CHAR_MODES[2];
        digitModes[44] = 12;
        digitModes[46] = 13;
        // Each value's position becomes its code; the value 0 at position 0 writes 0, so byte 0
        // stays uncodable in mode 3.
        int[] mixedChars = {0, 0x20, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 27, 28, 29, 30, 31, 0x40, 92, 94, 95, 96, 124, 126, 0x7F};
        for(int index = 0; index < 28; ++index) {
            TextModeEncoder.CHAR_MODES[3][mixedChars[index]] = index;
        }
        // Zero entries are skipped, leaving positions 0 and 2 to 5 unused; a value listed twice
        // keeps its later position.
        int[] punctChars = {0, 13, 0, 0, 0, 0, 33, 39, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 58, 59, 60, 61, 62, 63, 91, 93, 0x7B, 0x7D};
        for(int index = 0; index < 31; ++index) {
            int ch = punctChars[index];
            if(ch > 0) {
                TextModeEncoder.CHAR_MODES[4][ch] = index;
            }
        }
        // -1 marks mode pairs with no shift. Only shifts from modes 0 to 3 into mode 4, and from
        // mode 1 or 2 into mode 0, get a cost of 0 or more.
        LATCH_COST = ((int[][])Array.newInstance(Integer.TYPE, new int[]{6, 6}));
        for(int row = 0; true; ++row) {
            int[][] table = TextModeEncoder.LATCH_COST;
            if(row >= table.length) {
                break;
            }
            Arrays.fill(table[row], -1);
        }
        TextModeEncoder.LATCH_COST[0][4] = 0;
        TextModeEncoder.LATCH_COST[1][4] = 0;
        TextModeEncoder.LATCH_COST[1][0] = 28;
        TextModeEncoder.LATCH_COST[3][4] = 0;
        TextModeEncoder.LATCH_COST[2][4] = 0;
        TextModeEncoder.LATCH_COST[2][0] = 15;
    }

    public TextModeEncoder(byte[] text) {
        this.text = text;
    }

    /**
     * Adds to result every successor of state that encodes the byte at index, by latch, shift or
     * binary shift.
     */
    final void addStatesForChar(EncoderState state, int index, Collection<EncoderState> result) {
        boolean inCurrentMode = TextModeEncoder.CHAR_MODES[state.mode][((char)(this.text[index] & 0xFF))] > 0;
        int mode = 0;
        EncoderState shiftEndedState = null;
        while(mode <= 4) {
            int charCode = TextModeEncoder.CHAR_MODES[mode][(char)(this.text[index] & 0xFF)];
            if(charCode > 0) {
                if(shiftEndedState == null) {
                    // The ended binary shift is built once, and only if some mode can encode the
                    // byte; all latch and shift successors branch from it.
                    shiftEndedState = state.endBinaryShift(index);
                }
                // If the current mode already encodes the byte, a latch is tried only into that
                // same mode or mode 2; otherwise every mode that encodes it gets a latch.
                if(!inCurrentMode || (mode == state.mode || mode == 2)) {
                    result.add(shiftEndedState.latchAndAppend(mode, charCode));
                }
                // A shift is offered only when the current mode cannot encode the byte and the
                // pair's LATCH_COST entry is not -1.
                if(!inCurrentMode && TextModeEncoder.LATCH_COST[state.mode][mode] >= 0) {
                    result.add(shiftEndedState.shiftAndAppend(mode, charCode));
                }
            }
            ++mode;
        }
        // This starts from the unmodified state, so an open binary run grows by this byte; a new
        // run starts only when the current mode has no code for it.
        if(state.binaryShiftCount > 0 || TextModeEncoder.CHAR_MODES[state.mode][(char)(this.text[index] & 0xFF)] == 0) {
            result.add(state.addBinaryShiftChar(index));
        }
    }

    /**
     * For each state it tries a latch into mode 4, a shift into mode 4 unless already there, and,
     * for codes 3 and 4, two mode-2 codes: 16-3=13 or 16-4=12, then 1, which match bytes 46, 44
     * and 32 in that row. An open binary run is extended by both bytes.
     */
    static Collection<EncoderState> addStatesForPair(Iterable<EncoderState> states, int index, int pairCode) {
        Collection<EncoderState> result = new LinkedList<>();
        for(EncoderState state: states) {
            EncoderState shiftEndedState = state.endBinaryShift(index);
            result.add(shiftEndedState.latchAndAppend(4, pairCode));
            if(state.mode != 4) {
                result.add(shiftEndedState.shiftAndAppend(4, pairCode));
            }
            if(pairCode == 3 || pairCode == 4) {
                result.add(shiftEndedState.latchAndAppend(2, 16 - pairCode).latchAndAppend(2, 1));
            }
            if(state.binaryShiftCount > 0) {
                result.add(state.addBinaryShiftChar(index).addBinaryShiftChar(index + 1));
            }
        }
        Collection<EncoderState> simplified = TextModeEncoder.removeDominatedStates(result);
        return simplified;
    }

    // Keeps only states that no other kept state is at least as good as.
    static Collection<EncoderState> removeDominatedStates(Iterable<EncoderState> states) {
        // A new state is dropped as soon as a kept state is at least as good; kept states it beats
        // are removed while scanning. Survivors stay in first-seen order, and empty input gives an
        // empty list.
        List<EncoderState> result = new LinkedList<>();
        for(EncoderState state: states) {
            boolean add = true;
            Iterator<EncoderState> iterator = result.iterator();
            while(iterator.hasNext()) {
                EncoderState existing = iterator.next();
                if(existing.isBetterThanOrEqualTo(state)) {
                    add = false;
                    break;
                }
                if(state.isBetterThanOrEqualTo(existing)) {
                    iterator.remove();
                }
            }
            if(add) {
                result.add(state);
            }
        }
        return result;
    }
}
