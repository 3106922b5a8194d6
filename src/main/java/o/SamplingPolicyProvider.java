/*
 * Supplies the Sampler.SamplingPolicy a caller should use.
 */
package o;

public interface SamplingPolicyProvider
{
  Sampler.SamplingPolicy getSamplingPolicy();
}
