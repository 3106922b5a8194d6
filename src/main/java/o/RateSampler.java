package o;

import java.math.BigDecimal;
import java.math.BigInteger;

/** Samples a trace when its hashed trace id falls below the sampling threshold. */
public final class RateSampler implements Sampler {
  // Trace ids are multiplied by this value and reduced modulo 2^64 before being compared to the threshold.
  private static final BigInteger MULTIPLIER = new BigInteger("1111111111111111111");
  private static final BigDecimal MAX_TRACE_ID_DECIMAL = new BigDecimal(TraceIds.TRACE_ID_MAX);
  private static final BigInteger MODULUS = new BigInteger("2").pow(Long.SIZE);

  private final double samplingRate;
  private final BigInteger threshold;

  /** Samples at the given rate. */
  public RateSampler(double rate) {
    samplingRate = rate;
    // The threshold is rate times the maximum trace id, truncated toward zero; at 1.0 it equals
    // TRACE_ID_MAX.
    threshold = new BigDecimal(rate).multiply(MAX_TRACE_ID_DECIMAL).toBigInteger();
  }

  @Override
  public boolean shouldSample(Trace trace) {
    if (samplingRate == 1) {
      return true;
    }
    if (samplingRate == 0) {
      return false;
    }
    // Reached only for rates strictly between 0 and 1, which exact comparisons above exclude.
    return trace.traceId.value.multiply(MULTIPLIER).mod(MODULUS).compareTo(threshold) < 0;
  }

  @Override
  public double getSamplingRate() {
    return samplingRate;
  }
}
