/*
 * Fills a width-by-height grid of modules, one byte per cell, from the bits of characters in a
 * data sequence. placeCodeword spreads one character's eight bits over an L-shaped block of cells
 * around (x, y), and setModule maps each bit to one cell. A separate static decode routine turns a
 * char array into a string by shifting, rotating and optionally reversing it.
 */
package o;

import java.util.Arrays;

public final class ModulePlacement {

  private static int seed = 592630454;

  private final CharSequence data;
  public final byte[] modules;
  public final int width, height;

  public ModulePlacement(CharSequence data, int width, int height) {
    this.data = data;
    this.width = width;
    this.height = height;
    modules = new byte[width * height];
    // A value of 0xff marks a cell not yet placed; setModule only ever writes 0 or 1.
    Arrays.fill(modules, (byte) 0xff);
  }

  /* Sets the module at (x, y) from one bit of a data character; negative coordinates wrap around. */
  public final void setModule(int x, int y, int numRegionCodewords, int bit) {
    // A negative row wraps by height and shifts the column by 4 - (height + 4) % 8; for height 10
    // that shift is 4 - 6 = -2.
    if (x < 0) {
      x += height;
      y += 4 - (height + 4) % 8;
    }
    if (y < 0) {
      y += width;
      x += 4 - (width + 4) % 8;
    }
    // Bit 1 tests mask 1 << 7 and bit 8 tests 1 << 0, so bits go from high to low. The cell index
    // is row x times width plus column y.
    modules[x * width + y] = (byte) ((data.charAt(numRegionCodewords) & 1 << (8 - bit))
        == 0b0 ? 0b0 : 0b1);
  }

  /* Places the eight bits of one data character around (x, y). */
  public final void placeCodeword(int x, int y, int numRegionCodewords) {
    setModule(x - 2, y - 2, numRegionCodewords, 1);
    setModule(x - 2, y - 1, numRegionCodewords, 2);
    setModule(x - 1, y - 2, numRegionCodewords, 3);
    setModule(x - 1, y - 1, numRegionCodewords, 4);
    setModule(x - 1, y, numRegionCodewords, 5);
    setModule(x, y - 2, numRegionCodewords, 6);
    setModule(x, y - 1, numRegionCodewords, 7);
    setModule(x, y, numRegionCodewords, 8);
  }

  /* Decodes an encoded character array and stores the resulting string in result[0]. */
  public static void decode(char[] encoded, boolean reverse, int offset, int length, int rotation, Object[] result) {
    DecodeState state = new DecodeState();
    char[] chars = new char[length];
    state.index = 0;
    while (state.index < length) {
      state.current = encoded[state.index];
      chars[state.index] = (char) (state.current + offset);
      // The compound assignment narrows to char, so only the low 16 bits of the seed-derived value
      // are subtracted.
      chars[state.index] -= (int) (seed ^ 0xfc0cc61a2352d229L);
      state.index++;
    }
    // This rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab". A
    // rotation larger than length makes arraycopy throw.
    if (rotation > 0) {
      state.shift = rotation;
      Object copy = new char[length];
      System.arraycopy(chars, 0, copy, 0, length);
      System.arraycopy(copy, 0, chars, length - state.shift,
          state.shift);
      System.arraycopy(copy, state.shift, chars, 0,
          length - state.shift);
    }
    // Reversal runs after rotation into a fresh array, so the caller's encoded array is left
    // unchanged.
    if (reverse) {
      encoded = new char[length];
      state.index = 0;
      while (state.index < length) {
        encoded[state.index] = chars[(length
            - state.index) - 1];
        state.index++;
      }
      chars = encoded;
    }
    result[0] = new String(chars);
  }
}
