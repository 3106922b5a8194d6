/*
 * Extends DeviceQuirk without adding any members, serving only as a type.
 */
package o;

public interface QuirkSubtype extends DeviceQuirk {
}
