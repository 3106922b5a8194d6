/*
 * Marker interface that adds no members to Capability.
 */
package o;

public interface ExtendedCapability extends Capability {
}
