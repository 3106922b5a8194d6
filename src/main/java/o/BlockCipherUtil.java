/*
 * Runs a Feistel-style transform on one 64-bit block held as two ints, using four S-box lookups
 * per round, and writes the swapped halves to out.
 */
package o;

public final class BlockCipherUtil {
    public static void transform(int left, int right, boolean encrypt, int rounds, int[] subkeys, int[][] sBoxes, int[] out) {
        // decryption runs the subkeys in reverse order
        if (!encrypt) {
            // Reversal mutates the caller's subkeys in place and is undone after the rounds, so
            // the array must not be shared concurrently.
            BlockCipherUtil.reverse(subkeys);
        }
        for (int round = 0; round < rounds; round++) {
            int x = subkeys[round] ^ left;
            left = right ^ (((sBoxes[0][x >>> 24] + sBoxes[1][(x >>> 16) & 255]) ^ sBoxes[2][(x >>> 8) & 255]) + sBoxes[3][x & 255]);
            right = x;
        }
        int lastLeft = left ^ subkeys[subkeys.length - 2];
        int lastRight = subkeys[subkeys.length - 1] ^ right;
        if (!encrypt) {
            BlockCipherUtil.reverse(subkeys);
        }
        out[0] = lastRight;
        out[1] = lastLeft;
    }

    private static void reverse(int[] keys) {
        for (int i = 0; i < keys.length / 2; i++) {
            int tmp = keys[i];
            keys[i] = keys[(keys.length - i) - 1];
            keys[(keys.length - i) - 1] = tmp;
        }
    }
}
