package app;

import java.math.RoundingMode;

public final class MillisToSecondsRounding {

  /**
   * Divides millis by 1000 and rounds the quotient as the mode says. For example, 2500 with
   * HALF_UP gives 3.
   */
  public static long roundDivideByThousand(long millis, final RoundingMode roundingMode) {
    // Java division truncates toward zero, so remainder takes the sign of millis. For example,
    // -2500 gives quotient = -2 and remainder = -500.
    long quotient = millis / 1000L;
    long remainder = millis - (1000L * quotient);
    if (remainder == 0) {
      return quotient;
    }
    // signum is +1 for non-negative millis and -1 for negative millis. Adding it moves the
    // quotient away from zero.
    int signum = ((int) (((millis ^ 1000L) >> 63) | 1L));
    boolean awayFromZero;
    switch (roundingMode) {
      case UNNECESSARY:
        if (!(remainder == 0)) {
          awayFromZero = false;
        } else {
          awayFromZero = true;
        }
        if (!awayFromZero) {
          throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        } else {
          break;
        }
      case DOWN:
        awayFromZero = false;
        break;
      case UP:
        awayFromZero = true;
        break;
      case CEILING:
        awayFromZero = signum > 0;
        break;
      case FLOOR:
        awayFromZero = signum < 0;
        break;
      case HALF_DOWN:
      case HALF_UP:
      case HALF_EVEN:
        long abs = Math.abs(remainder);
        // pastHalf is positive past the halfway point and zero at exactly 500.
        long pastHalf = abs - (Math.abs(1000) - abs);
        if (pastHalf == 0) {
          boolean halfUp = roundingMode == RoundingMode.HALF_UP;
          // A HALF_EVEN tie rounds away only when quotient is odd: 1500 gives 2, and 2500 gives 2.
          awayFromZero = halfUp | ((roundingMode == RoundingMode.HALF_EVEN) & ((1 & quotient) != 0));
        } else {
          if (pastHalf <= 0) {
            awayFromZero = false;
          } else {
            awayFromZero = true;
          }
        }
        break;
      default:
        throw new AssertionError();
    }
    if (awayFromZero) {
      return quotient + signum;
    }
    return quotient;
  }
}
