/*
 * Stateless provider that returns SamplingPolicies.ALWAYS_ON on every call.
 */
package o;

public final class SamplingStateHolder implements SamplingPolicyProvider
{
  @Override
  public final Sampler.SamplingPolicy getSamplingPolicy()
  {
    return SamplingPolicies.ALWAYS_ON;
  }
}
