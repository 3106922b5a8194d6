package app;

import java.math.RoundingMode;

public final class MillisToSecondsRounding {

  /**
   * Divides j by 1000 and rounds the quotient as the mode says. For example, 2500 with HALF_UP
   * gives 3.
   */
  public static long roundDivideByThousand(long j, final RoundingMode roundingMode) {
    // Java division truncates toward zero, so j3 takes the sign of j. For example, -2500 gives j2
    // = -2 and j3 = -500.
    long j2 = j / 1000L;
    long j3 = j - (1000L * j2);
    if (j3 == 0) {
      return j2;
    }
    // i is +1 for non-negative j and -1 for negative j. Adding it moves the quotient away from
    // zero.
    int i = ((int) (((j ^ 1000L) >> 63) | 1L));
    boolean z;
    switch (roundingMode) {
      case UNNECESSARY:
        if (!(j3 == 0)) {
          z = false;
        } else {
          z = true;
        }
        if (!z) {
          throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        } else {
          break;
        }
      case DOWN:
        z = false;
        break;
      case UP:
        z = true;
        break;
      case CEILING:
        z = i > 0;
        break;
      case FLOOR:
        z = i < 0;
        break;
      case HALF_DOWN:
      case HALF_UP:
      case HALF_EVEN:
        long abs = Math.abs(j3);
        // abs2 is positive past the halfway point and zero at exactly 500.
        long abs2 = abs - (Math.abs(1000) - abs);
        if (abs2 == 0) {
          boolean z2 = roundingMode == RoundingMode.HALF_UP;
          // A HALF_EVEN tie rounds away only when j2 is odd: 1500 gives 2, and 2500 gives 2.
          z = z2 | ((roundingMode == RoundingMode.HALF_EVEN) & ((1 & j2) != 0));
        } else {
          if (abs2 <= 0) {
            z = false;
          } else {
            z = true;
          }
        }
        break;
      default:
        throw new AssertionError();
    }
    if (z) {
      return j2 + i;
    }
    return j2;
  }
}
