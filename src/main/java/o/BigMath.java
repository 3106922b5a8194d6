/*
 * Divides one big integer by another with a caller-chosen rounding mode, by converting both to
 * BigDecimal at scale zero.
 */
package o;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class BigMath {

    static {
        // The parsed value is not kept
        new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);
    }

    public static BigInteger divideRound(BigInteger num, BigInteger den, RoundingMode mode) {
        // Scale 0 makes the quotient whole, so 7 over 2 with HALF_UP gives 4; a zero den throws
        // ArithmeticException.
        return new BigDecimal(num).divide(new BigDecimal(den), 0, mode).toBigIntegerExact();
    }

}
