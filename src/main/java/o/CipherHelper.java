/*
 * Holds three public ints plus two static helpers: in-place array reversal and a mixing function
 * over four shared lookup tables.
 */
package o;

public final class CipherHelper
{

    public int first;
    public int second;
    public int third;

    public CipherHelper()
    {
    }

    public static void reverse(int ai[])
    {
        // Swaps mirrored pairs; an odd middle element stays put.
        for(int i = 0; i < ai.length / 2; i++)
        {
            int j = ai[i];
            ai[i] = ai[ai.length - i - 1];
            ai[ai.length - i - 1] = j;
        }

    }

    public static int transform(int i)
    {
        CipherTables tables = CipherTables.instance;
        // Bytes of i, high to low, index tables 0 to 3, combined as (t0 + t1) XOR t2, plus t3,
        // wrapping on overflow.
        return ((tables.sBoxes[0][i >>> 24] + tables.sBoxes[1][(i >>> 16 & 0xff)]) ^ tables.sBoxes[2][(i >>> 8 & 0xff)]) + tables.sBoxes[3][i & 0xff];
    }
}
